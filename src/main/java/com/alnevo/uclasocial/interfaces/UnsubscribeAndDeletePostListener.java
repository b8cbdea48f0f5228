/*
 * Post option callbacks for share, unsubscribe and delete, each given the feed object, plus a
 * comment-delete callback that takes only a flag.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;

public interface UnsubscribeAndDeletePostListener {
    void onSharePost(ActivityFeedObject ob);

    void onUnsubscribeChange(ActivityFeedObject ob);

    void onDeletePostChange(ActivityFeedObject ob);

    void onDeleteComment(boolean isDeleteComment);
}
