/*
 * Supplies a tab title built from a fixed name and a changeable count.
 */
package jallelix.app.android.user;

import android.text.TextUtils;

import xlj.lib.android.base.view.tablayout.listener.CustomTabEntity;

/**
 * 标签：名称加数量（如 "作品 12"）
 */
public class TabEntity implements CustomTabEntity {
    /**
     * 数量，可修改后 notifyDataSetChanged
     */
    public String count;
    private String name;

    public TabEntity(String count, String name) {
        this.count = count;
        this.name = name;
    }

    @Override
    public String getTabTitle() {
        // A null or empty count yields just the name, so no trailing space appears.
        if (TextUtils.isEmpty(count)) {
            return name;
        }
        return name + " " + count;
    }
}
