/*
 * The list pane above the page: the title of the open list and its documents. Selecting a row
 * opens that document in the page and records the step as a ListSelectionAction, whose
 * sub-action is the action that opened the list. The list, or its selected rows, can be given
 * as HTML (numbered links to the documents) and as text.
 */
package rs.paragraf.browser.gui;

import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.BorderPane;

import unnamed.IconLoader;
import unnamed.LexDocument;
import unnamed.ListModel;
import unnamed.ListSelectionAction;
import unnamed.NavigationController;

public class ListPane extends BorderPane {

    public Label titleLabel = new Label();
    private final List list = new List();
    public ListModel listModel = new ListModel(list);

    public ListPane() {
        list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        list.getSelectionModel().selectedItemProperty().addListener((observable, oldDocument, document) -> {
            if (document != null) {
                ParagrafLex.app.contentController.getPage().setDocument(document);
                NavigationController navigation = ParagrafLex.app.navigationController;
                ListSelectionAction action = new ListSelectionAction(list.getSelectionModel().getSelectedIndex(), list);
                action.setSubAction(navigation.getListOpener(list.getListId()));
                navigation.history.add(action);
            }
        });
        setTop(titleLabel);
        setCenter(list);
    }

    public List getList() {
        return list;
    }

    public boolean isListSelected() {
        return !list.getSelectionModel().getSelectedItems().isEmpty();
    }

    /** The title in bold, then a numbered list of links to the documents (all, or the selected ones). */
    public String getHtml(boolean selectedOnly) {
        StringBuilder html = new StringBuilder("<HTML><BODY><B>").append(titleLabel.getText()).append("</B><OL>");
        for (LexDocument document : documents(selectedOnly)) {
            html.append("<LI><A HREF=\"").append(IconLoader.resolveUrl(document.getUrl())).append("\">")
                    .append(document).append("</A></LI>");
        }
        return html.append("</OL></BODY></HTML>").toString();
    }

    /** The title line, then one document title a line (all, or the selected ones). */
    public String getText(boolean selectedOnly) {
        StringBuilder text = new StringBuilder(titleLabel.getText()).append("\n");
        for (LexDocument document : documents(selectedOnly)) {
            text.append(document).append("\n");
        }
        return text.toString();
    }

    private ObservableList<LexDocument> documents(boolean selectedOnly) {
        return selectedOnly ? list.getSelectionModel().getSelectedItems() : list.getItems();
    }
}
