/*
 * SKELETON: ContentController (to be completed).
 */
package unnamed;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import rs.paragraf.browser.gui.ListPane;

public class ContentController  {
    @FXML public MenuBarController menuBarController;
    @FXML private Node contentNode;
    @FXML private Button previousButton;
    @FXML private Button nextButton;
    @FXML private ListPane listPane;
    @FXML private Page page;
    private int mode = 0;
    public Node getContentNode() { return contentNode; }
    public Page getPage() { return page; }
    public LexDocument getDocument() { return page.getDocument(); }
    public Page getSettings() { return page; }
    public int getMode() { return mode; }
    public ListPane getListPane() { return listPane; }
    public Button getPreviousButton() { return previousButton; }
    public Button getNextButton() { return nextButton; }
    @FXML public void onFindTextButtonAction(ActionEvent event) {}
    @FXML public void onPrintButtonAction6(ActionEvent event) {}
    @FXML public void onPreviosButtonAction4(ActionEvent event) {}
    @FXML public void onNextButtonAction5(ActionEvent event) {}
}
