/*
 * Dialog the desktop program keeps a field of (StatusDialog); nothing shows it yet.
 */
package unnamed;

import javax.swing.JDialog;

public class StatusDialog extends JDialog {

    private static final long serialVersionUID = 1L;
}
