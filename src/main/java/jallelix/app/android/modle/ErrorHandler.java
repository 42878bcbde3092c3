/*
 * Callback that DataCallBack runs instead of onFail for one registered code.
 */
package jallelix.app.android.modle;

public interface ErrorHandler {
    void onHandle();
}
