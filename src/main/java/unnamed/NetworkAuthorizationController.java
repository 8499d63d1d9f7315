/*
 * Controller of the network authorization window (NetworkAuthorization.fxml), shown when the
 * update server cannot be reached: the server, port, user name and password from the settings,
 * which Sačuvaj saves before the window closes; Odustani closes it unchanged.
 */
package unnamed;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class NetworkAuthorizationController {

    @FXML private TextField serverField;
    @FXML private TextField portField;
    @FXML private TextField usernameField;
    @FXML private PasswordField passwordField;

    @FXML
    void initialize() {
        serverField.setText(setting("FTPServer"));
        portField.setText(setting("FTPPort"));
        usernameField.setText(setting("Username"));
        passwordField.setText(setting("Password"));
    }

    /** The setting, or "" when it is absent (a field left empty is then saved as ""). */
    private static String setting(String key) {
        String value = AppSettings.getInstance().getProperty(key);
        return value == null ? "" : value;
    }

    @FXML
    void onSaveAction(ActionEvent event) {
        AppSettings settings = AppSettings.getInstance();
        settings.setProperty("FTPServer", serverField.getText());
        settings.setProperty("FTPPort", portField.getText());
        settings.setProperty("Username", usernameField.getText());
        settings.setProperty("Password", passwordField.getText());
        settings.save();
        close();
    }

    @FXML
    void onCancelAction(ActionEvent event) {
        close();
    }

    private void close() {
        ((Stage) serverField.getScene().getWindow()).close();
    }
}
