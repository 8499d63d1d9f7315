/*
 * Records each file opened in a document window in the History table, under its own type (3).
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileIndex {

    private static final Logger logger = LogManager.getLogger(FileIndex.class);

    /** History type of opened files (the find bar's searched texts are type 7). */
    static final int HISTORY_TYPE = 3;

    public static void indexFile(String path) {
        DatabaseConnection db = new DatabaseConnection();
        try {
            db.saveHistory(HISTORY_TYPE, path);
        } catch (Exception e) {
            logger.warn(e);
        } finally {
            db.close();
        }
    }
}
