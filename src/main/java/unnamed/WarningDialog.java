/*
 * SKELETON: WarningDialog (to be completed).
 */
package unnamed;



public class WarningDialog  {
    public static void show(String text) {}
}
