/*
 * Single-method callback that is handed the int id of a video.
 */
package jallelix.app.android.video.player;

public interface PlayCountListener {
	void onPlay(int videoId);
}
