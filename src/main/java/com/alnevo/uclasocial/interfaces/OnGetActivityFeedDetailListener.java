/*
 * Result of loading a feed detail. Success delivers a list of PostCommentActivityFeed items, and
 * failure delivers a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.PostCommentActivityFeed;

import java.util.ArrayList;

public interface OnGetActivityFeedDetailListener {
    void onGetActivityFeedDeatailSuccessfull(ArrayList<PostCommentActivityFeed> objects);

    void onGetActivityFeedDeatailUnSuccessful(Integer errorCode);
}
