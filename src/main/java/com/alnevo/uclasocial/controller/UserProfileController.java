/*
 * Singleton that runs a profile screen's network work and builds its interest views. Most public
 * actions create a task extending BaseAsyncTaskV2 and execute it at once. Each task makes one
 * AlnevoWebService call in doInBackground, and onPostExecute routes the integer status to the
 * caller's listener. Status 2 calls the success method, 98 shows the API-limit message instead of
 * any callback, and every other value calls the failure method with the status. Profile loading
 * instead goes through UserProfileInfoRequest with an IGeneralWSCallback. The interest views are
 * laid out on a separate thread.
 */
package com.alnevo.uclasocial.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.interfaces.OnCalculateAddInterestViewListener;
import com.alnevo.uclasocial.interfaces.OnDeleteActivityListener;
import com.alnevo.uclasocial.interfaces.OnDeleteCommentListener;
import com.alnevo.uclasocial.interfaces.OnGetInfluenceListener;
import com.alnevo.uclasocial.interfaces.OnGetUserPostListenter;
import com.alnevo.uclasocial.interfaces.OnGetUserProfileInfoListener;
import com.alnevo.uclasocial.interfaces.OnUpdateUserInfoListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.InterestProfileObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.dralara.request.UserProfileInfoRequest;

import java.util.ArrayList;

public class UserProfileController {
	private String TAG = UserProfileController.class.getName();
	/**
	 * Keeps only the latest posts task, so cancelGetProfileUserPostAsync can reach that one and no
	 * earlier one.
	 */
	private GetProdileUserPostsAsync getProdileUserPostsAsync;
	/**
	 * Latest profile request. The dialog's cancel listener and cancelGetUserProfileTask act on
	 * whatever this field holds when they run.
	 */
	private UserProfileInfoRequest mUserProfileInfoRequest;
	/**
	 * Passed to ViewUtils.calculateToAddViewInterestInProfile as its row-count argument when the
	 * interests are laid out.
	 */
	private static final int ROW_NUMBER_TO_DISPLAY_LESS_THAN = 3;
	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built controller
	 * to other threads.
	 */
	public static volatile UserProfileController instance = null;
	/**
	 * Replaced on every doGetUserProfileTask call. The request callbacks read this field when they
	 * finish, so they dismiss the helper made by the latest call.
	 */
	private CustomLoadingDialogHelper mDialogHelper;
	private GetUserProfileTask getUserProfileTask;
	/**
	 * The first null check skips locking once the controller exists. The second check inside the
	 * lock stops two threads that both saw null from each creating one.
	 */
	public static UserProfileController getInstance() {
		if (instance == null) {
			synchronized (UserProfileController.class) {
				if (instance == null) {
					instance = new UserProfileController();
				}
			}
		}
		return instance;
	}

	/**
	 * The next getInstance call then builds a new controller with empty fields. Tasks that are
	 * already running keep their own references.
	 */
	public void removeInstance() {
		instance = null;
	}

