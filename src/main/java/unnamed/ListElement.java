/*
 * A list that can be opened in the list pane: its type (which picks the loader), title and id.
 * Two elements are equal when their type and list id are.
 */
package unnamed;

import java.util.Objects;

public class ListElement {

    private final int type;
    private final String title;
    private final String listId;

    public ListElement(int type, String title, String listId) {
        this.type = type;
        this.title = title;
        this.listId = listId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getListId() {
        return listId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListElement && ((ListElement) o).type == type && Objects.equals(((ListElement) o).listId, listId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, listId);
    }
}
