/*
 * Action that re-selects a node in the context tree under a chosen column group, after running its
 * chained sub-action. It keeps the node and group given to the constructor; equals compares node
 * and sub-action, while toString also shows the group.
 */
package unnamed;

import javafx.scene.control.TreeItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.ParagrafLex;

/**
 * Ova klasa sadrzi metode i podatke pomocu kojih se definise akcija "klik na arborescentnu
 * kontekstualna mapu". Rukuje se njom kako bi se dosao do proizvoljnog konteksta.
 */
public class ContextAction extends Action {

  private static final Logger logger = LogManager.getLogger(ContextAction.class);

  /* Selektovani cvor u stablu */
  private TreeItem<ContextNode> selectedNode = null;
  private String columnGroup = "";

  /**
   * Konstruise objekat klase
   *
   * @param selectedNode selektovani cvor
   * @param columnGroup grupa rubrika
   */
  public ContextAction(TreeItem<ContextNode> selectedNode, String columnGroup) {

    super(5);
    this.selectedNode = selectedNode;
    this.columnGroup = columnGroup;
  }

  /**
   * Vraca selektovani cvor
   */
  public Object getSelectedNode() {
    return selectedNode;
  }

  @Override
  public boolean execute() {
    logger.debug(
        new StringBuilder("***************** DoAction::ContextActionFX, select node: ")
            .append(selectedNode.getValue())
            .toString());

    // The sub-action runs before the pane changes, so the group switch and tree selection below
    // are the last steps.
    if (this.subAction != null) {
      this.subAction.execute();
    }

    ContextPane context =
        ParagrafLex.app.navigationController.navigationPane.contextPane;

    // The column group is chosen before the node is selected.
    context.selectColumnGroup(columnGroup);

    // Clearing first leaves the given node as the only selection.
    context.getTree().getSelectionModel().clearSelection();
    context.getTree().getSelectionModel().select(selectedNode);

    return true;
  }

  @Override
  public boolean equals(Object o) {

    if (!(o instanceof ContextAction)) {
      return false;
    }

    ContextAction contextAction = (ContextAction) o;

    // Equality ignores the column group: same node and, when this action has a sub-action, an
    // equal sub-action.
    if (selectedNode.equals(contextAction.getSelectedNode())) {
      if (subAction == null) {
        return true;
      }
      if (subAction.equals(contextAction.getSubAction())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {

    // Calls toString on the node's value, so that value must be non-null here.
    String result =
        new StringBuilder("ContextAction - selected: ")
            .append((selectedNode.getValue()).toString())
            .append(", group: ")
            .append(columnGroup)
            .toString();

    if (subAction != null) {
      result += new StringBuilder("\n SUBACTION: ").append(subAction.toString()).toString();
    }

    return result;
  }
}