	/**
	 * Load the profile of a user, optionally showing a cancelable loading dialog.
	 *
	 * @param userId
	 * @param targetUserId
	 * @param isNeedToShowLoadingDialog
	 * @param onGetUserProfileInfoListener
	 */
	public void doGetUserProfileTask(final Context context, String userId,
									 String targetUserId, boolean isNeedToShowLoadingDialog,
									 final OnGetUserProfileInfoListener onGetUserProfileInfoListener) {
		// A new cancelable helper is built on every call. Its cancel listener closes the dialog
		// and cancels the request held in mUserProfileInfoRequest at that moment.
		mDialogHelper = new CustomLoadingDialogHelper(context, true, "");
		mDialogHelper.SetCancelListerner(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				mUserProfileInfoRequest.onCancel();
			}
		});
		// The helper always exists but is shown only on request. The callbacks dismiss it only
		// when isShowing() is true, so a hidden dialog is left alone.
		if (isNeedToShowLoadingDialog) {
			mDialogHelper.showLoadingDialog();
		}
		mUserProfileInfoRequest = new UserProfileInfoRequest(userId,
				targetUserId, new IGeneralWSCallback<User>() {

			@Override
			public void success(User user) {
				// The listener is told before the dialog is dismissed, on success and on failure
				// alike.
				onGetUserProfileInfoListener
						.onGetUserProfileInfoSuccessful(user);
				if (mDialogHelper != null && mDialogHelper.isShowing()) {
					mDialogHelper.dismiss();
				}
			}

			@Override
			public void fail(int errorCode) {
				onGetUserProfileInfoListener
						.onGetUserProfileInfoUnsuccessful(errorCode);
				if (mDialogHelper != null && mDialogHelper.isShowing()) {
					mDialogHelper.dismiss();
				}
			}
		});
		// Starts the request. The outcome arrives only through the callback above.
		mUserProfileInfoRequest.onExecute();
	}

	/**
	 * Cancel task download data of user
	 */
	public void cancelGetUserProfileTask() {
		// Does nothing before the first profile request or after removeInstance. Otherwise only
		// the latest request is destroyed.
		if (mUserProfileInfoRequest != null) {
			mUserProfileInfoRequest.onDestroy();
		}
	}

	public void startInitListInterest(final Context context,
			ArrayList<InterestProfileObject> listInterestProfile,
			boolean isInEditMode, ViewPager viewPagerInterests,
			View.OnClickListener clickOnItemInterestsListener,
			View.OnLongClickListener longClickItemInterestListener,
			final OnCalculateAddInterestViewListener onCalculateAddInterestViewListener) {
		// The views are built on a new thread, and onCalculateAddInterestViewSuccessful is called
		// from that same thread, not the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				onCalculateAddInterestViewListener
						.onCalculateAddInterestViewSuccessful(initViewPagerData(
								context, listInterestProfile, isInEditMode,
								viewPagerInterests,
								clickOnItemInterestsListener,
								longClickItemInterestListener));
			}
		}).start();
	}

	/**
	 * Copies each InterestProfileObject's id, name and type into a DataInterestsIntentModelV2,
	 * then lets ViewUtils lay the models out into a list of page layouts.
	 */
	private ArrayList<RelativeLayout> initViewPagerData(Context context,
			ArrayList<InterestProfileObject> listInterestProfile,
			boolean isInEditMode, ViewPager viewPagerInterests,
			View.OnClickListener clickOnItemInterestsListener,
			View.OnLongClickListener longClickItemInterestListener) {
		ArrayList<RelativeLayout> listViews = new ArrayList<RelativeLayout>();
		if (listInterestProfile != null) {
			ArrayList<DataInterestsIntentModelV2> listInterests = new ArrayList<DataInterestsIntentModelV2>();
			for (int i = 0; i < listInterestProfile.size(); i++) {
				DataInterestsIntentModelV2 dataIntentModelV2 = new DataInterestsIntentModelV2();
				dataIntentModelV2.setId(listInterestProfile.get(i).getId());
				dataIntentModelV2.setTextString(listInterestProfile.get(i)
						.getInterestName());
				dataIntentModelV2
						.setInterestType(listInterestProfile.get(i)
								.getInterestType());
				listInterests.add(dataIntentModelV2);
			}
			listViews = new ArrayList<RelativeLayout>();
			DisplayMetrics metrics = new DisplayMetrics();

			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// Usable width is the display width minus twice the side padding converted to pixels.
			// For example, a 1080 px display with 48 px of padding gives 1080 - 48 * 2 = 984. Both
			// casts need context to be an Activity.
			int marginOfPager = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					- ScreenSizeUlti.dpToPx(
							context,
							ScreenSizeUlti.getValueInDimenExactDp(context,
									R.dimen.intentview_padding_left_right)) * 2;

			// A layout failure is logged to Flurry and logcat rather than thrown. The method then
			// returns listViews as it was passed in, because the assignment never completes.
			try {
				listViews = ViewUtils.calculateToAddViewInterestInProfile(
						context, listInterests, listViews,
						0, marginOfPager,
						ROW_NUMBER_TO_DISPLAY_LESS_THAN,
						clickOnItemInterestsListener,
						longClickItemInterestListener, isInEditMode);
			} catch (Exception e) {
				FlurryHelper.logException("Error when add interests",
						"SelectInterestsActivityV2", e);
				LogUtils.logE(TAG, "Add view exception: " + e.toString());
			}
		} else {
			// Clearing the list made at the top leaves it empty, so a null input returns an empty
			// list.
			listViews.clear();
		}

		return listViews;
	}

	/**
	 * get user's post
	 *
	 * @param targetUserID
	 * @param userPostsObject
	 * @param isMedia
	 * @param getUserPostSuccessfulListener
	 */
	public void doGetProfileUserPosts(Context context, String targetUserID,
			UserPostsObject userPostsObject, int isMedia,
			boolean isShowLoadingDiaog,
			OnGetUserPostListenter getUserPostSuccessfulListener) {
		// When userPostsObject reports nothing more to load, no task starts and no listener is
		// called.
		if (userPostsObject.isNeedToLoadMore()) {
			// Paging cursor: 0 when no posts are held yet, otherwise the last held activity's ID
			// parsed as an int. For example, a last ID of "120" sends 120 to getProfileUserPosts.
			// A non-numeric ID makes parseInt throw NumberFormatException.
			int lastActivityId = 0;
			if(userPostsObject.getListActivityStream().size()>0){
				lastActivityId = Integer
						.parseInt(userPostsObject
								.getListActivityStream()
								.get(userPostsObject.getListActivityStream().size()
										- 1).getActivityID());
			}

			// The task fills a new UserPostsObject of its own, not the one passed here. That new
			// object is what the listener receives.
			getProdileUserPostsAsync = new GetProdileUserPostsAsync(context,
					targetUserID, lastActivityId, isMedia, isShowLoadingDiaog,
					getUserPostSuccessfulListener);
			getProdileUserPostsAsync.execute(new Void[] {});
		}

	}

	public void cancelGetProfileUserPostAsync() {
		if (getProdileUserPostsAsync != null) {
			// cancel(true) may interrupt the background call, and it reaches only the most
			// recently started posts task.
			getProdileUserPostsAsync.cancel(true);
		}
	}

	/**
	 * Always reports the user's info as changed.
	 */
	public boolean isUserInfoChanged(User user) {
		return true;
	}

	public void DoUpdateUserProfile(Context context, User mUserProfile,
			OnUpdateUserInfoListener updateUserInfoListener) {
		// Each call starts its own task, and no reference is kept, so an update cannot be
		// cancelled from here.
		UpdateUserProfileAsync updateUserProfileAsync = new UpdateUserProfileAsync(
				context, mUserProfile, updateUserInfoListener);
		updateUserProfileAsync.execute(new Void[] {});
	}

	public void doDeleteActivity(Context context, ActivityFeedObject activityFeedObject,
								 OnDeleteActivityListener onDeleteActivityListene) {
		DeleteActivityTask deleteActivityTask = new DeleteActivityTask(context,
				activityFeedObject, onDeleteActivityListene);
		deleteActivityTask.execute(new Void[] {});
	}

	/**
	 * Used by BanUserTask: successfull on status 2, fail with the status for any value other than
	 * 2 or 98.
	 */
	public interface IBanUserListener {
		void successfull();

		void fail(Integer e);
	}

	public void banUser(Context context, String userId, String topicId,IBanUserListener banUserListener) {
		BanUserTask banUserTask = new BanUserTask(context, userId,topicId,banUserListener);
		banUserTask.execute(new Void[] {});
	}

	public void doDeleteComment(Context context, PostCommentActivityFeed postCommentActivityFeed,
			OnDeleteCommentListener onDeleteCommentListener) {
		DeleteCommentTask deleteCommentTask = new DeleteCommentTask(context,
				postCommentActivityFeed, onDeleteCommentListener);
		deleteCommentTask.execute(new Void[] {});
	}

	public void getWeekPoint(Context context, String userId,
			ArrayList<WeekInfluenceObject> listWeekInfluenceObjects,
			OnGetInfluenceListener onGetInfluenceListener) {
		// The caller's list goes into the service call. The same list object is handed back
		// through getWeekPointSuccessful on status 2.
		GetWeekPointAsync getWeekPointAsync = new GetWeekPointAsync(context,
				userId, listWeekInfluenceObjects, onGetInfluenceListener);
		getWeekPointAsync.execute(new Void[] {});
	}

	public void getTotalPoint(Context context, String userId,
			ArrayList<TotalInfluenceObject> listTotalInfluenceObjects,
			OnGetInfluenceListener onGetInfluenceListener) {
		// As with week points, the caller's list object is the one returned through
		// getTotalPointSuccessful.
		GetTotalPointAsync getTotalPointAsync = new GetTotalPointAsync(context,
				userId, listTotalInfluenceObjects, onGetInfluenceListener);
		getTotalPointAsync.execute(new Void[] {});
	}

	/**
	 * The callback type comes from DeactivateAccountController. The password is hashed inside the
	 * task, not here.
	 */
	public void checkPassword(Context context, String password,
			DeactivateAccountController.ResponseCallback responseCallback) {
		CheckPasswordAsync checkPasswordAsync = new CheckPasswordAsync(context,
				password, responseCallback);
		checkPasswordAsync.execute(new Void[] {});
	}

	/**
	 * Hashes the password with Utils.encryptMD5 in the background, overwriting the plain value in
	 * the field, and sends only the hash to checkPassword.
	 */
	private class CheckPasswordAsync extends BaseAsyncTaskV2 {
		String password;
		DeactivateAccountController.ResponseCallback responseCallback;
		Context context;

		public CheckPasswordAsync(Context context, String password,
                                  DeactivateAccountController.ResponseCallback responseCallback) {
			super(context);
			this.password = password;
			this.responseCallback = responseCallback;
			this.context = context;
		}

		private CheckPasswordAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			password = Utils.encryptMD5(password);
			return AlnevoWebService.checkPassword(password);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// super runs before the dispatch here and in every task except
			// GetProdileUserPostsAsync, where it runs after. Switching on result unboxes it, so a
			// null status would throw NullPointerException.
			super.onPostExecute(result);
			// 2 is the success status, 98 means the API limit was reached
			switch (result) {
			case 2:
				if (responseCallback != null) {
					responseCallback.success(result);
				}
				break;
			// The limit message replaces the callback, so on 98 the caller receives neither
			// success nor fail.
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (responseCallback != null) {
					responseCallback.fail(result);
				}
				break;
			}
		}
	}

	private class GetTotalPointAsync extends BaseAsyncTaskV2 {

		String userId;
		Context context;
		ArrayList<TotalInfluenceObject> listTotalInfluenceObjects;
		OnGetInfluenceListener onGetInfluenceListener;

		public GetTotalPointAsync(
				Context context,
				String userId,
				ArrayList<TotalInfluenceObject> listTotalInfluenceObjects,
				OnGetInfluenceListener onGetInfluenceListener) {
			super(context);
			// Turns off the base task's dialog for total points. GetWeekPointAsync does not call
			// needToShowDialog, so it keeps the base default.
			needToShowDialog(false);
			this.userId = userId;
			this.context = context;
			this.listTotalInfluenceObjects = listTotalInfluenceObjects;
			this.onGetInfluenceListener = onGetInfluenceListener;
		}

		private GetTotalPointAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			return AlnevoWebService.getTotalPoint(userId,
					listTotalInfluenceObjects);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Same routing as the other tasks, except that failure goes to the shared error method
			// on the influence listener.
			switch (result) {
			case 2:
				if (onGetInfluenceListener != null) {
					onGetInfluenceListener
							.getTotalPointSuccessful(listTotalInfluenceObjects);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;

			default:
				if (onGetInfluenceListener != null) {
					onGetInfluenceListener.error(result);
				}
				break;
			}
		}
	}

	private class GetWeekPointAsync extends BaseAsyncTaskV2 {

		String userId;
		Context context;
		ArrayList<WeekInfluenceObject> listWeekInfluenceObjects;
		OnGetInfluenceListener onGetInfluenceListener;

		public GetWeekPointAsync(
				Context context,
				String userId,
				ArrayList<WeekInfluenceObject> listWeekInfluenceObjects,
				OnGetInfluenceListener onGetInfluenceListener) {
			super(context);
			this.userId = userId;
			this.context = context;
			this.listWeekInfluenceObjects = listWeekInfluenceObjects;
			this.onGetInfluenceListener = onGetInfluenceListener;
		}

		private GetWeekPointAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			return AlnevoWebService.getWeekPoint(userId,
					listWeekInfluenceObjects);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Failure uses the same error method as total points, so the listener cannot tell from
			// that method which request failed.
			switch (result) {
			case 2:
				if (onGetInfluenceListener != null) {
					onGetInfluenceListener
							.getWeekPointSuccessful(listWeekInfluenceObjects);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (onGetInfluenceListener != null) {
					onGetInfluenceListener.error(result);
				}
				break;
			}
		}
	}

	/**
	 * Deletes by the comment's ID. On status 2 the same feed object is passed back to the
	 * listener.
	 */
	class DeleteCommentTask extends BaseAsyncTaskV2 {
		PostCommentActivityFeed postCommentActivityFeed;
		OnDeleteCommentListener onDeleteCommentListener;
		Context context;

		public DeleteCommentTask(Context context, PostCommentActivityFeed postCommentActivityFeed,
								 OnDeleteCommentListener onDeleteCommentListener) {
			super(context);
			this.postCommentActivityFeed = postCommentActivityFeed;
			this.onDeleteCommentListener = onDeleteCommentListener;
			this.context = context;
		}

		public DeleteCommentTask(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.deleteComment(postCommentActivityFeed
					.getCommentID());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Failure passes only the status, not the comment, to onDeleteCommentUnsuccessful.
			switch (result) {
			case 2:
				if (onDeleteCommentListener != null) {
					onDeleteCommentListener
							.onDeleteCommentSuccessful(postCommentActivityFeed);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (onDeleteCommentListener != null) {
					onDeleteCommentListener
							.onDeleteCommentUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * Sends userId and topicId to banUser. The listener gets no data on success and the status on
	 * failure.
	 */
	class BanUserTask extends BaseAsyncTaskV2 {
		IBanUserListener banUserListener;
		String userId,topicId;
		Context context;

		public BanUserTask(Context context, String userId, String topicId, IBanUserListener banUserListener) {
			super(context);
			this.banUserListener = banUserListener;
			this.userId = userId;
			this.topicId = topicId;
			this.context = context;
		}

		public BanUserTask(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.banUser(userId, topicId);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if (banUserListener != null) {
					banUserListener.successfull();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (banUserListener != null) {
					banUserListener.fail(result);
				}
				break;
			}
		}
	}

	/**
	 * Deletes by the activity's ID. On status 2 the same feed object goes back to the listener,
	 * and a failure reports only the status.
	 */
	class DeleteActivityTask extends BaseAsyncTaskV2 {
		ActivityFeedObject activityFeedObject;
		OnDeleteActivityListener onDeleteActivityListener;
		Context context;

		public DeleteActivityTask(Context context, ActivityFeedObject activityFeedObject,
								  OnDeleteActivityListener onDeleteActivityListener) {
			super(context);
			this.activityFeedObject = activityFeedObject;
			this.onDeleteActivityListener = onDeleteActivityListener;
			this.context = context;
		}

		public DeleteActivityTask(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.deleteActivity(activityFeedObject
					.getActivityID());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if (onDeleteActivityListener != null) {
					onDeleteActivityListener
							.onDeleteActivitySuccessful(activityFeedObject);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (onDeleteActivityListener != null) {
					onDeleteActivityListener
							.onDeleteActivityUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * Sends mContext along with the whole user to updateFullUserProfile. Success carries no data.
	 */
	class UpdateUserProfileAsync extends BaseAsyncTaskV2 {
		private User mUserProfile;
		private Context mContext;
		private OnUpdateUserInfoListener onUpdateUserInfoListener;

		public UpdateUserProfileAsync(Context context, User userProfile,
				OnUpdateUserInfoListener onUpdateUserInfoListener) {
			super(context);
			this.mContext = context;
			this.mUserProfile = userProfile;
			this.onUpdateUserInfoListener = onUpdateUserInfoListener;
		}

		public UpdateUserProfileAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.updateFullUserProfile(mContext,
					mUserProfile, false);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The 98 branch uses mContext, which only the four-argument constructor sets.
			switch (result) {
			case 2:
				if (onUpdateUserInfoListener != null) {
					onUpdateUserInfoListener.onUpdateUserInfoSuccessful();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				if (onUpdateUserInfoListener != null) {
					onUpdateUserInfoListener
							.onUPdateUserInfoUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * Fills the supplied User through getOnlyUserDetail and returns that same object on status 2.
	 */
	class GetUserProfileTask extends BaseAsyncTaskV2 {

		private String targetUserID;
		private User userProfile;
		private OnGetUserProfileInfoListener onGetUserProfileInfoListener;
		private boolean isNeedToShowLoadingDialog;
		Context context;

		public GetUserProfileTask(Context context, String targetUserID, User userProfile,
								  boolean isNeedToShowLoadingDialog,
								  OnGetUserProfileInfoListener onGetUserProfileInfoListener) {
			super(context);
			this.targetUserID = targetUserID;
			this.userProfile = userProfile;
			this.onGetUserProfileInfoListener = onGetUserProfileInfoListener;
			this.isNeedToShowLoadingDialog = isNeedToShowLoadingDialog;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Set before super.onPreExecute() so the caller's dialog choice is in place when the
			// base pre-execute step runs.
			needToShowDialog(isNeedToShowLoadingDialog);
			super.onPreExecute();
		}

		public GetUserProfileTask(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			return AlnevoWebService.getOnlyUserDetail(targetUserID, userProfile);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The listener gets the caller's own User object back, now filled by the service call.
			switch (result) {
			case 2:
				if (onGetUserProfileInfoListener != null) {
					onGetUserProfileInfoListener
							.onGetUserProfileInfoSuccessful(userProfile);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if (onGetUserProfileInfoListener != null) {
					onGetUserProfileInfoListener
							.onGetUserProfileInfoUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * Fetches one page of a user's posts after lastActivityId, with isMedia passed through to the
	 * service, into a fresh UserPostsObject.
	 */
	class GetProdileUserPostsAsync extends BaseAsyncTaskV2 {
		private String targetUserID;
		private UserPostsObject userPostsObject;
		private OnGetUserPostListenter onGetUserPostListenter;
		private int lastActivityId;
		private int isMedia;
		private Context mContext;
		CustomLoadingDialogHelper mDialogHelper;
		private boolean isShowLoadingDialog;

		private GetProdileUserPostsAsync(Context context){
			super(context);
		}
		public GetProdileUserPostsAsync(Context context, String targetUserID,
				int lastActivityId, int isMedia, boolean isShowLoadingDialog,
				OnGetUserPostListenter onGetUserPostListenter) {
			super(context);
			this.mContext = context;
			this.targetUserID = targetUserID;
			this.onGetUserPostListenter = onGetUserPostListenter;
			this.lastActivityId = lastActivityId;
			// A fresh object per task means every page arrives as a separate UserPostsObject
			// rather than being added to the caller's.
			this.userPostsObject = new UserPostsObject();
			this.isMedia = isMedia;
			this.isShowLoadingDialog = isShowLoadingDialog;
			this.mContext = context;
		}

		@Override
		protected void onPreExecute() {
			// Same order as GetUserProfileTask: the flag is set before the base class prepares.
			needToShowDialog(isShowLoadingDialog);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			return AlnevoWebService
					.getProfileUserPosts(targetUserID, isMedia, lastActivityId,
							userPostsObject);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The listener is dispatched before super.onPostExecute, the reverse of the other
			// tasks.
			switch (result) {
			case 2:
				if (onGetUserPostListenter != null) {
					onGetUserPostListenter
							.onGetUserPostSuccessful(userPostsObject);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				if (onGetUserPostListenter != null) {
					onGetUserPostListenter.onGetUserPostUnsuccessful(result);
				}
				break;
			}

			// Running last, the base post-work follows the listener callback or the limit message.
			super.onPostExecute(result);
		}
	}

}
