/*
 * Whether the application takes the user's commands: false while an update runs.
 */
package unnamed;

public class AppState {

    public static boolean active = true;
}
