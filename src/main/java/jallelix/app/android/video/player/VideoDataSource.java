/*
 * Contract with two operations: load further data and reload existing data.
 */
package jallelix.app.android.video.player;

public interface VideoDataSource {

    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 刷新数据
     */
    void freshData();
}
