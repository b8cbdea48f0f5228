package com.alnevo.uclasocial.controller;

import android.content.Context;
import android.view.View;

import com.alnevo.uclasocial.activity.GamePlaying2UsersActivity;
import com.alnevo.uclasocial.activity.GamePlaying4UsersActivity;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.IsNeedToGetFinishGameInfoListener;
import com.alnevo.uclasocial.interfaces.OnGetFinishGameInfoListener;
import com.alnevo.uclasocial.interfaces.OnGetListQuestionsListener;
import com.alnevo.uclasocial.interfaces.OnGetListTrendingHashTagListener;
import com.alnevo.uclasocial.interfaces.OnInGamePlayListener;
import com.alnevo.uclasocial.interfaces.OnUpdateListAnswerToServerListerner;
import com.alnevo.uclasocial.object.Answer4GameObject;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.Question;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * The Class GamePlayingController.
 * get List Questions 
 * update answers to server
 */
public class GamePlayingController {

	/** The instance. */
	public static volatile GamePlayingController instance = null;

	/** The list question object. */
	public ListQuestionObject listQuestionObject;

	/**
	 * Gets the single instance of GamePlayingController.
	 * get instance of class GamePlayingController
	 * @return single instance of GamePlayingController
	 */
	public static GamePlayingController getInstance() {
		// Double-checked locking. The outer check skips the lock once the instance exists, and the
		// field is volatile so another thread never sees a half-built controller.
		if (instance == null) {
			synchronized (GamePlayingController.class) {
				if (instance == null) {
					instance = new GamePlayingController();
				}
			}
		}
		return instance;
	}

	/**
	 * get list question object
	 * Gets the list question object.
	 *
	 * @return the list question object
	 */
	public ListQuestionObject getListQuestionObject() {
		// Lazily created so this getter never returns null. After setListQuestionObject(null), the
		// next call hands back a fresh empty object.
		if (listQuestionObject == null)
			listQuestionObject = new ListQuestionObject();
		return listQuestionObject;
	}

	/**
	 * set list question object.
	 * Sets the list question object.
	 *
	 * @param listQuestionObject the new list question object
	 */
	public void setListQuestionObject(ListQuestionObject listQuestionObject) {
		this.listQuestionObject = listQuestionObject;
	}

	/**
	 * do get list questions.
	 * 4 user
	 * @param context the context
	 * @param onGetListQuestionsListener the on get list questions listener
	 */
	// for 4 users
	public void doGetListQuestionsFor4Users(Context context,
			OnGetListQuestionsListener onGetListQuestionsListener) {
		QuesGame4UserTask game4UserTask = new QuesGame4UserTask(context,
				onGetListQuestionsListener);
		game4UserTask.execute();
	}

	/**
	 * do update answer to server.
	 * update answer to server
	 *
	 * @param mContext the m context
	 * @param listUserId the list user id
	 * @param listQuestionObject the list question object
	 * @param listQuestion the list question object
	 * @param onUpdateListAnswerToServerListerner the on update list answer to server listerner
	 */
	//using both 2 users and 4 users
	public void doUpdateAnswerToServer(Context mContext, String[] listUserId,
			ListQuestionObject listQuestionObject,
			ArrayList<Question> listQuestion,
			OnUpdateListAnswerToServerListerner onUpdateListAnswerToServerListerner) {
		AnswerAnomotionGameTask task = new AnswerAnomotionGameTask(mContext,
				listUserId, listQuestionObject, listQuestion,
				onUpdateListAnswerToServerListerner);
		task.execute();
	}

	/**
	 * do get list questions.
	 * for 2 users
	 * @param mContext the m context
	 * @param questionObject the question object
	 * @param onGetListQuestionsListener the on get list questions listener
	 */
	// for 2 users
	public void doGetListQuestionsFor2Users(Context mContext,
			ListQuestionObject questionObject,
			OnGetListQuestionsListener onGetListQuestionsListener) {
		QuesGame2UserTask game2UserTask = new QuesGame2UserTask(mContext,
				questionObject, onGetListQuestionsListener);
		game2UserTask.execute();
	}

