/*
 * Stand-in for the update server, which cannot be had here. It listens on loopback at the FTPPort
 * setting (conf/settings.properties, or the first argument) and answers every connection with
 * reply 421: no licence is free. Both programs therefore stop at their licence warning.
 */
package updateserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("conf/settings.properties")) {
            settings.load(in);
        }
        int port = Integer.parseInt(args.length > 0 ? args[0] : settings.getProperty("FTPPort"));
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Update server stand-in on port " + port + ": every connection is refused a licence (421).");
            while (true) {
                try (Socket client = server.accept()) {
                    OutputStream out = client.getOutputStream();
                    out.write("421 No available licenses\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
        }
    }
}
