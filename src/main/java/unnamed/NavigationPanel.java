/*
 * Left part of the desktop program's window: a tree of the user's lists (table MyLists).
 * refresh reads them again from the database; reset clears the selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tree with one root node whose children are the titles of the user's lists, in title order; the
 * root has no children until refresh runs, and reset leaves the nodes in place.
 */
public class NavigationPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger(NavigationPanel.class);

    final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Moje liste");
    final JTree tree = new JTree(new DefaultTreeModel(root));

    public NavigationPanel(MainFrame frame) {
        super(new BorderLayout());
        add(new JScrollPane(tree));
    }

    public void refresh() {
        // Clearing first keeps repeated refreshes from adding each title twice.
        root.removeAllChildren();
        DatabaseConnection db = new DatabaseConnection();
        try {
            ResultSet lists = db.prepare("SELECT Title FROM MyLists ORDER BY Title").executeQuery();
            while (lists.next()) {
                root.add(new DefaultMutableTreeNode(lists.getString("Title")));
            }
        } catch (SQLException e) {
            // On a failed query the titles read so far stay, and the model is still reloaded so
            // the tree shows them.
            logger.warn(e);
        } finally {
            db.close();
        }
        ((DefaultTreeModel) tree.getModel()).reload();
    }

    public void reset() {
        // Only the selection goes; the nodes stay.
        tree.clearSelection();
    }
}
