/*
 * Action that opens the list behind a ListElement in the list pane and then runs any chained
 * sub-action. execute loads the list only when the pane is not already showing it, and equals
 * treats two actions as the same when their elements and sub-actions match.
 */
package unnamed;

import rs.paragraf.browser.gui.List;
import rs.paragraf.browser.gui.ListPane;
import rs.paragraf.browser.gui.ParagrafLex;

/**
 * Ova klasa sadrzi metode i podatke pomocu kojih se definise akcija "klik na element liste".
 * Rukuje se njom kako bi se dosao do proizvoljnog dokumenta.
 */

public final class ListElementAction extends Action {

  /**Element iz fascikle */
  ListElement listElement = null;

  /**
   * Konstruise objekat klase
   *
   * @param listActionElement element liste
   */
  public ListElementAction(ListElement listActionElement) {

    super(5);
    listElement = listActionElement;
  }

  public Object getListElement() {
    return listElement;
  }

  @Override
  public boolean execute() {

    // ukoliko se ne nalazimo u listi

    if (!isCurrentList()) {

      ListPane listPane = ParagrafLex.app.contentController.getListPane();

      // Type and title are set before loading, and are set even for types the switch below does
      // not handle.
      ParagrafLex.app.contentController.getListPane().getList().setListType(listElement.getType());

      listPane.titleLabel.setText(listElement.getTitle());

      // The element type picks the loader: 1 to 7 and 16 to 18 load a document list, 9 to 14 each
      // have their own loader, and any other type loads nothing.
      switch (listElement.getType()) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 16:
        case 17:
        case 18:
          listPane.listModel.loadDocumentList(listElement.getListId());
          break;
        case 9:
          listPane.listModel.loadAacList(listElement.getListId());
          break;
        case 10:
          listPane.listModel.loadJudicatureList(listElement.getListId());
          break;
        case 11:
          listPane.listModel.loadLawList(listElement.getListId());
          break;
        case 12:
          listPane.listModel.loadGeneralList(listElement.getListId());
          break;
        case 13:
          listPane.listModel.loadArticleList(listElement.getListId());
          break;
        case 14:
          listPane.listModel.loadNepList(listElement.getListId());
          break;
      }
    }

    // The sub-action runs whether or not a list was loaded; execute always reports success.
    if (this.subAction != null) {
      this.subAction.execute();
    }
    return true;
  }

  private boolean isCurrentList() {
    List list = ParagrafLex.app.contentController.getListPane().getList();
    // List ids are compared ignoring case.
    if (list.getListId().equalsIgnoreCase(listElement.getListId())) {
      return true;
    }
    return false;
  }

  public boolean equals(Object o) {

    if (!(o instanceof ListElementAction)) {
      return false;
    }

    ListElementAction action = (ListElementAction) o;

    if (listElement.equals(action.getListElement())) {

      // With no sub-action of its own, this action equals any action on the same element, whatever
      // that one's sub-action is.
      if (subAction == null) {
        return true;
      }
      if (subAction.equals(action.getSubAction())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {

    String result = new StringBuilder("ListAction - selected: ").append(listElement.getTitle()).toString();

    if (subAction != null) {
      result = result + new StringBuilder("\n SUBACTION: ").append(subAction.toString()).toString();
    }
    return result;
  }
}
