/*
 * A post-status view built on BasePostStatusView that passes its constructors through unchanged;
 * the two code constructors differ only in taking a topic listener or a text-status listener. Its
 * one change hides the anonymous-post icon whenever the base method hides or shows the anonymous,
 * poll and event icons.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.managers.StreamManager;

public class PostStatusView extends BasePostStatusView {

    public PostStatusView(Context context, String defaultTitle, boolean isFillTitleView,
                          StreamManager.ITopicListener topicListener) {
        super(context, defaultTitle,isFillTitleView, topicListener);
    }

    public PostStatusView(Context context, String defaultTitle, boolean isFillTitleView,
                          PostTextStatusListener postTextStatusListener) {
        super(context, defaultTitle,isFillTitleView, postTextStatusListener);
    }

    public PostStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void hideAnonymousPollEventIcons(boolean isHide) {
        super.hideAnonymousPollEventIcons(isHide);
        imgAnonymousPost.setVisibility(View.GONE);
    }
}
