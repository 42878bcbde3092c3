/*
 * Callbacks from a friend row: one for its message action, one for the row itself.
 */
package jallelix.app.android.contact.friends;

import jallelix.app.android.modle.bean.IUser;

public interface OnFriendClickListener {
    void onMessageClick(IUser user);

    void onItemClick(IUser user);
}
