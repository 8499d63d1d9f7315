/*
 * The context pane: a choice of column group above the context tree. Each column group has its
 * own tree of the Contexts rows (built by ParentID; root rows have ParentID NULL or 0 and belong
 * to the group named in their ColumnGroup), and the tree shows the tree of the selected group.
 * Choosing a group only swaps the shown tree: its items stay the same objects, so the items that
 * recorded ContextActions hold stay valid.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.BorderPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContextPane extends BorderPane {

    private static final Logger logger = LogManager.getLogger(ContextPane.class);

    private final TreeView<ContextNode> tree = new TreeView<ContextNode>();
    private final ChoiceBox<String> columnGroups = new ChoiceBox<String>();
    /** Hidden root of each column group's tree, in the order the groups first appear. */
    private final Map<String, TreeItem<ContextNode>> roots = new LinkedHashMap<String, TreeItem<ContextNode>>();

    public ContextPane() {
        tree.setShowRoot(false);
        columnGroups.setMaxWidth(Double.MAX_VALUE);
        columnGroups.valueProperty().addListener((observable, oldGroup, group) -> tree.setRoot(roots.get(group)));
        setTop(columnGroups);
        setCenter(tree);
    }

    public TreeView<ContextNode> getTree() {
        return tree;
    }

    /** The selected column group. */
    public String getColumnGroup() {
        return columnGroups.getValue();
    }

    public void selectColumnGroup(String group) {
        columnGroups.setValue(group);
    }

    /** Fills the trees of the column groups from Contexts, keeping the selected group if it is still there. */
    void refresh() {
        roots.clear();
        Map<Integer, TreeItem<ContextNode>> items = new HashMap<Integer, TreeItem<ContextNode>>();
        List<TreeItem<ContextNode>> rows = new ArrayList<TreeItem<ContextNode>>();
        List<Integer> parentIds = new ArrayList<Integer>();
        DatabaseConnection db = new DatabaseConnection();
        try (ResultSet rs = db.prepare("SELECT ID, ParentID, Title, ColumnGroup FROM Contexts ORDER BY ID").executeQuery()) {
            while (rs.next()) {
                String group = rs.getString(4) == null ? "" : rs.getString(4);
                TreeItem<ContextNode> item = new TreeItem<ContextNode>(new ContextNode(rs.getInt(1), rs.getString(3), group));
                items.put(rs.getInt(1), item);
                rows.add(item);
                parentIds.add(rs.getInt(2));
            }
        } catch (SQLException e) {
            logger.warn(e);
        } finally {
            db.close();
        }
        for (int i = 0; i < rows.size(); i++) {
            TreeItem<ContextNode> parent = items.get(parentIds.get(i));
            if (parent == null) {
                parent = roots.computeIfAbsent(rows.get(i).getValue().columnGroup, group -> new TreeItem<ContextNode>());
            }
            parent.getChildren().add(rows.get(i));
        }
        String group = columnGroups.getValue();
        columnGroups.getItems().setAll(roots.keySet());
        columnGroups.setValue(roots.containsKey(group) || roots.isEmpty() ? group : columnGroups.getItems().get(0));
        tree.setRoot(roots.get(columnGroups.getValue()));
    }
}
