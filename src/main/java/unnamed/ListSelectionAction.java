/*
 * Action that selects a fixed row index in a given list, after first running its chained
 * sub-action.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.paragraf.browser.gui.List;

public class ListSelectionAction extends Action {

  private static final Logger logger = LogManager.getLogger(ListSelectionAction.class);

  /** Indeks selektovane stavke */
  private Integer selectedIndex = -1;

  private List list = null;

  /**
   * Konstruise objekat klase
   *
   * @param selectedIndex indeks selektovane stavke
   */
  public ListSelectionAction(int selectedIndex, List list) {
    super(500);
    this.selectedIndex = selectedIndex;
    this.list = list;
  }

  /**
   * Vraca indeks selektovane stavke liste
   */
  public Object getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public boolean execute() {
    try {
      boolean result = false;
      // The sub-action runs first, and its result is what execute returns when no selection change
      // is needed; with no sub-action that result is false.
      if (subAction != null) {
        result = subAction.execute();
      }

      // If the row is already selected nothing changes; otherwise a visible list is set to select
      // only that row, and a hidden list is left alone.
      if (list.getSelectionModel().getSelectedIndex() == selectedIndex) {
        return result;
      }
      if (list.isVisible()) {
        logger.debug(
            new StringBuilder("***************** DoAction::ListSelectionAction: ")
                .append(selectedIndex)
                .toString());
        list.getSelectionModel().clearAndSelect(selectedIndex);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    // Reached after a selection attempt that did not throw.
    return true;
  }

  public boolean equals(Object o) {

    if (!(o instanceof ListSelectionAction)) {
      return false;
    }

    ListSelectionAction action = (ListSelectionAction) o;

    if (action.getSelectedIndex() instanceof Integer) {
      // Actions match on an equal index; a sub-action on this side must also equal the other's.
      if (selectedIndex.equals(action.getSelectedIndex())) {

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

    String result = new StringBuilder("ListSelectionAction -- ").append(selectedIndex).toString();

    if (subAction != null) {
      result += new StringBuilder("\n SUBACTION: ").append(subAction.toString()).toString();
    }
    return result;
  }
}
