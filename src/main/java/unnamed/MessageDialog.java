/*
 * SKELETON: MessageDialog (to be completed).
 */
package unnamed;



public class MessageDialog  {
    public static void show(String text) {}
    public static void hide() {}
}
