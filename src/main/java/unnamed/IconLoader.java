/*
 * Loads the application's images from Files/application/ and turns document paths into file: URLs
 * (a #fragment is kept).
 */
package unnamed;

import java.io.File;

import javax.swing.ImageIcon;

public class IconLoader {

    public static ImageIcon load(String name) {
        return new ImageIcon(new File("Files/application", name).getPath());
    }

    public static String resolveUrl(String path) {
        String fragment = "";
        if (path.lastIndexOf('#') > 0) {
            fragment = path.substring(path.lastIndexOf('#'));
            path = path.substring(0, path.lastIndexOf('#'));
        }
        return new File(path).toURI().toString() + fragment;
    }
}
