/*
 * Only convertResponse, then onSuccess or onError, are called; unlike OkGo, onStart and onFinish
 * never run and no cache mode applies.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's PostRequest, not the real library: a form POST (multipart when a File is put) run on
 * OkHttp's threads; convertResponse there, then onSuccess or onError on the main thread.
 */
public class PostRequest<T> {
    private final String url;
    private HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(HttpParams params) {
        this.params = params;
        return this;
    }

    private RequestBody body() {
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return multipart.build();
    }

    @SuppressWarnings("unchecked")
    public void execute(Callback<?> callback) {
        final Callback<Object> cb = (Callback<Object>) callback;
        Request request = new Request.Builder().url(url).post(body()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(cb, new Response<>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (raw.code() == 404 || raw.code() >= 500) {
                    raw.close();
                    // This error Response carries no exception, whereas OkGo wraps a 404 or 5xx
                    // failure in an HttpException.
                    deliver(cb, new Response<>(null, raw, null), false);
                    return;
                }
                try {
                    Object body = cb.convertResponse(raw);
                    deliver(cb, new Response<>(body, raw, null), true);
                } catch (Throwable t) {
                    deliver(cb, new Response<>(null, raw, t), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static void deliver(final Callback<Object> cb, final Response<Object> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    cb.onSuccess(response);
                } else {
                    cb.onError(response);
                }
            }
        });
    }
}
