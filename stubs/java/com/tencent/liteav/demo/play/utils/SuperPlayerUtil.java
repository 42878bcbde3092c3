/** Stand-in for the LiteAV SuperPlayer demo's SuperPlayerUtil: quality conversions (not the real library). */
package com.tencent.liteav.demo.play.utils;

import com.tencent.liteav.demo.play.bean.TCPlayInfoStream;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.TXBitrateItem;

public class SuperPlayerUtil {

    public static TCVideoQulity convertToVideoQuality(TCPlayInfoStream stream, String classification) {
        return new TCVideoQulity();
    }

    public static TCVideoQulity convertToVideoQuality(TXBitrateItem item, int index) {
        return new TCVideoQulity();
    }
}
