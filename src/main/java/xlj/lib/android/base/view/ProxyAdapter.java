/*
 * Wraps another RecyclerView adapter and puts header views in front of its items. Headers take
 * positions 0 to headerCount - 1 and get view types counted up from Integer.MIN_VALUE. Every
 * wrapped position and change notification is shifted by the header count. The inner adapter's
 * observer is registered in the constructor, so its notify calls reach this adapter's observers in
 * shifted form. In a GridLayoutManager, headers span a full row.
 */
package xlj.lib.android.base.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:</p>    给 RecyclerView.Adapter 加头部：头部有自己的 viewType，内部 adapter 的位置后移头部个数，内部的数据变化会转发出来
 */
public class ProxyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start at the lowest int, away from the small non-negative types adapters
     * commonly use.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private RecyclerView.Adapter adapter;
    private List<View> headerViews = new ArrayList<>();

    public ProxyAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count; with 2 headers, an inner change
                // at 0 is reported at 2.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Forwarded as a single move between the two shifted positions.
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        });
    }

    public void addHeaderView(View view) {
        // Headers without layout params get full width and wrapped height as RecyclerView params.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        // A full refresh, because every inner position shifts by one.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    private boolean isHeaderType(int viewType) {
        // Type MIN_VALUE + k is header k; with 2 headers the header types are MIN_VALUE and
        // MIN_VALUE + 1.
        return viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER + position;
        }
        return adapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            // Each header has its own type, so a holder of that type always wraps that one header
            // view.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding; their views show as they were added.
        if (position >= getHeaderCount()) {
            adapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 头部占满一行
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup is set only if the layout manager is already a GridLayoutManager when
            // this adapter attaches, so setLayoutManager must come before setAdapter. Headers take
            // the full span count and every inner item takes one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getHeaderCount() ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
