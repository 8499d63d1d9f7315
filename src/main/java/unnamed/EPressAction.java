/*
 * Action that re-selects a node in the e-press tree of the navigation pane after running its
 * chained sub-action; equals compares the node and the sub-action.
 */
package unnamed;

import javafx.scene.control.TreeItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

/**
 * Ova klasa predstavlja akciju sa mape "Elektronske medijske baze". Rukuje se njom kako bi se
 * zabeležilo (na odgovarajući način) da li se desio klik na mapu.
 */
public class EPressAction extends Action {

  private static final Logger logger = LogManager.getLogger(EPressAction.class);

  /* Selektovani cvor u stablu */
  private TreeItem<EPressNode> selectedNode = null;

  /**
   * Konstruktor
   *
   * @param selectedNode cvor stabla koji je selektovan
   */
  public EPressAction(TreeItem<EPressNode> selectedNode) {

    super(5);
    this.selectedNode = selectedNode;
  }

  /**
   * Vraca selektovani cvor u stablu
   */
  public Object getSelectedNode() {
    return selectedNode;
  }

  @Override
  public boolean execute() {
    // The sub-action runs first, then the tree selection is cleared so the given node ends up as
    // the only selected one.
    if (this.subAction != null) {
      this.subAction.execute();
    }
    EPressPane epress =
        ParagrafLex.app.navigationController.navigationPane.ePressPane;
    epress.getTree().getSelectionModel().clearSelection();
    epress.getTree().getSelectionModel().select(selectedNode);

    return true;
  }

  @Override
  public boolean equals(Object o) {

    if (!(o instanceof EPressAction)) {
      return false;
    }

    EPressAction action = (EPressAction) o;

    if (action != null) {
      // Nodes are compared with their own equals; a missing sub-action on this side matches any
      // sub-action on the other.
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
    // The node's value must be non-null, since its toString is called.
    String result =
        new StringBuilder("EPressActionFX - selected: ")
            .append(selectedNode.getValue().toString())
            .toString();
    if (subAction != null) {
      result += new StringBuilder("\n SUBACTION: ").append(subAction.toString()).toString();
    }
    return result;
  }
}
