/*
 * Controller of the first-start dialog "Uvoz korisničkih podataka" (ImportUserData.fxml). The user
 * picks the database folder of an earlier installation; its user lists (MyLists and their
 * Relations) are copied into the database, lists whose ID is already there are left out. Zatvori
 * closes without importing. Either way the window is hidden, and the welcome screen then opens
 * the main window.
 */
package unnamed;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.DirectoryChooser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

public class ImportUserDataController {

    private static final Logger logger = LogManager.getLogger(ImportUserDataController.class);

    @FXML private Button importButton;
    @FXML private Label statusLabel;

    @FXML
    void onImportButtonAction(ActionEvent event) {
        DirectoryChooser chooser = new DirectoryChooser();
        chooser.setTitle("Izaberite folder ranijih podataka");
        File folder = chooser.showDialog(importButton.getScene().getWindow());
        if (folder == null) {
            return;
        }
        try {
            int lists = importUserData(folder);
            logger.debug("Imported " + lists + " user lists from " + folder);
            // the main window, loaded before this dialog, shows the imported lists in its favourites
            ParagrafLex.app.navigationController.refresh();
            importButton.getScene().getWindow().hide();
        } catch (SQLException e) {
            logger.warn(e);
            statusLabel.setText("U izabranom folderu nema korisni\u010dkih podataka.");
        }
    }

    @FXML
    void onCloseButtonAction(ActionEvent event) {
        importButton.getScene().getWindow().hide();
    }

    /**
     * Copies the user lists of the database in the folder (read only) into the database, in one
     * transaction, and returns how many lists were copied. A folder without a database throws and
     * is left as it was.
     */
    static int importUserData(File folder) throws SQLException {
        int copied = 0;
        Connection earlier = DriverManager.getConnection(
                "jdbc:hsqldb:file:" + new File(folder, "browser").getAbsolutePath() + ";readonly=true;ifexists=true", "SA", "");
        DatabaseSession db = new DatabaseSession();
        try {
            ResultSet lists = earlier.createStatement().executeQuery("SELECT * FROM MyLists");
            PreparedStatement relations = earlier.prepareStatement("SELECT ListID, DocumentID, Version FROM Relations WHERE ListID = ?");
            while (lists.next()) {
                int id = lists.getInt("ID");
                if (db.prepare("SELECT ID FROM MyLists WHERE ID = ?", id).executeQuery().next()) {
                    continue;
                }
                db.executeUpdate("INSERT INTO MyLists (ID, User, Title) VALUES (?, ?, ?)",
                        id, lists.getString("User"), lists.getString("Title"));
                relations.setInt(1, id);
                ResultSet rows = relations.executeQuery();
                while (rows.next()) {
                    db.executeUpdate("INSERT INTO Relations (ListID, DocumentID, Version) VALUES (?, ?, ?)",
                            id, rows.getInt("DocumentID"), rows.getInt("Version"));
                }
                copied++;
            }
            db.commit();
        } catch (SQLException e) {
            db.rollback();
            throw e;
        } finally {
            db.close();
            earlier.close();
        }
        return copied;
    }
}
