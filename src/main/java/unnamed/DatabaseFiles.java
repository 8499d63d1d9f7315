/*
 * The temporary files the program leaves in PacketInfo.tempDir; shutdown removes them on closing.
 */
package unnamed;

import java.io.File;

public class DatabaseFiles {

    public static void shutdown() {
        File[] files = new File(PacketInfo.tempDir).listFiles();
        if (files != null) {
            for (File file : files) {
                FileCopyUtil.deleteFile(file);
            }
        }
    }
}
