/** Stand-in for the LiteAV SuperPlayer demo's SuperPlayerModel: what to play (not the real library). */
package com.tencent.liteav.demo.play;

import java.util.List;

public class SuperPlayerModel {
    public String videoURL;
    // sprite and key-frame data of a fileId query; this stand-in has none
    public Object imageInfo;
    public List<Object> keyFrameDescInfos;
}
