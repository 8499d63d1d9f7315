/*
 * State shared by the main window's find bar: the search last chosen in its combo, and whether a
 * find window is open.
 */
package unnamed;

public class BrowserState {

    public static String selectedSearch = null;

    public static boolean running = false;
}
