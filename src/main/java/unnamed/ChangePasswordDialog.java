/*
 * Modal dialog that changes the Password setting: the old password must match the saved one and
 * the new one must be typed twice alike; otherwise it says why and stays open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Modal Swing dialog whose constructor sets only the window; initialize builds the form and wires
 * both buttons, so it must run before the dialog is shown, or the dialog has no content and OK
 * does nothing.
 */
public class ChangePasswordDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    final JPasswordField oldPassword = new JPasswordField(15);
    final JPasswordField newPassword = new JPasswordField(15);
    final JPasswordField repeatedPassword = new JPasswordField(15);
    /**
     * A single space keeps the label one line tall before any error text is set, so the layout
     * does not jump when a message appears.
     */
    final JLabel message = new JLabel(" ");
    final JButton ok = new JButton("U redu");

    public ChangePasswordDialog() {
        setModal(true);
        setTitle("Promena lozinke");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void initialize() {
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel("Stara lozinka:"));
        form.add(oldPassword);
        form.add(new JLabel("Nova lozinka:"));
        form.add(newPassword);
        form.add(new JLabel("Ponovljena nova lozinka:"));
        form.add(repeatedPassword);
        JButton cancel = new JButton("Odustani");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(message, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(form);
        panel.add(south, BorderLayout.SOUTH);
        setContentPane(panel);
        // Enter in any field presses OK and runs save.
        getRootPane().setDefaultButton(ok);

        ok.addActionListener(e -> save());
        cancel.addActionListener(e -> dispose());
    }

    /**
     * Checks the old password first, then the two new copies; a missing Password setting never
     * matches, since String.equals(null) is false. On any failure only the message changes and the
     * fields keep their text.
     */
    private void save() {
        String typed = new String(newPassword.getPassword());
        if (!new String(oldPassword.getPassword()).equals(AppSettings.getSettings().getProperty("Password"))) {
            message.setText("Stara lozinka nije ispravna.");
        } else if (!typed.equals(new String(repeatedPassword.getPassword()))) {
            message.setText("Nove lozinke se ne poklapaju.");
        } else {
            AppSettings.getSettings().setProperty("Password", typed);
            // Writes every setting to the user's file in dataDir, so the new password is kept
            // across runs.
            AppSettings.getSettings().save();
            dispose();
        }
    }
}
