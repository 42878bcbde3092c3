/*
 * Base RecyclerView adapter over one backing list. setData swaps in the caller's list, addData
 * appends to whichever list is current, and onBindViewHolder hands the item at each position to
 * its BaseHolder.
 */
package jallelix.app.android.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 adapter 基类：子类只需实现 onCreateViewHolder。
 * setData 直接使用调用方的 list（不复制），addData 追加到同一个 list 中。
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    private List<T> data = new ArrayList<>();

    public void setData(List<T> list) {
        // A null argument becomes a fresh empty list, so getItemCount and later addData calls
        // never operate on null.
        data = list == null ? new ArrayList<T>() : list;
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
