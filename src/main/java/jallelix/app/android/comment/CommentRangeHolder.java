/*
 * Binds a CommentRange footer row, showing how many replies are still hidden.
 */
package jallelix.app.android.comment;

import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;

import xlj.lib.android.base.view.OnRecycleItemClickListener;

public class CommentRangeHolder extends BaseHolder<CommentRange> {
    private TextView replyRangeTV;
    public CommentRangeHolder(View itemView, OnRecycleItemClickListener onRecycleItemClickListener) {
        super(itemView, onRecycleItemClickListener);
        replyRangeTV=itemView.findViewById(R.id.reply_more);

    }

    @Override
    public void setData(CommentRange data) {
        super.setData(data);
        // Remaining replies are total minus hasSize; for example, 12 and 3 give 9. At zero or
        // below, the label is cleared so the row shows no text.
        if(data.total-data.hasSize>0)
        {
            replyRangeTV.setText("还有"+(data.total-data.hasSize) +"条更多回复");
        }else {
            replyRangeTV.setText("");
        }
    }
}
