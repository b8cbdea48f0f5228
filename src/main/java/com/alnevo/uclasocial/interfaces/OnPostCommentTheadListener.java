/*
 * Result of posting a comment. Success returns both the parent ActivityFeedObject and the new
 * comment, and failure returns a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;

public interface OnPostCommentTheadListener {
    void onPostCommentSuccessfull(ActivityFeedObject object, PostCommentActivityFeed comment);

    void onPostCommentUnsuccessfull(Integer errorcode);
}
