/*
 * The main window's page: a WebView showing the current document. An attached find bar is
 * refreshed each time a new document has loaded, so it searches the new page. Ctrl+C goes to
 * ClipboardCopy.copySelection and is consumed, so the view's own copy does not replace it.
 */
package unnamed;

import javafx.concurrent.Worker;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class Page extends BorderPane {

    private final WebView webView = new WebView();
    private LexDocument document = null;
    private Refreshable refreshable = null;

    public Page() {
        WebViewSetup.configure(webView);
        KeyCombination copyKey = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_DOWN);
        webView.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
            if (copyKey.match(event)) {
                ClipboardCopy.copySelection(webView.getEngine());
                event.consume();
            }
        });
        setCenter(webView);
        webView.getEngine().getLoadWorker().stateProperty().addListener((observable, oldState, newState) -> {
            if (newState == Worker.State.SUCCEEDED && refreshable != null) {
                refreshable.refreshEngine();
            }
        });
    }

    public WebEngine getWebEngine() {
        return webView.getEngine();
    }

    public LexDocument getDocument() {
        return document;
    }

    public void setDocument(LexDocument document) {
        this.document = document;
        webView.getEngine().load(IconLoader.resolveUrl(document.getUrl()));
    }

    /** True when the shown document lies outside the repository. */
    public boolean isExternal() {
        return document != null && !document.getPath().replace('\\', '/').startsWith(Repository.getPath());
    }

    /** The find bar to refresh after a load, or null. */
    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }
}
