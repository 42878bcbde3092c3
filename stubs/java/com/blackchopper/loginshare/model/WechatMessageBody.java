/** Stand-in for loginshare's WechatMessageBody: what to share to WeChat (not the real library). */
package com.blackchopper.loginshare.model;

public class WechatMessageBody {
    /** 1 = session (chat), 2 = timeline (moments). */
    public Integer type;
    /** 7 = video, 8 = web page. */
    public Integer msgType;
    public String imageUrl;
    public String videoUrl;
    public String webpageUrl;
    public String title;
    public String description;

    public WechatMessageBody type(int type) {
        this.type = type;
        return this;
    }

    public WechatMessageBody imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public WechatMessageBody videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public WechatMessageBody webpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
        return this;
    }

    public WechatMessageBody title(String title) {
        this.title = title;
        return this;
    }

    public WechatMessageBody description(String description) {
        this.description = description;
        return this;
    }
}
