/*
 * Playback controls plus visible-area and height queries that a video holder exposes to the code
 * driving playback.
 */
package jallelix.app.android.video.player;

import android.graphics.Rect;

public interface VideoProxy {
    void playVideo();
    public void resumeVideo();
    public void pauseVideo();
    public void stopVideo();
    public void release();
    public void getLocalVisibleRect(Rect rect) ;
    int getHeight();
}
