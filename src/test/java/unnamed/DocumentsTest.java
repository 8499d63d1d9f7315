/*
 * Find in the page and across files, document window, help, print, transliteration.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestSupport.onFx;

import java.io.File;
import java.nio.file.*;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.*;
import javafx.scene.input.*;
import javafx.scene.web.WebView;
import javafx.stage.*;

import org.junit.jupiter.api.Test;

import com.zesium.paragraph.browser.util.CyrEncoder;

import rs.paragraf.browser.gui.ParagrafLex;
import rs.paragraf.browser.gui.content.FindText.LabeledEditableComboBox;

class DocumentsTest {
    /**
     * fx:id names of the find window's controls, looked up through the FXML namespace.
     */
    static final String F = "findForwardButton", CASE = "caseSensitiveCheckBox", WHOLE = "wholeWordCheckBox";
    /**
     * Set anew by each doc call, so any test that writes a file first also gets the main window's
     * page.
     */
    static Page page;

    /**
     * Writes the body into docs4 under the repository folder and returns its path; the HTML is
     * left unclosed.
     */
    static String doc(String name, String body) throws Exception {
        page = TestSupport.mainWindow().contentController.getPage();
        Path f = Files.createDirectories(Path.of(PacketInfo.repositoryDir, "docs4")).resolve(name);
        Files.writeString(f, "<html><meta charset=\"UTF-8\"><body>" + body);
        return f.toString();
    }

    static String text(String key) {
        // Dialog texts are compared through the program's own properties instead of spelling them
        // out here.
        return ParagrafLex.properties.getProperty("mainMenu.searchText." + key);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, running each check on the FX thread;
        // the final assert checks once more.
        for (int i = 0; i < 200 && !onFx(done); i++) Thread.sleep(50);
        assertTrue(onFx(done));
    }

    static void loaded(String path) throws Exception {
        // Loaded means the worker has stopped and the location ends with the file's name.
        waitFor(() -> !page.getWebEngine().getLoadWorker().isRunning() && page.getWebEngine().getLocation().endsWith(new File(path).getName()));
    }

    static void open(String path) throws Exception {
        onFx(() -> page.setDocument(new LexDocument(path, 5, 0, "d")));
        loaded(path);
    }

    /** The find window, opened as the main window does. */
    static Map<String, Object> findBar() throws Exception {
        // Loads the find window as the main window does, ties it to the page's engine and makes it
        // the page's refreshable, then stores the controller as "bar" in the returned namespace.
        return onFx(() -> {
            FXMLLoader l = new FXMLLoader(FindBar.class.getResource("/rs/paragraf/browser/gui/fxml/FindText.fxml"));
            new Scene(l.load()).getRoot().applyCss();
            FindBar f = l.getController();
            f.attachWebEngine(page.getWebEngine(), true);
            page.setRefreshable(f);
            l.getNamespace().put("bar", f);
            return l.getNamespace();
        });
    }

    static LabeledEditableComboBox combo(Map<String, Object> ns) {
        return (LabeledEditableComboBox) ns.get("textToFindCombo");
    }

    /** Types, presses, returns "offset:selection" after the search. */
    static String find(Map<String, Object> ns, String text, String button) throws Exception {
        onFx(() -> combo(ns).getComboBox().getEditor().setText(text));
        // The press goes through runLater; the empty onFx after it lets the queued press run
        // first, since FX runnables run in order, and an alert it opens is answered later with
        // answer.
        Platform.runLater(() -> fire(ns, button));
        onFx(() -> null);
        return onFx(DocumentsTest::sel);
    }

    static void fire(Map<String, Object> ns, String... ids) {
        // Fires each button in order; for the check boxes each press toggles the option.
        for (String id : ids) ((ButtonBase) ns.get(id)).fire();
    }

    static String sel() {
        // Encodes the selection as start offset and trimmed text, for example "2:Beta"; gives ""
        // when nothing is selected.
        return (String) page.getWebEngine().executeScript("var s=getSelection(); s.rangeCount ? s.getRangeAt(0).startOffset+':'+String(s).trim() : ''");
    }

    /** Presses the button of the showing alert; its header|content. */
    static String answer(String button) throws Exception {
        // Polls up to 10 seconds for a showing window whose scene holds a dialog pane, presses
        // every button with the given text and returns header and content.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            String text = onFx(() -> Window.getWindows().stream().filter(Window::isShowing)
                    .map(w -> (DialogPane) w.getScene().lookup(".dialog-pane")).filter(p -> p != null).findFirst().map(p -> {
                        p.getButtonTypes().stream().filter(t -> t.getText().equals(button)).forEach(t -> ((Button) p.lookupButton(t)).fire());
                        return p.getHeaderText() + "|" + p.getContentText();
                    }).orElse(null));
            if (text != null) return text;
        }
        return fail("no dialog");
    }

    @Test
    void findsOnPageSavesAndOffersHistory() throws Exception {
        // Offsets in "x Beta y betaX z beta w": Beta at 2, betaX at 9, the space before the last
        // beta at 16, w at 22.
        open(doc("find.htm", "x Beta y betaX z beta w"));
        Map<String, Object> ns = findBar();
        // Without case matching, forward finds Beta at 2, then betaX at 9; back returns to 2.
        assertEquals("2:Beta", find(ns, "beta", F));
        assertEquals("9:beta", find(ns, "beta", F));
        assertEquals("2:Beta", find(ns, "beta", "findBackButton"));
        onFx(() -> fire(ns, CASE));
        // With case matching, from the beginning skips "Beta" and stops in betaX at 9.
        assertEquals("9:beta", find(ns, "beta", "fromBeginButton"));
        onFx(() -> fire(ns, WHOLE));
        // Whole word searches " beta " with spaces, so the range starts at the space, 16, and
        // trims to "beta".
        assertEquals("16:beta", find(ns, "beta", "fromBeginButton"));
        // Enter repeats the last direction (back); a miss says so
        Platform.runLater(() -> Event.fireEvent(combo(ns).getComboBox(), new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false)));
        // Going back from 16 with case and whole word on finds no " beta ", and the message quotes
        // the padded text.
        assertEquals(text("noMatch") + "|\" beta \"", answer("U redu"));
        onFx(() -> fire(ns, CASE, WHOLE));
        find(ns, "gama x", F);
        // With both options toggled off again, the message quotes the text without padding.
        assertEquals(text("noMatch") + "|\"gama x\"", answer("U redu"));
        assertEquals("22:w", find(ns, "w", "fromBeginButton"));
        find(ns, "w", F);
        // Past the last match the search offers to start from the beginning; "Da" accepts and w at
        // 22 is selected again.
        assertTrue(answer("Da").endsWith(text("startfromBegining")));
        waitFor(() -> "22:w".equals(sel()));
        // saved texts (type 7) come back in the combo: quoted ones whole, others split
        List<String> searched = ParagrafLex.app.navigationController.history.current().searchedTexts;
        // A saved text is added to the current history entry just long enough for a new find
        // window to read it.
        searched.add("porez, zakon -x");
        List<String> items = combo(findBar()).getItems();
        searched.remove("porez, zakon -x");
        assertTrue(items.containsAll(List.of("gama x", "porez", "zakon")));
        // The saved text is split at comma and space, and the term beginning with a minus is left
        // out.
        assertFalse(items.contains("-x"));
    }

    @Test
    void continuesInNextFileRestartsFromFirstFollowsThePage() throws Exception {
        String a = doc("a.htm", "alfa prvi"), b = doc("b.htm", "beta drugi");
        // Registers a.htm and b.htm as parts 1 and 2 of document 4001.
        TestSupport.sql("INSERT INTO Documents VALUES (4001, 5, 'Deo', 'docs4/a.htm', 0)",
                "INSERT INTO DocumentPaths VALUES (4001, 1, 'docs4/a.htm'), (4001, 2, 'docs4/b.htm')");
        Map<String, Object> ns = findBar();
        FindBar bar = (FindBar) ns.get("bar");
        // The bar gets an unrelated engine; opening a through the page must tie it back to the
        // page's engine.
        onFx(() -> bar.setWebEngine(new WebView().getEngine()));
        open(a);
        assertSame(page.getWebEngine(), bar.webEngine);
        find(ns, "beta", F);
        // "beta" is not in a, so the search offers the next part; "Da" loads b and selects beta at
        // 0.
        assertTrue(answer("Da").endsWith(text("searchMore")));
        loaded(b);
        waitFor(() -> "0:beta".equals(sel()));
        find(ns, "alfa", F);
        // "alfa" is not in b, the last part, so the search offers to restart and goes back to a.
        assertTrue(answer("Da").endsWith(text("startfromBegining")));
        loaded(a);
        waitFor(() -> "0:alfa".equals(sel()));
        // kind 1001000 walks the documents of its kind, and restarts from the first of them
        String k1 = doc("k1.htm", "kapa prvi"), k2 = doc("k2.htm", "kapa drugi");
        TestSupport.sql("INSERT INTO Documents VALUES (4002, 1001000, 'K', 'docs4/k1.htm', 0), (4003, 1001000, 'K', 'docs4/k2.htm', 0)");
        onFx(() -> page.setDocument(new LexDocument(k2, 1001000, 0, "k")));
        loaded(k2);
        find(ns, "prvi", F);
        assertTrue(answer("Da").endsWith(text("startfromBegining")));
        loaded(k1);
        // Starting from k2, the restart goes to k1, the first of its kind, where "prvi" begins at
        // 5, after "kapa ".
        waitFor(() -> "5:prvi".equals(sel()));
        // the next file is searched once it has loaded, however long that takes
        String s1 = doc("s1.htm", "sigma"), s2 = s1.replace("s1", "s2");
        // s2 is made a named pipe with mkfifo, so loading it waits until the test writes to it a
        // second later.
        new ProcessBuilder("mkfifo", s2).start().waitFor();
        TestSupport.sql("INSERT INTO Documents VALUES (4004, 5, 'S', 'docs4/s1.htm', 0)",
                "INSERT INTO DocumentPaths VALUES (4004, 1, 'docs4/s1.htm'), (4004, 2, 'docs4/s2.htm')");
        open(s1);
        find(ns, "tau", F);
        assertTrue(answer("Da").endsWith(text("searchMore")));
        Thread.sleep(1000);
        Files.writeString(Path.of(s2), "<html><body>x tau");
        waitFor(() -> "2:tau".equals(sel()));
    }

    @Test
    void documentWindowConvertsCyrillicFindsOncePrints() throws Exception {
        String c = doc("c.htm", "<p title=\"Lj\">Zakon o njivama &amp; Džepu</p>");
        String help = new File("Files/application/help/index.html").getAbsolutePath() + "#x";
        DocumentWindow[] w = new DocumentWindow[2];
        WebView[] v = new WebView[2];
        onFx(() -> {
            w[0] = new DocumentWindow(new LexDocument(help, 0, 0, "Pomoć"));
            // The second window gets the Cyrillic flag, so its Latin text is expected to be shown
            // in Cyrillic.
            w[1] = new DocumentWindow(new LexDocument(c, 5, FormatFlags.getInstance().cyrillic, "C"));
            w[1].show();
            for (int i = 0; i < 2; i++) v[i] = (WebView) w[i].getScene().lookup(".web-view");
        });
        waitFor(() -> List.of(v).stream().allMatch(x -> !x.getEngine().getLoadWorker().isRunning()));
        assertEquals(IconLoader.resolveUrl(help) + "Помоћ", onFx(() -> v[0].getEngine().getLocation().replace("file:///", "file:/") + v[0].getEngine().getTitle()));
        // nj becomes њ and Dž becomes Џ, each as one letter; &amp; reads as & in the text.
        assertEquals("Закон о њивама & Џепу", onFx(() -> v[1].getEngine().executeScript("document.body.innerText")));
        // one find dialog at a time, again after it is closed; it searches in Cyrillic
        Callable<List<Window>> finds = () -> Window.getWindows().filtered(x -> x.isShowing() && "findBorderPane".equals(x.getScene().getRoot().getId()));
        onFx(() -> { w[1].showFindDialog(v[1]); w[1].showFindDialog(v[1]); });
        Window f = onFx(finds).get(0);
        assertEquals(1, onFx(finds).size());
        // After a close request and hide, a new call opens the window again, so the close request
        // has to clear the open state.
        onFx(() -> { f.fireEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSE_REQUEST)); f.hide(); w[1].showFindDialog(v[1]); });
        Window g = onFx(finds).get(0);
        onFx(() -> {
            ((LabeledEditableComboBox) g.getScene().lookup("#textToFindCombo")).getComboBox().getEditor().setText("njivama");
            ((Button) g.getScene().lookup("#" + F)).fire();
        });
        // A Latin query finds the Cyrillic text, which is selected as "њивама".
        waitFor(() -> "њивама".equals(v[1].getEngine().executeScript("getSelection().toString()")));
        // its print menu opens the print dialog, which says when there is no printer
        onFx(() -> ((MenuBar) w[1].getScene().lookup(".menu-bar")).getMenus().get(0).getItems().get(0).fire());
        // The most recently opened window is taken to be the print dialog.
        Label m = onFx(() -> (Label) Window.getWindows().get(Window.getWindows().size() - 1).getScene().lookup("#messageLabel"));
        // The no-printer message is expected exactly when the system has no printer.
        assertEquals(javafx.print.Printer.getAllPrinters().isEmpty(), onFx(m::getText).equals("Nije pronađen nijedan štampač."));
        // findOpen is a static flag, reset so later tests can open a find window again.
        onFx(() -> { m.getScene().getWindow().hide(); g.hide(); w[1].close(); DocumentWindow.findOpen = false; });
    }

    @Test
    void transliteratesTextNotMarkup() throws Exception {
        // "Lj" gives Љ in capital because L is upper, and j is consumed with it; "DŽEP" and "Džep"
        // give Џ; x has no Cyrillic letter and stays.
        assertEquals("Љубав ЊИВА џем Ђак ЏЕП Џеп ћчшж x", TextNormalizer.transliterate("Ljubav NJIVA džem Đak DŽEP Džep ćčšž x"));
        // c followed by a combining caron composes to the single letter č.
        assertEquals("č", TextNormalizer.normalize("c\u030C"));
        Path src = TestSupport.folder.resolve("w.htm");
        Files.write(src, "<meta charset=\"windows-1250\"><script>var lj=1;</script><a href=\"nj.htm\">Čaša&nbsp;nj</a>".getBytes("windows-1250"));
        // The windows-1250 file is written out as UTF-8 with its charset changed; script, href and
        // &nbsp; stay, and only the text becomes Cyrillic.
        assertEquals("<meta charset=\"UTF-8\"><script>var lj=1;</script><a href=\"nj.htm\">Чаша&nbsp;њ</a>",
                Files.readString(CyrEncoder.encode(src.toFile(), src.getParent() + "/cyr.htm").toPath()));
    }
}
