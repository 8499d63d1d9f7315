/*
 * The e-press pane: a tree of the EPress rows, built by ParentID under a hidden root (root rows
 * have ParentID NULL or 0).
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.BorderPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EPressPane extends BorderPane {

    private static final Logger logger = LogManager.getLogger(EPressPane.class);

    private final TreeView<EPressNode> tree = new TreeView<EPressNode>();

    public EPressPane() {
        // The root item is hidden, so rows without a parent show as the top level.
        tree.setShowRoot(false);
        setCenter(tree);
    }

    public TreeView<EPressNode> getTree() {
        return tree;
    }

    /** Fills the tree from EPress. */
    void refresh() {
        // Each refresh builds a new root and swaps it in, replacing the earlier items.
        TreeItem<EPressNode> root = new TreeItem<EPressNode>();
        Map<Integer, TreeItem<EPressNode>> items = new HashMap<Integer, TreeItem<EPressNode>>();
        // rows and parentIds are parallel lists, and parents are linked only after all rows are
        // read. With ORDER BY ID, a parent may come after its child.
        List<TreeItem<EPressNode>> rows = new ArrayList<TreeItem<EPressNode>>();
        List<Integer> parentIds = new ArrayList<Integer>();
        DatabaseConnection db = new DatabaseConnection();
        try (ResultSet rs = db.prepare("SELECT ID, ParentID, Title FROM EPress ORDER BY ID").executeQuery()) {
            while (rs.next()) {
                TreeItem<EPressNode> item = new TreeItem<EPressNode>(new EPressNode(rs.getInt(1), rs.getString(3)));
                items.put(rs.getInt(1), item);
                rows.add(item);
                // getInt gives 0 for SQL NULL, so NULL and 0 are handled alike.
                parentIds.add(rs.getInt(2));
            }
        } catch (SQLException e) {
            // After an SQL error, the rows read so far are still placed and shown.
            logger.warn(e);
        } finally {
            db.close();
        }
        for (int i = 0; i < rows.size(); i++) {
            // A ParentID with no matching row falls back to root. For example, row 5 with ParentID
            // 2 goes under row 2, while ParentID 0 goes under root unless some row has ID 0.
            items.getOrDefault(parentIds.get(i), root).getChildren().add(rows.get(i));
        }
        tree.setRoot(root);
    }
}
