/* Stand-in for the app's backend (not the real server): the red packet websocket. */
package shortvideo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ws://host/redpacket?token=: the logged-in user's app keeps this socket open. A round is announced with
 * {msgType 0}; a grab {"msgType":1,"serviceType":"rp"} is answered with {msgType 1, content: amount} while
 * packets are left (the amount goes to the wallet's redAmount), then with {msgType -1, content: message}.
 */
public class RedPackets {
    private final ReplacementServer server;
    private final Map<WebSocket, Store.Account> online = new HashMap<WebSocket, Store.Account>();
    private int left;
    private double amountEach;

    RedPackets(final ReplacementServer server) {
        this.server = server;
        server.raw("redpacket", new ReplacementServer.Raw() {
            @Override
            public MockResponse answer(RecordedRequest request) {
                final Store.Account account = server.store.byToken(request.getRequestUrl().queryParameter("token"));
                if (account == null) return new MockResponse().setResponseCode(403);
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        synchronized (server) {
                            online.put(socket, account);
                        }
                    }

                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        JSONObject message = JSON.parseObject(text);
                        if (message.getIntValue("msgType") == 1 && "rp".equals(message.getString("serviceType"))) {
                            socket.send(grab(account).toJSONString());
                        }
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        socket.close(code, null);
                        offline(socket);
                    }

                    @Override
                    public void onFailure(WebSocket socket, Throwable t, Response response) {
                        offline(socket);
                    }
                });
            }
        });
    }

    /** Starts a round of count packets of amountEach yuan and announces it to the users online, as the operator does. */
    public void startRound(int count, double amountEach) {
        synchronized (server) {
            left = count;
            this.amountEach = amountEach;
            for (WebSocket socket : online.keySet()) {
                socket.send(ReplacementServer.wrap("msgType", 0).toJSONString());
            }
        }
    }

    /** True while the user's app holds the red packet socket open. */
    public boolean online(long userId) {
        synchronized (server) {
            for (Store.Account account : online.values()) {
                if (account.id == userId) return true;
            }
            return false;
        }
    }

    /** The user's red packet balance (the wallet's redAmount). */
    public double redAmount(long userId) {
        synchronized (server) {
            return server.store.byId(userId).redAmount;
        }
    }

    private JSONObject grab(Store.Account account) {
        synchronized (server) {
            JSONObject answer = new JSONObject();
            if (left == 0) {
                answer.put("msgType", -1);
                answer.put("content", "手慢了，红包已抢完");
                return answer;
            }
            left--;
            account.redAmount += amountEach;
            account.redAmountTotal += amountEach;
            server.store.income(account, 3, "in", amountEach);
            answer.put("msgType", 1);
            answer.put("content", String.format(Locale.ROOT, "%.2f", amountEach));
            return answer;
        }
    }

    private void offline(WebSocket socket) {
        synchronized (server) {
            online.remove(socket);
        }
    }
}
