/*
 * Lets a like handler tell a row to redraw its like state.
 */
package jallelix.app.android.comment;

public interface GoodFreshProxy {
    public void freshGoodState();
}
