/*
 * A small modeless window without decorations that shows one message, for example while the
 * database closes. There is one such window; show replaces its text, hide takes it away.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;

public class MessageDialog {

    private static JDialog dialog = null;
    private static final JLabel label = new JLabel();

    public static void show(String text) {
        if (dialog == null) {
            dialog = new JDialog();
            dialog.setUndecorated(true);
            // no title bar from the look and feel either (JDialog.setDefaultLookAndFeelDecorated)
            dialog.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
            label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                    BorderFactory.createEmptyBorder(15, 25, 15, 25)));
            dialog.add(label);
        }
        label.setText(text);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // shown while the caller may keep the event thread busy
        label.paintImmediately(label.getVisibleRect());
    }

    public static void hide() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }
}
