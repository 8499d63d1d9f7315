/*
 * The update server has no free licence for this user (its reply 421 on connect).
 */
package unnamed;

public class UpdateLockedException extends Exception {

    private static final long serialVersionUID = 1L;

    public UpdateLockedException(String message) {
        super(message);
    }
}
