/*
 * The bits of a document's format flags: text in Cyrillic, and a document kept in several files.
 */
package unnamed;

public class FormatFlags {

    private static final FormatFlags instance = new FormatFlags();

    public final long cyrillic = 1L;
    public final long archiveFlag = 2L;

    public static FormatFlags getInstance() {
        return instance;
    }
}