	/**
	 * The Class QuesGame2UserTask.
	 * generate async for game with 2 user
	 */
	private class QuesGame2UserTask extends BaseAsyncTaskV2 {
		Context context;
		/**
		 * The constructor replaces this initial value with the caller's object. The same instance
		 * goes to the service and then back to the listener.
		 */
		private ListQuestionObject listQuestionObject = new ListQuestionObject();
		private User targetUser;
		private OnGetListQuestionsListener onGetListQuestionsListener;

		/**
		 * Instantiates a new ques game2 user task.
		 *
		 * @param context the context
		 * @param questionObject the question object
		 * @param onGetListQuestionsListener the on get list questions listener
		 */
		public QuesGame2UserTask(Context context,
				ListQuestionObject questionObject,
				OnGetListQuestionsListener onGetListQuestionsListener) {
			super(context);
			this.onGetListQuestionsListener = onGetListQuestionsListener;
			listQuestionObject = questionObject;
			// The target user is read here, on the calling thread, so questionObject must be
			// non-null when the task is built.
			targetUser = listQuestionObject.getUser();
			this.context = context;
		}

		/**
		 * Instantiates a new ques game2 user task.
		 *
		 * @param context the context
		 */
		@SuppressWarnings("unused")
		private QuesGame2UserTask(Context context) {
			super(context);
			this.onGetListQuestionsListener = null;
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#doInBackground(java.lang.Object[])
		 */
		// do get list questions
		// on call service
		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the main thread and returns the service's numeric status code, which
			// onPostExecute maps to a listener call.
			return AlnevoWebService.requestListQuestionAnomotionGame2Users(
					listQuestionObject, targetUser);
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#onPostExecute(java.lang.Object)
		 */
		// handle result of call service 
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only 2, 53 and 54 reach the listener with the question object. Any code not listed
			// here goes to onGetListQuestionsUnsuccessfull with the raw code.
			switch (result) {
			case 2:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener
					.onGetListQuestionsSuccessful(listQuestionObject);
				}
				break;
			case 53:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener.onGameCompleted(listQuestionObject);
				}
				break;
			case 54:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener.onGameFinished(listQuestionObject);
				}
				break;
			// On 98 only the limit message is shown and the listener gets no callback, so callers
			// must not wait for one.
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;

