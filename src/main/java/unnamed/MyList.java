/*
 * Represents one saved list with its relations and turns each command into SQL run through a
 * DatabaseSession. insert writes the MyLists row and then inserts every relation; update rewrites
 * User and Title and then applies each relation's own command; delete removes the row and then the
 * relations read back for this list. Each method returns the summed row counts of the list
 * statement and the relation calls.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MyList extends Activity {

  private static final Logger logger = LogManager.getLogger(MyList.class);
  public static final long serialVersionUID = 2052;
  private int listId;
  private String userName = new String();
  private String title = new String();
  private ArrayList<Relation> relations = new ArrayList<Relation>();

  @Override
  public boolean equals(Object object) {

    if (!(object instanceof MyList)) {
      return false;
    }

    MyList bean = (MyList) object;

    logger.debug("###### VAZNO #####");
    System.out.println(new StringBuilder("getUser: ").append(this.getUserName()).toString());
    System.out.println(new StringBuilder("bean.getUser: ").append(bean.getUserName()).toString());

    // Lists match only when id, user name and title are equal and both relation lists hold equal
    // elements in the same order; the Activity check then has the last word.
    if ((this.getId() == bean.getId())
        && (this.getUserName().equals(bean.getUserName()))
        && (this.getTitle().equals(bean.getTitle()))) {

      int size = 0;

      if ((size = this.getRelations().size()) != bean.getRelations().size()) {
        return false;
      }

      for (int i = 0; i < size; i++) {
        if (!(this.getRelations().get(i).equals(bean.getRelations().get(i)))) {
          return false;
        }
      }
    } else {
      return false;
    }

    return super.equals(bean);
  }

  @Override
  public int insert(DatabaseSession db) throws SQLException {
    StringBuffer query = new StringBuffer("INSERT INTO MyLists ( ID, User, Title ) VALUES ( ");

    // The id goes in as a quoted literal, e.g. '12'.
    query.append(new StringBuilder("'").append(listId).append("', ").toString());

    if (getUserName() != null && !(getUserName().equals(""))) {
      query.append(new StringBuilder("'").append(escape(getUserName())).append("', ").toString());
    } else {
      // Appending a null String writes the text null, so an empty or missing user name is stored
      // as SQL NULL rather than an empty string.
      query.append(new StringBuilder().append((String) null).append(", ").toString());
    }

    query.append(new StringBuilder("'").append(escape(getTitle())).append("') ;").toString());

    int affected = db.executeUpdate(query.toString());

    // Relations are inserted after the list row, and their row counts are added to the total.
    if (relations != null) {
      Iterator<Relation> it = relations.iterator();
      while (it.hasNext()) {
        Relation rel = it.next();
        affected += rel.insert(db);
      }
    }

    return affected;
  }

  @Override
  public int update(DatabaseSession db) throws SQLException {
    StringBuffer query = new StringBuffer("UPDATE MyLists SET ");

    if (userName != null && !(userName.equals(""))) {
      query.append(new StringBuilder("User='").append(escape(userName)).append("', ").toString());
    } else {
      query.append(new StringBuilder("User=").append((String) null).append(", ").toString());
    }

    if (title != null) {
      query.append(new StringBuilder("Title='").append(escape(title)).append("', ").toString());
    }

    int affected = 0;

    // 19 is the length of the "UPDATE MyLists SET " prefix, so the statement runs only once a SET
    // clause has been appended.
    if (query.toString().length() > 19) {
      // Drops the trailing comma of the last clause, e.g. "... Title='b', " becomes "... Title='b'
      // " before "WHERE ID=5;" is added.
      query.deleteCharAt(query.lastIndexOf(","));
      query.append(new StringBuilder("WHERE ID=").append(listId).append(";").toString());
      affected = db.executeUpdate(query.toString());
    }

    Iterator<Relation> it = relations.iterator();

    while (it.hasNext()) {
      Relation relation = it.next();
      // Each relation is handled by its own command: 1 inserts, 2 updates, 3 deletes, and any
      // other value leaves it untouched.
      switch (relation.getCommand()) {
        case 1:
          affected += relation.insert(db);
          break;
        case 2:
          affected += relation.update(db);
          break;
        case 3:
          affected += relation.delete(db);
      }
    }

    return affected;
  }

  @Override
  public int delete(DatabaseSession db) throws SQLException {
    // The list row is deleted first; its relations are then read back by list id, and only rows
    // whose loaded list id equals this one are deleted. Their counts are not added to the returned
    // value.
    int affected =
        db.executeUpdate(
            new StringBuilder("DELETE FROM MyLists WHERE ID=").append(listId).append(" ;")
                .toString());

    // Closing the statement also closes its result set, even when a relation throws.
    try (ResultSet rs = db.selectRelations(listId); Statement statement = rs.getStatement()) {

      while (rs.next()) {

        Relation relation = new Relation();

        relation.load(rs);

        if (relation.getListId() == listId) {
          relation.delete(db);
        }
      }
    }
    return affected;
  }

  // udvostrucuje apostrofe kako bi vrednost bila bezbedna u SQL literalu
  private static String escape(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  @Override
  public String toString() {

    String string = super.toString();

    // Keeps only the simple class name and the part after '@', e.g. "a.b.MyList@1f" becomes
    // "MyList: 1f"; a string without '@' would make substring throw.
    string =
        string.substring(string.lastIndexOf('.') + 1, string.indexOf('@'))
            + ": "
            + string.substring(string.indexOf('@') + 1);

    string = new StringBuilder("\n------------ ").append(string).append(" ------------\n").toString();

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

    string += "ID: " + listId + "\n";
    string += "User: " + userName + "\n";
    string += "Title: " + title + "\n";

    string += "------------ relations document list ------------\n";
    string += "size: " + relations.size() + "\n";

    if (relations.size() > 0) {
      Iterator<Relation> it = relations.iterator();

      while (it.hasNext()) {
        Relation relation = it.next();
        string += relation;
      }
    }

    string += "--------------------------------------------------";

    return string;
  }

  public int getId() {
    return listId;
  }

  @Override
  public void setVersion(int version) {}

  public String getUserName() {
    return userName;
  }

  public String getTitle() {
    return title;
  }

  public ArrayList<Relation> getRelations() {
    return relations;
  }
}
