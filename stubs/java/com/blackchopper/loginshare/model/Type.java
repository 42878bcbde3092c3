/** Stand-in for loginshare's Type: the platform a login/share callback is about (not the real library). */
package com.blackchopper.loginshare.model;

public enum Type {
    WECHAT
}
