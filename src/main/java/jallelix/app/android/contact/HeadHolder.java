/*
 * Binds a section header row by showing the header's text in its title view.
 */
package jallelix.app.android.contact;

import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;
import jallelix.app.android.common.BaseHolder;

public class HeadHolder extends BaseHolder<IHeader> {

    private TextView titleTV;

    public HeadHolder(View itemView) {
        super(itemView);
        titleTV = itemView.findViewById(R.id.title_tv);
    }

    @Override
    public void setData(IHeader iHeader) {
        // super.setData is not called, so getData stays null for header rows.
        titleTV.setText(iHeader.getHeadStr());
    }
}
