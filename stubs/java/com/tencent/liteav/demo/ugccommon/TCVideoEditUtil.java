/** Stand-in for the LiteAV UGC demo's TCVideoEditUtil: checks a picked video (not the real library). */
package com.tencent.liteav.demo.ugccommon;

import java.io.File;

public class TCVideoEditUtil {

    /** True when the file is missing or has no duration. */
    public static boolean isVideoDamaged(TCVideoFileInfo info) {
        return info.getFilePath() == null || !new File(info.getFilePath()).isFile() || info.getDuration() <= 0;
    }
}
