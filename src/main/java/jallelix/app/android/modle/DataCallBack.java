/*
 * Adapts OkGo callbacks to a BaseResponse envelope. convertResponse parses the HTTP body into
 * BaseResponse, and the final success, cache and error hooks turn the result into either
 * onGetData, with data decoded as the subclass's type argument, or onFail with a code and message.
 * A code that has a handler registered through addErrorHandler goes to that shared ErrorHandler
 * instead of onFail, on the network paths but not on the cached path. Subclasses can override
 * onGetData and onFail.
 */
package jallelix.app.android.modle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public abstract class DataCallBack<T> extends AbsCallback<BaseResponse> {
    /**
     * Shared by every callback instance. It holds one handler per code, and a later registration
     * replaces an earlier one.
     */
    private static Map<Integer, ErrorHandler> handlerCollection = new HashMap<>();

    public void onGetData(T data){}

    public void onFail(int code, String msg){}

    @Override
    public final void onSuccess(Response<BaseResponse> response) {
        BaseResponse body = response.body();
        if (body != null) {
            // An envelope code of 0 means success; any other code is a failure.
            if (body.getCode() == 0){
                if (!TextUtils.isEmpty(body.getData())) {
                    T t;
                    try {
                        // The type comes from the direct generic superclass, as in new
                        // DataCallBack<Foo>(){}. If the cast or the parse throws, the catch hands
                        // over the raw data string instead.
                        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
                        t = JSON.parseObject(body.getData(),
                                superType.getActualTypeArguments()[0]);
                    }catch (Exception e){
                        t = (T) body.getData();
                    }
                    onGetData(t);
                } else {
                    // Empty or missing data still counts as success, so onGetData must accept
                    // null.
                    onGetData(null);
                }
            }else {
                // Envelope codes and HTTP status codes, used below, are looked up in this same
                // map.
                if (handlerCollection.containsKey(body.getCode())){
                    handlerCollection.get(body.getCode()).onHandle();
                }else {
                    onFail(body.getCode(), body.getMessage());
                }
            }
        }else {
            if (handlerCollection.containsKey(response.code())){
                handlerCollection.get(response.code()).onHandle();
            }else {
                onFail(response.code(), response.message());
            }
        }

    }

    @Override
    public BaseResponse convertResponse(okhttp3.Response response) throws Throwable {
        // Any read or parse failure is passed on unchanged to OkGo.
        try {
            return JSON.parseObject(response.body().string(), BaseResponse.class);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onCacheSuccess(Response<BaseResponse> response) {
        super.onCacheSuccess(response);
        BaseResponse body = response.body();
        if (body != null) {
            if (body.getCode() == 0){
                if (!TextUtils.isEmpty(body.getData())) {
                    T t;
                    try {
                        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
                        t = JSON.parseObject(body.getData(),
                                superType.getActualTypeArguments()[0]);
                    }catch (Exception e){
                        t = (T) body.getData();
                    }
                    onGetData(t);
                } else {
                    onGetData(null);
                }
            }else {
                // Cached failures always reach onFail, because the handler map is never consulted
                // here.
                onFail(body.getCode(), body.getMessage());
            }
        }else {
            onFail(response.code(), response.message());
        }

    }

    @Override
    public final void onError(Response<BaseResponse> response) {
        super.onError(response);
        if (handlerCollection.containsKey(response.code())){
            handlerCollection.get(response.code()).onHandle();
        }else {
            onFail(response.code(), response.message());
        }
    }

    public static void addErrorHandler(int code, ErrorHandler errorHandler){
        handlerCollection.put(code, errorHandler);
    }
}
