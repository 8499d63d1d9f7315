/*
 * Icons of the document kinds: the icon of kind N is Files/application/images/kind_N.png.
 */
package unnamed;

import java.io.File;

public class ProgramIcons {

    /** The file: URL of the kind's icon. */
    public static String urlFor(int kind) {
        return "file:" + new File("Files/application/images/kind_" + kind + ".png").getAbsolutePath().replace('\\', '/');
    }
}
