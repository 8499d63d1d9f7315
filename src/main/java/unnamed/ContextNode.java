/*
 * SKELETON: ContextNode (to be completed).
 */
package unnamed;



public class ContextNode  {

}
