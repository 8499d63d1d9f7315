/*
 * SKELETON: DatabaseSession (to be completed).
 */
package unnamed;



public class DatabaseSession extends DatabaseConnection {
    public int executeUpdate(String sql, Object... params) throws java.sql.SQLException { return prepare(sql, params).executeUpdate(); }
    public java.sql.ResultSet selectRelations(int listId) throws java.sql.SQLException { return prepare("SELECT * FROM Relations WHERE ListID = ?", listId).executeQuery(); }
}
