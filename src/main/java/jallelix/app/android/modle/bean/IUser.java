/*
 * User view for lists and comments: logo, name, id, signature, both follow flags, and a setter for
 * the own-follow flag.
 */
package jallelix.app.android.modle.bean;

import jallelix.app.android.comment.IViewType;

public interface IUser extends IViewType {
    String getUserLogo();

    String getUserName();

    long getUserId();

    String getUserComment();

    boolean meFollowTa();

    boolean taFollowMe();

    void setMeFollowTa(boolean follow);
}
