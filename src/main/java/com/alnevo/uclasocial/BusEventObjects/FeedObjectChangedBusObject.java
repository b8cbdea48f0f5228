/*
 * Pairs a changed ActivityFeedObject with a list of comments. The one-argument constructor
 * delegates to the two-argument one with a fresh empty list, so getCommentList returns null only
 * when a caller passes null explicitly. Both references are stored as given and returned
 * unchanged.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;

import java.util.ArrayList;

public class FeedObjectChangedBusObject {
    private ActivityFeedObject activityFeedObjectChanged;
    private ArrayList<PostCommentActivityFeed> commentList;

    public FeedObjectChangedBusObject(ActivityFeedObject activityFeedObjectChanged) {
        this(activityFeedObjectChanged, new ArrayList<PostCommentActivityFeed>());
    }

    public FeedObjectChangedBusObject(ActivityFeedObject activityFeedObjectChanged, ArrayList<PostCommentActivityFeed> commentList) {
        this.activityFeedObjectChanged = activityFeedObjectChanged;
        this.commentList = commentList;
    }

    public ActivityFeedObject getActivityFeedObjectChanged() {
        return activityFeedObjectChanged;
    }

    public ArrayList<PostCommentActivityFeed> getCommentList() {
        return commentList;
    }
}
