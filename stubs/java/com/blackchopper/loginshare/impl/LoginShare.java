/** Stand-in for loginshare's LoginShare: WeChat sign-in and share through the WeChat OpenSDK (not the real library). */
package com.blackchopper.loginshare.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.blackchopper.loginshare.interfaces.OnLoginshareListener;
import com.blackchopper.loginshare.messager.Messager;
import com.blackchopper.loginshare.model.Type;
import com.blackchopper.loginshare.model.WechatMessageBody;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginShare {
    private final IWXAPI api;
    private OnLoginshareListener listener;

    // receives the WeChat responses that Messager hands out while registered
    private final IWXAPIEventHandler handler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            if (listener == null || resp == null) {
                return;
            }
            if (resp instanceof SendAuth.Resp) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onLoginSuccess(Type.WECHAT, resp.openId == null ? "" : resp.openId, ((SendAuth.Resp) resp).code);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onLoginCancel(Type.WECHAT);
                } else {
                    listener.onLoginError(Type.WECHAT, resp.errCode);
                }
            } else if (resp instanceof SendMessageToWX.Resp) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onShareSuccess(Type.WECHAT);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onShareCancel(Type.WECHAT);
                } else {
                    listener.onShareError(Type.WECHAT, resp.errCode);
                }
            }
        }
    };

    public LoginShare(AppCompatActivity activity) {
        api = WXAPIFactory.createWXAPI(activity, readAppId(activity));
    }

    public void register(OnLoginshareListener listener) {
        this.listener = listener;
        Messager.getInstance().register(handler);
    }

    public void unRegister() {
        listener = null;
        Messager.getInstance().unRegister(handler);
    }

    public void launchWechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        if (!api.sendReq(req) && listener != null) {
            listener.onLoginError(Type.WECHAT, BaseResp.ErrCode.ERR_COMM);
        }
    }

    public void launchWechatShare(WechatMessageBody body) {
        WXMediaMessage message = new WXMediaMessage();
        if (body.msgType != null && body.msgType == 7) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = body.videoUrl;
            message.mediaObject = video;
        } else if (body.msgType != null && body.msgType == 8) {
            message.mediaObject = new WXWebpageObject(body.webpageUrl);
        }
        message.title = body.title;
        message.description = body.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = body.type != null && body.type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req) && listener != null) {
            listener.onShareError(Type.WECHAT, BaseResp.ErrCode.ERR_COMM);
        }
    }

    // the WeChat appId comes from the application's meta-data "WECHAT_APPID"
    private static String readAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("WECHAT_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
