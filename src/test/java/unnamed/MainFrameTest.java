/*
 * The desktop program (MainFrame) built behind the licence gate the way it builds itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.File;
import java.lang.reflect.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.LockSupport;
import java.util.function.*;

import javax.swing.*;

import org.junit.jupiter.api.*;

/**
 * The tests share one frame, built in start and also stored in MainFrame.instance, and they change
 * the live AppSettings properties. Because end restores those properties from the snapshot taken
 * in start, a test may leave settings changed.
 */
class MainFrameTest {

    static MainFrame frame;
    static Properties props, saved;
    /**
     * FULL is the title once initMainWindow sees the packet number and the date in the form set by
     * defaultsTitleIconPanelsMinimise; TITLE alone appears when minimised or when the date has
     * another form.
     */
    static final String TITLE = "Pravna baza", FULL = TITLE + " - a\u017euriran paketom 12 od 05/03/2024";

    static AppSettings s() {
        return AppSettings.getSettings();
    }

    /**
     * setAccessible lets the no-argument constructor run whatever its access, and each call builds
     * a separate frame.
     */
    static MainFrame newFrame() throws Exception {
        var c = MainFrame.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @BeforeAll
    static void start() throws Exception {
        TestSupport.database();
        // The private properties object is reached directly so that end can clear it and put back
        // the clone taken here, before the keys below are removed.
        Field f = AppSettings.class.getDeclaredField("properties");
        f.setAccessible(true);
        props = (Properties) f.get(s());
        saved = (Properties) props.clone();
        // With these two keys removed, initMainWindow must fill in their defaults, while the
        // preset FullBack must stay 7.
        props.remove("Dispose");
        props.remove("SERVERSeconds");
        s().setProperty("FullBack", "7");
        PacketInfo.setAppTitle(MainFrame.dispResources.getProperty("mainFrame.title"));
        // loginDialogPreparedAndAnswered shows that with this flag true the constructor opens a
        // login dialog, so the shared frame is built with it false.
        MainFrame.showWelcomeScreen = false;
        frame = MainFrame.instance = newFrame();
        // The rows with ID 2001 give the navigation tree a list and the search a title to find.
        // end deletes them, along with list 2002 from startupDialogRefreshesNavigation.
        TestSupport.sql("INSERT INTO MyLists VALUES (2001, 'u', 'Lista 2001')",
                "INSERT INTO Documents (ID, Kind, Title, Path) VALUES (2001, 1, 'Zakon o radu 2001', 'a2001.htm')");
    }

    @AfterAll
    static void end() throws Exception {
        frame.dispose();
        MainFrame.instance = null;
        MainFrame.showWelcomeScreen = true;
        props.clear();
        props.putAll(saved);
        TestSupport.sql("DELETE FROM MyLists WHERE ID IN (2001, 2002)", "DELETE FROM Documents WHERE ID = 2001");
    }

    static String lists() {
        // The navigation root's children become their string forms, so tests look for a list title
        // by substring.
        return Collections.list(frame.navigationPanel.root.children()).toString();
    }

    /** Acts on a showing window that matches, then disposes it; else closes modal dialogs. */
    static CompletableFuture<Window> answer(Predicate<Window> which, Consumer<Window> act) {
        // done completes only once, either with the first matching window or with null when
        // polling ends, so complete's result picks the single window that act handles.
        CompletableFuture<Window> done = new CompletableFuture<>();
        Thread t = new Thread(() -> {
            // Up to 200 polls, 50 ms apart, give the window about ten seconds to appear.
            for (int i = 0; i < 200 && !done.isDone(); i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && which.test(w) && done.complete(w)) {
                        // act and dispose run on the event thread, and the finally disposes even
                        // if act throws, which returns the dialog's blocked show call.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                act.accept(w);
                            } finally {
                                w.dispose();
                            }
                        });
                    }
                }
                LockSupport.parkNanos(50_000_000);
            }
            // When nothing matched in time, every open modal dialog is disposed so that the test's
            // blocking call returns instead of hanging.
            if (done.complete(null)) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && ((Dialog) w).isModal()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
            }
        });
        // Daemon, so a poller still running does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return done;
    }

    static void load(String size) {
        s().setProperty("ApplicationTextSize", size);
        // Both tables are emptied first, so a size with no resource file leaves them empty instead
        // of keeping values from the previous load.
        MainFrame.resources.clear();
        MainFrame.dispResources.clear();
        MainFrame.loadResources();
    }

    @Test
    void resourcesChosenByTextSize() throws Exception {
        File classic = new File("Files/application/conf/resource_classic.properties");
        File medium = new File(classic.getParent(), "resource_classic_medium.properties");
        String size = s().get("ApplicationTextSize");
        try {
            // The medium file copies the classic one and adds a second width line; Properties.load
            // lets the later key win, so size 2 reads 300, and after the file is deleted it reads
            // the classic 285.
            Files.writeString(medium.toPath(), Files.readString(classic.toPath()) + "\nmainFrame.navigationPanel.width=300\n");
            load("2");
            assertEquals("300", MainFrame.resources.getProperty("mainFrame.navigationPanel.width"));
            medium.delete();
            load("2");
            assertEquals("285", MainFrame.resources.getProperty("mainFrame.navigationPanel.width"));
            // Size 9 finds no resource file and leaves resources empty, yet dispResources still
            // supplies the title.
            load("9");
            assertTrue(MainFrame.resources.isEmpty());
            assertEquals(TITLE, MainFrame.dispResources.getProperty("mainFrame.title"));
        } finally {
            medium.delete();
            load(size);
        }
    }

    @Test
    void defaultsTitleIconPanelsMinimise() throws Exception {
        s().setProperty("PacketNumber", "12");
        s().setProperty("Date", "2024-03-05");
        // initMainWindow writes no and 60 for the keys removed in start and leaves FullBack at 7.
        frame.initMainWindow();
        assertEquals(List.of("no", "60", "7"), List.of(s().get("Dispose"), s().get("SERVERSeconds"), s().get("FullBack")));
        assertEquals(FULL, frame.getTitle());
        assertNotNull(frame.getIconImage());
        assertTrue(lists().contains("Lista 2001"), lists());
        // The handler is called directly with a null event: iconifying drops the packet suffix,
        // and deiconifying restores it.
        frame.windowHandler.windowIconified(null);
        assertEquals(TITLE, frame.getTitle());
        frame.windowHandler.windowDeiconified(null);
        assertEquals(FULL, frame.getTitle());
        // A date in another form yields the plain title.
        s().setProperty("Date", "5.3.2024");
        frame.initMainWindow();
        assertEquals(TITLE, frame.getTitle());
    }

    @Test
    void toggleNavigationAndReloadViews() {
        // The first call takes the navigation panel out of the split pane; the second puts it back
        // with the divider at the given location.
        frame.toggleNavigation(200);
        assertNull(frame.navigationPanel.getParent());
        frame.toggleNavigation(200);
        assertSame(frame.splitPane, frame.navigationPanel.getParent());
        assertEquals(200, frame.splitPane.getDividerLocation());

        var search = frame.contentPanel.searchPanel;
        // A selected row and non-empty search results give reloadViews something to clear.
        frame.navigationPanel.tree.setSelectionRow(0);
        search.text.setText("2001");
        search.performSearch();
        assertFalse(search.results.isEmpty());
        frame.reloadViews();
        assertTrue(frame.navigationPanel.tree.isSelectionEmpty());
        assertTrue(search.results.isEmpty());
    }

    @Test
    void ctrlTSearchesExceptOnTab4() {
        var search = frame.contentPanel.searchPanel;
        var action = frame.new SearchAction(frame.contentPanel);
        // RADU 20 finds Zakon o radu 2001, so matching ignores case and takes part of the title; a
        // blank query clears the results.
        search.text.setText("RADU 20");
        action.actionPerformed(null);
        assertEquals(List.of("Zakon o radu 2001"), Collections.list(search.results.elements()));
        search.text.setText(" ");
        action.actionPerformed(null);
        assertTrue(search.results.isEmpty());

        // The four added tabs make index 4 exist. With it selected the action does not search, and
        // index 0 is reselected for later tests.
        for (int i = 1; i <= 4; i++) {
            frame.contentPanel.tabs.addTab("t" + i, new JPanel());
        }
        frame.contentPanel.tabs.setSelectedIndex(4);
        search.text.setText("2001");
        action.actionPerformed(null);
        assertTrue(search.results.isEmpty());
        frame.contentPanel.tabs.setSelectedIndex(0);
    }

    @Test
    void closingDeletesCopyWarnsOrChangesPassword() throws Exception {
        File copy = Files.createTempFile(TestSupport.folder, "copy", ".htm").toFile();
        s().setProperty("CopyFilePath", copy.getPath());
        s().setProperty("CopyFlag", "true");
        // With AppState.active false and CopyFlag set, closing deletes the file at CopyFilePath
        // and shows a dialog titled Upozorenje; the finally restores active for later tests.
        AppState.active = false;
        // The watcher starts before windowClosing because that call may block while the dialog is
        // modal.
        var warning = answer(w -> w instanceof Dialog && "Upozorenje".equals(((Dialog) w).getTitle()), w -> { });
        try {
            frame.windowHandler.windowClosing(null);
        } finally {
            AppState.active = true;
        }
        assertFalse(copy.exists());
        assertNotNull(warning.getNow(null));

        s().setProperty("Password", "old");
        s().setProperty("Dispose", "no");
        List<String> said = new ArrayList<>();
        // The script tries a wrong old password, then a mismatched repeat; each keeps the dialog
        // open with a message, so said records message text followed by true. The third click
        // saves new.
        var dialog = answer(ChangePasswordDialog.class::isInstance, w -> {
            var d = (ChangePasswordDialog) w;
            d.oldPassword.setText("wrong");
            d.newPassword.setText("new");
            d.repeatedPassword.setText("new");
            d.ok.doClick();
            said.add(d.message.getText() + d.isDisplayable());
            d.oldPassword.setText("old");
            d.repeatedPassword.setText("neW");
            d.ok.doClick();
            said.add(d.message.getText() + d.isDisplayable());
            d.repeatedPassword.setText("new");
            d.ok.doClick();
        });
        frame.windowHandler.windowClosing(null);
        assertNotNull(dialog.getNow(null));
        assertEquals(List.of("Stara lozinka nije ispravna.true", "Nove lozinke se ne poklapaju.true"), said);
        assertEquals("new", s().get("Password"));
    }

    @Test
    void loginDialogPreparedAndAnswered() throws Exception {
        s().setProperty("Username", "ana");
        s().setProperty("Password", "pw");
        // The flag is true only while other is built, so only that frame prepares a login dialog.
        // The dialog is read from its private field and stays showing after the frame is disposed.
        MainFrame.showWelcomeScreen = true;
        MainFrame other = newFrame();
        MainFrame.showWelcomeScreen = false;
        Field f = MainFrame.class.getDeclaredField("loginDialog");
        f.setAccessible(true);
        var login = (LoginDialog) f.get(other);
        other.dispose();
        assertTrue(login.isShowing());
        assertEquals("ana", login.userName.getText());
        assertEquals("pw", new String(login.password.getPassword()));
        // Results: 0 before any button, 1 after login, which also stores the typed user name, and
        // 2 after exit. Clicks are posted to the event thread while awaitResult blocks the test
        // thread.
        assertEquals(0, login.getResult());
        login.userName.setText("marko");
        SwingUtilities.invokeLater(login.login::doClick);
        assertTimeoutPreemptively(Duration.ofSeconds(20), login::awaitResult);
        assertEquals(1, login.getResult());
        assertEquals("marko", s().get("Username"));

        var exit = new LoginDialog();
        SwingUtilities.invokeLater(exit.exit::doClick);
        assertTimeoutPreemptively(Duration.ofSeconds(20), exit::awaitResult);
        assertEquals(2, exit.getResult());
    }

    @Test
    void connectionDialogSavesOnlyANumericPort() {
        var d = new ConnectionErrorDialog();
        s().setProperty("FTPPort", "2121");
        d.initialize();
        // 21x91 is not numeric, so a warning appears and FTPPort keeps 2121; 2199 is saved.
        d.port.setText("21x91");
        var warning = answer(w -> w instanceof Dialog && "Upozorenje".equals(((Dialog) w).getTitle()), w -> { });
        d.ok.doClick();
        assertNotNull(warning.getNow(null));
        assertEquals("2121", s().get("FTPPort"));
        d.port.setText("2199");
        d.ok.doClick();
        assertEquals("2199", s().get("FTPPort"));
    }

    @Test
    void startupDialogRefreshesNavigation() throws Exception {
        var startup = new StartupDialog(frame.navigationPanel);
        startup.initialize();
        startup.pack();
        // The row is inserted after the dialog is built, so it appears only if dispose refreshes
        // the navigation. The empty invokeAndWait waits for events queued before it.
        TestSupport.sql("INSERT INTO MyLists VALUES (2002, 'u', 'Lista 2002')");
        startup.dispose();
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(lists().contains("Lista 2002"), lists());
    }

    @Test
    void tooltipWrapsToMaxWidth() {
        Object ui = UIManager.get("ToolTipUI");
        // With the class name registered, a new JToolTip receives the shared CustomToolTipUI
        // instance. Both HTML and plain text are capped at 120 pixels, and the HTML wraps to more
        // than three lines.
        UIManager.put("ToolTipUI", CustomToolTipUI.class.getName());
        var custom = (CustomToolTipUI) CustomToolTipUI.getInstance();
        try {
            var tip = new JToolTip();
            assertSame(custom, tip.getUI());
            custom.setMaxWidth(120);
            tip.setTipText("<html>" + "rec ".repeat(60));
            Dimension size = tip.getPreferredSize();
            assertEquals(120, size.width);
            assertTrue(size.height > 3 * tip.getFontMetrics(tip.getFont()).getHeight());
            tip.setTipText("rec ".repeat(60));
            assertEquals(120, tip.getPreferredSize().width);
        } finally {
            // Resetting the width and the previous UI keeps later tooltips unaffected.
            custom.setMaxWidth(Integer.MAX_VALUE);
            UIManager.put("ToolTipUI", ui);
        }
    }
}
