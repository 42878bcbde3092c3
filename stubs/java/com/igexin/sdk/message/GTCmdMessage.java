// Stand-in for Getui's GTCmdMessage (com.igexin.sdk), not the real library: the app only passes it around.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
