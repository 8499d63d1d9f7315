/*
 * File chores of the closing paths.
 */
package unnamed;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileCopyUtil {

    private static final Logger logger = LogManager.getLogger(FileCopyUtil.class);

    public static void deleteFile(File file) {
        // A missing file is skipped; an existing one that delete cannot remove, such as a
        // non-empty folder, only logs a warning.
        if (file.exists() && !file.delete()) {
            logger.warn("Could not delete " + file);
        }
    }
}
