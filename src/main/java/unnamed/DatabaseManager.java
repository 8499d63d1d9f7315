/*
 * Starts the embedded HSQLDB database in PacketInfo.dbDir and creates its tables from the
 * schema.sql resource the first time, when the Documents table is absent.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseManager {

    private static final Logger logger = LogManager.getLogger(DatabaseManager.class);

    /**
     * Set through setVersion; start only writes it into its debug message, where a null value
     * prints as "null".
     */
    private static String version = null;

    /**
     * Becomes true only when the table check and any schema statements all succeed; any exception
     * in start leaves it false.
     */
    public boolean started = false;

    public static void setVersion(String applicationVersion) {
        version = applicationVersion;
    }

    public void start() {
        logger.debug("Starting database, application version " + version);
        DatabaseConnection db = new DatabaseConnection();
        try {
            // HSQLDB stores unquoted table names in upper case, so the lookup asks for
            // "DOCUMENTS"; an empty result means a new database.
            ResultSet tables = db.connection.getMetaData().getTables(null, null, "DOCUMENTS", null);
            if (!tables.next()) {
                // The schema is cut at each semicolon; blank pieces, such as the text after the
                // last ";", are skipped.
                for (String statement : readSchema().split(";")) {
                    if (!statement.isBlank()) {
                        db.execute(statement);
                    }
                }
            }
            started = true;
        } catch (Exception e) {
            logger.warn(e);
        } finally {
            // The connection closes on success and on failure alike.
            db.close();
        }
    }

    /**
     * If schema.sql is not on the classpath, readAllBytes fails on the null stream and start logs
     * it.
     */
    private static String readSchema() throws IOException {
        try (InputStream in = DatabaseManager.class.getResourceAsStream("/schema.sql")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
