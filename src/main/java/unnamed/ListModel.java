/*
 * Fills the list of the list pane. Each loader fills it with the documents of the given list
 * (Relations joined with Documents, by title) and makes that list's id the list's id.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.List;

/**
 * All seven public loaders behave alike, whatever the list type: each passes the id to load, which
 * queries the database on the calling thread, builds one LexDocument per row and then replaces the
 * pane's items in a single setAll before recording the id.
 */
public class ListModel {

    private static final Logger logger = LogManager.getLogger(ListModel.class);

    private final List list;

    public ListModel(List list) {
        this.list = list;
    }

    public void loadDocumentList(String listId) {
        load(listId);
    }

    public void loadAacList(String listId) {
        load(listId);
    }

    public void loadJudicatureList(String listId) {
        load(listId);
    }

    public void loadLawList(String listId) {
        load(listId);
    }

    public void loadGeneralList(String listId) {
        load(listId);
    }

    public void loadArticleList(String listId) {
        load(listId);
    }

    public void loadNepList(String listId) {
        load(listId);
    }

    private void load(String listId) {
        java.util.List<LexDocument> documents = new ArrayList<LexDocument>();
        DatabaseConnection db = new DatabaseConnection();
        try (ResultSet rs = db.prepare("SELECT d.ID, d.Kind, d.Title, d.Path, d.Flags FROM Relations r"
                + " JOIN Documents d ON d.ID = r.DocumentID WHERE r.ListID = ? ORDER BY d.Title", listId).executeQuery()) {
            while (rs.next()) {
                // Columns by index: 4 is the path relative to the repository, so a stored
                // "laws/a.html" becomes Repository.getPath() + "laws/a.html"; 2 is the kind, 5 the
                // flags and 3 the title.
                documents.add(new LexDocument(Repository.getPath() + rs.getString(4), rs.getInt(2), rs.getLong(5), rs.getString(3)));
            }
        } catch (SQLException e) {
            logger.warn(e);
        } finally {
            db.close();
        }
        // Runs even after a failed query, which only logged a warning, so the pane then shows the
        // rows read so far, possibly none, under the new id.
        list.getItems().setAll(documents);
        list.setListId(listId);
    }
}
