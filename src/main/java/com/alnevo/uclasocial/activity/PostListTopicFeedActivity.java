/*
 * Topic feed screen built on the base post list. It hides the social-media button in discover mode
 * and forwards Otto follow and feed-change events to the base class update methods.
 */
package com.alnevo.uclasocial.activity;

import android.view.View;

import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.FollowUserChangedBusObject;
import com.alnevo.uclasocial.activity.base.BasePostListTopicFeedActivity;
import com.squareup.otto.Subscribe;

public class PostListTopicFeedActivity extends BasePostListTopicFeedActivity {


    @Override
    protected void discoverMode() {
        super.discoverMode();

        // Runs after the base setup so it overrides whatever visibility that set.
        btnSocialMedia.setVisibility(View.GONE);
    }


    @Subscribe
    public void receivedFollowerChanged(FollowUserChangedBusObject event) {
        updateFollowChangedFromOtto(event);
    }

    @Subscribe
    public void receivedActivityFeedChanged(FeedObjectChangedBusObject event) {
        updatePostListDataChangedFromOtto(event.getActivityFeedObjectChanged());
    }
}
