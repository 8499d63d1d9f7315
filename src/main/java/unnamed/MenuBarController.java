/*
 * SKELETON: MenuBarController (to be completed).
 */
package unnamed;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;

public class MenuBarController  {
    @FXML public void onHelpMenuItemAction1(ActionEvent event) {}
}
