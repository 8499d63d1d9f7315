/*
 * Something attached to the page's WebEngine that must follow it when a new document loads.
 */
package unnamed;

public interface Refreshable {

    void refreshEngine();
}
