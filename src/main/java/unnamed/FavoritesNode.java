/*
 * SKELETON: FavoritesNode (to be completed).
 */
package unnamed;



public class FavoritesNode  {

}
