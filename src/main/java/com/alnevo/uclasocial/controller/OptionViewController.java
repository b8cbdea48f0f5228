/*
 * Follows and blocks users from feed items, comments or user objects by running one async task per
 * request and reporting the response code through a listener. Each public method builds a task
 * holding a single target and executes it. The task's doInBackground uses the first non-null
 * target for the web call, and onPostExecute maps the returned code to listener callbacks. A
 * successful block of a user with a known ID also offers a dialog to report that user.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.NotifyBlockListener;
import com.alnevo.uclasocial.interfaces.NotifyFollowListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;

/**
 * Holds no state besides the singleton, and each call builds its own task, so separate requests
 * share nothing.
 */
public class OptionViewController {
    public static final String TAG = OptionViewController.class.getName();
    public static volatile OptionViewController instance;

    /**
     * Double-checked locking on the volatile instance, as in the other controller.
     */
    public static OptionViewController getInstance(){
        if (instance == null) {
            synchronized (OptionViewController.class) {
                if (instance == null) {
                    instance = new OptionViewController();
                }
            }
        }
        return instance;
    }


    public void doToggleFollow(Context context,ActivityFeedObject activityFeedObject , NotifyFollowListener notifyFollowListener) {
        ToggleFollowAsync toggleFollowAsync = new ToggleFollowAsync(context,activityFeedObject,notifyFollowListener);
        toggleFollowAsync.execute();
    }
    public void doToggleFollow(Context context,PostCommentActivityFeed commentActivityFeed , NotifyFollowListener notifyFollowListener) {
        ToggleFollowAsync toggleFollowAsync = new ToggleFollowAsync(context,commentActivityFeed,notifyFollowListener);
        toggleFollowAsync.execute();
    }
    /**
     * Makes the same toggle request as the doToggleFollow overloads, using the user's ID.
     */
    public void doFollow(Context context, User user , NotifyFollowListener notifyFollowListener) {
        ToggleFollowAsync toggleFollowAsync = new ToggleFollowAsync(context, user,notifyFollowListener);
        toggleFollowAsync.execute();
    }

    public void doBlock(Context context,ActivityFeedObject activityFeedObject , NotifyBlockListener notifyBlockListener) {
        BlockAsync blockAsync = new BlockAsync(context,activityFeedObject,notifyBlockListener);
        blockAsync.execute();
    }
    public void doBlock(Context context,PostCommentActivityFeed commentActivityFeed , NotifyBlockListener notifyBlockListener) {
        BlockAsync blockAsync = new BlockAsync(context,commentActivityFeed,notifyBlockListener);
        blockAsync.execute();
    }
    public void doBlock(Context context, User user , NotifyBlockListener notifyBlockListener) {
        BlockAsync blockAsync = new BlockAsync(context,user,notifyBlockListener);
        blockAsync.execute();
    }

    /**
     * Holds one of three possible targets. The unused ones are null, so the order of checks in
     * doInBackground picks the one that was given.
     */
    class ToggleFollowAsync extends BaseAsyncTaskV2 {
        private ActivityFeedObject activityFeedObject;
        private PostCommentActivityFeed commentActivityFeed;
        private User user;
        private NotifyFollowListener notifyFollowListener;
        private Context context;

        /**
         * Leaves every target and the listener null, so doInBackground makes no request and
         * returns 0.
         */
        public ToggleFollowAsync(Context context) {
            super(context);
            this.context = context;
        }


        public ToggleFollowAsync(Context context,ActivityFeedObject activityFeedObject , NotifyFollowListener notifyFollowListener) {
            super(context);
            this.context = context;
            this.notifyFollowListener = notifyFollowListener;
            this.activityFeedObject = activityFeedObject;
            this.commentActivityFeed = null;
            this.user = null;
        }
        public ToggleFollowAsync(Context context,PostCommentActivityFeed commentActivityFeed , NotifyFollowListener notifyFollowListener) {
            super(context);
            this.context = context;
            this.notifyFollowListener = notifyFollowListener;
            this.commentActivityFeed = commentActivityFeed;
            this.activityFeedObject = null;
            this.user = null;
        }
        public ToggleFollowAsync(Context context,User user , NotifyFollowListener notifyFollowListener) {
            super(context);
            this.context = context;
            this.notifyFollowListener = notifyFollowListener;
            this.user = user;
            this.activityFeedObject = null;
            this.commentActivityFeed = null;
        }


