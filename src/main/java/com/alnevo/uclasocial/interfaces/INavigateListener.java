/*
 * Navigation callbacks for feed detail, comments, profiles, chat, groups, invites and like lists,
 * plus back and root handling. The type parameter T only sets the argument type of
 * openInviteFriends.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;

public interface INavigateListener<T> {


    void openFeedDetail(ActivityFeedObject activity, boolean showKeyboard, String titleFeed, String topicId);

    void openCommentList(ActivityFeedObject activity, String refID, String activityType);

    /**
     * Three boolean flags control whether parent activities are finished and how the cache ID is
     * added or reloaded for the opened profile.
     */
    void openProfile(String userId, String userName, boolean isFinishAllParentActivity, boolean needToAddCacheID, boolean isUpdateNeedReloadCacheID);

    void openChat(User user, boolean needShowSayHiOverlay);

    /**
     * One overload opens a group by ID alone; the other takes the full GroupStreamObject and
     * whether the group was just created.
     */
    void openGroupDetail(String groupId);

    void openGroupDetail(GroupStreamObject groupStreamObject, boolean isFromGroupCreated);

    void openEditGroup(GroupStreamObject object);

    void openInviteFriends(T object);

    void backButtonSelected();

    void openListUserLike(String statusId, int type, boolean isBackRoot);

    void gotoRootFragment();
}
