/*
 * SKELETON: ListModel (to be completed).
 */
package unnamed;



public class ListModel  {
    public ListModel(rs.paragraf.browser.gui.List list) {}
    public void loadDocumentList(String listId) {}
    public void loadAacList(String listId) {}
    public void loadJudicatureList(String listId) {}
    public void loadLawList(String listId) {}
    public void loadGeneralList(String listId) {}
    public void loadArticleList(String listId) {}
    public void loadNepList(String listId) {}
}
