/*
 * Stand-in for the native browser library's NativeInterface, which no registry serves. The
 * desktop program only opens it before any frame exists; here that does nothing.
 */
package chrriis.dj.nativeswing.swtimpl;

public class NativeInterface {

    public static void open() {
    }
}
