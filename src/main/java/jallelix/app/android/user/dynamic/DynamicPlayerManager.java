/*
 * Runs auto-play for a vertical feed list. It installs a VisibleItemLinearLayoutManager, notes the
 * scroll direction from each vertical delta, and when scrolling settles plays one DynamicHolder
 * whose play button is wholly on screen. Rows that detach from the window are stopped and released
 * through VideoProxy. Rows the auto-play scan reaches are cast to DynamicHolder, and detached rows
 * to VideoProxy, so the adapter's holders must be of those types.
 */
package jallelix.app.android.user.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import jallelix.app.android.video.player.PlayVideoManager;
import jallelix.app.android.video.player.VideoProxy;

import xlj.lib.android.base.view.recyclepager.OnItemVisibleListener;

public class DynamicPlayerManager {
    private Context context;

    private RecyclerView recyclerView;
    /**
     * True after a scroll with dy > 0, false for zero or negative; it sets the scan order in
     * autoPlayVideo.
     */
    private boolean isToBottom;//是否下滑标识

    private int firstVisibleItem;
    private int lastVisibleItem;

    private boolean isCreated;

    /**
     * Time of the first auto-play; later calls only log the milliseconds elapsed since then.
     */
    private long autoPlayTime = 0l;

    public DynamicPlayerManager(final RecyclerView recyclerView, Context context){
        this.recyclerView = recyclerView;
        this.context = context;

        // Replaces any layout manager already set on the list.
        VisibleItemLinearLayoutManager linearLayoutManager =  new VisibleItemLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) ;
        recyclerView.setLayoutManager(linearLayoutManager);

        this.linearLayoutManager  = linearLayoutManager;
        this.isCreated = true;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Auto-play runs only when the list settles to idle, not while it is dragged
                    // or flung.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoPlayVideo(recyclerView);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isToBottom = true;
                } else {
                    isToBottom = false;
                }
            }
        });
        linearLayoutManager.setOnViewPagerListener(new OnItemVisibleListener() {
            @Override
            public void onItemRelease(boolean isNext, int position, View itemView) {
                // A detached row is stopped and then released; in DynamicHolder both clear isStart
                // and call stopPlay.
                if (recyclerView.getChildViewHolder(itemView) != null) {
                    VideoProxy proxy = (VideoProxy) recyclerView.getChildViewHolder(itemView);
                    proxy.stopVideo();
                    proxy.release();
                }
            }

            @Override
            public void onItemInit(int position, View itemView) {

            }

            @Override
            public void onItemSelected(int position, boolean isBottom, View itemView) {

            }
        });
    }

    private VisibleItemLinearLayoutManager linearLayoutManager;

    /**
     * Scans the visible positions first to last after a downward scroll and last to first
     * otherwise, and plays the first holder whose play button is wholly visible. The scan ends at
     * the first position with no bound holder; an empty list reports position -1, which has no
     * holder, so nothing plays. Example: rows 3 to 5 visible after scrolling down, with row 3's
     * button cut off: row 4 plays if its button is whole.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        if(autoPlayTime == 0l){
            autoPlayTime = System.currentTimeMillis();
        }else {
            long time = System.currentTimeMillis() - autoPlayTime;
            Log.i("playVideo", "time = " + time);
        }
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (isToBottom) {
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (recyclerView == null || recyclerView.findViewHolderForAdapterPosition(i) == null) {
                    Log.i("playVideo", "no onPlay index = " + i);
                    break;
                }
                DynamicHolder holder = (DynamicHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder!=null&&!holder.isVideoCover()) {
                    holder.playVideo();
                    break;
                }
            }
        } else {
            for (int i = lastVisibleItem; i >= firstVisibleItem; i--) {
                if (recyclerView == null || recyclerView.findViewHolderForAdapterPosition(i) == null) {
                    Log.i("playVideo", "no onPlay index = " + i);
                    break;
                }
                DynamicHolder holder = (DynamicHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder!=null&&!holder.isVideoCover()) {
                    holder.playVideo();
                    break;
                }
            }
        }
    }

    public void release() {
        // Stops playback through the shared manager rather than through each holder.
        PlayVideoManager.getInstance().stop(context);
    }
}
