package com.lzy.okgo.model;

/** Stand-in for OkGo's Response, not the real library: the converted body with the HTTP status (-1 when no answer came). */
public class Response<T> {
    private final T body;
    private final int code;
    private final String message;

    public Response(T body, okhttp3.Response raw, Throwable exception) {
        this.body = body;
        this.code = raw == null ? -1 : raw.code();
        this.message = raw == null ? (exception == null ? null : exception.getMessage()) : raw.message();
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
