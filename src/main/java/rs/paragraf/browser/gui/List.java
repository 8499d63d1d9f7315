/*
 * The list of the list pane: the documents of one list, shown by title. It keeps the id of the
 * list it shows ("" until one is loaded) and the type of that list.
 */
package rs.paragraf.browser.gui;

import javafx.scene.control.ListView;

import unnamed.LexDocument;

public class List extends ListView<LexDocument> {

    private String listId = "";
    private int listType = 0;

    public void setListType(int type) {
        listType = type;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String id) {
        listId = id;
    }
}
