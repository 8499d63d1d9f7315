/*
 * The packet the installed data was last updated with (number and date), the application title,
 * and the folders named in conf/config.properties: the database, the temporary files and the
 * document repository.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class PacketInfo {

    public static PacketInfo current = new PacketInfo();

    /** Format of the Date setting. */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String appTitle = "";

    public static String originalTimeZone = null;

    public static String dbDir = "database";
    public static String tempDir = "temp";
    public static String repositoryDir = "Files/repository";

    private int packetNumber;
    private Date date;

    public static void setAppTitle(String title) {
        appTitle = title;
    }

    public static void loadConfig() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("conf/config.properties")) {
            config.load(in);
        }
        dbDir = config.getProperty("dbDir", dbDir);
        tempDir = config.getProperty("tempDir", tempDir);
        repositoryDir = config.getProperty("repositoryDir", repositoryDir);
    }

    public int getPacketNumber() {
        return packetNumber;
    }

    public void setPacketNumber(int packetNumber) {
        this.packetNumber = packetNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
