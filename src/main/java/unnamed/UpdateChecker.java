/*
 * SKELETON: UpdateChecker (to be completed).
 */
package unnamed;



public class UpdateChecker  {
    public boolean hasUpdates() throws Exception { return false; }
}
