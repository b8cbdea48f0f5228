/*
 * Runs three kinds of server request for one activity feed item (loading its detail and comments,
 * posting a comment to it, and stopping its notifications), each as its own async task whose
 * result is reported through a listener. A single shared controller is kept in a static field, and
 * only the most recent detail-load task is remembered so that it can be cancelled. The load and
 * post tasks map code 2 to the success callback, show the LimitApi message on 98 without calling
 * the listener, and send any other code to the failure callback. The notification task has no 98
 * case, so every code other than 2 reaches its failure callback.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.OnGetActivityFeedDetailListener;
import com.alnevo.uclasocial.interfaces.OnPostCommentTheadListener;
import com.alnevo.uclasocial.interfaces.OnSubscribePostListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Utils;

import java.util.ArrayList;

public class ActivityFeedDetailController {

	/**
	 * Only the task from the latest doLoadActivityFeedDetailData call is held here. Each new call
	 * overwrites it, so cancelLoadActivityDetailTask can stop only the newest load, and earlier
	 * loads keep running.
	 */
	private LoadActivityDeatailTask loadActivityDeatailTask;
	
	/**
	 * The volatile modifier lets the double-checked locking in getInstance work: a thread that
	 * reads a non-null value also sees a fully constructed controller.
	 */
	public volatile static ActivityFeedDetailController instance;

	public static ActivityFeedDetailController getInstance() {
		if (instance == null) {
			synchronized (ActivityFeedDetailController.class) {
				if (instance == null) {
					instance = new ActivityFeedDetailController();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Instance method that resets the shared static field, so the next getInstance builds a fresh
	 * controller. That new controller does not know about any load task held by the old one.
	 */
	public void clearInstance() {
		instance = null;
	}

	/**
	 * A new task object is built for every call, and its reference replaces the previous one in
	 * loadActivityDeatailTask.
	 */
	public void doLoadActivityFeedDetailData(Context context, ActivityFeedObject activityFeedObject, String refID, int type,
			OnGetActivityFeedDetailListener onGetActivityFeedDetailListener) {
		
		loadActivityDeatailTask = new LoadActivityDeatailTask(context, activityFeedObject, refID, type,
				onGetActivityFeedDetailListener);
		
		loadActivityDeatailTask.execute();
	}
	
	public void cancelLoadActivityDetailTask() {
		// If no load was ever started, the field is still null and this method does nothing.
		if (loadActivityDeatailTask != null) {
			loadActivityDeatailTask.cancel(true);
		}
	}

	public void doPostCommentThread(Context context, ActivityFeedObject mActivityFeedmain,
			PostCommentActivityFeed comment, OnPostCommentTheadListener postCommentTheadListener) {
		new PostcommentThread(context, mActivityFeedmain, comment, postCommentTheadListener).execute();
	}
	
	/**
	 * Overload for raw text; the task then sends an empty PostCommentActivityFeed built in its
	 * constructor alongside the text.
	 */
	public void doPostCommentThread(Context context, ActivityFeedObject mActivityFeedmain,
			String postContent, boolean allowCommentAnonymous, OnPostCommentTheadListener postCommentTheadListener) {
		new PostcommentThread(context, mActivityFeedmain, postContent, allowCommentAnonymous, postCommentTheadListener).execute();
	}

	public void doSubscribePost(ActivityFeedObject activityFeedObject,
			OnSubscribePostListener onSubscribePostListener) {
		new StopReceiveNotificationAsync(activityFeedObject, onSubscribePostListener).execute();
	}

	/**
	 * The constructor that takes a comment object delegates to the text constructor using that
	 * comment's content and anonymity flag, then swaps the blank comment for the caller's one. The
	 * same object is therefore sent to the web service and handed back in
	 * onPostCommentSuccessfull.
	 */
	class PostcommentThread extends BaseAsyncTaskV2 {
		ActivityFeedObject mActivityFeedmain;
		PostCommentActivityFeed comment;
		OnPostCommentTheadListener postCommentTheadListener;
		String postContent;
		Context context;
		boolean allowCommentAnonymous;
		

		public PostcommentThread(Context myContext, ActivityFeedObject mActivityFeed, String postContent,
				boolean allowCommentAnonymous, OnPostCommentTheadListener postCommentTheadListener) {
			super(myContext);
			this.context = myContext;
			this.mActivityFeedmain = mActivityFeed;
			this.comment = new PostCommentActivityFeed();
			this.postContent = postContent;
			this.postCommentTheadListener = postCommentTheadListener;
			this.allowCommentAnonymous = allowCommentAnonymous;
		}
		
		public PostcommentThread(Context myContext, ActivityFeedObject mActivityFeed, PostCommentActivityFeed comment, OnPostCommentTheadListener postCommentTheadListener) {
			this(myContext, mActivityFeed, comment.getContent(), comment.isAnonymousComment(), postCommentTheadListener);
			this.comment = comment;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int responseCode = 0;
			// Encoding runs on the background step and overwrites the field, so the encoded text
			// is what gets sent; the comment object's own content is not changed by this line.
			postContent = Utils.encodeString(postContent);
			responseCode = AlnevoWebService.CommentActivity(mActivityFeedmain, postContent, comment, allowCommentAnonymous);
			return responseCode;
		}

		@Override
		protected void onPostExecute(Integer responseCode) {
			super.onPostExecute(responseCode);
			switch (responseCode) {

			case 2: // success
				if (postCommentTheadListener != null) {
					postCommentTheadListener.onPostCommentSuccessfull(
							mActivityFeedmain, comment);
				}
				break;
			// On this code neither listener method runs, so the caller gets no success or failure
			// callback.
			case 98: // API request limit reached
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (postCommentTheadListener != null) {
					postCommentTheadListener
							.onPostCommentUnsuccessfull(responseCode);
				}
				break;
			}
		}
	}

	class LoadActivityDeatailTask extends BaseAsyncTaskV2 {
		ActivityFeedObject activityFeedObject;
		String refID;
		OnGetActivityFeedDetailListener onGetActivityFeedDetailListener;
		/**
		 * A new list is created for each task, filled by getActivityDetail during the background
		 * step, and passed to the listener only when the code is 2.
		 */
		ArrayList<PostCommentActivityFeed> mList_PostComment;
		Context context;
		int type;

		public LoadActivityDeatailTask(
				Context myContext,
				ActivityFeedObject activityFeedObject,
				String refID,
				int type,
				OnGetActivityFeedDetailListener onGetActivityFeedDetailListener) {
			super(myContext);
			this.refID = refID;
			this.type = type;
			this.activityFeedObject = activityFeedObject;
			this.mList_PostComment = new ArrayList<PostCommentActivityFeed>();
			this.onGetActivityFeedDetailListener = onGetActivityFeedDetailListener;
			this.context = myContext;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int responeCode = 0;
			responeCode = AlnevoWebService.getActivityDetail(this.mList_PostComment,
					activityFeedObject, refID, type);
			
			return responeCode;
		}

		@Override
		protected void onPostExecute(Integer responeCde) {
			super.onPostExecute(responeCde);
			switch (responeCde) {
			case 2: // success
				if (onGetActivityFeedDetailListener != null) {
					onGetActivityFeedDetailListener
							.onGetActivityFeedDeatailSuccessfull(mList_PostComment);
				}
				break;
			// As with posting, the listener gets no callback on this code; only the limit message
			// is shown.
			case 98: // API request limit reached
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (onGetActivityFeedDetailListener != null) {
					onGetActivityFeedDetailListener
							.onGetActivityFeedDeatailUnSuccessful(responeCde);
				}
				break;
			}

		}
	}

	/**
	 * Extends AsyncTask directly, so it needs no Context. It is started with no Integer arguments,
	 * and arg0 is never read.
	 */
	class StopReceiveNotificationAsync extends AsyncTask<Integer, Void, Integer> {
		ActivityFeedObject obj;
		OnSubscribePostListener onSubscribePostListener;
		
		public StopReceiveNotificationAsync(ActivityFeedObject obj, OnSubscribePostListener onSubscribePostListener) {
			this.obj = obj;
			this.onSubscribePostListener = onSubscribePostListener;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Integer doInBackground(Integer... arg0) {
			return AlnevoWebService.stopReceiveNotification(this.obj);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// With no separate limit case, a 98 result is passed to onSubScribePostUnsuccessful
			// like any other non-2 code.
			if (result != 2) {
				if (onSubscribePostListener != null) {
					onSubscribePostListener.onSubScribePostUnsuccessful(result);
				}
			} else {
				if (onSubscribePostListener != null) {
					onSubscribePostListener.onSubScribePostSuccessful(obj);
				}
			}
		}
		
	}

}
