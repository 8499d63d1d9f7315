/*
 * A connection to the database that works as one transaction: nothing it writes is kept until
 * commit, and rollback drops all of it. Packets are installed and user data imported through it.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseSession extends DatabaseConnection {

    private static final Logger logger = LogManager.getLogger(DatabaseSession.class);

    public DatabaseSession() {
        try {
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            logger.warn(e);
        }
    }

    /** Runs one statement; the values, if any, fill its ? marks in order. */
    public int executeUpdate(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        }
    }

    /** The Relations rows of the list. */
    public ResultSet selectRelations(int listId) throws SQLException {
        return prepare("SELECT ListID, DocumentID, Version FROM Relations WHERE ListID = ?", listId).executeQuery();
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }
}
