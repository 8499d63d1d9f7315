/*
 * SKELETON: ProgramIcons (to be completed).
 */
package unnamed;



public class ProgramIcons  {
    public static String urlFor(int kind) { return ""; }
}
