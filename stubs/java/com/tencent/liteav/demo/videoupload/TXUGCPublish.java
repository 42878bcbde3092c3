/**
 * Stand-in for the Tencent UGC upload's TXUGCPublish (not the real library): the video cloud here is the server
 * named by the system property shortvideo.server (the one the app's API calls go to). The video and its cover are
 * PUT to <server>/upload/<file name>?sign=<sign>, which keeps them and answers their URL. The result comes on the
 * main thread; with no such server the upload fails.
 */
package com.tencent.liteav.demo.videoupload;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TXUGCPublish {
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler delivery;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        delivery = new Handler(context.getMainLooper());
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public void publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                try {
                    result.videoURL = upload(param.signature, new File(param.videoPath));
                    if (param.coverPath != null) {
                        result.coverURL = upload(param.signature, new File(param.coverPath));
                    }
                } catch (IOException e) {
                    result.retCode = -1;
                    result.descMsg = e.getMessage();
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPublishComplete(result);
                    }
                });
            }
        }).start();
    }

    private static String upload(String sign, File file) throws IOException {
        String server = System.getProperty("shortvideo.server");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            throw new IOException("no video cloud");
        }
        HttpUrl url = base.newBuilder().addPathSegment("upload").addPathSegment(file.getName())
                .addQueryParameter("sign", sign).build();
        Response response = client.newCall(new Request.Builder().url(url)
                .put(RequestBody.create(null, file)).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
