package jallelix.app.android.modle.mi;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Message;
import jallelix.app.android.modle.bean.Pagebean;

/**
 * This method takes page before pageSize, which is the reverse of the list methods that take
 * pageSize first.
 */
public interface MessageModle {

    /**
     * 系统消息列表
     * @param token
     * @param type
     * @param page
     * @param pageSize
     * @param callback
     */
    void messageList(String token, int type,int page, int pageSize, DataCallBack<Pagebean<Message>> callback);
}
