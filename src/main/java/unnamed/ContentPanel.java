/*
 * Right part of the desktop program's window: tabs, the first of which is the search panel.
 * refresh runs the search again; reset clears it.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public JTabbedPane tabs = new JTabbedPane();
    public SearchPanel searchPanel = new SearchPanel();

    public ContentPanel(MainFrame frame) {
        super(new BorderLayout());
        tabs.addTab("Pretraga", searchPanel);
        add(tabs);
    }

    public void refresh() {
        searchPanel.performSearch();
    }

    public void reset() {
        searchPanel.text.setText("");
        searchPanel.performSearch();
    }
}
