/*
 * One document in a user's list: a row of the Relations table (list, document, version). insert,
 * update (the version) and delete work on the row of this list and document.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Relation extends Activity {

    private static final long serialVersionUID = 1L;

    private int listId;
    private int documentId;

    public void load(ResultSet rs) throws SQLException {
        listId = rs.getInt("ListID");
        documentId = rs.getInt("DocumentID");
        setVersion(rs.getInt("Version"));
    }

    public int getListId() {
        return listId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Relation)) {
            return false;
        }
        Relation relation = (Relation) object;
        return listId == relation.listId && documentId == relation.documentId && super.equals(relation);
    }

    @Override
    public int insert(DatabaseSession db) throws SQLException {
        return db.executeUpdate("INSERT INTO Relations (ListID, DocumentID, Version) VALUES (?, ?, ?)",
                listId, documentId, getVersion());
    }

    @Override
    public int update(DatabaseSession db) throws SQLException {
        return db.executeUpdate("UPDATE Relations SET Version = ? WHERE ListID = ? AND DocumentID = ?",
                getVersion(), listId, documentId);
    }

    @Override
    public int delete(DatabaseSession db) throws SQLException {
        return db.executeUpdate("DELETE FROM Relations WHERE ListID = ? AND DocumentID = ?", listId, documentId);
    }
}
