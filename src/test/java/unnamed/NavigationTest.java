/*
 * Tests drive the JavaFX main window, which TestSupport.mainWindow loads once, by selecting rows
 * in the context, e-press and favourites trees and in the list pane. Each selection is checked
 * against the Action that History records for it, and History is then stepped back and forward to
 * check that replaying restores each selection. Further tests cover ListElementAction loading,
 * History at its ends, and the equals, hashCode and toString of the action and element types. Tree
 * and list work runs on the FX thread through TestSupport.onFx, and all rows use IDs 6000 to 6999,
 * which are deleted first so every run starts from the same data.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rs.paragraf.browser.gui.ListPane;

class NavigationTest {

    /**
     * Searches depth-first, matching on the value's string form, so the first match in child order
     * wins, including matches among an earlier child's descendants; returns null when nothing
     * matches.
     */
    static <T> TreeItem<T> find(TreeItem<T> parent, String title) {
        for (TreeItem<T> item : parent.getChildren()) {
            TreeItem<T> found = String.valueOf(item.getValue()).equals(title) ? item : find(item, title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T> TreeItem<T> select(TreeView<T> tree, String title) {
        TreeItem<T> item = find(tree.getRoot(), title);
        tree.getSelectionModel().select(item);
        return item;
    }

    @BeforeAll
    static void rows() throws Exception {
        TestSupport.mainWindow();
        // Contexts lists child 6003 before its parent 6001, and the tree still nests K child under
        // K a. Lists 6001 and 6002 hold documents through Relations. The row (6003, 6003, 1)
        // serves listElementActionLoadsByTypeOnce, and D c's path carries a #x fragment.
        TestSupport.sql("DELETE FROM Contexts WHERE ID BETWEEN 6000 AND 6999",
                "INSERT INTO Contexts VALUES (6003, 6001, 'K child', 'GA'), (6001, NULL, 'K a', 'GA'), (6002, 0, 'K b', 'GB')",
                "DELETE FROM EPress WHERE ID BETWEEN 6000 AND 6999",
                "INSERT INTO EPress VALUES (6001, 0, 'E a'), (6002, 6001, 'E child')",
                "DELETE FROM MyLists WHERE ID BETWEEN 6000 AND 6999",
                "INSERT INTO MyLists VALUES (6001, 'u', 'L one'), (6002, 'u', 'L two')",
                "DELETE FROM Documents WHERE ID BETWEEN 6000 AND 6999",
                "INSERT INTO Documents VALUES (6001, 1, 'D b', 'd/6001.html', 0), (6002, 1, 'D a', 'd/6002.html', 0),"
                        + " (6003, 1, 'D c', 'd/6003.html#x', 0)",
                "DELETE FROM Relations WHERE ListID BETWEEN 6000 AND 6999",
                "INSERT INTO Relations VALUES (6001, 6001, 1), (6001, 6002, 1), (6002, 6003, 1), (6003, 6003, 1)");
    }

    @Test
    void treesStepsAndReplay() throws Exception {
        BrowserApp app = TestSupport.mainWindow();
        NavigationController nav = app.navigationController;
        NavigationPane panes = nav.navigationPane;
        ListPane listPane = app.contentController.getListPane();
        History h = nav.history;
        TestSupport.onFx(() -> {
            nav.refresh();
            ContextPane context = panes.contextPane;
            // Group GA shows only GA rows, which is why K b, in group GB, is absent until the
            // group changes.
            context.selectColumnGroup("GA");
            TreeItem<ContextNode> child = select(context.getTree(), "K child");
            assertEquals("K a", child.getParent().getValue().title);
            assertNull(find(context.getTree().getRoot(), "K b"));
            // The current history entry's toString names the selected node and the group, so the
            // selection is checked through the recorded action.
            assertEquals("ContextAction - selected: K child, group: GA", h.current().action.toString());
            context.selectColumnGroup("GB");
            TreeItem<ContextNode> b = select(context.getTree(), "K b");
            TreeItem<EPressNode> e = select(panes.ePressPane.getTree(), "E child");
            assertEquals("E a", e.getParent().getValue().title);
            assertEquals("EPressActionFX - selected: E child", h.current().action.toString());
            TreeView<FavoritesNode> favorites = panes.favoritesPane.getTree();
            TreeItem<FavoritesNode> one = select(favorites, "L one");
            Action open = h.current().action;
            assertEquals("ListAction - selected: L one", open.toString());
            // Opening the favourite loads list 6001 into the list pane, which shows D a before D b
            // rather than in ID order.
            assertEquals("[D a, D b]", listPane.getList().getItems().toString());
            assertEquals("L one", listPane.titleLabel.getText());
            assertEquals("6001", listPane.getList().getListId());
            // The row action carries the list-opening action as its sub-action, so stepping back
            // to it restores both the list and the selected row, as the later checks confirm.
            listPane.getList().getSelectionModel().select(1);
            Action row = h.current().action;
            assertSame(open, row.getSubAction());
            // The selected document resolves under the repository folder that TestSupport created.
            assertEquals(TestSupport.folder.resolve("repository/d/6001.html").toString(),
                    app.contentController.getPage().getDocument().getPath());
            // With true, the text holds the list title followed by the selected row D b;
            // getHtml(false) instead gives every item as a numbered file link, and the regex
            // allows any temporary path.
            assertEquals("L one\nD b\n", listPane.getText(true));
            assertTrue(listPane.getHtml(false).matches("<HTML><BODY><B>L one</B><OL><LI><A HREF=\"file:/.*/6002.html\">D a</A></LI>.*</OL></BODY></HTML>"));
            select(favorites, "L two");
            Action two = h.current().action;
            assertEquals("[D c]", listPane.getList().getItems().toString());
            assertFalse(h.hasNext());

            // The next button tracks History: disabled at the last entry, enabled once a step back
            // leaves something ahead.
            assertTrue(app.contentController.getNextButton().isDisabled());
            h.previous();
            assertFalse(app.contentController.getNextButton().isDisabled());
            assertEquals("FavoritesActionFX - selected: L two", h.current().action.toString());
            h.previous();
            assertSame(row, h.current().action);
            assertEquals("L one", listPane.titleLabel.getText());
            assertEquals(1, listPane.getList().getSelectionModel().getSelectedIndex());
            assertEquals("D b", app.contentController.getPage().getDocument().toString());
            h.previous();
            h.previous();
            assertSame(one, favorites.getSelectionModel().getSelectedItem());
            h.previous();
            h.previous();
            // Stepping back past the e-press and favourites entries returns the context pane to
            // group GB, and one more step restores GA together with the same K child item.
            assertEquals("GB", context.getColumnGroup());
            h.previous();
            assertEquals("GA", context.getColumnGroup());
            assertSame(child, context.getTree().getSelectionModel().getSelectedItem());
            assertTrue(h.hasNext());
            // Seven steps forward reach the last action again, and the list items, the context
            // selection and the group are those recorded with it.
            for (int i = 0; i < 7; i++) {
                h.next();
            }
            assertSame(two, h.current().action);
            assertFalse(h.hasNext());
            assertEquals("[D c]", listPane.getList().getItems().toString());
            assertSame(b, context.getTree().getSelectionModel().getSelectedItem());
            assertEquals("GB", context.getColumnGroup());
        });
    }

    @Test
    void listElementActionLoadsByTypeOnce() throws Exception {
        ListPane pane = TestSupport.mainWindow().contentController.getListPane();
        TestSupport.onFx(() -> {
            // Kind 11 loads list 6003 and its title. After a relation is added, a second action
            // for the same list ID leaves both the items and the title Law unchanged. Kind 8 sets
            // only the title and keeps list 6003 loaded.
            new ListElementAction(new ListElement(11, "Law", "6003")).execute();
            assertEquals("[D c]", pane.getList().getItems().toString());
            TestSupport.sql("INSERT INTO Relations VALUES (6003, 6001, 1)");
            new ListElementAction(new ListElement(11, "Again", "6003")).execute();
            assertEquals("[D c]", pane.getList().getItems().toString());
            assertEquals("Law", pane.titleLabel.getText());
            new ListElementAction(new ListElement(8, "Eight", "6001")).execute();
            assertEquals("Eight", pane.titleLabel.getText());
            assertEquals("6003", pane.getList().getListId());
            return null;
        });
    }

    @Test
    void historyEnds() {
        // A one-element array lets the anonymous action count its runs; execute always returns
        // true.
        int[] runs = {0};
        Action step = new Action(0) {
            public boolean execute() {
                return ++runs[0] > 0;
            }
        };
        History h = new History();
        // previous on an empty History returns without error.
        h.previous();
        h.add(step);
        h.add(step);
        h.add(step);
        assertFalse(h.hasNext());
        // From the third entry, two steps back each run the earlier entry; the third previous, at
        // the first entry, runs nothing, so the count is 2.
        h.previous();
        h.previous();
        h.previous();
        assertEquals(2, runs[0]);
        assertFalse(h.hasPrevious());
        // Adding after stepping back leaves nothing ahead, while the earlier entry remains behind.
        h.add(step);
        assertFalse(h.hasNext());
        assertTrue(h.hasPrevious());
    }

    @Test
    void actionsEqualsAndToString() {
        TreeItem<ContextNode> k = new TreeItem<>(new ContextNode(1, "K", "G"));
        ContextAction c1 = new ContextAction(k, "G"), c2 = new ContextAction(k, "H");
        ListElement el = new ListElement(1, "L", "1");
        ListElementAction l1 = new ListElementAction(el);
        c2.setSubAction(l1);
        // Equality is one-sided: c1, without a sub-action, equals c2, which has one, but not the
        // reverse, and the group (G against H) is ignored. A different TreeItem holding the same
        // value is unequal, so the item is compared by identity.
        assertTrue(c1.equals(c2) && !c2.equals(c1));
        assertFalse(c1.equals(new ContextAction(new TreeItem<>(k.getValue()), "G")));
        c1.setSubAction(new ListElementAction(new ListElement(1, "M", "1")));
        // Sub-actions compare through ListElement, which ignores the title: elements differ by
        // number or ID, and a different title keeps both equality and hashCode.
        assertEquals(c2, c1);
        assertNotEquals(el, new ListElement(2, "L", "1"));
        assertNotEquals(el, new ListElement(1, "L", "2"));
        assertEquals(el.hashCode(), new ListElement(1, "M", "1").hashCode());
        // toString appends a newline, SUBACTION: and the sub-action's string.
        assertEquals("ContextAction - selected: K, group: H\n SUBACTION: ListAction - selected: L", c2.toString());
        ListSelectionAction s = new ListSelectionAction(2, null);
        s.setSubAction(l1);
        // ListSelectionAction compares the index and has the same one-sided sub-action rule.
        assertTrue(new ListSelectionAction(2, null).equals(s) && !s.equals(new ListSelectionAction(2, null)));
        assertNotEquals(new ListSelectionAction(3, null), new ListSelectionAction(2, null));
        assertEquals("ListSelectionAction -- 2\n SUBACTION: ListAction - selected: L", s.toString());
        TreeItem<EPressNode> e = new TreeItem<>(new EPressNode(1, "E"));
        TreeItem<FavoritesNode> f = new TreeItem<>(new FavoritesNode(1, "F"));
        // Actions of different classes are unequal even for nodes with equal IDs.
        assertEquals(new EPressAction(e), new EPressAction(e));
        assertNotEquals(new EPressAction(e), new FavoritesAction(f));
        assertEquals(new FavoritesAction(f), new FavoritesAction(f));
        assertEquals("EPressActionFX - selected: E FavoritesActionFX - selected: F",
                new EPressAction(e) + " " + new FavoritesAction(f));
    }
}
