/*
 * Browser state adding a default theme name and an injected content controller.
 */
package unnamed;

import javafx.fxml.FXML;

public class ContentState extends BrowserState{
	
	public String defaultTheme = "caspian";
	
    @FXML
    public ContentState contentController;
}
