/*
 * The JavaFX program behind the licence gate: the welcome screen's application button opens the
 * main window (title, icon, dividers, close handler), its keys, and the closing chores; the
 * network authorization window saves what the connection check reads on its next pass.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rs.paragraf.browser.gui.ParagrafLex;

/**
 * Drives the main window opened in BeforeAll and then checks its title, keys, closing work and
 * network settings window.
 */
class FxMainWindowTest {

    static Stage welcome;
    /**
     * The split pane's first divider, read after the main window opened.
     */
    static double divider;
    /**
     * The main window's title when no Date is stored, or null when the window did not show.
     */
    static String undated;

    /** Sets a setting (null removes it) and returns the old value. */
    static String set(String key, String value) throws Exception {
        // Goes through the private properties field, so nothing is saved to disk; passing back a
        // null old value removes the key again.
        Field f = AppSettings.class.getDeclaredField("properties");
        f.setAccessible(true);
        Properties p = (Properties) f.get(AppSettings.getInstance());
        String old = p.getProperty(key);
        if (value == null) p.remove(key); else p.setProperty(key, value);
        return old;
    }

    /** The welcome screen's application button, pressed behind the gate, opens the main window. */
    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.mainWindow();
        String[] keys = {"PacketNumber", "Date", "FirstLoad", "UpdatingOnStart"};
        // PacketNumber 12, no Date, FirstLoad "false" and no UpdatingOnStart; the old values are
        // kept for the finally block.
        String[] old = {set(keys[0], "12"), set(keys[1], null), set(keys[2], "false"), set(keys[3], null)};
        // The current packet is saved too and restored together with the settings.
        int number = PacketInfo.current.getPacketNumber();
        Date date = PacketInfo.current.getDate();
        try {
            TestSupport.onFx(() -> {
                // first with no stored date, then again with one
                for (String day : new String[] {null, "2024-03-05"}) {
                    set("Date", day);
                    Button button = new Button();
                    welcome = new Stage();
                    // The button sits in its own welcome stage, which the test later expects to be
                    // closed by the press.
                    welcome.setScene(new Scene(new StackPane(button)));
                    welcome.show();
                    WelcomeController controller = new WelcomeController();
                    Field f = WelcomeController.class.getDeclaredField("applicationButton1");
                    f.setAccessible(true);
                    f.set(controller, button);
                    controller.onApplicationButtonAction1(null);
                    if (day == null) {
                        Stage stage = WindowHolder.mainStage;
                        undated = stage.isShowing() ? stage.getTitle() : null;
                        // The split pane leaves the closed stage's scene, because a JavaFX node
                        // can be the root of only one scene and the second pass puts it into a new
                        // one.
                        stage.getScene().setRoot(new StackPane());
                        stage.close();
                    }
                }
                divider = ParagrafLex.app.getSplitPane().getDividerPositions()[0];
                return null;
            });
        } finally {
            // Runs even when opening fails, so later tests see the original settings.
            for (int i = 0; i < keys.length; i++) set(keys[i], old[i]);
            PacketInfo.current.setPacketNumber(number);
            PacketInfo.current.setDate(date);
        }
    }

    static void press(KeyCode code, boolean control, boolean alt) throws Exception {
        // Fires KEY_PRESSED at the main scene's root, with the control and alt flags as given.
        TestSupport.onFx(() -> Event.fireEvent(WindowHolder.mainStage.getScene().getRoot(),
                new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, control, alt, false)));
    }

    static List<Stage> showing(String title) {
        List<Stage> stages = new ArrayList<>();
        // Iterates a copy of the window list, since windows may open or close meanwhile.
        for (Window w : new ArrayList<>(Window.getWindows())) {
            if (w.isShowing() && w instanceof Stage && title.equals(((Stage) w).getTitle())) stages.add((Stage) w);
        }
        return stages;
    }

    @Test
    void applicationButtonOpensMainWindowInPlaceOfWelcome() {
        Stage stage = WindowHolder.mainStage;
        assertFalse(welcome.isShowing());
        assertTrue(stage.isShowing() && stage.isMaximized());
        assertSame(ParagrafLex.app.getSplitPane(), stage.getScene().getRoot());
        // The stored date is shown day first, then month and year, each separated by slashes.
        assertEquals(PacketInfo.appTitle + " - ažuriran paketom 12 od 05/03/2024", stage.getTitle());
        assertEquals("Acme Reader", undated);
        assertEquals(1, stage.getIcons().size());
        assertFalse(stage.getIcons().get(0).isError());
        // 1 / 4.6 is about 0.2174.
        assertEquals(1 / 4.6, divider, 1e-6);
        assertSame(WindowHolder.closeHandler, stage.getOnCloseRequest());
    }

    @Test
    void keysOpenHelpFindOnceAndPrint() throws Exception {
        press(KeyCode.F1, false, false);
        List<Stage> help = showing("Pomoć");
        assertEquals(1, help.size());
        assertTrue(help.get(0) instanceof DocumentWindow);

        // Cleared first, so the assertion below shows it is the find keys that set it.
        BrowserState.running = false;
        press(KeyCode.F, true, false);
        // Ctrl+F and Ctrl+T both open the find window, and only one of it is open.
        press(KeyCode.T, true, false);
        List<Stage> find = showing("Traženje u tekstu aktivnog dokumenta");
        assertEquals(1, find.size());
        assertTrue(BrowserState.running);
        assertSame(WindowHolder.mainStage, find.get(0).getOwner());

        press(KeyCode.P, true, false);
        List<Stage> print = showing("Štampa");
        assertEquals(1, print.size());
        TestSupport.onFx(() -> {
            help.get(0).close();
            find.get(0).close();
            print.get(0).close();
        });
        // Closing the find window clears the running flag, and Ctrl+F opens a single window again.
        assertFalse(BrowserState.running);
        press(KeyCode.F, true, false);
        assertEquals(1, showing("Traženje u tekstu aktivnog dokumenta").size());
        TestSupport.onFx(() -> showing("Traženje u tekstu aktivnog dokumenta").get(0).close());
    }

    @Test
    void altUpDownMoveThroughHistoryOnlyWhenEnabledAndAltKeysStop() throws Exception {
        History history = ParagrafLex.app.navigationController.history;
        int[] runs = new int[2];
        List<KeyCode> reached = new ArrayList<>();
        EventHandler<KeyEvent> handler = e -> reached.add(e.getCode());
        Node root = WindowHolder.mainStage.getScene().getRoot();
        TestSupport.onFx(() -> {
            for (int i = 0; i < 2; i++) {
                final int n = i;
                // Two actions, 3000 and 3001, whose execute counts its runs and returns true.
                history.add(new Action(3000 + i) {
                    public boolean execute() {
                        return ++runs[n] > 0;
                    }
                });
            }
            // Records which key presses still reach the root after the main window's own handling.
            root.addEventHandler(KeyEvent.KEY_PRESSED, handler);
        });
        ContentController content = ParagrafLex.app.contentController;
        assertTrue(content.getNextButton().isDisabled());
        press(KeyCode.DOWN, false, true);
        // The history is at its newest entry, so Alt+Down runs nothing.
        assertArrayEquals(new int[] {0, 0}, runs);
        press(KeyCode.UP, false, true);
        // Alt+Up runs the earlier action and enables the next button; Alt+Down then runs the later
        // one and disables it again.
        assertArrayEquals(new int[] {1, 0}, runs);
        assertFalse(content.getNextButton().isDisabled());
        press(KeyCode.DOWN, false, true);
        assertArrayEquals(new int[] {1, 1}, runs);
        assertTrue(content.getNextButton().isDisabled());
        press(KeyCode.X, false, true);
        press(KeyCode.UP, false, false);
        TestSupport.onFx(() -> root.removeEventHandler(KeyEvent.KEY_PRESSED, handler));
        // Alt+Down, Alt+Up and Alt+X are stopped before the root's handler; only the plain Up
        // reaches it.
        assertEquals(List.of(KeyCode.UP), reached);
    }

    @Test
    void closingDeletesCopiedFileOnlyWhenCopyFlagIsTrue() throws Exception {
        File copy = File.createTempFile("copy", ".htm");
        String path = set("CopyFilePath", copy.getPath());
        String flag = set("CopyFlag", "false");
        try {
            // With CopyFlag "false" the closing work keeps the file named by CopyFilePath; with
            // "true" it deletes it.
            ClosingTasks.runAll();
            assertTrue(copy.exists());
            set("CopyFlag", "true");
            ClosingTasks.runAll();
            assertFalse(copy.exists());
        } finally {
            set("CopyFilePath", path);
            set("CopyFlag", flag);
            // Removes the temporary file when the deletion above did not happen.
            copy.delete();
        }
    }

    @Test
    void networkAuthorizationSavesSettingsAndCloses() throws Exception {
        String dir = AppSettings.dataDir;
        // Redirects the settings folder, so the save from the window goes to a temporary folder.
        AppSettings.dataDir = Files.createTempDirectory("auth").toString();
        String port = set("FTPPort", "2121"), user = set("Username", null);
        try {
            TestSupport.onFx(() -> {
                Stage stage = new Stage();
                stage.setScene(new Scene(new FXMLLoader(new File("Files/application/conf/fx/fxml/NetworkAuthorization.fxml").toURI().toURL()).load()));
                stage.show();
                TextField field = (TextField) stage.getScene().lookup("#portField");
                // The port field shows the FTPPort setting on opening.
                assertEquals("2121", field.getText());
                field.setText("2122");
                ((Button) stage.getScene().lookup(".button")).fire();
                assertFalse(stage.isShowing());
                return null;
            });
            Properties saved = new Properties();
            try (FileInputStream in = new FileInputStream(new File(AppSettings.dataDir, "settings.properties"))) {
                saved.load(in);
            }
            assertEquals("2122", saved.getProperty("FTPPort"));
            // The absent Username is saved as an empty value.
            assertEquals("", saved.getProperty("Username"));
            assertEquals("2122", AppSettings.getInstance().getProperty("FTPPort"));
        } finally {
            set("FTPPort", port);
            set("Username", user);
            AppSettings.dataDir = dir;
        }
    }
}
