/*
 * Controller of the main window's content (Content.fxml): the menu bar, the tool bar, the list
 * pane and the page. The tool bar moves back and forward through the History of the navigation,
 * opens the find window for the page (one at a time, through BrowserState.running) and prints.
 */
package unnamed;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ListPane;
import rs.paragraf.browser.gui.ParagrafLex;

public class ContentController {

    private static final Logger logger = LogManager.getLogger(ContentController.class);

    /** Controller of the included MenuBar.fxml. */
    @FXML public MenuBarController menuBarController;
    @FXML private Node contentNode;
    @FXML private Button previousButton;
    @FXML private Button nextButton;
    @FXML private ListPane listPane;
    @FXML private Page page;
    private int mode = 0;

    public Node getContentNode() {
        return contentNode;
    }

    public Page getPage() {
        return page;
    }

    public LexDocument getDocument() {
        return page.getDocument();
    }

    /** The page, which tells whether it shows a file outside the repository. */
    public Page getSettings() {
        return page;
    }

    public int getMode() {
        return mode;
    }

    public ListPane getListPane() {
        return listPane;
    }

    public Button getPreviousButton() {
        return previousButton;
    }

    public Button getNextButton() {
        return nextButton;
    }

    /** Opens the find window for the page unless one is open already. */
    @FXML
    public void onFindTextButtonAction(ActionEvent event) {
        if (BrowserState.running) {
            return;
        }
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/rs/paragraf/browser/gui/fxml/FindText.fxml"));
            Parent root = loader.load();
            FindBar findBar = loader.getController();
            findBar.attachWebEngine(page.getWebEngine(), true);
            page.setRefreshable(findBar);
            Stage findStage = new Stage();
            findStage.initOwner(WindowHolder.mainStage);
            findStage.initModality(Modality.NONE);
            findStage.initStyle(StageStyle.UTILITY);
            findStage.setTitle("Traženje u tekstu aktivnog dokumenta");
            findStage.setResizable(false);
            findStage.setScene(new Scene(root));
            findStage.setOnHidden(hidden -> {
                BrowserState.running = false;
                page.setRefreshable(null);
            });
            BrowserState.running = true;
            findStage.show();
        } catch (IOException e) {
            logger.warn(e);
        }
    }

    @FXML
    public void onPrintButtonAction6(ActionEvent event) {
        PrintService.printDocument("Files/application/conf/fx/fxml/PrintDocumentCyrillic.fxml");
    }

    @FXML
    public void onPreviosButtonAction4(ActionEvent event) {
        ParagrafLex.app.navigationController.history.previous();
    }

    @FXML
    public void onNextButtonAction5(ActionEvent event) {
        ParagrafLex.app.navigationController.history.next();
    }
}
