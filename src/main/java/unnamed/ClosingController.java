/*
 * Runs the application's shutdown work on a background thread and then ends the process.
 * startClosing builds a Task whose body calls writeAudit, issues CHECKPOINT and SHUTDOWN in
 * standalone database mode, runs ClosingTasks.runAll, closes the connection and exits. A listener
 * on the task's state also closes the window and exits once the task reaches a finished state.
 */
package unnamed;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClosingController {

  private static final Logger logger = LogManager.getLogger(ClosingController.class);
  @FXML private BorderPane root;
  private Task<Boolean> task;

  public void startClosing() {
    System.out.println("ClosingInformationController ");
    task = new Task<Boolean>() {

      @Override
      protected Boolean call() throws Exception {
        return performClosingActions();
      }

      protected Boolean performClosingActions() throws Exception {
        logger.debug("Start DB CHECKOUT and other closing actions.");
        DatabaseConnection db = new DatabaseConnection();
        try {
          db.writeAudit(7);
          if (AppSettings.dbMode == AppSettings.DbMode.STANDALONE) {
            db.execute("CHECKPOINT");
            logger.debug("After checkpoint DB.");
            db.execute("SHUTDOWN");
            logger.debug("After SHUTDOWN DB.");
          }
          ClosingTasks.runAll();
        } catch (Exception ex) {
          // Any failure is only logged, so the exit sequence below still runs.
          logger.warn(ex);
        } finally {
          // Runs whether or not a closing step threw, so the connection is released before the
          // exit calls.
          db.close();
        }
        task.cancel(true);
        logger.debug("END closing actions.");
        Platform.exit();
        System.exit(0);
        return Boolean.TRUE;
      }
    };

    new Thread(task).start();

    task.stateProperty().addListener((observable, oldValue, newValue) -> onStateChanged(newValue));
  }

  private Object onStateChanged(Object state) {
    logger.debug(new StringBuilder("task chagded to ").append(state).toString());
    // Any of the three finished states counts, so the window closes even when the task failed or
    // was cancelled.
    if (state == Worker.State.SUCCEEDED
        || state == Worker.State.FAILED
        || state == Worker.State.CANCELLED) {
      logger.debug("Safe to close application.");
      ((Stage) root.getScene().getWindow()).close();
      Platform.exit();
      System.exit(0);
    }
    return null;
  }
}
