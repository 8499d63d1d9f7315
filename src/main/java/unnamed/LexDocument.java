/*
 * A document of the repository as the browser shows it: absolute file path (which may end in a
 * #fragment), kind, format flags and title.
 */
package unnamed;

public class LexDocument {

    /** Format of a document: the FormatFlags bits it carries. */
    public static class Format {

        private final long flags;

        public Format(long flags) {
            this.flags = flags;
        }

        public long getFlags() {
            return flags;
        }
    }

    private String path;
    private final int kind;
    private final Format format;
    private final String title;

    public LexDocument(String path, int kind, long flags, String title) {
        this.path = path;
        this.kind = kind;
        this.format = new Format(flags);
        this.title = title;
    }

    public LexDocument(LexDocument document) {
        this(document.path, document.kind, document.format.getFlags(), document.title);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The address the document is opened at: its path with any #fragment. */
    public String getUrl() {
        return path;
    }

    public int getKind() {
        return kind;
    }

    public Format getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return title;
    }
}
