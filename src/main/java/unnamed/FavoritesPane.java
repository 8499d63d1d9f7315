/*
 * The favourites pane ("Moji dosijei"): the user's lists (MyLists) as a flat tree under a hidden
 * root. openSelected opens the selected list in the list pane.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.BorderPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

public class FavoritesPane extends BorderPane {

    private static final Logger logger = LogManager.getLogger(FavoritesPane.class);

    private final TreeView<FavoritesNode> tree = new TreeView<FavoritesNode>();

    public FavoritesPane() {
        tree.setShowRoot(false);
        setCenter(tree);
    }

    public TreeView<FavoritesNode> getTree() {
        return tree;
    }

    /** Fills the tree from MyLists. */
    void refresh() {
        TreeItem<FavoritesNode> root = new TreeItem<FavoritesNode>();
        DatabaseConnection db = new DatabaseConnection();
        try (ResultSet rs = db.prepare("SELECT ID, Title FROM MyLists ORDER BY Title").executeQuery()) {
            while (rs.next()) {
                root.getChildren().add(new TreeItem<FavoritesNode>(new FavoritesNode(rs.getInt(1), rs.getString(2))));
            }
        } catch (SQLException e) {
            logger.warn(e);
        } finally {
            db.close();
        }
        tree.setRoot(root);
    }

    /** Opens the selected list in the list pane through a ListElementAction, which is recorded. */
    public void openSelected() {
        TreeItem<FavoritesNode> item = tree.getSelectionModel().getSelectedItem();
        if (item == null) {
            return;
        }
        NavigationController navigation = ParagrafLex.app.navigationController;
        String listId = String.valueOf(item.getValue().id);
        ListElementAction action = new ListElementAction(new ListElement(1, item.getValue().title, listId));
        navigation.history.add(action);
        navigation.listOpeners.put(listId, action);
        action.execute();
    }
}
