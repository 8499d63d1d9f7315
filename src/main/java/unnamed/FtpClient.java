/*
 * Connection to the update server over FTP. connect logs in with the Username and Password
 * settings; the server's answer 421 on connect means that no licence is free. startSession keeps
 * a logged-in session alive, and the packets of an update are listed and fetched through it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FtpClient {

    private static final Logger logger = LogManager.getLogger(FtpClient.class);

    private final FtpServerConfig server;
    private final FTPClient ftp = new FTPClient();

    public FtpClient(FtpServerConfig server) {
        this.server = server;
    }

    /**
     * Connects and logs in; true when logged in. Connection errors are tried again
     * server.retries more times.
     */
    public boolean connect() throws UpdateLockedException, NetworkAuthException, ProtocolException {
        for (int attempt = 0; ; attempt++) {
            try {
                return open();
            } catch (NetworkAuthException | ProtocolException e) {
                if (attempt >= server.retries) {
                    throw e;
                }
                logger.debug("Connection attempt " + (attempt + 1) + " failed: " + e.getMessage());
            }
        }
    }

    private boolean open() throws UpdateLockedException, NetworkAuthException, ProtocolException {
        try {
            ftp.connect(server.host, (int) server.port);
        } catch (FTPConnectionClosedException e) {
            if (ftp.getReplyCode() == FTPReply.SERVICE_NOT_AVAILABLE) {
                throw new UpdateLockedException("No available licenses");
            }
            throw new ProtocolException(e.getMessage());
        } catch (IOException e) {
            throw new NetworkAuthException(e.toString());
        }
        try {
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                    || !ftp.login(AppSettings.getInstance().getProperty("Username"), AppSettings.getInstance().getProperty("Password"))) {
                ftp.disconnect();
                throw new NetworkAuthException("Login refused: " + ftp.getReplyString());
            }
            if (server.mode == 0) {
                ftp.enterLocalPassiveMode();
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            return true;
        } catch (FTPConnectionClosedException e) {
            throw new ProtocolException(e.getMessage());
        } catch (IOException e) {
            throw new NetworkAuthException(e.toString());
        }
    }

    /** Sends NOOP every SERVERSeconds seconds from a daemon thread while the session is open. */
    public void startSession() {
        long seconds = Long.parseLong(AppSettings.getInstance().getProperty("SERVERSeconds"));
        Thread keepAlive = new Thread(() -> {
            try {
                while (ftp.isConnected()) {
                    Thread.sleep(seconds * 1000);
                    ftp.sendNoOp();
                }
            } catch (Exception e) {
                logger.debug("Session ended: " + e);
            }
        }, "update-server-session");
        keepAlive.setDaemon(true);
        keepAlive.start();
    }

    /** Names of the files in the server's current folder. */
    public String[] listNames() throws IOException {
        String[] names = ftp.listNames();
        return names == null ? new String[0] : names;
    }

    public boolean retrieveFile(String name, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            return ftp.retrieveFile(name, out);
        }
    }

    public void disconnect() {
        try {
            if (ftp.isConnected()) {
                ftp.logout();
                ftp.disconnect();
            }
        } catch (IOException e) {
            logger.debug(e);
        }
    }
}
