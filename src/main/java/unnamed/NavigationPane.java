/*
 * The navigation panes of the main window, one above the other: the context, e-press and
 * favourites panes, each in its own titled pane.
 */
package unnamed;

import javafx.scene.Node;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class NavigationPane extends VBox {

    public ContextPane contextPane = new ContextPane();
    public EPressPane ePressPane = new EPressPane();
    public FavoritesPane favoritesPane = new FavoritesPane();

    public NavigationPane() {
        add("Kontekst", contextPane);
        add("E-\u0161tampa", ePressPane);
        add("Moji dosijei", favoritesPane);
    }

    private void add(String title, Node pane) {
        TitledPane titledPane = new TitledPane(title, pane);
        VBox.setVgrow(titledPane, Priority.ALWAYS);
        getChildren().add(titledPane);
    }
}
