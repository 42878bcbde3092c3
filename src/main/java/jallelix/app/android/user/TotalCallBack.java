/*
 * Callback that passes a list's total record count to the implementer.
 */
package jallelix.app.android.user;

/**
 * 列表总数回调
 */
public interface TotalCallBack {
    void onTotalSend(int total);
}
