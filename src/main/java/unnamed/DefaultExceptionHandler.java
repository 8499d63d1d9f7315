/*
 * Logs any exception that no code caught.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger logger = LogManager.getLogger(DefaultExceptionHandler.class);

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Logs at error level with the thread's name and the stack trace; nothing else happens.
        logger.error("Uncaught exception in " + thread.getName(), e);
    }
}
