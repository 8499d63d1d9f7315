/*
 * SKELETON: NetworkAuthorizationController (to be completed).
 */
package unnamed;



public class NetworkAuthorizationController  {

}
