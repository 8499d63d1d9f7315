/*
 * Controller of the main window's menu bar. The help item (also F1) opens the shipped help page
 * in a document window of its own.
 */
package unnamed;

import java.io.File;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;

public class MenuBarController {

    @FXML
    public void onHelpMenuItemAction1(ActionEvent event) {
        String helpPath = new File("Files/application/help/index.html").getAbsolutePath();
        DocumentWindow window = new DocumentWindow(new LexDocument(helpPath, 0, 0, "Pomoć"));
        window.setTitle("Pomoć");
        window.show();
    }
}
