/*
 * Common set-up of the program's web views: the built-in context menu is turned off.
 */
package unnamed;

import javafx.scene.web.WebView;

public class WebViewSetup {

    public static void configure(WebView webView) {
        webView.setContextMenuEnabled(false);
    }
}
