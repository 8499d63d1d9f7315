/*
 * SKELETON: ChangePasswordDialog (to be completed).
 */
package unnamed;



public class ChangePasswordDialog extends javax.swing.JDialog {
    public void initialize() {}
}
