/*
 * SKELETON: UpdateController (to be completed).
 */
package unnamed;



public class UpdateController  {
    public void startUpdate() {}
}
