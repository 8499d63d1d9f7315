/*
 * Controller of the update dialog (Files/application/conf/fx/fxml/Update.fxml). startUpdate runs
 * the update in the background: the packets newer than PacketNumber are fetched from the update
 * server into PacketInfo.tempDir and installed in order, each in one DatabaseSession; after each
 * packet PacketNumber and Date are stored. The dialog shows which packet is being installed and
 * lets itself be closed when the update has ended.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

public class UpdateController {

    private static final Logger logger = LogManager.getLogger(UpdateController.class);

    @FXML private Label statusLabel;
    @FXML private ProgressBar progressBar;
    @FXML private Button closeButton;

    public void startUpdate() {
        Task<Integer> task = new Task<Integer>() {
            @Override
            protected Integer call() throws Exception {
                download();
                return installPackets();
            }
        };
        task.setOnSucceeded(event -> {
            // the main window, loaded before the update, shows the installed lists
            ParagrafLex.app.navigationController.refresh();
            finish(task.getValue() == 0 ? "Nema novih paketa."
                    : "A\u017euriranje je zavr\u0161eno: instalirano paketa " + task.getValue() + ".", 1);
        });
        task.setOnFailed(event -> {
            logger.warn("Update failed", task.getException());
            // the packets installed before the failing one stay, so the lists are shown anew
            ParagrafLex.app.navigationController.refresh();
            finish("A\u017euriranje nije uspelo: " + task.getException().getMessage(), Math.max(0, progressBar.getProgress()));
        });
        Thread thread = new Thread(task, "update");
        thread.setDaemon(true);
        thread.start();
    }

    /** Fetches the packet files newer than PacketNumber from the update server into tempDir. */
    void download() throws Exception {
        show("Preuzimanje paketa sa servera...", -1);
        FtpClient client = new FtpClient(UpdateChecker.serverConfig());
        client.connect();
        try {
            new File(PacketInfo.tempDir).mkdirs();
            for (int packet : UpdateChecker.newerPackets(client.listNames())) {
                client.retrieveFile(packet + ".pak", new File(PacketInfo.tempDir, packet + ".pak"));
            }
        } finally {
            client.disconnect();
        }
    }

    /**
     * Installs the packet files in tempDir newer than PacketNumber, lowest first, and returns how
     * many were installed. A packet whose activities fail is rolled back and ends the update with
     * that exception; the packets before it stay installed.
     */
    @SuppressWarnings("unchecked")
    int installPackets() throws Exception {
        String[] names = new File(PacketInfo.tempDir).list();
        List<Integer> packets = UpdateChecker.newerPackets(names == null ? new String[0] : names);
        AppState.active = false;
        try {
            for (int i = 0; i < packets.size(); i++) {
                int packet = packets.get(i);
                show("Instaliranje paketa " + packet + " (" + (i + 1) + " od " + packets.size() + ")...",
                        (double) i / packets.size());
                Date date;
                ArrayList<Activity> activities;
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(PacketInfo.tempDir, packet + ".pak")))) {
                    date = (Date) in.readObject();
                    activities = (ArrayList<Activity>) in.readObject();
                }
                DatabaseSession db = new DatabaseSession();
                try {
                    for (Activity activity : activities) {
                        switch (activity.getCommand()) {
                            case 1:
                                activity.insert(db);
                                break;
                            case 2:
                                activity.update(db);
                                break;
                            case 3:
                                activity.delete(db);
                        }
                    }
                    db.commit();
                } catch (Exception e) {
                    db.rollback();
                    throw e;
                } finally {
                    db.close();
                }
                logger.debug("Packet " + packet + " installed: " + activities.size() + " activities");
                PacketInfo.current.setPacketNumber(packet);
                PacketInfo.current.setDate(date);
                AppSettings.getInstance().setProperty("PacketNumber", String.valueOf(packet));
                AppSettings.getInstance().setProperty("Date", PacketInfo.dateFormat.format(date));
                AppSettings.getInstance().save();
            }
        } finally {
            AppState.active = true;
        }
        return packets.size();
    }

    private void show(String text, double progress) {
        Platform.runLater(() -> {
            statusLabel.setText(text);
            progressBar.setProgress(progress);
        });
    }

    private void finish(String text, double progress) {
        statusLabel.setText(text);
        progressBar.setProgress(progress);
        closeButton.setDisable(false);
    }

    @FXML
    void onCloseButtonAction(ActionEvent event) {
        closeButton.getScene().getWindow().hide();
    }
}
