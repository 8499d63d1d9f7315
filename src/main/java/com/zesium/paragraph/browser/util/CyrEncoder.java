/*
 * SKELETON: CyrEncoder (to be completed).
 */
package com.zesium.paragraph.browser.util;

import java.io.File;
import java.io.IOException;

public class CyrEncoder {
    public static File encode(File source, String target) throws IOException { return source; }
}
