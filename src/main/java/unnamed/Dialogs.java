/*
 * SKELETON: Dialogs (to be completed).
 */
package unnamed;



public class Dialogs  {
    public static boolean confirmProperty(String text) { return false; }
    public static boolean showMessage(String text, String detail) { return true; }
}