			default:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener
					.onGetListQuestionsUnsuccessfull(result);
				}
				break;
			}
		}
	}

	/**
	 * The Class QuesGame4UserTask.
	 * generate async for game of 4 users
	 */
	private class QuesGame4UserTask extends BaseAsyncTaskV2 {
		Context context;
		private ListQuestionObject listQuestionObject = new ListQuestionObject();
		private OnGetListQuestionsListener onGetListQuestionsListener;

		/**
		 * Instantiates a new ques game4 user task.
		 *
		 * @param context the context
		 * @param onGetListQuestionsListener the on get list questions listener
		 */
		public QuesGame4UserTask(Context context,
				OnGetListQuestionsListener onGetListQuestionsListener) {
			super(context);
			this.onGetListQuestionsListener = onGetListQuestionsListener;
			// The 4-user task always starts from its own empty object, unlike the 2-user task,
			// which fills the caller's.
			listQuestionObject = new ListQuestionObject();
			this.context = context;
		}

		/**
		 * Instantiates a new ques game4 user task.
		 *
		 * @param context the context
		 */
		@SuppressWarnings("unused")
		private QuesGame4UserTask(Context context) {
			super(context);
			this.onGetListQuestionsListener = null;
			listQuestionObject = new ListQuestionObject();
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#doInBackground(java.lang.Object[])
		 */
		// do get list questions
		// on call service
		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService
					.requestListQuestionAnomotionGame4Users(listQuestionObject);
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#onPostExecute(java.lang.Object)
		 */
		// handle result of call service 
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Codes 53 and 54 are not special here. Unlike the 2-user task, they fall to default
			// and are reported as unsuccessful.
			switch (result) {
			case 2:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener
					.onGetListQuestionsSuccessful(listQuestionObject);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;

			default:
				if (onGetListQuestionsListener != null) {
					onGetListQuestionsListener
					.onGetListQuestionsUnsuccessfull(result);
				}
				break;
			}
		}
	}

	/**
	 * The Class AnswerAnomotionGameTask.
	 * generate async of answer anomotion game
	 */
	// service update answer to server
	class AnswerAnomotionGameTask extends BaseAsyncTaskV2 {
		ListQuestionObject listQuestionObject;
		String[] listUserId;
		private Answer4GameObject answer4GameObject;
		private ArrayList<Question> listQuestion;
		private OnUpdateListAnswerToServerListerner onUpdateListAnswerToServerListerner;
		Context context;

		/**
		 * Instantiates a new answer anomotion game task.
		 *
		 * @param context the mContext
		 * @param listUserId the list user id
		 * @param listQuestionObject the questionObject
		 * @param listQuestion the list question objects
		 * @param onUpdateListAnswerToServerListerner the on update list answer to server listerner
		 */
		public AnswerAnomotionGameTask(Context context, String[] listUserId,
				ListQuestionObject listQuestionObject,
				ArrayList<Question> listQuestion,
				OnUpdateListAnswerToServerListerner onUpdateListAnswerToServerListerner) {
			super(context);
			this.listUserId = listUserId;
			this.listQuestionObject = listQuestionObject;
			this.listQuestion = listQuestion;
			answer4GameObject = new Answer4GameObject();
			this.onUpdateListAnswerToServerListerner = onUpdateListAnswerToServerListerner;
			this.context = context;
		}

		/**
		 * Instantiates a new answer anomotion game task.
		 *
		 * @param context the context
		 */
		public AnswerAnomotionGameTask(Context context) {
			super(context);
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#doInBackground(java.lang.Object[])
		 */
		// build the answers object and send it to the service
		@Override
		protected Integer doInBackground(Void... params) {
			// The answer fields are set only when at least one question exists. Otherwise the
			// empty Answer4GameObject is still serialized and sent.
			if (listQuestionObject != null) {
				if (listQuestionObject.getListQuestionAnomotion() != null) {
					if (listQuestionObject.getListQuestionAnomotion().size() > 0) {
						answer4GameObject.setUserID(listUserId);
						// The group ID comes from the first question only, and that element must
						// be a QuestionAnomotion or the cast throws.
						answer4GameObject.setQuestionGroupID(listQuestionObject
								.getListQuestionAnomotion().get(0)
								.getQuestionGroup());
						answer4GameObject.setQuestions(listQuestion);
						// getAnomotionID must hold a decimal integer string, since parseInt throws
						// NumberFormatException on anything else.
						answer4GameObject.setAnomotionID(Integer
								.parseInt(listQuestionObject.getAnomotionID()));
					}
				}
			}
			// Gson serializes whatever state answer4GameObject ended up in, so the request is sent
			// even when no fields were filled.
			return AlnevoWebService.createGame4People(new GsonBuilder().create()
					.toJson(answer4GameObject));
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#onPostExecute(java.lang.Object)
		 */
		// handle result of call service 
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			// 2 and 45 are both treated as a successful send.
			case 2:
			case 45:
				if (onUpdateListAnswerToServerListerner != null) {
					onUpdateListAnswerToServerListerner
					.onSendAnswersSuccessful();
				}
				break;
			case 54:
				if (onUpdateListAnswerToServerListerner != null) {
					onUpdateListAnswerToServerListerner.onGameFinish();
				}
				break;
			// As in the other tasks, 98 shows the limit message without notifying the listener.
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;

			default:
				if (onUpdateListAnswerToServerListerner != null) {
					onUpdateListAnswerToServerListerner
					.onUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * do get finish game info.
	 *
	 * @param context the context
	 * @param anomotionID the anomotion id
	 * @param gameResultsObjectV2 the game results object v2
	 * @param currentUserLoggedIn the current user logged in
	 * @param targetUser the target user
	 * @param onGetFinishGameInfoListener the on get finish game info listener
	 */
	public void doGetFinishGameInfo(Context context, String anomotionID,GameResultsObjectV2 gameResultsObjectV2,
			User currentUserLoggedIn, User targetUser,
			OnGetFinishGameInfoListener onGetFinishGameInfoListener) {
		GetFinishGameInfoAsync getFinishGameInfoAsync = new GetFinishGameInfoAsync(context,
				anomotionID, gameResultsObjectV2, currentUserLoggedIn, targetUser,
				onGetFinishGameInfoListener);
		getFinishGameInfoAsync.execute();
	}

	/**
	 * The Class GetFinishGameInfoAsync.
	 */
	//generate async request api getAllInfoFinishAnomotion
	private class GetFinishGameInfoAsync extends BaseAsyncTaskV2 {
		private Context mContext;
		private String anomotionID;
		private User currentUserLoggedIn;
		private User targetUser;
		private GameResultsObjectV2 gameResultsObjectV2;
		private OnGetFinishGameInfoListener onGetFinishGameInfoListener;

		/**
		 * Instantiates a new gets the finish game info async.
		 *
		 * @param context the mcontext
		 * @param anomotionID the anomotion id
		 * @param gameResultsObjectV2 the game results object v2
		 * @param currentUserLoggedIn the current user logged in
		 * @param targetUser the target user
		 * @param onGetFinishGameInfoListener the on get finish game info listener
		 */
		public GetFinishGameInfoAsync(Context context, String anomotionID, GameResultsObjectV2 gameResultsObjectV2,
				User currentUserLoggedIn, User targetUser,
				OnGetFinishGameInfoListener onGetFinishGameInfoListener) {
			super(context);
			mContext = context;
			this.anomotionID = anomotionID;
			this.currentUserLoggedIn = currentUserLoggedIn;
			this.targetUser = targetUser;
			this.gameResultsObjectV2 = gameResultsObjectV2;
			this.onGetFinishGameInfoListener = onGetFinishGameInfoListener;
		}

		/**
		 * Instantiates a new gets the finish game info async.
		 *
		 * @param context the mcontext
		 */
		@SuppressWarnings("unused")
		private GetFinishGameInfoAsync(Context context) {
			super(context);
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#doInBackground(java.lang.Object[])
		 */
		// on get finish game info
		@Override
		protected Integer doInBackground(Void... params) {
			// Both users must be non-null, because getUserId is called on them on the background
			// thread.
			return AlnevoWebService.getAllInfoFinishAnomotion(mContext,
					anomotionID, gameResultsObjectV2, currentUserLoggedIn.getUserId(),
					targetUser.getUserId());
		}

		/* (non-Javadoc)
		 * @see com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2#onPostExecute(java.lang.Object)
		 */
		//handle to case success or fail
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if (onGetFinishGameInfoListener != null) {
					onGetFinishGameInfoListener.onSuccessful(anomotionID,gameResultsObjectV2);
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;
			default:
				if (onGetFinishGameInfoListener != null) {
					onGetFinishGameInfoListener.onUnsuccessful(result);
				}
				break;
			}
		}
	}

	/**
	 * Check isin game play screen.
	 * check is game play
	 *
	 * @param mContext the context
	 * @param gamePlayingScreen the game playing screen
	 * @param onInGamePlayListener the on in game play listener
	 */
	public void checkisInGamePlayScreen(Context mContext, View gamePlayingScreen,
			OnInGamePlayListener onInGamePlayListener) {
		// Matches the context's runtime class name against each activity, ignoring case. A
		// subclass or a wrapping Context does not match and falls through to notInGamePlay.
		if (mContext.getClass().getName()
				.equalsIgnoreCase(GamePlaying4UsersActivity.class.getName())) {
			// Each activity has its own "in play" value: 1 for the 4-user screen, 3 for the 2-user
			// screen. The states are not interchangeable.
			if (GamePlaying4UsersActivity.gameState == 1) {
				// Unlike the other methods, this one calls the listener without a null check, so
				// onInGamePlayListener must be non-null.
				onInGamePlayListener.inGamePlay(gamePlayingScreen);
			} else {
				onInGamePlayListener.notInGamePlay(gamePlayingScreen);
			}
		} else {
			if (mContext.getClass().getName()
					.equalsIgnoreCase(GamePlaying2UsersActivity.class.getName())) {
				if (GamePlaying2UsersActivity.gameState == 3) {
					onInGamePlayListener.inGamePlay(gamePlayingScreen);
				} else {
					onInGamePlayListener.notInGamePlay(gamePlayingScreen);
				}
			} else {
				onInGamePlayListener.notInGamePlay(gamePlayingScreen);
			}
		}
	}

	/**
	 * Check to get finish game info.
	 *
	 * @param notification the notification
	 * @param currentAnoId the current ano id
	 * @param isNeedToGetFinishGameInfoListener is need to get finish game info listener
	 */
	public void checkToGetFinishGameInfo(NotificationData notification, String currentAnoId,
			IsNeedToGetFinishGameInfoListener isNeedToGetFinishGameInfoListener) {
		// A fetch is needed only when all three conditions hold, and exactly one listener method
		// is called otherwise. currentAnoId must be non-null; "-1" never triggers a fetch, even if
		// the notification carries "-1".
		if (notification != null) {
			if (!currentAnoId.equals("-1")
					&& notification.getNotificationAnomotionId().equals(
							currentAnoId)
							&& notification.getNotificationType() == 11) {
				if (isNeedToGetFinishGameInfoListener != null) {
					isNeedToGetFinishGameInfoListener.needToGetFinishGameInfo();
				}
			} else {
				if (isNeedToGetFinishGameInfoListener != null) {
					isNeedToGetFinishGameInfoListener.noNeedToGetFinishGameInfo();
				}
			}
		} else {
			if (isNeedToGetFinishGameInfoListener != null) {
				isNeedToGetFinishGameInfoListener.noNeedToGetFinishGameInfo();
			}
		}
	}

	/**
	 * do get list trending hash tag on boarding.
	 *
	 * @param mContext the context
	 * @param isFromRegister the is from register
	 * @param listTrendingHashTag the list trending hash tag
	 * @param onGetListTrendingHashTagListener the on get list trending hash tag listener
	 */
	public void doGetListTrendingHashTagOnBoarding(Context mContext,boolean isFromRegister,
			ArrayList<Tag> listTrendingHashTag,OnGetListTrendingHashTagListener onGetListTrendingHashTagListener) {
		// A plain Thread is used rather than an AsyncTask, so the listener callbacks run on this
		// background thread. UI work in them must be posted to the main thread.
		Runnable run = new GetListTrendingHashTagOnBoardingRunnable(
				mContext,isFromRegister,listTrendingHashTag,onGetListTrendingHashTagListener);
		Thread th = new Thread(run);
		th.start();
	}

	/**
	 * The Class GetListTrendingHashTagOnBoardingRunnable.
	 */
	private class GetListTrendingHashTagOnBoardingRunnable implements Runnable {
		private Context mContext;
		private boolean isFromRegister;
		private ArrayList<Tag> listTrendingHashTags;
		private OnGetListTrendingHashTagListener getlistTrendingHashTagListener;

		/**
		 * Instantiates a new gets the list trending hash tag on boarding runnable.
		 *
		 * @param mContext the mcontext
		 * @param isFromRegister the is from register
		 * @param listTrendingHashTag the list trending hash tag
		 * @param getListTrendingHashTagListener the get list trending hash tag listener
		 */
		public GetListTrendingHashTagOnBoardingRunnable(Context mContext,boolean isFromRegister,
				ArrayList<Tag> listTrendingHashTag,OnGetListTrendingHashTagListener getListTrendingHashTagListener) {
			this.mContext = mContext;
			this.isFromRegister = isFromRegister;
			this.listTrendingHashTags = listTrendingHashTag;
			this.getlistTrendingHashTagListener = getListTrendingHashTagListener;
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public synchronized void run() {
			// The lock is on this runnable, and each request creates a new one, so separate calls
			// are not serialized against each other.
			try{
				
				// When isFromRegister is false nothing is requested and neither listener method is
				// called.
				if(isFromRegister){
					int wsCode = AlnevoWebService.getListOnBoardingHashTag(mContext,listTrendingHashTags);
					if (wsCode == 2) {
						if (getlistTrendingHashTagListener != null) {
							getlistTrendingHashTagListener.successful(listTrendingHashTags);
						}
					} else {
						// Fail with the returned code.
						if (getlistTrendingHashTagListener != null) {
							getlistTrendingHashTagListener.fail(wsCode);
						}
					}
				}
			}catch(RuntimeException ex){
				// Runtime failures are logged, and the listener is told that the request failed.
				FlurryHelper.logException("GetListTrendingHashTagRunnable", MainActivityController.class.getName(),ex);
				if (getlistTrendingHashTagListener != null) {
					getlistTrendingHashTagListener.fail(-1);
				}
				
			}

		}
	}
}
