/*
 * Callback asking the implementer to reload its list.
 */
package jallelix.app.android.user;

/**
 * 刷新列表
 */
public interface FreshInterface {
    void fresh();
}
