/*
 * Where and how to reach the update server: host, port, extra attempts on connection errors and
 * the transfer mode (0 passive).
 */
package unnamed;

public class FtpServerConfig {

    String host;
    long port = 21;
    int retries = 0;
    int mode = 0;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
