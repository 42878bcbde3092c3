/*
 * RecyclerView adapter for the mixed contact list. Each item's own viewType picks either a contact
 * row or a section header row. Both holders inflate with the context given to the constructor, and
 * contact rows also get the friend click listener.
 */
package jallelix.app.android.contact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jallelix.app.android.R;
import jallelix.app.android.comment.IViewType;
import jallelix.app.android.common.BaseAdapter;
import jallelix.app.android.common.BaseHolder;
import jallelix.app.android.contact.friends.OnFriendClickListener;

public class ContactAdapter extends BaseAdapter<IViewType> {

    private Context context;

    private OnFriendClickListener friendClickListener;

    public ContactAdapter(Context context, OnFriendClickListener listener) {
        this.context = context;
        this.friendClickListener = listener;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 4 matches IHeader.viewType. 3 must be the value contact items return. Any other type
        // gets no holder.
        if (viewType == 3) {
            return new ContactHolder(context, LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false), friendClickListener);
        } else if (viewType == 4) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so each entry in the list decides which holder
        // binds it.
        return getItem(position).viewType();
    }
}
