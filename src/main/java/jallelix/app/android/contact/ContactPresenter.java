/*
 * Loads the current user's contacts and turns them into one flat list for the view: a friends
 * header, the good friends, an all-follows header, then the followed users. getContactList fetches
 * with the stored token and keeps both raw lists. filter rebuilds the same layout from those kept
 * lists, keeping only users whose nickname contains the query. Until a load succeeds, filter has
 * no users and produces only the two headers.
 */
package jallelix.app.android.contact;

import jallelix.app.android.comment.IViewType;
import jallelix.app.android.login.UserToken;
import jallelix.app.android.modle.DataCallBack;
import jallelix.app.android.modle.bean.ContactListWrapper;
import jallelix.app.android.modle.bean.User;
import jallelix.app.android.modle.impl.UserModleImpl;
import jallelix.app.android.modle.mi.UserModle;

import java.util.ArrayList;
import java.util.List;

import xlj.lib.android.base.component.BasePresenter;

public class ContactPresenter extends BasePresenter {

    private UserModle userModle;
    private IContactView contactView;

    public ContactPresenter(IContactView contactView) {
        this.contactView = contactView;
        userModle = new UserModleImpl();
    }

    /**
     * Kept from the last successful load so that filter can run without fetching again. Either one
     * is null when the response has no such list.
     */
    private List<User> goodFriends;
    private List<User> userFollows;

    /**
     * Matching is an exact substring test, so case matters. For example, the query "an" matches
     * "Dan" but not "AN".
     */
    public void filter(String field) {
        List<IViewType> filterList = new ArrayList<>();
        IHeader friendsHeader = new IHeader() {
            @Override
            public String getHeadStr() {
                return "好友";
            }
        };
        // Headers are added even when no user matches, so the view always gets both section
        // titles.
        filterList.add(friendsHeader);
        if (goodFriends != null)
            for (User user : goodFriends) {
                if (user.getNickname().contains(field)) {
                    filterList.add(user);
                }
            }
        IHeader followsHeader = new IHeader() {
            @Override
            public String getHeadStr() {
                return "全部关注";
            }
        };
        filterList.add(followsHeader);
        if (userFollows != null)
            for (User user : userFollows) {
                if (user.getNickname().contains(field)) {
                    filterList.add(user);
                }
            }
        contactView.freshContactList(filterList);
    }

    public void getContactList() {
        userModle.linkman(UserToken.getDefault().getToken(), new DataCallBack<ContactListWrapper>() {
            @Override
            public void onGetData(ContactListWrapper contactListWrapper) {
                super.onGetData(contactListWrapper);
                List<IViewType> list = new ArrayList<>();
                list.add(new IHeader() {
                    @Override
                    public String getHeadStr() {
                        return "好友";
                    }
                });
                // Stored before the null check, so after a response that lacks this list, filter
                // sees null rather than the previous list.
                goodFriends = contactListWrapper.getGoodFriend();
                if (contactListWrapper.getGoodFriend() != null)
                    list.addAll(contactListWrapper.getGoodFriend());
                list.add(new IHeader() {
                    @Override
                    public String getHeadStr() {
                        return "全部关注";
                    }
                });
                userFollows = contactListWrapper.getUserFollow();
                if (contactListWrapper.getUserFollow() != null)
                    list.addAll(contactListWrapper.getUserFollow());
                contactView.freshContactList(list);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // On failure the view gets null rather than an empty list. The kept lists are left
                // as they were, so filter still works on older data.
                contactView.freshContactList(null);
            }
        });
    }
}
