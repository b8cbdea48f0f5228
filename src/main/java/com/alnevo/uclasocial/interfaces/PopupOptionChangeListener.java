/*
 * Callbacks from a post options popup: block, follow, share, ban, report and delete, plus one
 * shared failure with an error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;

public interface PopupOptionChangeListener {
    /**
     * Block takes the target user ID. Share, ban and delete take the feed object. Follow and
     * report take nothing.
     */
    void onBlockChange(String userIdNeedBlock);

    void onFollowChange();

    void onSharePost(ActivityFeedObject ob);

    void onBanUserChange(ActivityFeedObject ob);

    void onReportChange();

    void onDeletePostChange(ActivityFeedObject ob);
    void onFail(Integer errorCode);
}
