/*
 * SKELETON: InformationCopyController (to be completed).
 */
package unnamed;



public class InformationCopyController  {
    public void initialize() {}
}
