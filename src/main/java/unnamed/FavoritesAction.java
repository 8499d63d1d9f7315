/*
 * Action that selects a node in the favorites tree and opens it, then runs its chained sub-action;
 * equals compares the node and the sub-action.
 */
package unnamed;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

/**
 * Ova klasa preuzimaju metody i podatke iz super klase
 * Action. Ovde se definise akcija "klik na stavku u stabulu
 * &quot;moji dosijei&quot;". Rukuje se njom kako bi se
 * otvorio fascikl-dosije sa liste.
 */
class FavoritesAction extends Action {

  private static final Logger logger = LogManager.getLogger(FavoritesAction.class);

  /* Selektovani cvor u stablu */
  private TreeItem<FavoritesNode> selectedNode = null;

  /**
   * Konstruise objekat klase
   *
   * @param selectedNode selektovani cvor stabla
   */
  public FavoritesAction(TreeItem<FavoritesNode> selectedNode) {

    super(5);
    this.selectedNode = selectedNode;
  }

  /**
   * Vraca selektovani cvor stabla
   */
  public Object getSelectedNode() {
    return selectedNode;
  }

  @Override
  public boolean execute() {
    // The tree is looked up through the application object on each run rather than kept in the
    // action.
    TreeView<FavoritesNode> tree =
        ParagrafLex.app
            .navigationController.navigationPane.favoritesPane.getTree();

    logger.debug(
        new StringBuilder("do FavoritesActionFX, select node: ")
            .append(selectedNode.getValue())
            .toString());

    // Unlike the other tree actions here, the selection is not cleared first, and selecting comes
    // before openSelected so the node is already selected when that call runs.
    tree.getSelectionModel().select(selectedNode);

    ParagrafLex.app
        .navigationController.navigationPane.favoritesPane.openSelected();

    // The sub-action runs last, after the favorite has been opened.
    if (this.subAction != null) {
      this.subAction.execute();
    }
    return true;
  }

  @Override
  public boolean equals(Object o) {

    if (!(o instanceof FavoritesAction)) {
      return false;
    }

    FavoritesAction action = (FavoritesAction) o;

    if (action != null) {
      // Same node and, when this action has a sub-action, an equal one on the other side.
      if (selectedNode.equals(action.getSelectedNode())) {
        if (subAction == null) {
          return true;
        }

        if (subAction.equals(action.getSubAction())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public String toString() {
    // Needs a non-null node value, whose toString forms the label.
    String result =
        new StringBuilder("FavoritesActionFX - selected: ")
            .append(selectedNode.getValue().toString())
            .toString();
    if (subAction != null) {
      result += new StringBuilder("\n SUBACTION: ").append(subAction.toString()).toString();
    }
    return result;
  }
}
