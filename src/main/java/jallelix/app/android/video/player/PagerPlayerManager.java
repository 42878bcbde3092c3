/*
 * Turns a RecyclerView into a vertical feed that shows one item per page and drives playback as
 * pages change. The PagerLayoutManager reports when a page becomes selected, which starts that
 * page's VideoHolder. It also reports when a page is released, which resets and releases the
 * player view inside it. currentSelect records the last selected position for callers.
 */
package jallelix.app.android.video.player;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import jallelix.app.android.R;

import xlj.lib.android.base.view.recyclepager.OnItemVisibleListener;
import xlj.lib.android.base.view.recyclepager.PagerLayoutManager;

public class PagerPlayerManager {
    private RecyclerView recyclerView;
    private Context context;

    /**
     * 当前选择播放的
     */
    private int currentSelect;

    public int getCurrentSelect() {
        return currentSelect;
    }

    public PagerPlayerManager(RecyclerView recycler, Context context) {
        this.recyclerView = recycler;
        this.context=context;
        PagerLayoutManager layoutManager = new PagerLayoutManager(context, OrientationHelper.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        layoutManager.setOnViewPagerListener(new OnItemVisibleListener() {
            @Override
            public void onItemRelease(boolean isNext, int position, View itemView) {
                releaseVideo(itemView);
            }

            @Override
            public void onItemSelected(int position, boolean isBottom, View itemView) {
            	playVideo(position,itemView);
            	// The position is stored after playback is started, so getCurrentSelect still
            	// returns the previous page while playVideo runs.
            	currentSelect=position;
            }

            @Override
            public void onItemInit(int position, View itemView) {
            }
        });

    }

    private void playVideo(int index, View itemView) {
        Log.i("PagerPlaye","playVideo index"+index);
        if (itemView != null) {
            // The holder is looked up by layout position in the RecyclerView rather than taken
            // from itemView, and the user flag is refreshed before playback starts.
            VideoHolder holder=(VideoHolder)recyclerView.findViewHolderForLayoutPosition(index);
            holder.freshUserFlag();
            holder.playVideo();
        }
    }

    public void releaseVideo(View itemView) {
        if (itemView != null) {
            // The player view is found by its R.id.player id, then reset and released.
            SimplePlayerView playerView = itemView.findViewById(R.id.player);
            playerView.resetPlayer();
            playerView.release();
        }
    }

    public void release(){
    }
  
}
