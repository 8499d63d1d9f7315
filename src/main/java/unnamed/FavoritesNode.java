/*
 * Value of a node of the favourites tree: one of the user's lists, a row of MyLists (id and
 * title). The tree shows its title.
 */
package unnamed;

public class FavoritesNode {

    public final int id;
    public final String title;

    public FavoritesNode(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
