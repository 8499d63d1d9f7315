/*
 * SKELETON: Relation (to be completed).
 */
package unnamed;



public class Relation extends Activity {
    private int listId;
    public void load(java.sql.ResultSet rs) throws java.sql.SQLException {}
    public int getListId() { return listId; }
    public int insert(DatabaseSession db) { return 0; }
    public int update(DatabaseSession db) { return 0; }
    public int delete(DatabaseSession db) { return 0; }
}
