/*
 * SKELETON: NavigationPane (to be completed).
 */
package unnamed;



public class NavigationPane extends javafx.scene.layout.VBox {
    public ContextPane contextPane = new ContextPane();
    public EPressPane ePressPane = new EPressPane();
    public FavoritesPane favoritesPane = new FavoritesPane();
}
