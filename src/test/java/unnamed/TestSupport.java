/*
 * Shared set-up of the tests: a database and a repository in a new temporary folder, the JavaFX
 * toolkit, and the main window loaded the way ParagrafLex.start loads it.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import rs.paragraf.browser.gui.ParagrafLex;

final class TestSupport {

    static Path folder;
    private static boolean fxStarted = false;

    /** Starts the database once, in a temporary folder that also holds the repository. */
    static synchronized void database() throws Exception {
        if (folder == null) {
            folder = Files.createTempDirectory("browser-test");
            PacketInfo.dbDir = folder.resolve("db").toString();
            PacketInfo.tempDir = Files.createDirectories(folder.resolve("temp")).toString();
            PacketInfo.repositoryDir = Files.createDirectories(folder.resolve("repository")).toString();
            MainFrame.loadResources();
            MainFrame.dbManager.start();
        }
    }

    static void sql(String... statements) throws Exception {
        DatabaseConnection db = new DatabaseConnection();
        try {
            for (String statement : statements) {
                db.execute(statement);
            }
        } finally {
            db.close();
        }
    }

    static synchronized void fx() {
        if (!fxStarted) {
            Platform.setImplicitExit(false);
            Platform.startup(() -> { });
            fxStarted = true;
        }
    }

    /** Runs the call on the FX thread and waits for its result. */
    static <T> T onFx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        Platform.runLater(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    static void onFx(Runnable run) throws Exception {
        onFx(() -> {
            run.run();
            return null;
        });
    }

    /** Loads the main window once, as ParagrafLex.start does after the database has started. */
    static synchronized BrowserApp mainWindow() throws Exception {
        database();
        fx();
        if (ParagrafLex.app == null) {
            onFx(() -> {
                ParagrafLex.properties = MainFrame.dispResources;
                ParagrafLex.loadMainWindow();
                return null;
            });
        }
        return ParagrafLex.app;
    }
}
