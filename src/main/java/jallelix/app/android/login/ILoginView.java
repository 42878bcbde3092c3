/*
 * Receives a login outcome and, on failure, the message to show.
 */
package jallelix.app.android.login;

public interface ILoginView {
    void onLogged(boolean success, String msg);
}
