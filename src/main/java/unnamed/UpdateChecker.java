/*
 * Asks the update server whether it holds packets newer than the installed one. Packets are the
 * files "N.pak" (N the packet number); the installed packet is the PacketNumber setting, 0 when
 * there is none. Connecting is also where the server refuses a licence (UpdateLockedException).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UpdateChecker {

    private static final Logger logger = LogManager.getLogger(UpdateChecker.class);

    public boolean hasUpdates() throws Exception {
        FtpClient client = new FtpClient(serverConfig());
        client.connect();
        try {
            List<Integer> packets = newerPackets(client.listNames());
            logger.debug("Newer packets on the server: " + packets);
            return !packets.isEmpty();
        } finally {
            client.disconnect();
        }
    }

    /** The update server of the FTPServer and FTPPort settings, passive mode. */
    static FtpServerConfig serverConfig() {
        FtpServerConfig server = new FtpServerConfig();
        server.setHost(AppSettings.getInstance().getProperty("FTPServer"));
        server.setPort(Long.parseLong(AppSettings.getInstance().getProperty("FTPPort")));
        server.setMode(0);
        return server;
    }

    /** The numbers of the packet files among the names that are newer than PacketNumber, lowest first. */
    static List<Integer> newerPackets(String[] names) {
        String installed = AppSettings.getInstance().getProperty("PacketNumber");
        int packetNumber = installed == null ? 0 : Integer.parseInt(installed);
        List<Integer> packets = new ArrayList<Integer>();
        for (String name : names) {
            if (name.matches("\\d+\\.pak") && Integer.parseInt(name.substring(0, name.length() - 4)) > packetNumber) {
                packets.add(Integer.parseInt(name.substring(0, name.length() - 4)));
            }
        }
        Collections.sort(packets);
        return packets;
    }
}
