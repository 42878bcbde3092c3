/** Stand-in for the LiteAV demo's HttpFileListener: download progress and result, on the download thread (not the real library). */
package com.tencent.liteav.demo.common.utils;

import java.io.File;

public interface HttpFileListener {
    void onProgressUpdate(int progress);

    void onSaveSuccess(File file);

    void onSaveFailed(File file, Exception e);

    void onProcessEnd();
}
