/*
 * The update server dropped the connection.
 */
package unnamed;

public class ProtocolException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProtocolException(String message) {
        super(message);
    }
}
