/*
 * Holds the main window of the JavaFX program and its close handler. The handler takes over the
 * close request: it shows the closing window (Closing.fxml) and starts the closing work there,
 * which ends the program.
 */
package unnamed;

import java.io.IOException;

import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WindowHolder {

    private static final Logger logger = LogManager.getLogger(WindowHolder.class);

    public static Stage mainStage = null;

    public static EventHandler<WindowEvent> closeHandler = event -> {
        event.consume();
        try {
            FXMLLoader loader = new FXMLLoader(WindowHolder.class.getResource("/rs/paragraf/browser/gui/fxml/Closing.fxml"));
            Parent root = loader.load();
            Stage stage = new Stage();
            stage.initStyle(StageStyle.UNDECORATED);
            stage.initOwner(mainStage);
            stage.setScene(new Scene(root));
            stage.show();
            ClosingController controller = loader.getController();
            controller.startClosing();
        } catch (IOException e) {
            logger.warn(e);
        }
    };
}
