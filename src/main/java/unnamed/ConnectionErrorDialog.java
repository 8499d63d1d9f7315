/*
 * Modal dialog shown when the update server could not be reached. It lets the user correct the
 * server, port, user name and password; U redu saves them and MainFrame's start tries again. A
 * port that is not a number is not saved: a warning says so and the dialog stays open.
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
import javax.swing.JTextField;

public class ConnectionErrorDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    final JTextField server = new JTextField(20);
    final JTextField port = new JTextField(20);
    final JTextField userName = new JTextField(20);
    final JPasswordField password = new JPasswordField(20);
    final JButton ok = new JButton("U redu");

    public ConnectionErrorDialog() {
        setModal(true);
        setTitle("Gre\u0161ka u povezivanju");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel("Server:"));
        form.add(server);
        form.add(new JLabel("Port:"));
        form.add(port);
        form.add(new JLabel("Korisni\u010dko ime:"));
        form.add(userName);
        form.add(new JLabel("Lozinka:"));
        form.add(password);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(new JLabel("<html>Povezivanje sa serverom za a\u017euriranje nije uspelo.<br>"
                + "Proverite podatke i poku\u0161ajte ponovo.</html>"), BorderLayout.NORTH);
        panel.add(form);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        getRootPane().setDefaultButton(ok);

        ok.addActionListener(e -> {
            try {
                Long.parseLong(port.getText());
            } catch (NumberFormatException notNumber) {
                WarningDialog.show("Port mora biti broj.");
                return;
            }
            AppSettings.getSettings().setProperty("FTPServer", server.getText());
            AppSettings.getSettings().setProperty("FTPPort", port.getText());
            AppSettings.getSettings().setProperty("Username", userName.getText());
            AppSettings.getSettings().setProperty("Password", new String(password.getPassword()));
            AppSettings.getSettings().save();
            dispose();
        });
    }

    /** Fills the fields from the settings. */
    public void initialize() {
        server.setText(AppSettings.getSettings().getProperty("FTPServer"));
        port.setText(AppSettings.getSettings().getProperty("FTPPort"));
        userName.setText(AppSettings.getSettings().getProperty("Username"));
        password.setText(AppSettings.getSettings().getProperty("Password"));
    }
}
