/*
 * SKELETON: CustomToolTipUI (to be completed).
 */
package unnamed;



public class CustomToolTipUI extends javax.swing.plaf.basic.BasicToolTipUI {
    private static final CustomToolTipUI instance = new CustomToolTipUI();
    public static javax.swing.plaf.ComponentUI createUI(javax.swing.JComponent c) { return instance; }
    public static javax.swing.plaf.ComponentUI getInstance() { return instance; }
    public void setMaxWidth(int width) {}
}
