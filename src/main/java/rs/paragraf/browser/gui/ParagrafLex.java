/*
 * Start of the JavaFX program. start reads conf/config.properties and loads the display texts and
 * the application title as the desktop program does, starts the database, loads the main window
 * once (its controller is kept as both mainController and app) and then shows the welcome screen
 * in the given stage. The welcome screen opens the main window later through mainWindowLoader.
 */
package rs.paragraf.browser.gui;

import java.io.IOException;
import java.util.Properties;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

import unnamed.BrowserApp;
import unnamed.MainFrame;
import unnamed.PacketInfo;

public class ParagrafLex extends Application {

    /** Display texts, the same set the desktop program reads. */
    public static Properties properties = new Properties();

    public static FXMLLoader mainWindowLoader = null;

    public static BrowserApp mainController = null;

    public static BrowserApp app = null;

    private static Scene mainScene = null;

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        PacketInfo.loadConfig();
        MainFrame.loadResources();
        properties = MainFrame.dispResources;
        PacketInfo.setAppTitle(properties.getProperty("mainFrame.title"));
        MainFrame.dbManager.start();
        loadMainWindow();
        FXMLLoader welcomeLoader = new FXMLLoader(ParagrafLex.class.getResource("fxml/Welcome.fxml"));
        stage.setScene(new Scene(welcomeLoader.load()));
        stage.show();
    }

    /** Loads the main window into mainWindowLoader and keeps its controller. */
    public static void loadMainWindow() throws IOException {
        mainWindowLoader = new FXMLLoader(ParagrafLex.class.getResource("fxml/BrowserApp.fxml"));
        mainWindowLoader.load();
        mainController = mainWindowLoader.getController();
        app = mainController;
    }

    public static void setMainScene(Scene scene) {
        mainScene = scene;
    }
}
