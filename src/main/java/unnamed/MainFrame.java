/*
 * Boots the desktop application and owns its single main window. main sets the locale and time
 * zone, takes a file lock in the data directory so only one copy runs, creates folders, sets UI
 * defaults and loads the two resource property sets, then calls getInstance. getInstance builds
 * the frame and runs initialize. The constructor fills missing settings with defaults and lays out
 * a navigation/content split pane; initialize starts the database manager, waits on the login
 * dialog, loops until a server connection succeeds, then shows the frame maximized. Static fields
 * such as dbManager, resources, instance, appLock and lockChannel are shared, and closeApplication
 * later uses the lock and database to shut down.
 */
package unnamed;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MainFrame extends JFrame {

    private static final Logger logger = LogManager.getLogger(MainFrame.class);
    // data
    public static DatabaseManager dbManager = new DatabaseManager();
    /**
     * Layout values such as the divider width, menu fonts and the icon path. loadResources fills
     * them from a file chosen by ApplicationTextSize, and main runs it before getInstance because
     * the constructor reads mainFrame.navigationPanel.width from here.
     */
    public static Properties resources = new Properties();
    /**
     * Display texts for titles and dialogs, loaded from one fixed file; any lookup made before
     * loadResources runs returns null.
     */
    public static Properties dispResources = new Properties();

    /**
     * The constructor shows this dialog and initialize blocks on awaitResult, so both must work on
     * this same instance.
     */
    private LoginDialog loginDialog = new LoginDialog();

    /**
     * main clears this when the first argument is nowelcomescreen in any letter case; when false
     * the login dialog is neither shown nor awaited.
     */
    public static boolean showWelcomeScreen = true;

    public NavigationPanel navigationPanel = new NavigationPanel(this);
    public ContentPanel contentPanel = new ContentPanel(this);
    /**
     * getSplashScreen returns null when the JVM started without a splash image, which is why
     * initialize checks for null before closing it.
     */
    public static final SplashScreen splashScreen = SplashScreen.getSplashScreen();

    /**
     * Tracks whether navigationPanel is currently inside splitPane; toggleNavigation flips it
     * after each add or remove.
     */
    public boolean navigationVisible = true;
    public JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, navigationPanel, contentPanel);

    /**
     * Set only by getInstance, which uses no locking; main makes the first call.
     */
    public static MainFrame instance = null;

    /**
     * Shown only on the first full start, when the FirstLoad setting is still absent.
     */
    public StartupDialog startupDialog = new StartupDialog(navigationPanel);


    /**
     * Shown on every pass of the connect loop that fails.
     */
    public ConnectionErrorDialog connectionErrorDialog = new ConnectionErrorDialog();


    public StatusDialog statusDialog = null;

    public UpdatingDialog updatingDialog = null;

    /**
     * instance is assigned before initialize runs, so calls made during initialize (initMainWindow
     * uses getInstance) get the half-started frame back instead of recursing. The first caller
     * does not return until login and the connect loop are done.
     */
    public static MainFrame getInstance() {
        if (instance == null) {
            instance = new MainFrame();
            instance.initialize();
        }
        return instance;
    }

    /**
     * Each missing setting gets a default so later code can read it without a null check, while
     * existing values are left untouched; nothing is saved here, initialize saves after startup.
     */
    private MainFrame() {

        if (AppSettings.getSettings().getProperty("Dispose") == null) {
            AppSettings.getSettings().setProperty("Dispose", "no");
        }
        if (AppSettings.getSettings().getProperty("CopyPasteWarning") == null) {
            AppSettings.getSettings().setProperty("CopyPasteWarning", "yes");
        }
        if (AppSettings.getSettings().getProperty("FTPProxyUse") == null) {
            AppSettings.getSettings().setProperty("FTPProxyUse", "no");
        }
        if (AppSettings.getSettings().getProperty("FTPProxyPort") == null) {
            AppSettings.getSettings().setProperty("FTPProxyPort", "8080");
        }
        if (AppSettings.getSettings().getProperty("FTPProxyUsername") == null) {
            AppSettings.getSettings().setProperty("FTPProxyUsername", "");
        }
        if (AppSettings.getSettings().getProperty("FTPProxyPassword") == null) {
            AppSettings.getSettings().setProperty("FTPProxyPassword", "");
        }
        if (AppSettings.getSettings().getProperty("ProxyAuthorizationType") == null) {
            AppSettings.getSettings().setProperty("ProxyAuthorizationType", "");
        }
        if (AppSettings.getSettings().getProperty("SERVERSeconds") == null) {
            AppSettings.getSettings().setProperty("SERVERSeconds", "60");
        }
        if (AppSettings.getSettings().getProperty("ParentDocuments") == null) {
            AppSettings.getSettings().setProperty("ParentDocuments", "100");
        }
        if (AppSettings.getSettings().getProperty("ChildDocuments") == null) {
            AppSettings.getSettings().setProperty("ChildDocuments", "10");
        }
        if (AppSettings.getSettings().getProperty("FullBack") == null) {
            AppSettings.getSettings().setProperty("FullBack", "1");
        }
        if (AppSettings.getSettings().getProperty("FullBackSteps") == null) {
            AppSettings.getSettings().setProperty("FullBackSteps", "50");
        }

        if (AppSettings.getSettings().getProperty("TextSize") == null) {
            AppSettings.getSettings().setProperty("TextSize", "2");
        }
        if (AppSettings.getSettings().getProperty("ApplicationTextSize") == null) {
            AppSettings.getSettings().setProperty("ApplicationTextSize", "3");
        }
        if (AppSettings.getSettings().getProperty("ButtonsSize") == null) {
            AppSettings.getSettings().setProperty("ButtonsSize", "2");
        }
        if (AppSettings.getSettings().getProperty("UserFolder") == null) {
            AppSettings.getSettings().setProperty("UserFolder", "release");
        }
        if (AppSettings.getSettings().getProperty("SuperMask") == null) {
            AppSettings.getSettings().setProperty("SuperMask", "17179869183");
        }
        if (AppSettings.getSettings().getProperty("Username") == null) {
            AppSettings.getSettings().setProperty("Username", "");
        }
        if (AppSettings.getSettings().getProperty("Password") == null) {
            AppSettings.getSettings().setProperty("Password", "");
        }

        if (AppSettings.getSettings().getProperty("UpdatingOnStart") == null) {
            AppSettings.getSettings().setProperty("UpdatingOnStart", "yes");
        }
        // Closing goes through windowHandler and closeApplication, which can refuse, so Swing must
        // not hide or exit the frame on its own.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Uses the stored navigation width when present, otherwise 285 pixels; a non-numeric
        // stored value makes parseInt throw out of the constructor.
        if (resources.getProperty("mainFrame.navigationPanel.width") == null) {
            splitPane.setDividerLocation(285);
        } else {
            splitPane.setDividerLocation(Integer.parseInt(resources.getProperty("mainFrame.navigationPanel.width")));
        }

        // Puts EditorPane.sharedEditor into the frame's component tree while it takes zero space
        // and stays hidden.
        JPanel invisibleEditorPane = new JPanel();
        invisibleEditorPane.add(EditorPane.sharedEditor);
        invisibleEditorPane.setPreferredSize(new Dimension(0, 0));
        invisibleEditorPane.setVisible(false);

        this.getContentPane().add(invisibleEditorPane);

        this.getContentPane().add(splitPane);
        // The dialog is made visible here only while its result is still 0; the wait for its
        // answer happens later in initialize.
        if (showWelcomeScreen) {
            loginDialog.prepare();
            loginDialog.setLocationRelativeTo(null);
            if (loginDialog.getResult() == 0) {
                loginDialog.setVisible(true);
            }
        }
    }

    /**
     * Runs once, right after construction. The title and panels are refreshed first, the database
     * manager is started before the login result is read, and the frame is shown only after the
     * connect loop succeeds.
     */
    private void initialize() {
        initMainWindow();
        System.out.println("Before initManager ... ");
        dbManager.start();

        if (showWelcomeScreen) {
            // Blocks until the login dialog produces a result; result 2 takes the exit path below,
            // and any other value continues startup.
            loginDialog.awaitResult();
            if (loginDialog.getResult() == 2) {
                logger.debug("Shutdown process...");
                // Only a standalone database is checkpointed and shut down before exit; in other
                // modes just the lock is released.
                if (AppSettings.dbMode == AppSettings.DbMode.STANDALONE) {
                    DatabaseConnection db = new DatabaseConnection();
                    try {
                        db.execute("CHECKPOINT");
                        db.execute("SHUTDOWN");
                    } catch (Exception ex) {
                        logger.warn(ex);
                    } finally {
                        db.close();
                    }
                }
                // Releases the single-instance lock so the next launch is not refused.
                try {
                    appLock.release();
                    lockChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }

        // FTPServer and FTPPort are re-read on every pass. parseLong runs outside the try, so a
        // missing or non-numeric FTPPort throws out of initialize rather than retrying. Every
        // caught failure except UpdateLockedException, which exits, and connect returning false
        // show the connection dialog, and the next try follows when it closes.
        boolean connected = false;
        do {
            FtpServerConfig server = new FtpServerConfig();
            server.setHost(AppSettings.getSettings().getProperty("FTPServer"));
            server.setPort(Long.parseLong(AppSettings.getSettings().getProperty("FTPPort")));
            server.setRetries(0);
            FtpClient nClient = new FtpClient(server);
            try {
                if (nClient.connect()) {
                    connected = true;
                    // connected is already true here, so if startSession throws, the exception is
                    // logged and the loop still ends.
                    nClient.startSession();
                }
            } catch (UpdateLockedException e) {
                logger.debug("No available licenses !");
                JOptionPane.showMessageDialog(null, dispResources.getProperty("mainMenu.updatingDialog.warning6"), dispResources.getProperty("mainMenu.updatingDialog.title"),
                        JOptionPane.WARNING_MESSAGE);
                System.exit(0);
            } catch (NetworkAuthException e) {
                logger.debug("Nije uspelo konektovanje...");
            } catch (ProtocolException e) {
                logger.debug("Disconnect exception...");
            } catch (Exception e) {
                logger.debug("some exception...");
                e.printStackTrace();

            }
            if (!connected) {
                connectionErrorDialog.initialize();
                connectionErrorDialog.pack();
                connectionErrorDialog.setLocationRelativeTo(null);
                connectionErrorDialog.setVisible(true);
            }

        } while (!connected);

        startupDialog.initialize();
        startupDialog.pack();
        startupDialog.setLocationRelativeTo(null);
        // FirstLoad is absent only until the first full start; it is written and saved just below,
        // so later starts skip the startup dialog.
        if (AppSettings.getSettings().getProperty("FirstLoad") == null) {
            if (splashScreen != null && splashScreen.isVisible()) {
                splashScreen.close();
            }
            startupDialog.setVisible(true);
        }

        showMaximized();
        AppSettings.getSettings().setProperty("FirstLoad", "false");
        AppSettings.getSettings().save();
        // Added only at the end of startup; until then the close button does nothing because of
        // DO_NOTHING_ON_CLOSE.
        this.addWindowListener(windowHandler);
        // Ctrl+T anywhere inside the split pane triggers SearchAction through the search key.
        splitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("control T"), "search");
        splitPane.getActionMap().put("search", new SearchAction(contentPanel));
    }

    /**
     * Refuses with a warning while AppState.active is false and returns quietly while the database
     * manager has not started. With Dispose set to no, the default, it opens ChangePasswordDialog
     * and keeps running; any other value shuts down a standalone database, releases the lock,
     * stops DatabaseFiles and exits.
     */
    public void closeApplication() {
        if (!AppState.active) {
            WarningDialog.show("<html>" + dispResources.getProperty("mainMenu.updatingDialog.warning4") + "</html>");
            return;
        }

        // do not close db if it is not started yet
        if (!dbManager.started) {
            System.out.println("Database not initialized yet and cannot close it, return");
            return;
        }

        // Dispose is never null here because the constructor defaults it.
        if (AppSettings.getSettings().getProperty("Dispose").equals("no")) {
            ChangePasswordDialog cd = new ChangePasswordDialog();
            cd.initialize();
            cd.pack();
            cd.setLocationRelativeTo(null);
            cd.setVisible(true);
            contentPanel.repaint();
        } else {  // DATABASE SHUTDOWN PROCEDURE
            MessageDialog.show(dispResources.getProperty("databaseClose.message"));
            DatabaseConnection db = new DatabaseConnection();
            try {
                db.setTimeout(7);
                if (AppSettings.dbMode == AppSettings.DbMode.STANDALONE) {
                    db.execute("CHECKPOINT");
                    db.execute("SHUTDOWN");
                }
                // This sits inside the outer try, so a failing SHUTDOWN skips the lock release and
                // DatabaseFiles.shutdown; the finally still closes the connection, hides the
                // message and disposes the frame before exit.
                try {
                    appLock.release();
                    lockChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DatabaseFiles.shutdown();
            } catch (Exception ex) {
                logger.warn(ex);
            } finally {
                db.close();
                MessageDialog.hide();
                this.dispose();
            }
            System.exit(0);
        }
    }

    /**
     * Starts a search in the content panel's search panel unless the tab at index 4 is selected.
     */
    final class SearchAction extends AbstractAction {

        private ContentPanel contentPanel;

        SearchAction(ContentPanel contentPanel) {
            this.contentPanel = contentPanel;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            if (contentPanel.tabs.getSelectedIndex() != 4) {
                contentPanel.searchPanel.performSearch();
            }
        }
    }

    /**
     * windowClosing first deletes the copied file when CopyFilePath is set and CopyFlag is true,
     * then hands off to closeApplication. Any Throwable there ends the process instead of leaving
     * a half-closed window.
     */
    WindowListener windowHandler = new java.awt.event.WindowAdapter() {

        @Override
        public void windowClosing(WindowEvent we) {
            try {
                if (AppSettings.getSettings().getProperty("CopyFilePath") != null) {
                    if (AppSettings.getSettings().getProperty("CopyFlag") != null && AppSettings.getSettings().getProperty("CopyFlag").equals("true")) {
                        FileCopyUtil.deleteFile(new File(AppSettings.getSettings().getProperty("CopyFilePath")));
                    }

                }
                MainFrame.getInstance().closeApplication();
            } catch (Throwable e) {
                e.printStackTrace();
                System.exit(0);
            }
        }

        @Override
        public void windowIconified(WindowEvent e) {
            // Minimizing shows the bare title; restoring brings back the packet number and date,
            // both only while AppState.active.
            if (AppState.active) {
                MainFrame.getInstance().setTitle(PacketInfo.appTitle);
            }
        }

        @Override
        public void windowDeiconified(WindowEvent e) {
            if (AppState.active) {
                MainFrame.getInstance().setTitle(PacketInfo.appTitle + " - a\u017euriran paketom " + PacketInfo.current.getPacketNumber() + " od " + new SimpleDateFormat("dd/MM/yyyy").format(PacketInfo.current.getDate()));
            }
        }
    };

    /**
     * Runs later on the event dispatch thread. The size and centering set the bounds the window
     * uses when it is not maximized; MAXIMIZED_BOTH is MAXIMIZED_HORIZ combined with
     * MAXIMIZED_VERT.
     */
    public void showMaximized() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainFrame.this.setSize(550, 400);
                MainFrame.this.setLocationRelativeTo(null);
                // maximize the window
                MainFrame.this.setExtendedState(MAXIMIZED_BOTH);
                // show the window
                MainFrame.this.setVisible(true);
            }
        });
    }

    /**
     * The title carries the packet number and a dd/MM/yyyy date only when both settings parse; a
     * missing PacketNumber or an unparseable Date falls back to the bare title. The outer catch
     * logs icon or panel refresh failures so startup continues.
     */
    public void initMainWindow() {
        logger.debug("Initializing");

        try {
            try {

                PacketInfo.current.setPacketNumber(Integer.parseInt(AppSettings.getSettings().getProperty("PacketNumber")));
                PacketInfo.current.setDate(PacketInfo.dateFormat.parse(AppSettings.getSettings().getProperty("Date")));
                getInstance().setTitle(PacketInfo.appTitle + " - a\u017euriran paketom " + PacketInfo.current.getPacketNumber() + " od " + new SimpleDateFormat("dd/MM/yyyy").format(PacketInfo.current.getDate()));
            } catch (Exception e) {
                getInstance().setTitle(PacketInfo.appTitle);
            }
            setIconImage(IconLoader.load(resources.getProperty("mainFrame.icon")).getImage());
            contentPanel.refresh();
            navigationPanel.refresh();

            // Tooltips appear after 200 ms of hovering.
            ToolTipManager.sharedInstance().setInitialDelay(200);

        } catch (Exception e) {
            logger.warn(e);
        }
    }

    /**
     * Resets both panels; unlike initMainWindow it leaves the title and icon unchanged.
     */
    public void reloadViews() {
        logger.debug("Initializing");
        contentPanel.reset();
        navigationPanel.reset();
    }

    /**
     * width is used only when the panel is shown again; hiding ignores it. navigationVisible is
     * flipped on every call, so it stays correct only while nothing else adds or removes the
     * panel.
     */
    public void toggleNavigation(int width) {
        if (navigationVisible) {
            splitPane.remove(navigationPanel);
        } else {
            splitPane.add(navigationPanel, JSplitPane.LEFT);
            splitPane.setDividerLocation(width);
        }

        navigationVisible = !navigationVisible;
    }

    /**
     * Held from main until exit; the login-cancel path and closeApplication release the lock and
     * close the channel.
     */
    static FileLock appLock = null;
    static FileChannel lockChannel = null;

    /**
     * Settings and both resource sets must be loaded, and UIManager defaults and the look and feel
     * set, before getInstance, because the constructor reads resources and Swing components take
     * their defaults when built.
     */
    public static void main(String[] args) {

        // Only the first argument is examined; others are ignored.
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("nowelcomescreen")) {
                showWelcomeScreen = false;
            }
        }

        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());
        Locale.setDefault(Locale.US);
        PacketInfo.originalTimeZone = TimeZone.getDefault().getID();
        // Forces GMT+1 as the default time zone for the whole JVM, after keeping the previous zone
        // ID in PacketInfo.originalTimeZone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+1:00"));
        // Opened before any frame exists, as DJ Native Swing needs for its native components.
        NativeInterface.open();

        try {
            PacketInfo.loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File dir = new File(AppSettings.dataDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            logger.debug("dir: " + dir.getPath());
            File file = new File(dir.getPath() + "/lock_browser");
            lockChannel = new RandomAccessFile(file, "rw").getChannel();
            try {
                // tryLock returns null when another process holds the lock, so a second copy shows
                // a message and exits. OverlappingFileLockException means this JVM already holds
                // it, and startup continues.
                appLock = lockChannel.tryLock();
                if (appLock == null) {
                    logger.debug("*******Aplikacija je vec pokrenuta**********");
                    JOptionPane.showOptionDialog(null, "Aplikacija je ve\u0107 pokrenuta", "Informacija", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
                    System.exit(0);

                }

            } catch (OverlappingFileLockException e) {
                logger.debug("*******File is already locked in this thread or virtual machine.");
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (appLock != null) {
                        appLock.release();
                    }
                    lockChannel.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        logger.debug("----- Application started " + " ---- " + " MainFrame.main()");
        DatabaseManager.setVersion(AppSettings.getSettings().getProperty("AplicationVersion"));
        logger.debug(CustomToolTipUI.class.getName());
        // prepare folders
        File dir = new File(PacketInfo.dbDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(PacketInfo.tempDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        System.setProperty("sun.awt.noerasebackground", "true");

        // UIManager
        UIManager.put("Tree.expandedIcon", new WindowsTreeUI.ExpandedIcon());
        UIManager.put("Tree.collapsedIcon", new WindowsTreeUI.CollapsedIcon());

        ((CustomToolTipUI) CustomToolTipUI.getInstance()).setMaxWidth(Toolkit.getDefaultToolkit().getScreenSize().width);
        UIManager.put("ToolTip.background", new Color(217, 231, 255));
        UIManager.put("ToolTip.foreground", Color.black);
        UIManager.put("ToolTipUI", CustomToolTipUI.class.getName());
        UIManager.put("TabbedPane.tabInsets", new Insets(1, 2, 5, 2));
        UIManager.put("TabbedPane.selected", new Color(180, 180, 200));

        // Must run before setAppTitle, which reads the title from dispResources.
        loadResources();
        PacketInfo.setAppTitle(dispResources.getProperty("mainFrame.title"));

        try {
            // On failure a warning is logged and the current look and feel stays.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
        } catch (Exception ex) {
            logger.warn(ex);
        }

        // A missing font key makes parseInt throw and stops main. fontColor is a packed RGB
        // integer, for example 16711680 gives new Color(0xFF0000), red.
        Font menufont = new Font(resources.getProperty("contentPanel.mainMenu.fontName"), Integer.parseInt(resources.getProperty("contentPanel.mainMenu.fontStyle")),
                Integer.parseInt(resources.getProperty("contentPanel.mainMenu.fontSize")));
        Color fontColor = new Color(Integer.parseInt(resources.getProperty("contentPanel.mainMenu.fontColor")));

        UIManager.put("Menu.font", menufont);
        UIManager.put("Menu.foreground", fontColor);
        UIManager.put("Menu.opaque", false);
        UIManager.put("MenuItem.font", menufont);
        UIManager.put("MenuItem.disabledAreNavigable", Boolean.valueOf(false));
        UIManager.put("MenuItem.disabledForeground", Color.gray);
        UIManager.put("MenuItem.foreground", fontColor);
        // Builds the frame and blocks through login and connection; main ends once this returns.
        getInstance();



    }

    /**
     * Text size 1 or 2 picks the larger or medium layout file when it exists and falls back to the
     * classic file; 3 or a missing setting uses the classic file. Other numbers load no layout
     * file, and a non-numeric value jumps to the catch, which also skips dispResources. load adds
     * to or overwrites keys already present and never clears them.
     */
    public static void loadResources() {
        try {
            if (AppSettings.getSettings().getProperty("ApplicationTextSize") != null) {
                switch(Integer.parseInt(AppSettings.getSettings().getProperty("ApplicationTextSize")))
                {
                    case 1 : if (new File("Files/application/conf/resource_classic_larger.properties").exists()) {
                                resources.load(new FileInputStream(new File("Files/application/conf/resource_classic_larger.properties")));
                            } else {
                                resources.load(new FileInputStream(new File("Files/application/conf/resource_classic.properties")));
                            }
                    break;
                    case 2 : if (new File("Files/application/conf/resource_classic_medium.properties").exists()) {
                                resources.load(new FileInputStream(new File("Files/application/conf/resource_classic_medium.properties")));
                            } else {
                                resources.load(new FileInputStream(new File("Files/application/conf/resource_classic.properties")));
                            }
                    break;
                    case 3 :resources.load(new FileInputStream(new File("Files/application/conf/resource_classic.properties")));
                    break;
                }

            } else {
                // DEFAULT SCALE IS NORMAL
                resources.load(new FileInputStream(new File("Files/application/conf/resource_classic.properties")));
            }
            dispResources.load(new FileInputStream(new File(
                    "Files/application/conf/disp_resource_sr_lat.properties")));
        } catch (Exception ex) {
            logger.warn(ex);
        }
    }
}
