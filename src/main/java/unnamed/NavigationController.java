/*
 * SKELETON: NavigationController (to be completed).
 */
package unnamed;

import javafx.fxml.FXML;

public class NavigationController {
    @FXML public NavigationPane navigationPane;
    public History history = new History();
}
