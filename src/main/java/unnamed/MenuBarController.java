/*
 * Controller of the main window's menu bar. The copy items put the page's selection (the whole
 * page when nothing is selected), the page as HTML, its headings, or the list pane's rows on the
 * clipboard through ClipboardCopy. The help item (also F1) opens the shipped help page in a
 * document window of its own; the page is in Cyrillic, the script that window's find searches in.
 */
package unnamed;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;

import rs.paragraf.browser.gui.ParagrafLex;

public class MenuBarController {

    @FXML
    public void onCopySelectionMenuItemAction(ActionEvent event) {
        ClipboardCopy.copySelection(ParagrafLex.app.contentController.getPage().getWebEngine());
    }

    @FXML
    public void onCopyPageHtmlMenuItemAction(ActionEvent event) {
        ClipboardCopy.copyPageHtml();
    }

    @FXML
    public void onCopySubtitlesMenuItemAction(ActionEvent event) {
        ClipboardCopy.copySubtitles();
    }

    @FXML
    public void onCopyEntireListMenuItemAction(ActionEvent event) {
        ClipboardCopy.copyEntireList();
    }

    @FXML
    public void onCopySelectedListMenuItemAction(ActionEvent event) {
        ClipboardCopy.copySelectedList();
    }

    @FXML
    public void onHelpMenuItemAction1(ActionEvent event) {
        String helpPath = new File("Files/application/help/index.html").getAbsolutePath();
        DocumentWindow window = new DocumentWindow(new LexDocument(helpPath, 0, 0, "Pomoć"));
        window.setTitle("Pomoć");
        window.show();
    }
}
