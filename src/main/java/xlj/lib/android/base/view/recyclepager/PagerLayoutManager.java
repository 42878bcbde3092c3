/*
 * A LinearLayoutManager that snaps one page at a time with a PagerSnapHelper and reports page
 * events to an OnItemVisibleListener. When attached, it hooks the snap helper and a child attach
 * listener into the RecyclerView. The first completed layout with children posts one selection
 * callback. Each scroll stop reports the snapped page as selected. A child attach reports init
 * when it is the only child, and a child detach reports release with the direction of the last
 * scroll step.
 */
package xlj.lib.android.base.view.recyclepager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>Description:</p>    像 ViewPager 一样整页滑动的 LinearLayoutManager，回调条目的初始化、选中与释放
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    private OnItemVisibleListener mOnItemVisibleListener;
    // 为了记录滚动的距离，判断上滑还是下滑
    private int mDrift;
    // 首次布局出条目后是否已回调过选中
    private boolean mFirstSelected;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // SnapHelper returns at once when it is already attached to this same view.
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        // Removing before adding keeps a single registration if the manager is attached again.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // mFirstSelected is never reset, so this initial callback fires once per manager.
        if (!mFirstSelected && getChildCount() > 0 && mRecyclerView != null) {
            mFirstSelected = true;
            // 布局结束后再回调，第一条（或 scrollToPosition 的那条）自动播放
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int position = findFirstVisibleItemPosition();
                    View view = findViewByPosition(position);
                    if (view != null && mOnItemVisibleListener != null) {
                        // The second argument is true only for the last adapter position.
                        mOnItemVisibleListener.onItemSelected(position, position == getItemCount() - 1, view);
                    }
                }
            });
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keeps the latest scroll step: positive toward later items, negative toward earlier ones.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The snapped page may be the one already shown, so selection can be reported again
            // for an unchanged page.
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null && mOnItemVisibleListener != null) {
                int position = getPosition(view);
                mOnItemVisibleListener.onItemSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Init is reported only while this is the sole attached child. That holds for the
            // first page placed into an empty list, but not for pages that attach during a scroll
            // while another page is still shown.
            if (mOnItemVisibleListener != null && getChildCount() == 1) {
                mOnItemVisibleListener.onItemInit(getPosition(view), view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 滑动距离不小于0时视为下滑，否则为上滑
            if (mOnItemVisibleListener != null) {
                // mDrift keeps only the last step: a forward swipe's dx of 12 gives true for the
                // page leaving, and a backward swipe's -12 gives false.
                mOnItemVisibleListener.onItemRelease(mDrift >= 0, getPosition(view), view);
            }
        }
    };

    public void setOnViewPagerListener(OnItemVisibleListener listener) {
        mOnItemVisibleListener = listener;
    }
}
