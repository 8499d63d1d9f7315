/*
 * SKELETON: LoginDialog (to be completed).
 */
package unnamed;



public class LoginDialog extends javax.swing.JDialog {
    public void prepare() {}
    public int getResult() { return 0; }
    public void awaitResult() {}
}
