package jallelix.app.android.video;

/**
 * 页面是否可见
 */
public interface VisiblePage {
    /**
     * @return 是否可见
     */
    boolean isVisible();
}
