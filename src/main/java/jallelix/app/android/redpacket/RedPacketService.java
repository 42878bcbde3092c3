/*
 * Keeps one OkHttp web socket open to a red-packet server and drives the grab dialogs from its
 * messages. Callers send Intents with a msgType extra: START with a url opens or replaces the
 * connection, CATCH_PACKET sends a grab frame, and STOP clears the url and cancels the socket.
 * Incoming text frames are handled on the main thread: type 0 shows RedPacketDialog over the top
 * activity, while types 1 and -1 replace it with a RedPacketOpenDialog. The webSocket, url and
 * redPacketDialog fields are the shared state, and a null url means the service is stopped and
 * blocks reconnects.
 */
package jallelix.app.android.redpacket;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import xlj.lib.android.base.component.ActivityStack;
import xlj.lib.android.base.utils.TaskPool;

public class RedPacketService extends Service {


    /**
     * These are the values of the Intent extra "msgType"; a missing extra counts as START.
     */
    public static final int MSGTYPE_START = 1;//开启红包接收
    public static final int MSGTYPE_CATCH_PACKET = 2;//抢红包
    public static final int MSGTYPE_STOP = 3;//停止接收


    /**
     * The current connection, or null when there is none. onClosed and STOP clear it, which lets
     * the next START reconnect.
     */
    private WebSocket webSocket;
    private String url;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent carries no command, so it goes straight to the default handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        int msgType = intent.getIntExtra("msgType", MSGTYPE_START);
        if (msgType == MSGTYPE_START) {
            String u = intent.getStringExtra("url");
            // && binds tighter than ||: the service reconnects when a non-null url differs from
            // the current one, or when there is no socket at all. Example: START with the same url
            // while connected does nothing, and START with no url and no socket sets url to null
            // and still attempts a connection, with any exception only logged.
            if (u != null && !u.equals(url) || webSocket == null) {
                url = u;
                try {
                    startWebSocket();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("RedPacketService", e.getMessage());
                }

            }
        } else if (msgType == MSGTYPE_CATCH_PACKET) {
            sendCatchPacket();
        } else if (msgType == MSGTYPE_STOP) {
            // url is cleared first so that a failure reported by the cancelled socket does not
            // trigger a reconnect in onFailure.
            url = null;
            if (webSocket != null) {
                webSocket.cancel();
                webSocket = null;
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private void sendCatchPacket() {
        if (webSocket != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("msgType", 1);
            map.put("serviceType", "rp");
            // The frame is {"msgType":1,"serviceType":"rp"}. send returns false when the socket
            // cannot queue it, and in that case the dialog keeps its button.
            boolean result = webSocket.send(JSON.toJSONString(map));

            if (result) {
                if (redPacketDialog != null && redPacketDialog.isShowing()) {
                    redPacketDialog.showProgress();
                }
            }

        }
    }

    private void startWebSocket() {
        // Any previous socket is cancelled before it is replaced, so only one connection is live.
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        webSocket = client.newWebSocket(request, new EchoWebSocketListener());
        // Shuts down the executor of this single-use client: the connect that is already queued
        // still runs, and idle threads can exit.
        client.dispatcher().executorService().shutdown();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        url = null;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }


    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            RedPacketService.this.webSocket = webSocket;
            Log.i("RedPacketService", "onOpen");
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Log.i("RedPacketService", "onMessage");
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            // Frames arrive on an OkHttp thread, so parsing and all dialog work are posted to the
            // main thread.
            TaskPool.myPool().postTaskOnMain(new Runnable() {
                @Override
                public void run() {
                    Log.i("RedPacketService", "消息：" + text);
                    try {
                        RedPacket redPacket = JSON.parseObject(text, RedPacket.class);
                        // msgType 0 announces a packet. Type 1 carries an amount shown with "元"
                        // appended, so content "0.5" displays as "0.5元". Type -1 carries a plain
                        // message shown with the detail line hidden. Both result types dismiss the
                        // grab dialog.
                        if (redPacket.getMsgType() == 0) {
                            showRedPacketDialog();
                        } else if (redPacket.getMsgType() == 1) {
                            RedPacketOpenDialog redPacketOpenDialog = new RedPacketOpenDialog(ActivityStack.topActivity());
                            redPacketOpenDialog.setText(redPacket.getContent() + "元", redPacket.getMsgType());
                            redPacketOpenDialog.show();
                            redPacketDialog.dismiss();
                        } else if (redPacket.getMsgType() == -1) {
                            RedPacketOpenDialog redPacketOpenDialog = new RedPacketOpenDialog(ActivityStack.topActivity());
                            redPacketOpenDialog.setText(redPacket.getContent(), redPacket.getMsgType());
                            redPacketOpenDialog.setDimissDetail(true);
                            redPacketOpenDialog.show();
                            redPacketDialog.dismiss();

                        }
                    } catch (Exception e) {
                        // Bad JSON or any failure while showing the dialogs is only printed, and
                        // the frame is dropped.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.i("RedPacketService", "onClosed");
            // Clearing the field makes the next START open a new connection.
            RedPacketService.this.webSocket = null;
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.i("RedPacketService", "onClosing");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Log.i("RedPacketService", "onFailure");
            // The parameter shadows the field, hence the explicit outer reference. A reconnect
            // happens only while a url is set and the failed socket is the current one, so a
            // superseded or stopped socket does not start another connection.
            if (url != null && webSocket == RedPacketService.this.webSocket) startWebSocket();
        }
    }

    /**
     * Dialogs need an Activity window, so this uses the top activity and skips silently when there
     * is none. Any grab dialog already showing is dismissed so that only one is tracked.
     */
    private void showRedPacketDialog() {
        Activity activity = ActivityStack.topActivity();
        if (activity == null) {
            return;
        }

        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
        redPacketDialog = new RedPacketDialog(activity);
        redPacketDialog.show();

    }

    /**
     * The current grab dialog. It is set on the main thread and read by sendCatchPacket to switch
     * it to progress.
     */
    RedPacketDialog redPacketDialog;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


}
