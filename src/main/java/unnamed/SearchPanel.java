/*
 * SKELETON: SearchPanel (to be completed).
 */
package unnamed;



public class SearchPanel extends javax.swing.JPanel {
    public void performSearch() {}
}
