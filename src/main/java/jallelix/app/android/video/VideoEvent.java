/*
 * Event carried over EventBus. MainFragment reads type 1 with user for follow state and type 2
 * with video for forward counts.
 */
package jallelix.app.android.video;

import jallelix.app.android.modle.bean.IUser;
import jallelix.app.android.modle.bean.IVideo;

public class VideoEvent {
    public int type;
    public IUser user;
    public IVideo video;

    public VideoEvent(int type, IVideo video) {
        this.type = type;
        this.video = video;
    }

    public VideoEvent(int type, IUser user) {
        this.type = type;
        this.user = user;
    }

}
