/** Stand-in for the LiteAV UGC demo's TCVideoFileInfo: one local video (not the real library). */
package com.tencent.liteav.demo.ugccommon;

public class TCVideoFileInfo {
    private String filePath;
    private String thumbPath;
    private long duration;   // ms
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
