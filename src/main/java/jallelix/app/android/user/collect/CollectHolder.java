/*
 * Binds one video to a grid cell: it loads the cover image into the placeholder view with Glide,
 * then fills the counter text with either the play count or the like count, depending on the type
 * given at construction.
 */
package jallelix.app.android.user.collect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.modle.bean.IVideo;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

/**
 * 收藏视频的holder
 */

public class CollectHolder extends BaseHolder<IVideo> {
    private TextView playCountTV;
    private ImageView phIV;
    private Context context;
    /**
     * Type code fixed at construction. A value of 1 makes setData show the play count; any other
     * value shows the like count.
     */
    private int type;
    public CollectHolder(Context context, View itemView, int type, OnRecycleItemClickListener listener) {
        super(itemView, listener);
        this.context=context;
        this.type=type;
        phIV= itemView.findViewById(R.id.place_holder);
        playCountTV= itemView.findViewById(R.id.play_count);
    }

    public CollectHolder(Context context, View itemView, int type) {
        super(itemView);
        this.context=context;
        this.type=type;
        phIV= itemView.findViewById(R.id.place_holder);
        playCountTV= itemView.findViewById(R.id.play_count);
    }
    @Override
    public void setData(IVideo iVideo) {
        // Caches the source image on disk and center-crops it to fill the cell.
        Glide.with(context).load(iVideo.getVideoImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop().into(phIV);
        // 1：作品，显示播放数；其他：显示点赞数
        if(type==1){
            // String concatenation turns the count into text before it reaches setText.
            playCountTV.setText(iVideo.getPlayCount()+"");
        }else{
            playCountTV.setText(iVideo.getLikeCount()+"");
        }

    }
}
