/** Stand-in for the LiteAV UGC demo's TCVideoEditerListAdapter: a grid of local videos (thumbnail + duration), tap to select (not the real library). */
package com.tencent.liteav.demo.ugccommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class TCVideoEditerListAdapter extends RecyclerView.Adapter<TCVideoEditerListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
    private final ArrayList<TCVideoFileInfo> selected = new ArrayList<>();
    private boolean multiplePick;

    public TCVideoEditerListAdapter(Context context) {
        this.context = context;
    }

    public void setMultiplePick(boolean multiplePick) {
        this.multiplePick = multiplePick;
    }

    /** The (first) selected video, or null. */
    public TCVideoFileInfo getSingleSelected() {
        return selected.isEmpty() ? null : selected.get(0);
    }

    public void addAll(ArrayList<TCVideoFileInfo> list) {
        videos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int side = context.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout item = new FrameLayout(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(12);
        int pad = side / 16;
        duration.setPadding(pad, pad, pad, pad);
        item.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        return new ViewHolder(item, thumb, duration);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TCVideoFileInfo info = videos.get(position);
        String image = info.getThumbPath() != null ? info.getThumbPath() : info.getFilePath();
        Glide.with(context).load(image).centerCrop().into(holder.thumb);
        long seconds = info.getDuration() / 1000;
        holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        ((FrameLayout) holder.itemView).setForeground(selected.contains(info) ? new ColorDrawable(0x80000000) : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                TCVideoFileInfo info = videos.get(position);
                if (selected.contains(info)) {
                    selected.remove(info);
                } else {
                    if (!multiplePick) {
                        selected.clear();
                    }
                    selected.add(info);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;

        ViewHolder(View itemView, ImageView thumb, TextView duration) {
            super(itemView);
            this.thumb = thumb;
            this.duration = duration;
        }
    }
}
