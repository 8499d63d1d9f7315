/*
 * The print dialog and its controller. printDocument loads the dialog's FXML from the file system
 * and shows it modal, for the page of the window it was opened from: the focused document window's
 * web view, else the main window's page. The dialog lists the installed printers with the default
 * one chosen; "Štampaj" prints the page on the chosen printer and closes, or says so and stays
 * open when the print job ends in an error; "Odustani" closes. With no printer installed the
 * dialog says so and prints nothing.
 */
package unnamed;

import java.io.File;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.util.StringConverter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

public class PrintService {

    private static final Logger logger = LogManager.getLogger(PrintService.class);

    @FXML private ChoiceBox<Printer> printerChoice;
    @FXML private Label messageLabel;

    /** The page printed by this dialog. */
    private WebEngine webEngine;

    public static void printDocument(String fxmlPath) {
        try {
            WebEngine engine = ParagrafLex.app.contentController.getPage().getWebEngine();
            for (Window window : Window.getWindows()) {
                if (window instanceof DocumentWindow && window.isFocused()) {
                    engine = ((WebView) window.getScene().lookup(".web-view")).getEngine();
                }
            }
            FXMLLoader loader = new FXMLLoader(new File(fxmlPath).toURI().toURL());
            Parent root = loader.load();
            PrintService dialog = loader.getController();
            dialog.webEngine = engine;

            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setTitle("Štampa");
            stage.setResizable(false);
            stage.setScene(new Scene(root));
            stage.show();
        } catch (Exception e) {
            logger.warn(e);
        }
    }

    @FXML
    void initialize() {
        printerChoice.setConverter(new StringConverter<Printer>() {
            @Override
            public String toString(Printer printer) {
                return printer == null ? "" : printer.getName();
            }

            @Override
            public Printer fromString(String name) {
                return null;
            }
        });
        printerChoice.getItems().setAll(Printer.getAllPrinters());
        if (printerChoice.getItems().isEmpty()) {
            messageLabel.setText("Nije pronađen nijedan štampač.");
        } else {
            printerChoice.setValue(Printer.getDefaultPrinter() != null ? Printer.getDefaultPrinter() : printerChoice.getItems().get(0));
        }
    }

    @FXML
    void onPrintAction() {
        Printer printer = printerChoice.getValue();
        PrinterJob job = printer == null ? null : PrinterJob.createPrinterJob(printer);
        if (job == null) {
            messageLabel.setText("Nije pronađen nijedan štampač.");
            return;
        }
        webEngine.print(job);
        if (!job.endJob()) {
            messageLabel.setText("Štampa nije uspela.");
            return;
        }
        close();
    }

    @FXML
    void onCancelAction() {
        close();
    }

    private void close() {
        ((Stage) messageLabel.getScene().getWindow()).close();
    }
}
