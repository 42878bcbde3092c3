package me.dm7.barcodescanner.core;

/**
 * <p>Description:</>    二维码扫描的R文件
 */
public final class R {

    public static final class color {
        public static final int viewfinder_border = jallelix.app.android.R.color.viewfinder_border;
        public static final int viewfinder_laser = jallelix.app.android.R.color.viewfinder_laser;
        public static final int viewfinder_mask = jallelix.app.android.R.color.viewfinder_mask;
    }

    public static final class id {
        public static final int camera_preview = jallelix.app.android.R.id.camera_preview;
        public static final int view_finder_view = jallelix.app.android.R.id.view_finder_view;
    }

    public static final class integer {
        public static final int viewfinder_border_length = jallelix.app.android.R.integer.viewfinder_border_length;
        public static final int viewfinder_border_width = jallelix.app.android.R.integer.viewfinder_border_width;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = jallelix.app.android.R.layout.merge_camera_preview_view_finder;
    }

}
