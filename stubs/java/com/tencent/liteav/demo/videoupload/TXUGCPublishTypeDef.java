/** Stand-in for the Tencent UGC upload's TXUGCPublishTypeDef (not the real library): what an upload takes and answers. */
package com.tencent.liteav.demo.videoupload;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        public String signature; // the upload sign the app's server handed out
        public String videoPath;
        public String coverPath; // may be null: no cover
    }

    public static class TXPublishResult {
        public int retCode; // 0 uploaded
        public String descMsg;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishComplete(TXPublishResult result);
    }
}
