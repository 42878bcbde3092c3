// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse), not the real library: starts the system picker for one image.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

public final class SelectionCreator {
    private final Activity activity;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    // options of Matisse's own gallery: the system picker has none of them
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        // The pick comes back as the data URI, not as Matisse.obtainResult's extra list.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
