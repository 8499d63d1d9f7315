/*
 * SKELETON: ContextPane (to be completed).
 */
package unnamed;



public class ContextPane extends javafx.scene.layout.BorderPane {
    private final javafx.scene.control.TreeView<ContextNode> tree = new javafx.scene.control.TreeView<>();
    public javafx.scene.control.TreeView<ContextNode> getTree() { return tree; }
    public void selectColumnGroup(String group) {}
}
