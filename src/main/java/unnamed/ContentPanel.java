/*
 * SKELETON: ContentPanel (to be completed).
 */
package unnamed;



public class ContentPanel extends javax.swing.JPanel {
    public javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
    public SearchPanel searchPanel = new SearchPanel();
    public ContentPanel(MainFrame frame) {}
    public void refresh() {}
    public void reset() {}
}
