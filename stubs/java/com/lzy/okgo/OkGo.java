package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (com.lzy.okgo), not the real library: the entry point of the app's HTTP calls, sending
 * them through OkHttp and delivering the results on the main thread.
 */
public class OkGo {
    private static OkGo instance;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
