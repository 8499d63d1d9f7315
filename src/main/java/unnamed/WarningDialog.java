/*
 * A modal warning with an OK button.
 */
package unnamed;

import javax.swing.JOptionPane;

public class WarningDialog {

    public static void show(String text) {
        JOptionPane.showMessageDialog(null, text, "Upozorenje", JOptionPane.WARNING_MESSAGE);
    }
}
