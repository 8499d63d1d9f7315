/*
 * The update server could not be reached, or it refused the login.
 */
package unnamed;

public class NetworkAuthException extends Exception {

    private static final long serialVersionUID = 1L;

    public NetworkAuthException(String message) {
        super(message);
    }
}
