/*
 * Fetches a page of comments for an item on a new plain Thread and appends them to a list supplied
 * by the caller. Results are reported through ICommentCallbackListener. prepare is called on the
 * caller's thread when the runnable is built, before the thread starts. success, fail and
 * fetchedAllData are called on the worker thread, so a listener that updates UI must switch
 * threads itself. The caller and the worker share the same list object.
 */
package com.alnevo.uclasocial.controller;

import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;

public class CommentController {
	
	private static CommentController instance;

	public static CommentController getInstance() {
		if (instance == null) {
			synchronized (CommentController.class) {
				if (instance == null) {
					instance = new CommentController();
				}
			}
		}
		return instance;
	}
	
	public void getCommentList(String refId, String activityType, ArrayList<PostCommentActivityFeed> commentList, boolean needToRefresh, ICommentCallbackListener commentCallbackListener) {
		new Thread(new GetCommentListRunnable(refId, activityType, commentList, needToRefresh, commentCallbackListener)).start();
	}
	
	class GetCommentListRunnable implements Runnable {
		
		String refId;
		String activityType;
		ArrayList<PostCommentActivityFeed> commentList;
		ICommentCallbackListener commentCallbackListener;
		boolean needToRefresh;
		
		public GetCommentListRunnable (String refId, String activityType, ArrayList<PostCommentActivityFeed> commentList, boolean needToRefresh, ICommentCallbackListener commentCallbackListener) {
			// Runs in the constructor, on the calling thread, before the worker starts; a null
			// listener throws here.
			commentCallbackListener.prepare();
			this.commentList = commentList;
			this.refId = refId;
			this.activityType = activityType;
			this.commentCallbackListener = commentCallbackListener;
			this.needToRefresh = needToRefresh;
		}

		@Override
		public void run() {
			// The paging cursor is "0" when the list is empty, null, or being refreshed.
			String lastCommentId = "0";
			
			if (commentList != null && commentList.size() > 0) {
				// The ID of the first element is the cursor. For example, a 20-item list whose
				// first ID is "57" is requested from "57"; with needToRefresh true the list is
				// emptied and the request starts from "0".
				lastCommentId = commentList.get(0).getCommentID();
			
				if (needToRefresh) {
					commentList.clear();
					lastCommentId = "0";
				}
			}
			

			// A null list is replaced only inside this runnable, so any comments fetched into it
			// never reach the caller.
			if (commentList == null) {
				commentList = new ArrayList<PostCommentActivityFeed>();
			}
			// The size is recorded before the call so that growth can be detected. For example, if
			// the list holds 20 items and 30 after a code-2 result, success runs; if it still
			// holds 20, fetchedAllData runs.
			int count = commentList.size();
			int result = AlnevoWebService.getCommentList(refId, activityType, lastCommentId, commentList);
			
			if (result != 2) {
				commentCallbackListener.fail(result);
			} else {
				// no new comments added means everything has been fetched
				if (count < commentList.size()) {
					commentCallbackListener.success();
				} else {
					commentCallbackListener.fetchedAllData();
				}
			}
			
		}
	}
	
	/**
	 * prepare runs before the request; exactly one of success, fail or fetchedAllData runs after
	 * it.
	 */
	public interface ICommentCallbackListener {
		void prepare();
		void success();
		void fail(int error);
		void fetchedAllData();
	}
}
