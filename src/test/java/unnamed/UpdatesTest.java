/*
 * Tests the update and import paths end to end against the shared test database. Packets are
 * written as serialized files into the packet directory and installed through the update
 * controller, and the resulting MyLists, Relations and RelationHierarchy rows are read back as
 * flat strings. The helpers build activities by reflection, setting the private fields a packet
 * carries, so the tests depend on those exact field names. Other tests cover importing user lists
 * from another folder's database, column label ordering, Roman numeral parsing and how the update
 * checker reacts to a refusing socket.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.sql.*;
import java.util.*;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.*;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class UpdatesTest {

    /**
     * Finds only a field declared on the given class itself, not an inherited one, and opens it
     * for reflective access.
     */
    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** An activity as a packet brings it: command, then field name and value pairs. */
    static <T extends Activity> T make(Class<T> c, int command, Object... fields) throws Exception {
        T a = c.getDeclaredConstructor().newInstance();
        field(Activity.class, "command").set(a, command);
        for (int i = 0; i < fields.length; i += 2) {
            // Arguments come in name and value pairs. "version" is looked up on Activity and every
            // other name on the concrete class, so a name declared only on a superclass fails with
            // NoSuchFieldException.
            field(fields[i].equals("version") ? Activity.class : c, (String) fields[i]).set(a, fields[i + 1]);
        }
        return a;
    }

    static Relation rel(int command, int list, int doc, int version) throws Exception {
        return make(Relation.class, command, "listId", list, "documentId", doc, "version", version);
    }

    static MyList list(int command, int id, String user, String title, Relation... rels) throws Exception {
        // The relations go into a modifiable ArrayList, because List.of returns an unmodifiable
        // list.
        return make(MyList.class, command, "listId", id, "userName", user, "title", title, "relations", new ArrayList<>(List.of(rels)));
    }

    static RelationHierarchyActivity link(int command, int sub) throws Exception {
        // Every link has super activity 7001 and version 3, so only the command and the sub
        // activity vary.
        return make(RelationHierarchyActivity.class, command, "superActId", 7001, "subActId", sub, "version", 3);
    }

    /**
     * The file is named after the packet number and holds two objects in order: the parsed date,
     * then the activity list.
     */
    static void packet(int n, String date, Activity... activities) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(PacketInfo.tempDir, n + ".pak")))) {
            out.writeObject(PacketInfo.dateFormat.parse(date));
            out.writeObject(new ArrayList<>(List.of(activities)));
        }
    }

    /**
     * Each row becomes its column strings joined by commas and ended by ';'. An empty result gives
     * "" and SQL NULL shows as "null", as in "7002,null,O'Brien;".
     */
    static String rows(String sql) throws Exception {
        DatabaseConnection db = new DatabaseConnection();
        try (ResultSet rs = db.connection.createStatement().executeQuery(sql)) {
            String s = "";
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    s += rs.getString(i) + (i < rs.getMetaData().getColumnCount() ? "," : ";");
                }
            }
            return s;
        } finally {
            db.close();
        }
    }

    @Test
    void installsNewerPacketsInOrderAndRollsBackAFailingOne() throws Exception {
        TreeView<FavoritesNode> favorites = TestSupport.mainWindow().navigationController.navigationPane.favoritesPane.getTree();
        Properties live = (Properties) field(AppSettings.class, "properties").get(AppSettings.getInstance());
        // The snapshot lets the finally block restore the same live Properties instance in place.
        Properties saved = (Properties) live.clone();
        try {
            // With the counter at 7000, only packets 7001 and 7002 are expected to install, which
            // gives the count of 2.
            AppSettings.getInstance().setProperty("PacketNumber", "7000");
            FXMLLoader loader = new FXMLLoader(new File("Files/application/conf/fx/fxml/Update.fxml").toURI().toURL());
            Parent root = TestSupport.onFx(() -> loader.load());
            UpdateController update = loader.getController();
            // An empty file: the test expects it to be skipped as already installed, so its
            // contents are never read.
            new FileOutputStream(new File(PacketInfo.tempDir, "7000.pak")).close(); // installed: not read
            packet(7002, "2030-01-02",
                    list(2, 7001, "ana", "Propisi", rel(2, 7001, 7101, 4), rel(3, 7001, 7102, 0), rel(1, 7001, 7103, 0)),
                    link(3, 7002), list(3, 7003, "x", "C"));
            // 7001 is written after 7002 but must install first. The assertions then expect list
            // 7001 retitled, relation 7101 at version 4, 7102 gone, 7103 added, list 7003 removed,
            // the empty user stored as NULL and link 7002 removed.
            packet(7001, "2030-01-01",
                    list(1, 7001, "ana", "Zakoni", rel(1, 7001, 7101, 0), rel(1, 7001, 7102, 0)),
                    list(1, 7002, "", "O'Brien"), list(1, 7003, "x", "C", rel(1, 7003, 7104, 0)), link(1, 7002), link(1, 7003));
            assertEquals(2, update.installPackets());
            assertTrue(AppState.active);
            assertEquals("7001,ana,Propisi;7002,null,O'Brien;", rows("SELECT * FROM MyLists WHERE ID BETWEEN 7001 AND 7003 ORDER BY 1"));
            assertEquals("7001,7101,4;7001,7103,0;", rows("SELECT * FROM Relations WHERE ListID BETWEEN 7001 AND 7003 ORDER BY 2"));
            assertEquals("7001,7003,3;", rows("SELECT * FROM RelationHierarchy WHERE SuperActID = 7001"));
            assertEquals("Instaliranje paketa 7002 (2 od 2)...", TestSupport.onFx(() -> ((Label) root.lookup("#statusLabel")).getText()));
            assertEquals("7002", AppSettings.getInstance().getProperty("PacketNumber"));
            assertEquals("2030-01-02", AppSettings.getInstance().getProperty("Date"));
            // deleting a list closes its cursor over the relations
            ResultSet[] read = new ResultSet[1];
            // The subclass keeps the cursor that selectRelations returns, so the test can check
            // that delete closed it.
            DatabaseSession db = new DatabaseSession() {
                public ResultSet selectRelations(int id) throws SQLException {
                    return read[0] = super.selectRelations(id);
                }
            };
            list(3, 7001, "ana", "Propisi").delete(db);
            assertTrue(read[0].isClosed());
            db.close();

            // The relation for 7005 is inserted first, then list 7002 clashes with an existing ID.
            // The whole packet must roll back and the counter must stay at 7002.
            packet(7003, "2030-01-03", rel(1, 7005, 7105, 0), list(1, 7002, "x", "y")); // ID taken
            assertThrows(SQLException.class, update::installPackets);
            assertTrue(AppState.active);
            assertEquals("", rows("SELECT * FROM Relations WHERE ListID = 7005"));
            assertEquals("7002", AppSettings.getInstance().getProperty("PacketNumber"));
            // a failed update shows the lists installed so far
            AppSettings.getInstance().setProperty("FTPPort", "1");
            TestSupport.onFx(update::startUpdate);
            Button close = (Button) root.lookup("#closeButton");
            for (int i = 0; i < 200 && TestSupport.onFx(close::isDisable); i++) Thread.sleep(50);
            assertNotNull(TestSupport.onFx(() -> NavigationTest.find(favorites.getRoot(), "Propisi")));
        } finally {
            // The packet files 7000 to 7003 are removed and the settings restored even when an
            // assertion failed.
            for (int n = 7000; n < 7004; n++) {
                new File(PacketInfo.tempDir, n + ".pak").delete();
            }
            live.clear();
            live.putAll(saved);
        }
    }

    @Test
    void importCopiesUserListsOfAnotherFolderAndSkipsExistingIds() throws Exception {
        TestSupport.database();
        TestSupport.fx();
        var earlier = TestSupport.folder.resolve("earlier");
        // Builds a separate HSQLDB file database under "earlier". SHUTDOWN writes it out and
        // releases its files before the import opens them.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + earlier.resolve("browser"), "SA", "")) {
            for (String sql : new String[] {"CREATE TABLE MyLists (ID INTEGER, User VARCHAR(200), Title VARCHAR(1000))",
                    "CREATE TABLE Relations (ListID INTEGER, DocumentID INTEGER, Version INTEGER)",
                    "INSERT INTO MyLists VALUES (7010, 'ana', 'Stari'), (7011, 'ana', 'Tudji')",
                    "INSERT INTO Relations VALUES (7010, 7201, 1), (7010, 7202, 2), (7011, 7203, 0)", "SHUTDOWN"}) {
                c.createStatement().execute(sql);
            }
        }
        // ID 7011 already exists locally, so only list 7010 and its two relations should be copied
        // and 1 returned. The local 7011 keeps its own user and title, and relation 7203 is not
        // copied.
        TestSupport.sql("INSERT INTO MyLists VALUES (7011, 'moj', 'Moj')");
        assertEquals(1, ImportUserDataController.importUserData(earlier.toFile()));
        assertEquals("7010,ana,Stari;7011,moj,Moj;", rows("SELECT * FROM MyLists WHERE ID BETWEEN 7010 AND 7011 ORDER BY 1"));
        assertEquals("7010,7201,1;7010,7202,2;", rows("SELECT * FROM Relations WHERE ListID BETWEEN 7010 AND 7011 ORDER BY 2"));

        // Loading, showing and firing the button all run in one call on the FX thread.
        Stage stage = TestSupport.onFx(() -> { // Zatvori hides it; the welcome screen then opens the main window
            Stage s = new Stage();
            s.setScene(new Scene(FXMLLoader.load(getClass().getResource("/rs/paragraf/browser/gui/fxml/ImportUserData.fxml"))));
            s.show();
            ((Button) s.getScene().lookup("#closeButton")).fire();
            return s;
        });
        assertFalse(stage.isShowing());
    }

    @Test
    void columnsOrderByRomanNumeralThenNumbers() {
        // The expected order compares numbers numerically, so I-2 comes before I-10, and a shorter
        // label comes before its own extension, so II-3 comes before II-3-1.
        List<String> labels = new ArrayList<>(List.of("Deo II-10-2", "Deo II-3-1", "Deo I-10", "-", "Deo II-3", "Deo I-2"));
        labels.sort(new ColumnComparator());
        assertEquals(List.of("-", "Deo I-2", "Deo I-10", "Deo II-3", "Deo II-3-1", "Deo II-10-2"), labels);
        ColumnComparator c = new ColumnComparator();
        assertTrue(c.compare(null, "Deo I") < 0);
        assertTrue(c.compare("Deo I", " ") > 0);
        // These pairs are expected to tie, so a stable List.sort keeps their given order.
        assertEquals(0, c.compare("Deo X-1", "Glava A-2"));
        assertEquals(0, c.compare("Deo I-1-2-3", "Deo II"));
    }

    @Test
    void romanNumerals() {
        // Leading and trailing spaces are accepted.
        assertEquals(2, RomanNumeral.toNumber(" II"));
        assertEquals(14, RomanNumeral.toNumber("XIV "));
        assertEquals(1994, RomanNumeral.toNumber("MCMXCIV"));
        assertEquals(3999, RomanNumeral.toNumber("MMMCMXCIX"));
        // Empty or blank input, four repeats, invalid subtractive pairs, other letters and
        // lowercase must each throw; the bad input is the assertion message.
        for (String bad : new String[] {"", " ", "IIII", "VX", "IC", "XIIV", "A", "ii"}) {
            assertThrows(NumberFormatException.class, () -> RomanNumeral.toNumber(bad), bad);
        }
    }

    @Test
    void updateCheckerStopsAtTheServersRefusal() throws Exception {
        String port = AppSettings.getInstance().getProperty("FTPPort");
        // Port 0 picks a free port on loopback. One thread accepts a single connection and replies
        // 421.
        try (ServerSocket refusing = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = refusing.accept()) {
                    s.getOutputStream().write("421 No available licenses\r\n".getBytes());
                } catch (IOException e) {
                }
            }).start();
            AppSettings.getInstance().setProperty("FTPPort", "" + refusing.getLocalPort());
            // A 421 reply is expected to mean locked updates, while a refused connection after
            // close is expected to mean a network failure.
            assertThrows(UpdateLockedException.class, () -> new UpdateChecker().hasUpdates());
            refusing.close();
            assertThrows(NetworkAuthException.class, () -> new UpdateChecker().hasUpdates());
        } finally {
            AppSettings.getInstance().setProperty("FTPPort", port);
        }
    }
}
