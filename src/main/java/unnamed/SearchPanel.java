/*
 * Search of the desktop program: the titles of the documents that contain the typed text.
 * performSearch runs on Enter in the text field and on Ctrl+T in the main window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SearchPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger(SearchPanel.class);

    final JTextField text = new JTextField(30);
    final DefaultListModel<String> results = new DefaultListModel<>();

    public SearchPanel() {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel("Pretraga naslova:"), BorderLayout.WEST);
        top.add(text);
        text.addActionListener(e -> performSearch());
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(new JList<>(results)));
    }

    /** Lists the titles containing the typed text, in any letter case; empty text lists nothing. */
    public void performSearch() {
        results.clear();
        String typed = text.getText().trim();
        if (typed.isEmpty()) {
            return;
        }
        DatabaseConnection db = new DatabaseConnection();
        try {
            ResultSet found = db.prepare("SELECT Title FROM Documents WHERE LOWER(Title) LIKE LOWER(?) ORDER BY Title",
                    "%" + typed + "%").executeQuery();
            while (found.next()) {
                results.addElement(found.getString("Title"));
            }
        } catch (SQLException e) {
            logger.warn(e);
        } finally {
            db.close();
        }
    }
}
