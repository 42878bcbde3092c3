/** Stand-in for loginshare's OnLoginshareListener: login and share results (not the real library). */
package com.blackchopper.loginshare.interfaces;

import com.blackchopper.loginshare.model.Type;

public interface OnLoginshareListener {
    void onLoginSuccess(Type type, String openId, String accessToken);

    void onLoginCancel(Type type);

    void onLoginError(Type type, int errCode);

    void onShareSuccess(Type type);

    void onShareCancel(Type type);

    void onShareError(Type type, int errCode);
}
