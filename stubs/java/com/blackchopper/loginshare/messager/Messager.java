/** Stand-in for loginshare's Messager: fans WeChat requests/responses out to the registered handlers (not the real library). */
package com.blackchopper.loginshare.messager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class Messager {
    private static Messager instance;
    private final List<IWXAPIEventHandler> handlers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Messager getInstance() {
        if (instance == null) {
            instance = new Messager();
        }
        return instance;
    }

    public synchronized void register(IWXAPIEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unRegister(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    public void sendReq(final BaseReq req) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (IWXAPIEventHandler handler : snapshot()) {
                    handler.onReq(req);
                }
            }
        });
    }

    public void sendResp(final BaseResp resp) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (IWXAPIEventHandler handler : snapshot()) {
                    handler.onResp(resp);
                }
            }
        });
    }

    // a copy, because handlers may unregister while being called
    private synchronized List<IWXAPIEventHandler> snapshot() {
        return new ArrayList<>(handlers);
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
