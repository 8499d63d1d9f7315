/*
 * Controller of the main window: a split pane with the navigation panes on the left and the
 * content (menu, tool bar, list pane and page) on the right, each from its own included FXML.
 * Once both are loaded, the content's previous and next buttons follow the navigation's History.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;

public class BrowserApp {

    @FXML private SplitPane splitPane;

    /** Root and controller of the included Content.fxml. */
    @FXML public Node content;
    @FXML public ContentController contentController;

    /** Controller of the included Navigation.fxml. */
    @FXML public NavigationController navigationController;

    public SplitPane getSplitPane() {
        return splitPane;
    }

    @FXML
    void initialize() {
        History history = navigationController.history;
        history.setOnChange(() -> {
            contentController.getPreviousButton().setDisable(!history.hasPrevious());
            contentController.getNextButton().setDisable(!history.hasNext());
        });
    }
}
