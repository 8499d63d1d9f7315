/*
 * Modal dialog shown on the first start of the desktop program. When it closes it refreshes the
 * navigation panel it was given, whose lists could not be read before the database was created.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StartupDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final NavigationPanel navigationPanel;

    public StartupDialog(NavigationPanel navigationPanel) {
        this.navigationPanel = navigationPanel;
        setModal(true);
        setTitle("Dobro do\u0161li");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void initialize() {
        JButton ok = new JButton("U redu");
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(new JLabel("<html><b>Dobro do\u0161li!</b><br>Program je pokrenut prvi put.<br>"
                + "Va\u0161e liste dokumenata su u levom delu prozora, a pretraga naslova dokumenata<br>"
                + "u desnom (Ctrl+T).</html>"));
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        getRootPane().setDefaultButton(ok);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                navigationPanel.refresh();
            }
        });
    }
}
