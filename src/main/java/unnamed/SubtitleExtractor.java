/*
 * Reads the headings (h1 to h6) of an HTML document file: extract returns the heading elements,
 * markup included, one after another in document order, or "" when the file has none or cannot
 * be read. A #fragment at the end of the path is ignored.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SubtitleExtractor {

    private static final Logger logger = LogManager.getLogger(SubtitleExtractor.class);

    /** A heading element from its start tag to the matching end tag, any case, across lines. */
    private static final Pattern HEADING = Pattern.compile("<h([1-6])\\b[^>]*>.*?</h\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final String path;

    public SubtitleExtractor(String path) {
        this.path = path.lastIndexOf('#') > 0 ? path.substring(0, path.lastIndexOf('#')) : path;
    }

    public String extract() {
        String html;
        try {
            html = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.warn("Cannot read " + path, e);
            return "";
        }
        StringBuilder headings = new StringBuilder();
        Matcher matcher = HEADING.matcher(html);
        while (matcher.find()) {
            headings.append(matcher.group());
        }
        return headings.toString();
    }
}
