/*
 * Binds one Video to a grid cell in the search results: cover image, author avatar and name,
 * description and like count. The cover loads through Glide directly, and the avatar loads through
 * the shared circle-image helper with a default head icon. A video without an author shows the
 * default avatar and an empty name.
 */
package jallelix.app.android.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.Video;

import xlj.lib.android.base.utils.GlideUtils;
import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class SearchVideoHolder extends BaseHolder<Video> {

    private ImageView coverIV;
    private ImageView userLogo;
    private TextView videoDes;
    private TextView userName;
    private TextView likeCount;
    private Context context;

    public SearchVideoHolder(Context context, OnRecycleItemClickListener onItemClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.item_search_video, null), onItemClickListener);
        this.context = context;
        coverIV = itemView.findViewById(R.id.place_holder);
        userLogo = itemView.findViewById(R.id.user_logo);
        videoDes = itemView.findViewById(R.id.video_desc);
        userName = itemView.findViewById(R.id.user_name);
        likeCount = itemView.findViewById(R.id.like_count);
    }

    @Override
    public void setData(Video video) {
        super.setData(video);
        // Loads the cover center-cropped and caches the source image on disk.
        Glide.with(context).load(video.getVideoImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(coverIV);
        // Without an author, the avatar and name are set to defaults so a reused cell does not
        // keep the previous author.
        if (video.getAuthor() != null) {
            GlideUtils.loadCircleImage(context, video.getAuthor().getUserLogo(), userLogo, R.drawable.icon_head);
            userName.setText(video.getAuthor().getUserName());
        } else {
            GlideUtils.loadCircleImage(context, null, userLogo, R.drawable.icon_head);
            userName.setText("");
        }
        videoDes.setText(video.getAppComments());
        // Concatenating with an empty string turns the count into text, so setText does not treat
        // it as a resource id.
        likeCount.setText(video.getLikeCount()+"");

    }

}
