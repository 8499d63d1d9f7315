/*
 * SKELETON: PrintService (to be completed).
 */
package unnamed;



public class PrintService  {
    public static void printDocument(String fxmlPath) {}
}
