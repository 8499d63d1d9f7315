/*
 * The desktop program's welcome screen: a modeless dialog with the user name and password of the
 * update server account. Prijava saves both settings and answers 1; Izlaz, or closing the window,
 * answers 2. MainFrame shows it while it starts and then waits for the answer in awaitResult.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    final JTextField userName = new JTextField(20);
    final JPasswordField password = new JPasswordField(20);
    final JButton login = new JButton("Prijava");
    final JButton exit = new JButton("Izlaz");

    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile int result = 0;

    public LoginDialog() {
        setTitle(PacketInfo.appTitle);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                answer(2);
            }
        });

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel("Korisni\u010dko ime:"));
        form.add(userName);
        form.add(new JLabel("Lozinka:"));
        form.add(password);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(login);
        buttons.add(exit);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(new JLabel("<html><b>Dobro do\u0161li</b><br>Unesite korisni\u010dko ime i lozinku.</html>"), BorderLayout.NORTH);
        panel.add(form);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        getRootPane().setDefaultButton(login);

        login.addActionListener(e -> {
            AppSettings.getSettings().setProperty("Username", userName.getText());
            AppSettings.getSettings().setProperty("Password", new String(password.getPassword()));
            AppSettings.getSettings().save();
            answer(1);
        });
        exit.addActionListener(e -> answer(2));
        pack();
    }

    /** Fills the fields from the Username and Password settings. */
    public void prepare() {
        userName.setText(AppSettings.getSettings().getProperty("Username"));
        password.setText(AppSettings.getSettings().getProperty("Password"));
    }

    /** 0 until answered, then 1 (Prijava) or 2 (Izlaz). */
    public int getResult() {
        return result;
    }

    /** Blocks the calling thread until the user has answered. */
    public void awaitResult() {
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void answer(int value) {
        result = value;
        dispose();
        answered.countDown();
    }
}
