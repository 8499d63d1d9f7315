/*
 * SKELETON: Activity (to be completed).
 */
package unnamed;



public abstract class Activity implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int command;
    private int version;
    public int getCommand() { return command; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public abstract int insert(DatabaseSession db) throws java.sql.SQLException;
    public abstract int update(DatabaseSession db) throws java.sql.SQLException;
    public abstract int delete(DatabaseSession db) throws java.sql.SQLException;
}
