/*
 * SKELETON: ConnectionErrorDialog (to be completed).
 */
package unnamed;



public class ConnectionErrorDialog extends javax.swing.JDialog {
    public void initialize() {}
}
