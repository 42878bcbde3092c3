/*
 * Wraps an empty-state layout. It fills in the title and description views and switches the whole
 * layout between VISIBLE and GONE. The layout passed in must contain title_tv and des_tv, because
 * init writes to both.
 */
package jallelix.app.android.contact;

import android.view.View;
import android.widget.TextView;

import jallelix.app.android.R;

public class EmptyLayoutHelper {

    private TextView titleTV;
    private TextView desTV;

    private View layout;

    public EmptyLayoutHelper(View layout) {
        this.layout = layout;
        titleTV = layout.findViewById(R.id.title_tv);
        desTV = layout.findViewById(R.id.des_tv);
    }

    public void init(String title, String des) {
        titleTV.setText(title);
        desTV.setText(des);
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }
}
