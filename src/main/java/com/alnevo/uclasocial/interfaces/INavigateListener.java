package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;

/**
 * Screen navigation callbacks; T is the type passed to openInviteFriends.
 */
public interface INavigateListener<T> {


    void openFeedDetail(ActivityFeedObject activity, boolean isGotoDetail, String at, String msg);

    void openCommentList(ActivityFeedObject activity, String at, String msg);

    void openProfile(String userId, String statusId, boolean isFriend, boolean isNeedRenewMaxIdConverstion, boolean isNeedToRefresh);

    void openChat(User user, boolean isBackRoot);

    void openGroupDetail(String groupId);

    /**
     * Overload of openGroupDetail that takes the group object instead of its id string.
     */
    void openGroupDetail(GroupStreamObject ob, boolean isBackRoot);

    void openEditGroup(GroupStreamObject object);

    void openInviteFriends(T object);

    void backButtonSelected();

    void openListUserLike(String statusId, int type, boolean isBackRoot);

    void gotoRootFragment();
}
