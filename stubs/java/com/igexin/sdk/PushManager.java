// Stand-in for Getui's PushManager (com.igexin.sdk), not the real library: no push server; deliver() hands a message to the app.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static PushManager instance;
    private Class<? extends GTIntentService> serviceClass;
    private boolean pushOn = true;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    // hands a transmitted message to a new instance of the registered service, as the push service would
    public void deliver(Context context, byte[] payload) {
        if (serviceClass == null || !pushOn) {
            return;
        }
        try {
            serviceClass.getConstructor().newInstance().onReceiveMessageData(context, new GTTransmitMessage(payload));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
