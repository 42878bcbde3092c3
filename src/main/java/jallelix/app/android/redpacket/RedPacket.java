/*
 * Parsed red-packet socket message. content has no fixed meaning of its own, so msgType must be
 * checked before content is read.
 */
package jallelix.app.android.redpacket;

/**
 * 红包 websocket 消息：msgType 0 有红包，1 抢到（content 为金额），-1 失败（content 为提示）
 */
public class RedPacket {
    private int msgType;
    private String content;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
