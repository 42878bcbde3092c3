/** Stand-in for the LiteAV SuperPlayer demo's TCHttpURLClient: holds nothing, so release does nothing (not the real library). */
package com.tencent.liteav.demo.play.net;

public class TCHttpURLClient {
    private static TCHttpURLClient instance;

    public static synchronized TCHttpURLClient getInstance() {
        if (instance == null) {
            instance = new TCHttpURLClient();
        }
        return instance;
    }

    public void release() {
    }
}
