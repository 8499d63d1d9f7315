/*
 * SKELETON: StartupDialog (to be completed).
 */
package unnamed;



public class StartupDialog extends javax.swing.JDialog {
    public StartupDialog(NavigationPanel navigationPanel) {}
    public void initialize() {}
}
