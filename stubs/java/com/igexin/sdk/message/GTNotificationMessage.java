// Stand-in for Getui's GTNotificationMessage (com.igexin.sdk), not the real library: the app only passes it around.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
