/*
 * Carries one message preview: fastjson fills content and sendTime from the same-named keys, and a
 * missing sendTime stays 0.
 */
package jallelix.app.android.modle.bean;

import com.alibaba.fastjson.annotation.JSONField;

// 新消息类: 最后一条消息的内容和时间
public class SM {
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "sendTime")
    private long sendTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
