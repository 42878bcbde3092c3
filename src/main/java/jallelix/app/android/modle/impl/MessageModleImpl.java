/*
 * Fetches one page of the user's messages, with dataType sent under the key type to pick the kind.
 * The argument order is pageNumber then pageSize, the reverse of the comment and search calls, so
 * swapping the two ints still compiles but asks for the wrong page.
 */
package jallelix.app.android.modle.impl;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.Message;
import jallelix.app.android.modle.bean.Pagebean;
import jallelix.app.android.modle.mi.MessageModle;

public class MessageModleImpl implements MessageModle {
    @Override
    public void messageList(String token, int dataType, int pageNumber, int pageSize, DataCallBack<Pagebean<Message>> callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", dataType);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        OkGo.<Pagebean<Message>>post("https://www.shortvideo.example/shortvideo/api/message/messageList")
                .params(params)
                .execute(callBack);
    }
}
