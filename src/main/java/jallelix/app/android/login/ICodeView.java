/*
 * Receives whether a verification code request succeeded.
 */
package jallelix.app.android.login;

public interface ICodeView {
    void onCodeSend(boolean success);
}
