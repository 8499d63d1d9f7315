/*
 * Value of a node of the context tree: a row of Contexts (id, title and the column group it
 * belongs to). The tree shows its title.
 */
package unnamed;

public class ContextNode {

    public final int id;
    public final String title;
    public final String columnGroup;

    public ContextNode(int id, String title, String columnGroup) {
        this.id = id;
        this.title = title;
        this.columnGroup = columnGroup;
    }

    @Override
    public String toString() {
        return title;
    }
}
