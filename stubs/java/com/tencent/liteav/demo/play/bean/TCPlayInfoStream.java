/** Stand-in for the LiteAV SuperPlayer demo's TCPlayInfoStream: one stream of a fileId query (not the real library). */
package com.tencent.liteav.demo.play.bean;

public class TCPlayInfoStream {
    private String url;

    public String getUrl() {
        return url;
    }
}
