/*
 * SKELETON: WindowHolder (to be completed).
 */
package unnamed;

import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class WindowHolder  {
    public static Stage mainStage = null;
    public static EventHandler<WindowEvent> closeHandler = event -> {};
}
