package jallelix.app.android.video.player;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jallelix.app.android.R;
import jallelix.app.android.ServerTest;
import jallelix.app.android.modle.bean.IVideo;
import jallelix.app.android.modle.bean.Video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideosPlayActivityTest extends ServerTest {

    @Test
    public void playsTheGivenListFromTheChosenItemWithTheScreenKeptOn() throws Exception {
        long author = server.addUser("13500000001", "作者");
        ArrayList<IVideo> works = new ArrayList<IVideo>();
        for (int i = 0; i < 3; i++) {
            int id = server.addVideo(author, "作品" + i, new byte[1]);
            works.add(JSON.parseObject(server.feed.video(id, null).toJSONString(), Video.class));
        }
        // as a grid item opens it: the works loaded so far (one page) and the tapped position
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        VideosPlayActivity.toPlayVideos(grid, 1, works, 1, author, 1);
        ActivityController<VideosPlayActivity> play = Robolectric.buildActivity(VideosPlayActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup();
        final RecyclerView list = (RecyclerView) play.get().findViewById(R.id.recycler_view);

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.video_cover).getVisibility() == View.GONE;
            }
        });
        assertEquals(works.get(1).getVid(), ((VideoHolder) list.getChildViewHolder(list.getChildAt(0))).getVideoPlayer().getVid());
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                play.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        play.pause().stop().destroy();
        assertEquals(0, play.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
