/*
 * Dialog the desktop program keeps a field of (UpdatingDialog); nothing shows it yet.
 */
package unnamed;

import javax.swing.JDialog;

public class UpdatingDialog extends JDialog {

    private static final long serialVersionUID = 1L;
}
