/*
 * Controller of the navigation panes (Navigation.fxml) and keeper of the History of the user's
 * steps. initialize fills the three trees and records each selection in them: a context node as
 * a ContextAction under the selected column group, an e-press node as an EPressAction, a user
 * list as a FavoritesAction, after which that list is opened (FavoritesPane.openSelected).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javafx.fxml.FXML;

public class NavigationController {

    @FXML public NavigationPane navigationPane;

    public History history = new History();

    /** The action that last opened each list, by list id: the sub-action of a row selected in it. */
    final Map<String, ListElementAction> listOpeners = new HashMap<String, ListElementAction>();

    @FXML
    public void initialize() {
        refresh();
        ContextPane contextPane = navigationPane.contextPane;
        contextPane.getTree().getSelectionModel().selectedItemProperty().addListener((observable, oldItem, item) -> {
            if (item != null) {
                history.add(new ContextAction(item, contextPane.getColumnGroup()));
            }
        });
        navigationPane.ePressPane.getTree().getSelectionModel().selectedItemProperty().addListener((observable, oldItem, item) -> {
            if (item != null) {
                history.add(new EPressAction(item));
            }
        });
        // While a FavoritesAction is replayed it opens the list itself.
        navigationPane.favoritesPane.getTree().getSelectionModel().selectedItemProperty().addListener((observable, oldItem, item) -> {
            if (item != null && !history.isReplaying()) {
                history.add(new FavoritesAction(item));
                navigationPane.favoritesPane.openSelected();
            }
        });
    }

    /** Fills the three trees again from their tables. */
    public void refresh() {
        navigationPane.contextPane.refresh();
        navigationPane.ePressPane.refresh();
        navigationPane.favoritesPane.refresh();
    }

    /** The action that last opened the list of that id, or null. */
    public ListElementAction getListOpener(String listId) {
        return listOpeners.get(listId);
    }
}
