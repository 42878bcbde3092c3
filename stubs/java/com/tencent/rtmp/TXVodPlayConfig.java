/** Stand-in for LiteAV's TXVodPlayConfig: cache settings, ignored since nothing is cached (not the real library). */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxCacheItems) {
    }
}
