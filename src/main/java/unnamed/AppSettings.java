/*
 * The user's settings as one properties object. The shipped defaults in conf/settings.properties
 * are read first and the user's own file in dataDir over them; save writes the user's file. The
 * same object is reached through getInstance and getSettings.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppSettings {

    private static final Logger logger = LogManager.getLogger(AppSettings.class);

    public enum DbMode { STANDALONE, SERVER }

    public static DbMode dbMode = DbMode.STANDALONE;

    /** Folder of the user's settings file and of the single-instance lock file. */
    public static String dataDir = System.getProperty("user.home") + File.separator + ".lex-browser";

    private static AppSettings instance = null;

    private final Properties properties = new Properties();

    private AppSettings() {
        load(new File("conf/settings.properties"));
        load(userFile());
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static AppSettings getSettings() {
        return getInstance();
    }

    private static File userFile() {
        return new File(dataDir, "settings.properties");
    }

    private void load(File file) {
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            logger.warn(e);
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String get(String key) {
        return getProperty(key);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void save() {
        new File(dataDir).mkdirs();
        try (OutputStream out = new FileOutputStream(userFile())) {
            properties.store(out, null);
        } catch (IOException e) {
            logger.warn(e);
        }
    }
}
