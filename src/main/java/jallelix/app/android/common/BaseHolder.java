/*
 * Generic RecyclerView holder that remembers the item it currently shows. When built with a
 * listener, taps and long presses on the whole item view are reported by adapter position.
 * Subclasses bind an item through setData, which stores it so that click handlers can read it back
 * with getData.
 */
package jallelix.app.android.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Null until setData runs; a subclass that overrides setData without calling super leaves it
     * null.
     */
    private T data;

    public BaseHolder(View view) {
        super(view);
    }

    public BaseHolder(View view, final OnRecycleItemClickListener recycleItemClickListener) {
        super(view);

        if (recycleItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the adapter's
                    // current state rather than the state at construction.
                    recycleItemClickListener.onItemClick(getAdapterPosition());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    recycleItemClickListener.onItemLongClick(getAdapterPosition());
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling still takes place.
                    return false;
                }
            });
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
