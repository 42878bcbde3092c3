/*
 * Callback pair that reports either success or failure with an error message.
 */
package jallelix.app.android.common;

public interface PresenterListener {

    void onSuccess();

    void onFail(String err);
}
