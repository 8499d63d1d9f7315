/*
 * Value of a node of the e-press tree: a row of EPress (id and title). The tree shows its title.
 */
package unnamed;

public class EPressNode {

    public final int id;
    public final String title;

    public EPressNode(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
