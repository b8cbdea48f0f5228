/*
 * Result of deleting a comment: success returns the PostCommentActivityFeed that was removed, and
 * failure returns a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.PostCommentActivityFeed;

public interface OnDeleteCommentListener {
    void onDeleteCommentSuccessful(PostCommentActivityFeed comment);

    void onDeleteCommentUnsuccessful(Integer errorCode);
}