        @Override
        protected Integer doInBackground(Void... voids) {
            // Checked in the order feed item, comment, user. The request uses the feed item's
            // author ID, the comment's user ID or the user's ID.
            if (activityFeedObject != null) {
                return AlnevoWebService.toggleFollowUser(context, activityFeedObject.getFromUserID());
            }else if (commentActivityFeed != null) {
                return AlnevoWebService.toggleFollowUser(context, commentActivityFeed.getUser().getUserId());
            }else if (user != null) {
                return AlnevoWebService.toggleFollowUser(context, user.getUserId());
            }
            // With no target, no request is made and 0 is returned, which onPostExecute reports
            // through notifyFollowUnSuccessful.
            return 0;

        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            super.onPostExecute(responseCode);
            // The code returned by doInBackground arrives here: 2 is success, and any other value
            // is passed on unchanged.
            if (responseCode == 2) {
                notifyFollowListener.notifyFollowSuccessful();
            } else {
               notifyFollowListener.notifyFollowUnSuccessful(responseCode);
            }
        }
    }

    /**
     * Blocks the author of a feed item or comment, or a given user. Whether userId ends up empty
     * decides whether onPostExecute offers the report prompt.
     */
    class BlockAsync extends BaseAsyncTaskV2 {
        private ActivityFeedObject activityFeedObject;
        private PostCommentActivityFeed postCommentActivityFeed;
        private User user;
        private NotifyBlockListener notifyBlockListener;
        private Context context;
        /**
         * Written in doInBackground and read in onPostExecute, which runs after it.
         */
        private String userId = "";

        public BlockAsync(Context context) {
            super(context);
            this.context = context;
        }
        public BlockAsync(Context context,ActivityFeedObject activityFeedObject , NotifyBlockListener notifyBlockListener) {
            super(context);
            this.context = context;
            this.notifyBlockListener = notifyBlockListener;
            this.activityFeedObject = activityFeedObject;
            this.postCommentActivityFeed = null;
            this.user = null;
        }
        public BlockAsync(Context context,PostCommentActivityFeed postCommentActivityFeed , NotifyBlockListener notifyBlockListener) {
            super(context);
            this.context = context;
            this.notifyBlockListener = notifyBlockListener;
            this.postCommentActivityFeed = postCommentActivityFeed;
            this.activityFeedObject = null;
            this.user = null;
        }
        public BlockAsync(Context context,User user , NotifyBlockListener notifyBlockListener) {
            super(context);
            this.context = context;
            this.notifyBlockListener = notifyBlockListener;
            this.postCommentActivityFeed = null;
            this.activityFeedObject = null;
            this.user = user;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            if (activityFeedObject != null) {
                // Anonymous posts are blocked by activity ID and leave userId empty, so no report
                // prompt follows.
                if (activityFeedObject.isIsAnonymous()) {
                    return AlnevoWebService.blockAnonymous(context, activityFeedObject.getActivityID());
                } else {
                    userId = activityFeedObject.getFromUserID();
                    // Every named-user path passes true as the third argument of toggleBlockUser.
                    return AlnevoWebService.toggleBlockUser(context, userId,true);
                }
            } else if (postCommentActivityFeed != null) {
                userId = postCommentActivityFeed.getUser().getUserId();
                return AlnevoWebService.toggleBlockUser(context, userId,true);

            } else if (user != null) {
                userId = user.getUserId();
                return AlnevoWebService.toggleBlockUser(context, userId,true);
            }
            // With no target, no request is made, and 0 falls to the default branch of
            // onPostExecute.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            super.onPostExecute(responseCode);
            switch (responseCode) {
                case 2:
                    // With a known user ID, the user is asked whether to also report. Yes opens
                    // the flag view and does not call notifyBlockSuccessful; no calls it.
                    if (!TextUtils.isEmpty(userId)) {
                        AlertHelper.showMessageAlertYesNo(context,
                                context.getString(R.string.would_you_also_like_to_report_this_user),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The flag view gets a User carrying only the blocked ID.
                                        // The context must be a ParentActivityV2 here, or the cast
                                        // below throws ClassCastException.
                                        User user = new User();
                                        user.setUserId(userId);
                                        ((ParentActivityV2) context).openFlagView(user,true);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                      notifyBlockListener.notifyBlockSuccessful();
                                    }
                                });
                    } else {
                        // An anonymous block has no user ID to report, so success is signalled at
                        // once.
                        notifyBlockListener.notifyBlockSuccessful();
                    }
                    break;
                // Code 98 only shows the limit message; the listener gets no callback.
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;

                // Any other code, including 0 when no target was set, is reported as unsuccessful
                // without passing the code on.
                default:
                    notifyBlockListener.notifyBlockUnSuccessful();
                    break;
            }
        }
    }


}
