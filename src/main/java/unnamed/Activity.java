/*
 * One change a packet carries for the database: its command (1 add, 2 modify, 3 remove) and the
 * version it belongs to. Each kind of change writes its own rows through a DatabaseSession.
 * Packets hold activities serialized.
 */
package unnamed;

import java.io.Serializable;
import java.sql.SQLException;

public abstract class Activity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int command;
    private int version;

    public int getCommand() {
        return command;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) object;
        return command == activity.command && version == activity.version;
    }

    public abstract int insert(DatabaseSession db) throws SQLException;

    public abstract int update(DatabaseSession db) throws SQLException;

    public abstract int delete(DatabaseSession db) throws SQLException;
}
