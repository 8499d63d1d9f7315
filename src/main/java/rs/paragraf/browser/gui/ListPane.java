/*
 * SKELETON: ListPane (to be completed).
 */
package rs.paragraf.browser.gui;

import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import unnamed.ListModel;

public class ListPane extends BorderPane {
    public Label titleLabel = new Label();
    private final List list = new List();
    public ListModel listModel = new ListModel(list);
    public List getList() { return list; }
    public boolean isListSelected() { return false; }
    public String getHtml(boolean selectedOnly) { return ""; }
    public String getText(boolean selectedOnly) { return ""; }
}
