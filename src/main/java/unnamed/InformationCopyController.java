/*
 * Controller of the copy notice (InformationCopy.fxml): says that the content is on the clipboard
 * and can be pasted. OK closes the notice; with "don't show again" checked it first sets
 * CopyPasteWarning to no and saves the settings, so no later copy opens the notice.
 */
package unnamed;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InformationCopyController {

    private static final Logger logger = LogManager.getLogger(InformationCopyController.class);

    @FXML
    private Label messageLabel;

    @FXML
    private CheckBox hideCheckBox;

    @FXML
    private Button okButton;

    /** Fills the texts and clears the check box; FXMLLoader and ClipboardCopy both call it. */
    public void initialize() {
        messageLabel.setText("Sadržaj je kopiran u privremenu memoriju. "
                + "Možete ga nalepiti u drugi program (Ctrl+V).");
        hideCheckBox.setText("Ne prikazuj više ovo obaveštenje");
        hideCheckBox.setSelected(false);
        okButton.setText("U redu");
    }

    @FXML
    void onOkButtonAction() {
        if (hideCheckBox.isSelected()) {
            logger.debug("CopyPasteWarning=no");
            AppSettings.getInstance().setProperty("CopyPasteWarning", "no");
            AppSettings.getInstance().save();
        }
        ((Stage) okButton.getScene().getWindow()).close();
    }
}
