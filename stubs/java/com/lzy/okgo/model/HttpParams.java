/*
 * Keeps one value per key: isReplace is ignored, so a repeated key always replaces, whereas OkGo
 * can keep several values.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/** Stand-in for OkGo's HttpParams, not the real library: the form fields of a request, a File among them. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        if (value != null) urlParams.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, long value, boolean... isReplace) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, float value, boolean... isReplace) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, double value, boolean... isReplace) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (file != null) fileParams.put(key, file);
    }
}
