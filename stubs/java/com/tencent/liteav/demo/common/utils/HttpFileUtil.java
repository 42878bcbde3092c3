/** Stand-in for the LiteAV demo's HttpFileUtil: downloads a URL into folder/fileName when run (not the real library). */
package com.tencent.liteav.demo.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFileUtil implements Runnable {
    private final String url;
    private final String folder;
    private final String fileName;
    private final HttpFileListener listener;
    private final boolean needProgress;

    public HttpFileUtil(Context context, String url, String folder, String fileName, HttpFileListener listener, boolean needProgress) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.listener = listener;
        this.needProgress = needProgress;
    }

    @Override
    public void run() {
        File file = new File(folder, fileName);
        try {
            download(file);
        } catch (IOException e) {
            file.delete();
            listener.onSaveFailed(file, e);
            listener.onProcessEnd();
            return;
        }
        listener.onSaveSuccess(file);
        listener.onProcessEnd();
    }

    private void download(File file) throws IOException {
        new File(folder).mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (needProgress && total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgressUpdate(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
