/*
 * SKELETON: EPressPane (to be completed).
 */
package unnamed;



public class EPressPane extends javafx.scene.layout.BorderPane {
    private final javafx.scene.control.TreeView<EPressNode> tree = new javafx.scene.control.TreeView<>();
    public javafx.scene.control.TreeView<EPressNode> getTree() { return tree; }
}
