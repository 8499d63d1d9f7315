/*
 * Models one super/sub link between two acts as a row of the RelationHierarchy table. insert
 * writes both IDs and the version inherited from Activity, and delete removes the row matching the
 * ID pair. equals compares the pair before deferring to Activity's equality.
 */
package unnamed;

import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RelationHierarchyActivity extends Activity {

    private static final Logger logger = LogManager.getLogger(RelationHierarchyActivity.class);
    public static final long serialVersionUID = 2010L;
    // basic data
    private int superActId;
    private int subActId;

    @Override
    public int insert(DatabaseSession db) throws SQLException {
        StringBuffer query = new StringBuffer("INSERT INTO RelationHierarchy VALUES ( ");
        query.append("'" + getSuperActId() + "', ");
        query.append("'" + getSubActId() + "', ");
        query.append("'" + getVersion() + "' ) ;");
        return db.executeUpdate(query.toString());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RelationHierarchyActivity)) {
            return false;
        }
        RelationHierarchyActivity bean = (RelationHierarchyActivity) object;
        if (superActId == bean.getSuperActId() && subActId == bean.getSubActId()) {
            return super.equals(bean);
        }
        return false;
    }

    @Override
    public int update(DatabaseSession db) throws SQLException {
        return 0;
    }

    @Override
    public int delete(DatabaseSession db) throws SQLException {
        // Matches on the ID pair only; the version is not part of the condition.
        return db.executeUpdate("DELETE FROM RelationHierarchy WHERE SuperActID=" + superActId + " AND SubActID=" + subActId + ";");
    }

    @Override
    public String toString() {
        String id = super.toString();
        // Expects the inherited toString to contain '@' as in the default form;
        // unnamed.RelationHierarchyActivity@1a2b becomes RelationHierarchyActivity: 1a2b.
        id = id.substring(id.lastIndexOf('.') + 1, id.indexOf('@')) + ": " + id.substring(id.indexOf('@') + 1);
        String string = "------------ " + id + " ------------\n";

        // Commands 1 to 3 print a label; any other value adds no command line.
        switch (getCommand()) {
            case 1:
                string += "Command: ADD\n";
                break;
            case 2:
                string += "Command: MODIFY\n";
                break;
            case 3:
                string += "Command: REMOVE\n";
                break;
        }
        string += "Super act ID: " + superActId + "\n";
        string += "Sub act ID: " + subActId + "\n";
        string += "version: " + getVersion() + "\n";
        return string;
    }

    public int getSuperActId() {
        return superActId;
    }

    public int getSubActId() {
        return subActId;
    }
}
