/*
 * The closing chores of the JavaFX program besides the database: the copied file is deleted when
 * CopyFlag is true, and the temporary files are removed.
 */
package unnamed;

import java.io.File;

public class ClosingTasks {

    public static void runAll() {
        String copyPath = AppSettings.getInstance().getProperty("CopyFilePath");
        if (copyPath != null && "true".equals(AppSettings.getInstance().getProperty("CopyFlag"))) {
            FileCopyUtil.deleteFile(new File(copyPath));
        }
        DatabaseFiles.shutdown();
    }
}
