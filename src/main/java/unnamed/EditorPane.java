/*
 * The editor pane shared by the desktop program's views; MainFrame keeps it in its component tree.
 */
package unnamed;

import javax.swing.JEditorPane;

public class EditorPane {

    public static final JEditorPane sharedEditor = new JEditorPane("text/html", "");
}
