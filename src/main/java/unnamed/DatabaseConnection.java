/*
 * One JDBC connection to the embedded database. Besides plain statements it writes the audit
 * and history tables and answers the path queries of a document: its files in order, the
 * documents of its kind, and the first file of the sequence the find walks (the first document of
 * the kind for kind 1001000, else the document's first file). Document paths come in absolute and
 * are looked up relative to the repository.
 */
package unnamed;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseConnection {

    private static final Logger logger = LogManager.getLogger(DatabaseConnection.class);

    protected Connection connection = null;

    private int timeout = 0;

    public DatabaseConnection() {
        try {
            connection = DriverManager.getConnection("jdbc:hsqldb:file:" + new File(PacketInfo.dbDir, "browser").getAbsolutePath(), "SA", "");
        } catch (SQLException e) {
            logger.warn(e);
        }
    }

    public void execute(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.setQueryTimeout(timeout);
            statement.execute(sql);
        }
    }

    protected PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setQueryTimeout(timeout);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            logger.warn(e);
        }
    }

    public void writeAudit(int type) throws SQLException {
        prepare("INSERT INTO Audit (Type, Time) VALUES (?, CURRENT_TIMESTAMP)", type).executeUpdate();
    }

    public void saveHistory(int type, String text) throws SQLException {
        prepare("INSERT INTO History (Type, Text, Time) VALUES (?, ?, CURRENT_TIMESTAMP)", type, text).executeUpdate();
    }

    public ResultSet queryHistory(int type) throws SQLException {
        return prepare("SELECT Text FROM History WHERE Type = ? ORDER BY Time DESC", type).executeQuery();
    }

    public ResultSet queryPaths(String docPath) throws SQLException {
        String path = relativePath(docPath);
        return prepare("SELECT Path FROM DocumentPaths WHERE DocumentID IN (SELECT ID FROM Documents WHERE Path = ?"
                + " UNION SELECT DocumentID FROM DocumentPaths WHERE Path = ?) ORDER BY Ordinal", path, path).executeQuery();
    }

    public ResultSet queryPathsByKind(String docPath) throws SQLException {
        return prepare("SELECT Path FROM Documents WHERE Kind IN (SELECT Kind FROM Documents WHERE Path = ?) ORDER BY Path",
                relativePath(docPath)).executeQuery();
    }

    public ResultSet queryFirstPath(String docPath) throws SQLException {
        String path = relativePath(docPath);
        ResultSet kind = prepare("SELECT Kind FROM Documents WHERE Path = ?", path).executeQuery();
        if (kind.next() && kind.getInt("Kind") == 1001000) {
            return queryPathsByKind(docPath); // the caller reads its first row
        }
        return prepare("SELECT Path FROM DocumentPaths WHERE DocumentID IN (SELECT ID FROM Documents WHERE Path = ?"
                + " UNION SELECT DocumentID FROM DocumentPaths WHERE Path = ?) ORDER BY Ordinal LIMIT 1", path, path).executeQuery();
    }

    /** The path of a document file relative to the repository, without a #fragment. */
    static String relativePath(String docPath) {
        String path = docPath.replace('\\', '/');
        if (path.lastIndexOf('#') > 0) {
            path = path.substring(0, path.lastIndexOf('#'));
        }
        String repository = Repository.getPath();
        return path.startsWith(repository) ? path.substring(repository.length()) : path;
    }
}
