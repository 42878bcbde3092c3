/*
 * Supplies the title text CommonTabLayout shows for one tab.
 */
package xlj.lib.android.base.view.tablayout.listener;

/**
 * <p>Description:</p>    CommonTabLayout 的标签数据
 */
public interface CustomTabEntity {
    String getTabTitle();
}
