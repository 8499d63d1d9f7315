/*
 * SKELETON: EPressNode (to be completed).
 */
package unnamed;



public class EPressNode  {

}
