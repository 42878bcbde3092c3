/*
 * Mutable holder for one BottomDialog entry: an id, a title shown as text, and an icon shown above
 * the title.
 */
package xlj.lib.android.base.view;

import android.graphics.drawable.Drawable;

/**
 * <p>Description:</p>    BottomDialog 条目：id、标题、图标
 */
public class Item {
    private int id;
    private String title;
    private Drawable icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
