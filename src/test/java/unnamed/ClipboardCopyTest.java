/*
 * Tests the main window's copy menu against two pages written into the repository folder: c1 with
 * headings, bold text and an image, c2 with a single paragraph and no heading. Each test loads a
 * page into the shared content view, runs a copy (a menu item or Ctrl+C) on the FX thread and
 * reads back the system clipboard's HTML and plain text in the same step. setUp runs once: it
 * finds the page and the first menu of the content node's menu bar, reads the stylesheet, and
 * switches CopyPasteWarning to "no" so no notice window comes up between copies; restore puts the
 * earlier value back after all tests. Menu items are addressed by position, 0 to 4.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.concurrent.*;

import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.scene.control.*;
import javafx.scene.input.*;
import javafx.scene.web.WebEngine;
import javafx.stage.*;

import org.junit.jupiter.api.*;

import rs.paragraf.browser.gui.ListPane;

class ClipboardCopyTest {

    static Page page;
    static Menu copyMenu;
    /**
     * css is the stylesheet text the copies are expected to embed; warning keeps the setting's
     * value from before the tests.
     */
    static String dir, css, warning;

    @BeforeAll
    static void setUp() throws Exception {
        ContentController content = TestSupport.mainWindow().contentController;
        page = content.getPage();
        copyMenu = ((MenuBar) content.getContentNode().lookup(".menu-bar")).getMenus().get(0);
        dir = PacketInfo.repositoryDir + "/";
        // Trimmed, so indexOf can find it inside the copied HTML even when the file ends in a
        // newline.
        css = Files.readString(Path.of("Files/Old/paragraf.css")).trim();
        // Both pages link x.css in the head, which lets assertStyleBeforeLink check that an
        // embedded STYLE block is placed ahead of that link.
        String head = "<html><head><meta charset=\"UTF-8\"><link rel=\"stylesheet\" href=\"x.css\"></head><body>";
        // The uppercase H2 with an attribute and a line break checks that heading extraction keeps
        // the source spelling as it stands.
        Files.writeString(Path.of(dir, "c1.html"), head + "<h1>Naslov</h1><p>Član <b>1</b> zakona</p>"
                + "<img src=\"a.png\"><H2 class=\"x\">Pod\nnaslov</H2><p>kraj</p></body></html>");
        Files.writeString(Path.of(dir, "c2.html"), head + "<p>Bez naslova</p></body></html>");
        warning = AppSettings.getInstance().get("CopyPasteWarning");
        AppSettings.getInstance().setProperty("CopyPasteWarning", "no");
    }

    @AfterAll
    static void restore() {
        // Restores only when a value was read; if the setting was absent, the "no" written in
        // setUp stays.
        if (warning != null) AppSettings.getInstance().setProperty("CopyPasteWarning", warning);
    }

    static WebEngine load(String name) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TestSupport.onFx(() -> {
            // Each call adds a listener tied to its own latch, counted down once the load worker
            // reaches SUCCEEDED.
            page.getWebEngine().getLoadWorker().stateProperty().addListener((o, a, s) -> {
                if (s == Worker.State.SUCCEEDED) done.countDown();
            });
            page.setDocument(new LexDocument(dir + name + "#top", 1, 0, name));
        });
        // Fails the test when the page has not finished loading within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return page.getWebEngine();
    }

    /** Fires the item of the main window's Kopiranje menu. */
    static Runnable item(int index) {
        return () -> copyMenu.getItems().get(index).fire();
    }

    /**
     * Copy and read happen in one FX task, so the clipboard is read right after the copy; index 0
     * is the HTML, index 1 the plain text.
     */
    static String[] clip(Runnable copy) throws Exception {
        return TestSupport.onFx(() -> {
            copy.run();
            Clipboard c = Clipboard.getSystemClipboard();
            return new String[] {c.getHtml(), c.getString()};
        });
    }

    static void assertStyleBeforeLink(String html) {
        int style = html.indexOf(css);
        // style > 0 requires something before the stylesheet text; a page with no "<link" gives
        // -1, and the check fails.
        assertTrue(style > 0 && style < html.toLowerCase().indexOf("<link"), html);
    }

    static List<String> lines(String text) {
        // Only the whole text is trimmed before it is split, so a line keeps its own inner spaces.
        return text.trim().lines().toList();
    }

    @Test
    void copySelectionCopiesSelectedOrWholePage() throws Exception {
        WebEngine engine = load("c1.html");
        // The image is expected with an absolute source: the location's folder plus a.png, so
        // ".../c1.html#top" gives ".../a.png".
        String loc = engine.getLocation(), img = "src=\"" + loc.substring(0, loc.lastIndexOf('/') + 1) + "a.png\"";
        String[] sel = clip(() -> {
            // The range starts before the b element and ends after the image, so the words before
            // the bold "1" are left out of the selection.
            engine.executeScript("var r=document.createRange();r.setStartBefore(document.querySelector('b'));"
                    + "r.setEndAfter(document.querySelector('img'));getSelection().addRange(r)");
            // KEY_PRESSED C with only the control flag set, that is Ctrl+C, fired at the page's
            // centre node.
            Event.fireEvent(page.getCenter(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.C, false, true, false, false));
        });
        assertTrue(sel[0].contains("<STYLE>") && sel[0].contains(css) && sel[0].contains(img), sel[0]);
        assertEquals("1 zakona", sel[1].trim());
        // With the selection cleared, item 0 copies the whole page instead.
        String[] all = clip(() -> {
            engine.executeScript("getSelection().removeAllRanges()");
            item(0).run();
        });
        assertStyleBeforeLink(all[0]);
        assertTrue(all[0].contains(img), all[0]);
        assertTrue(all[1].contains("Naslov") && all[1].contains("Član 1 zakona") && !all[1].contains("<"), all[1]);
    }

    @Test
    void copyPageHtmlPutsMarkupWithStylesheet() throws Exception {
        load("c1.html");
        String[] c = clip(item(1));
        assertStyleBeforeLink(c[0]);
        assertTrue(c[0].toLowerCase().contains("<b>1</b> zakona"), c[0]);
        // For item 1 the plain-text flavour carries the same markup as the HTML flavour.
        assertEquals(c[0], c[1]);
    }

    @Test
    void copySubtitlesCopiesHeadingsOnly() throws Exception {
        load("c1.html");
        String[] c = clip(item(2));
        // Item 2 puts only the headings, in source form and joined with nothing between them.
        assertEquals("<h1>Naslov</h1><H2 class=\"x\">Pod\nnaslov</H2>", c[0]);
        load("c2.html");
        // c2 has no heading, and the clipboard is expected to still hold c1's headings.
        assertEquals(c[0], clip(item(2))[0]);
        // A missing file yields an empty string rather than an exception.
        assertEquals("", new SubtitleExtractor(dir + "missing.html").extract());
    }

    @Test
    void copyListCopiesEntireOrSelectedRows() throws Exception {
        ListPane pane = TestSupport.mainWindow().contentController.getListPane();
        TestSupport.onFx(() -> {
            pane.titleLabel.setText("Moja lista");
            pane.getList().getItems().setAll(new LexDocument(dir + "c1.html", 1, 0, "Prvi zakon"),
                    new LexDocument(dir + "c2.html", 1, 0, "Drugi zakon"));
            // The second row is selected, so item 3 (whole list) and item 4 (selected rows) give
            // different results.
            pane.getList().getSelectionModel().select(1);
        });
        String[] all = clip(item(3));
        String upper = all[0].toUpperCase();
        // The list title is copied in bold ahead of an ordered list whose rows are links.
        assertTrue(upper.contains("<B>MOJA LISTA</B>") && upper.indexOf("PRVI ZAKON</A>") > upper.indexOf("<OL"), all[0]);
        assertTrue(all[0].contains("Drugi zakon</"), all[0]);
        assertEquals(List.of("Moja lista", "Prvi zakon", "Drugi zakon"), lines(all[1]));
        String[] sel = clip(item(4));
        assertTrue(sel[0].contains("Drugi zakon</") && !sel[0].contains("Prvi"), sel[0]);
        assertEquals(List.of("Moja lista", "Drugi zakon"), lines(sel[1]));
    }

    /**
     * Notices are found among all open windows by their title, on the FX thread.
     */
    static List<Stage> notices() throws Exception {
        return TestSupport.onFx(() -> Window.getWindows().stream().filter(w -> w instanceof Stage
                && "Kopiranje - Obaveštenje".equals(((Stage) w).getTitle())).map(w -> (Stage) w)
                .toList());
    }

    @Test
    void noticeShowsUntilDontShowAgain() throws Exception {
        String dataDir = AppSettings.dataDir;
        // Points the settings folder at a test folder, so the save done by the notice writes
        // settings.properties there.
        AppSettings.dataDir = TestSupport.folder.resolve("settings").toString();
        try {
            AppSettings.getInstance().setProperty("CopyPasteWarning", "yes");
            clip(item(3));
            // get(0) fails the test when the copy showed no notice.
            Stage notice = notices().get(0);
            TestSupport.onFx(() -> {
                ((CheckBox) notice.getScene().lookup("#hideCheckBox")).setSelected(true);
                ((Button) notice.getScene().lookup("#okButton")).fire();
            });
            // The ticked box turns the setting to "no" in memory and in the saved file.
            assertEquals("no", AppSettings.getInstance().get("CopyPasteWarning"));
            assertTrue(Files.readString(Path.of(AppSettings.dataDir, "settings.properties")).contains("CopyPasteWarning=no"));
            clip(item(3));
            assertTrue(notices().isEmpty());
        } finally {
            AppSettings.dataDir = dataDir;
            // Closes any notice still open, also when an assertion above failed; restore puts the
            // setting back after all tests.
            for (Stage s : notices()) TestSupport.onFx(s::close);
        }
    }
}
