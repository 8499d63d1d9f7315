/*
 * The folder of the document repository, as an absolute path ending in a slash.
 */
package unnamed;

import java.io.File;

public class Repository {

    public static String getPath() {
        return new File(PacketInfo.repositoryDir).getAbsolutePath().replace('\\', '/') + "/";
    }
}
