/** Stand-in for the LiteAV SuperPlayer demo's SuperPlayerGlobalConfig: shared player settings (not the real library). */
package com.tencent.liteav.demo.play;

import com.tencent.rtmp.TXLiveConstants;

public class SuperPlayerGlobalConfig {
    private static SuperPlayerGlobalConfig instance;

    public int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    public int maxCacheItem = 5;
    public boolean enableHWAcceleration = true;

    public static synchronized SuperPlayerGlobalConfig getInstance() {
        if (instance == null) {
            instance = new SuperPlayerGlobalConfig();
        }
        return instance;
    }
}
