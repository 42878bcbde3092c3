/** Stand-in for the LiteAV SuperPlayer demo's TCVideoQulity: a video quality, collected and discarded by the app (not the real library). */
package com.tencent.liteav.demo.play.view;

public class TCVideoQulity {
}
