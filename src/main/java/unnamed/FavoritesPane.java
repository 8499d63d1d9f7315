/*
 * SKELETON: FavoritesPane (to be completed).
 */
package unnamed;



public class FavoritesPane extends javafx.scene.layout.BorderPane {
    private final javafx.scene.control.TreeView<FavoritesNode> tree = new javafx.scene.control.TreeView<>();
    public javafx.scene.control.TreeView<FavoritesNode> getTree() { return tree; }
    public void openSelected() {}
}
