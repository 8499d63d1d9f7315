/*
 * SKELETON: NavigationPanel (to be completed).
 */
package unnamed;



public class NavigationPanel extends javax.swing.JPanel {
    public NavigationPanel(MainFrame frame) {}
    public void refresh() {}
    public void reset() {}
}
