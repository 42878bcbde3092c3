/*
 * Title and content of a pass-through push message. It is Serializable, so it can travel as a
 * single Intent or Bundle extra.
 */
package xlj.lib.android.base.push;

import java.io.Serializable;

/**
 * <p>Description:</p>    推送透传消息内容
 */
public class PushData implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
