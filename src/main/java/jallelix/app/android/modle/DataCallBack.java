package jallelix.app.android.modle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public abstract class DataCallBack<T> extends AbsCallback<BaseResponse> {
    private static Map<Integer, ErrorHandler> handlerCollection = new HashMap<>();

    public void onGetData(T data){}

    public void onFail(int code, String msg){}

    @Override
    public final void onSuccess(Response<BaseResponse> response) {
        BaseResponse response1 = response.body();
        if (response1 != null) {
            if (response1.getCode() == 0){
                if (!TextUtils.isEmpty(response1.getData())) {
                    T t;
                    try {
                        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
                        t = (T) JSON.parseObject(response1.getData(),
                                superType.getActualTypeArguments()[0]);
                    }catch (Exception e){
                        t = (T) response1.getData();
                    }
                    onGetData(t);
                } else {
                    onGetData(null);
                }
            }else {
                if (handlerCollection.containsKey(response1.getCode())){
                    handlerCollection.get(response1.getCode()).onHandle();
                }else {
                    onFail(response1.getCode(), response1.getMessage());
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
        try {
            return JSON.parseObject(response.body().string(), BaseResponse.class);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final void onCacheSuccess(Response<BaseResponse> response) {
        super.onCacheSuccess(response);
        BaseResponse response1 = response.body();
        if (response1 != null) {
            if (response1.getCode() == 0){
                if (!TextUtils.isEmpty(response1.getData())) {
                    T t;
                    try {
                        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
                        t = (T) JSON.parseObject(response1.getData(),
                                superType.getActualTypeArguments()[0]);
                    }catch (Exception e){
                        t = (T) response1.getData();
                    }
                    onGetData(t);
                } else {
                    onGetData(null);
                }
            }else {
                onFail(response1.getCode(), response1.getMessage());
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

    public static void addErorrHandler(int code, ErrorHandler errorHandler){
        handlerCollection.put(code, errorHandler);
    }
}
