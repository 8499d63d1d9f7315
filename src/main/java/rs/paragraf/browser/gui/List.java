/*
 * SKELETON: List (to be completed).
 */
package rs.paragraf.browser.gui;

import javafx.scene.control.ListView;

import unnamed.LexDocument;

public class List extends ListView<LexDocument> {
    private String listId = "";
    private int listType = 0;
    public void setListType(int type) { listType = type; }
    public String getListId() { return listId; }
    public void setListId(String id) { listId = id; }
}
