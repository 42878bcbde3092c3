/** Stand-in for the LiteAV SuperPlayer demo's PlayInfoResponseParser: the result of a fileId query, which never succeeds here (not the real library). */
package com.tencent.liteav.demo.play.utils;

import com.tencent.liteav.demo.play.bean.TCPlayInfoStream;

import java.util.LinkedHashMap;
import java.util.List;

public class PlayInfoResponseParser {

    public TCPlayInfoStream getMasterPlayList() {
        return null;
    }

    public Object getImageSpriteInfo() {
        return null;
    }

    public List<Object> getKeyFrameDescInfos() {
        return null;
    }

    public LinkedHashMap<String, TCPlayInfoStream> getTranscodePlayList() {
        return null;
    }

    public String getDefaultVideoClassification() {
        return null;
    }

    public TCPlayInfoStream getSource() {
        return null;
    }
}
