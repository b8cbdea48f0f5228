/*
 * Runs the two-player question round of the game on one screen. Intent extras are loaded into the
 * shared GamePlayingController question object, and the static gameState then picks the first
 * step: fetch the questions, or fetch the finish info. Questions become ViewPager pages with a row
 * of indicator dots, and the Next button walks through them. On the last page the collected
 * answers are sent. Server replies swap a container over the pager for a waiting view or a finish
 * view, and "play again" clears the controller's ids and questions and fetches again.
 */
package com.alnevo.uclasocial.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerListQuestionsAdapterV2;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.IsNeedToGetFinishGameInfoListener;
import com.alnevo.uclasocial.interfaces.ObserverAnswerListener;
import com.alnevo.uclasocial.interfaces.OnGetFinishGameInfoListener;
import com.alnevo.uclasocial.interfaces.OnGetListQuestionsListener;
import com.alnevo.uclasocial.interfaces.OnUpdateListAnswerToServerListerner;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.Question;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.FinishOnGame2UsersView;
import com.alnevo.uclasocial.view.GameQuestionViewV2;
import com.alnevo.uclasocial.view.WaitingOnGame2UsersView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GamePlaying2UsersActivity extends ParentActivityV2 implements
		ObserverAnswerListener {
	private final static String TAG = GamePlaying2UsersActivity.class.getName();

	private Context mContext;
	private RelativeLayout rlGamePlaying2UsersMainView;
	private RelativeLayout rlUserInfo = null;
	private CircleImageView imgOtherUserAvatar;
	private TextView txtPlayerUsername;
	private TextView txtPlayerAge;
	private TextView txtPlayerAddress;
	private ImageView imgPlayerUserFacebookFilter;
	private ImageLoader imageLoader;
	/**
	 * Public static, so one gameState is shared by every instance of this screen; initBundle
	 * overwrites it from the "GAME_STATE" extra, which Bundle.getInt turns into 0, matching no
	 * state, when the key is absent.
	 */
	public static final int STATE_WATING = 2;
	public static final int STATE_QUESTION = 3;
	public final static int STATE_GAME_FINISHED = 4;
	public static int gameState = STATE_QUESTION;
	private WaitingOnGame2UsersView waitingGameView;
	private Dialog waitingDialog;
	private LinearLayout lnLayoutIndicator;
	private boolean isRootActivity = false;
	/**
	 * Stays "-1" only if reading the extras throws before it is assigned; a missing "AnomotionID"
	 * key makes getString return null, and null is then stored in the controller.
	 */
	private String anomotionID = "-1";
	private RelativeLayout rlContainerWaitingOrFinishGameView;
	private ViewPager viewPagerListQuestion;

	/**
	 * One entry per question, built when the pages are built, pre-filled with each question's
	 * first answer, updated by notifyAnswer and sent as a whole from the last page.
	 */
	private ArrayList<Question> arrayListQuestionUpdateToServer;

	private ViewPagerListQuestionsAdapterV2 questionsAdapterV2;

	/**
	 * Recreated on each fetch, so pages from an earlier round are never appended to.
	 */
	private ArrayList<GameQuestionViewV2> listGameQuestionsView;

	/**
	 * Written only by setCurrentBannerIndicator and read by handleDoneButton to decide between
	 * advancing and submitting.
	 */
	private int currentQuestionPosition = 0;
	private GameResultsObjectV2 gameResultsObjectV2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initBundle must come before setupViews because isRootActivity chooses the side menu or
		// the back button, and initData comes last because it uses the inflated container.
		mContext = this;
		initBundle();
		setupViews();
		initData();
	}

	private void initBundle() {
		// Clears what an earlier game left in the singleton before this screen's extras are
		// stored.
		GamePlayingController.getInstance().getListQuestionObject()
				.resetData();
		Bundle extras = getIntent().getExtras();
		try {
			// setUser runs first, so the user is kept even if a later read fails; a missing extras
			// Bundle throws here or on the next line and leaves gameState, isRootActivity and
			// anomotionID unchanged.
			GamePlayingController.getInstance().getListQuestionObject()
					.setUser((User) getIntent().getParcelableExtra("USER_CLASS"));
			gameState = getIntent().getExtras().getInt("GAME_STATE");
			isRootActivity = extras.getBoolean("IsRootAcitivty");
			anomotionID = extras.getString("AnomotionID");
		} catch (Exception e) {
			LogUtils.logE(TAG, "Set user exception: " + e.toString());
			FlurryHelper.logException("initBundel Set user exception",
					GamePlaying2UsersActivity.class.getName(), e);
		}

		GamePlayingController.getInstance().getListQuestionObject()
				.setAnomotionID(anomotionID);
	}

	private void setupViews() {
		imageLoader = new ImageLoader(mContext);
		rlGamePlaying2UsersMainView = (RelativeLayout) LayoutInflater.from(
				mContext).inflate(R.layout.game_playing_2_users, null);

		setupChildView(rlGamePlaying2UsersMainView);
		setTitle(mContext.getString(R.string.ice_breaker));
		if (isRootActivity) {
			showNotificationLeftMenu();
			addLeftMenu();
			setTouchModeInMarginScreen();
		} else {
			disableSlidingMenu();
			showBackButton();
		}

		setTextForNextButton(mContext.getString(R.string.text_next));
		showNextButton();

		rlUserInfo = (RelativeLayout) findViewById(R.id.relativelayout_user_info);
		imgOtherUserAvatar = (CircleImageView) findViewById(R.id.image_avatar);
		txtPlayerUsername = (TextView) findViewById(R.id.textview_username);
		txtPlayerAge = (TextView) findViewById(R.id.textview_user_age);
		txtPlayerAddress = (TextView) findViewById(R.id.textview_user_address);
		imgPlayerUserFacebookFilter = (ImageView) findViewById(R.id.img_facebook_filter);

		lnLayoutIndicator = (LinearLayout) findViewById(R.id.linearlayout_indicator);
		viewPagerListQuestion = (ViewPager) findViewById(R.id.viewPager_game_playing);
		questionsAdapterV2 = new ViewPagerListQuestionsAdapterV2(mContext);
		viewPagerListQuestion.setAdapter(questionsAdapterV2);
		viewPagerListQuestion.setOnPageChangeListener(QuestionsChangeListener);

		// Store the waiting or finish game view
		rlContainerWaitingOrFinishGameView = (RelativeLayout) findViewById(R.id.relativelayout_container_waiting_or_finish_game_view);
	}

	/**
	 * With a user, all view updates are posted to the UI thread; with null, the info panel is
	 * hidden straight away on the caller's thread. The age appears only when the settings allow
	 * it, computed from a birth date in yyyy-MM-dd form.
	 */
	private void updateOtherPlayerInfoUI(final User user) {
		if (user != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					LogUtils.logI(TAG, "updateOtherPlayerInfoUI: "
							+ user.getUserName());
					rlUserInfo.setVisibility(View.VISIBLE);

					// Update avatar for other game user
					imageLoader.DisplayImage(user.getAvatarLink(),
							imgOtherUserAvatar);

					// Update username for other game user
					txtPlayerUsername = (TextView) findViewById(R.id.textview_username);
					txtPlayerUsername.setText(user.getUserName());

					if (SettingsManager.getInstance()
							.getSettingObject(mContext).showAge()) {
						txtPlayerAge.setVisibility(View.VISIBLE);
						txtPlayerAge.setText(DateHelper.getAge(
								user.getBirthDate(),
								"yyyy-MM-dd") + "");
						ViewUtils.setFontForTextview(mContext, txtPlayerAge,
								"font/Roboto-Italic.ttf", false);
					} else {
						txtPlayerAge.setVisibility(View.GONE);
					}

					txtPlayerAddress.setText(user.getNeighborhoodName());

					if (user.isFacebookUser()) {
						imgPlayerUserFacebookFilter.setVisibility(View.VISIBLE);
					} else {
						imgPlayerUserFacebookFilter.setVisibility(View.GONE);
					}

				}
			});
		} else {
			rlUserInfo.setVisibility(View.GONE);
		}

	}

	/**
	 * Any other state, including STATE_WATING, loads nothing.
	 */
	private void initData() {
		if (gameState == STATE_QUESTION) {
			getListQuestionFromServer();
		} else if (gameState == STATE_GAME_FINISHED) {
			getFinishGameInfo();
		}

	}

	/**
	 * Get list questions from server
	 */
	private void getListQuestionFromServer() {
		// Hides and empties the overlay container so the question pager shows again, as needed
		// when coming back from a finish view through playAgain.
		rlContainerWaitingOrFinishGameView.setVisibility(View.GONE);
		rlContainerWaitingOrFinishGameView.removeAllViews();
		listGameQuestionsView = new ArrayList<GameQuestionViewV2>();
		GamePlayingController.getInstance().doGetListQuestionsFor2Users(
				mContext,
				GamePlayingController.getInstance().getListQuestionObject(),
				new OnGetListQuestionsListener() {

					@Override
					public void onGetListQuestionsUnsuccessfull(Integer error) {
						// Error code 1 means the token is invalid
						if (error.intValue() == 1) {
							// Error code 1 gets the invalid-token message and any other code gets
							// a generic error alert; the same split is used by the other server
							// callbacks here.
							AlnevoErrorManager.getInstance()
									.showMessageInvalidToken(mContext);
						} else {
							AlertHelper
									.showMessageAlert(
											mContext,
											mContext.getString(R.string.Error_title),
											mContext.getString(R.string.Error_orther));
						}

					}

					@Override
					public void onGetListQuestionsSuccessful(
							ListQuestionObject listQuestionObject) {
						// Storing the returned object in the controller matters because the page,
						// indicator, answer-list and submit code all read the questions and user
						// from the controller, not from this parameter.
						GamePlayingController.getInstance()
								.setListQuestionObject(listQuestionObject);

						updateOtherPlayerInfoUI(GamePlayingController
								.getInstance().getListQuestionObject()
								.getUser());
						updateViewPagerListQuestionView();
					}

					/**
					 * If the game is completed on server, we show waiting screen
					 */
					@Override
					public void onGameCompleted(
							ListQuestionObject listQuestionObject) {
						// The other player's info is still shown, then the waiting view covers the
						// pager.
						updateOtherPlayerInfoUI(listQuestionObject.getUser());
						showDialogWaitingGame(listQuestionObject.getUser());
					}

					/**
					 * If finish game on server, get finishGameInfo and show it
					 * to user
					 */
					@Override
					public void onGameFinished(
							ListQuestionObject listQuestionObject) {
						getFinishGameInfo();
					}
				});
	}

	/**
	 * Get info of current user and other user in current game session, then
	 * show it.
	 */
	private void getFinishGameInfo() {
		// A fresh results object is handed to the controller each time; the UI then uses the
		// object passed back to onSuccessful.
		hideNextButton();
		gameResultsObjectV2 = new GameResultsObjectV2();
		GamePlayingController.getInstance().doGetFinishGameInfo(mContext,
				GamePlayingController.getInstance().getListQuestionObject()
						.getAnomotionID(), gameResultsObjectV2,
				AlnevoUsersManager.getInstance().getCurrentUser(),
				GamePlayingController.getInstance().getListQuestionObject()
						.getUser(), new OnGetFinishGameInfoListener() {

					@Override
					public void onUnsuccessful(final Integer error) {
						((GamePlaying2UsersActivity) mContext)
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Posted through runOnUiThread because this callback
										// touches dialogs and views.
										if (error.intValue() == 1) {
											AlnevoErrorManager
													.getInstance()
													.showMessageInvalidToken(
															mContext);
										} else {
											AlertHelper
													.showMessageAlert(
															mContext,
															mContext.getString(R.string.Error_title),
															mContext.getString(R.string.Error_orther));
										}

									}
								});
					}

					@Override
					public void onSuccessful(String message,
							final GameResultsObjectV2 gameResultsObjectV2) {
						((GamePlaying2UsersActivity) mContext)
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										updateOtherPlayerInfoUI(gameResultsObjectV2
												.getTargetUser());
										showDialogFinishGame(gameResultsObjectV2);
									}
								});
					}
				});
	}

	/**
	 * Replaces whatever the container holds with a finish view sized by the container's own layout
	 * params; its button calls playAgain.
	 */
	private void showDialogFinishGame(final GameResultsObjectV2 gameResults) {
		hideWaitingDialog();
		FinishOnGame2UsersView finishGameView = new FinishOnGame2UsersView(
				mContext, gameResults, GamePlayingController.getInstance()
						.getListQuestionObject().getAnomotionID(),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playAgain();
					}
				});
		rlContainerWaitingOrFinishGameView.setVisibility(View.VISIBLE);
		rlContainerWaitingOrFinishGameView.removeAllViews();
		finishGameView.setLayoutParams(rlContainerWaitingOrFinishGameView
				.getLayoutParams());
		rlContainerWaitingOrFinishGameView.addView(finishGameView);
		hideNextButton();
		gameState = STATE_GAME_FINISHED;

	}

	/**
	 * The emptied list goes to the adapter before the refetch so the old pages disappear, and the
	 * controller's id and question list are reset so the next fetch starts from cleared values.
	 */
	private void playAgain() {
		hideNextButton();
		if (listGameQuestionsView != null) {
			listGameQuestionsView.clear();
		}
		questionsAdapterV2.setListGameQuestionViews(listGameQuestionsView);
		GamePlayingController.getInstance().getListQuestionObject()
				.resetAnomotionID();
		GamePlayingController.getInstance().getListQuestionObject()
				.resetListQuestion();
		getListQuestionFromServer();
	}

	/**
	 * Builds one page per question on the UI thread; a null or empty question list changes
	 * nothing. The answer list is built before the adapter gets the pages, and the dots are built
	 * before setCurrentBannerIndicator(0), which reads their count.
	 */
	private void updateViewPagerListQuestionView() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				arrayListQuestionUpdateToServer = new ArrayList<Question>();
				if (GamePlayingController.getInstance().getListQuestionObject()
						.getListQuestionAnomotion() != null
						&& GamePlayingController.getInstance()
								.getListQuestionObject()
								.getListQuestionAnomotion().size() > 0) {
					for (int i = 0; i < GamePlayingController.getInstance()
							.getListQuestionObject()
							.getListQuestionAnomotion().size(); i++) {
						QuestionAnomotion questionAnomotion = GamePlayingController
								.getInstance().getListQuestionObject()
								.getListQuestionAnomotion().get(i);
						GameQuestionViewV2 gameQuestionView = new GameQuestionViewV2(
								mContext, questionAnomotion);
						listGameQuestionsView.add(gameQuestionView);
					}

					initQuestionListUsedForUpdateToServer();
					questionsAdapterV2
							.setListGameQuestionViews(listGameQuestionsView);
					setupBannerIndicator();
					showNextButton();
					viewPagerListQuestion.setCurrentItem(0);
					setCurrentBannerIndicator(0);

				}
			}
		});

	}

	/**
	 * Each entry copies the question id and its order as a string, and uses the first answer's id
	 * as the default choice; a question with no answers keeps whatever answer id a new Question
	 * has.
	 */
	private void initQuestionListUsedForUpdateToServer() {
		for (int i = 0; i < GamePlayingController.getInstance()
				.getListQuestionObject().getListQuestionAnomotion().size(); i++) {
			QuestionAnomotion questionAnomotion = GamePlayingController
					.getInstance().getListQuestionObject()
					.getListQuestionAnomotion().get(i);
			Question qUpdateToServer = new Question();
			qUpdateToServer.setQuestionID(questionAnomotion.getQuestionId());
			qUpdateToServer
					.setOrder(String.valueOf(questionAnomotion.getOrder()));
			if (questionAnomotion.getListAnswer() != null
					&& questionAnomotion.getListAnswer().size() > 0)
				qUpdateToServer.setAnswerID(questionAnomotion
						.getListAnswer().get(0).getAnswerId());
			arrayListQuestionUpdateToServer.add(qUpdateToServer);
		}
	}

	/**
	 * Old dots are removed first, then one unselected dot per question is added with 5 pixels of
	 * horizontal margin on each side.
	 */
	private void setupBannerIndicator() {

		lnLayoutIndicator.removeAllViews();
		for (int i = 0; i < GamePlayingController.getInstance()
				.getListQuestionObject().getListQuestionAnomotion().size(); i++) {

			ImageView imgRadio = new ImageView(this);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(5, 0, 5, 0);
			imgRadio.setLayoutParams(layoutParam);
			imgRadio.setBackgroundResource(R.drawable.indicator_normal);

			lnLayoutIndicator.addView(imgRadio);

		}

	}

	/**
	 * Only page selection matters here, keeping the dots and the button text in step with swipes
	 * as well as with Next.
	 */
	private ViewPager.OnPageChangeListener QuestionsChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			setCurrentBannerIndicator(position);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Only the chosen dot and its direct neighbours are reset, which is enough while the pager
	 * moves one page at a time. With 3 dots, position 1 selects dot 1, clears dots 0 and 2 and
	 * shows "next", while position 2 shows "done". With a single dot, position 0 fails the first
	 * two tests (the count is not above 1) and reaches the last branch, showing "done". With no
	 * dots nothing matches.
	 */
	private void setCurrentBannerIndicator(int position) {
		currentQuestionPosition = position;
		if (position == 0 && lnLayoutIndicator.getChildCount() > 1) {
			lnLayoutIndicator.getChildAt(position).setBackgroundResource(
					R.drawable.indicator_selected);
			lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(
					R.drawable.indicator_normal);
			setTextForNextButton(mContext.getString(R.string.text_next));

		} else if (position > 0 && position < lnLayoutIndicator.getChildCount() - 1) {
			lnLayoutIndicator.getChildAt(position).setBackgroundResource(
					R.drawable.indicator_selected);
			lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(
					R.drawable.indicator_normal);
			lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(
					R.drawable.indicator_normal);
			setTextForNextButton(mContext.getString(R.string.text_next));

		} else if (position == lnLayoutIndicator.getChildCount() - 1) {
			lnLayoutIndicator.getChildAt(position).setBackgroundResource(
					R.drawable.indicator_selected);
			if (position > 0) {
				lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(
						R.drawable.indicator_normal);
			}
			setTextForNextButton(mContext.getString(R.string.text_done));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.logI(TAG, "onDestroy");
	}

	@Override
	public void onClick(View v) {
		// Other view ids are left to the parent's handler.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_next:
			handleDoneButton();
			break;
		}
	}

	/**
	 * Show dialog for user know that he submit all answers to server but have
	 * to wait other user completed his answer
	 */

	private void showDialogWaitingGame(User user) {

		// Replaces the container's content with a waiting view for the given user, clears any
		// click listener on the container, hides Next and records STATE_WATING.
		waitingGameView = new WaitingOnGame2UsersView(mContext, user);
		rlContainerWaitingOrFinishGameView.setVisibility(View.VISIBLE);
		rlContainerWaitingOrFinishGameView.removeAllViews();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContainerWaitingOrFinishGameView
				.getLayoutParams();
		waitingGameView.setLayoutParams(layoutParams);
		rlContainerWaitingOrFinishGameView.addView(waitingGameView);

		rlContainerWaitingOrFinishGameView.setOnClickListener(null);
		hideNextButton();

		gameState = STATE_WATING;
	}

	/**
	 * Before the last page, Next only advances the pager, and the page-change listener then
	 * updates the position. On the last page, for example position 2 of 3 dots, the answer list is
	 * sent with the other player's id as a one-element array. Success shows the waiting view, and
	 * a game the server reports as finished fetches the finish info. With no dots, neither branch
	 * runs.
	 */
	private void handleDoneButton() {
		if (currentQuestionPosition < lnLayoutIndicator.getChildCount() - 1) {
			viewPagerListQuestion.setCurrentItem(currentQuestionPosition + 1);
		} else if (currentQuestionPosition == lnLayoutIndicator
				.getChildCount() - 1) {
			// Get listQuestion to sendToServer
			String[] otherUserIds = new String[1];
			otherUserIds[0] = GamePlayingController.getInstance()
					.getListQuestionObject().getUser().getUserId();
			GamePlayingController.getInstance().doUpdateAnswerToServer(
					mContext, otherUserIds,
					GamePlayingController.getInstance()
							.getListQuestionObject(),
					arrayListQuestionUpdateToServer,
					new OnUpdateListAnswerToServerListerner() {

						@Override
						public void onUnsuccessful(Integer error) {
							if (error.intValue() == 1) {
								AlnevoErrorManager
										.getInstance()
										.showMessageInvalidToken(mContext);
							} else {
								AlertHelper
										.showMessageAlert(
												mContext,
												mContext.getString(R.string.Error_title),
												mContext.getString(R.string.Error_orther));
							}
						}

						@Override
						public void onSendAnswersSuccessful() {
							showDialogWaitingGame(GamePlayingController
									.getInstance().getListQuestionObject()
									.getUser());
						}

						@Override
						public void onGameFinish() {
							getFinishGameInfo();
						}
					});
		}

	}

	@Override
	public void notifyAnswer(Question question) {
		// Receives each answered question and records its answer in the list that will be
		// submitted.
		handleUpdateAnswerList(question);
	}

	/**
	 * Update selected answer to listAnswer
	 * 
	 * @param question
	 *            answered question
	 */
	private void handleUpdateAnswerList(Question question) {
		// Null is ignored. Ids are compared ignoring case, and the first entry with the same
		// question id and a different answer is overwritten before returning. For example, an
		// entry (q5, a1) receiving (q5, a2) becomes (q5, a2), while receiving (q5, a1) again
		// changes nothing.
		if (question != null) {
			for (int i = 0; i < arrayListQuestionUpdateToServer.size(); i++) {
				if (arrayListQuestionUpdateToServer.get(i).getQuestionID()
						.equalsIgnoreCase(question.getQuestionID())
						&& !arrayListQuestionUpdateToServer.get(i)
								.getAnswerID()
								.equalsIgnoreCase(question.getAnswerID())) {
					arrayListQuestionUpdateToServer.get(i).setAnswerID(
							question.getAnswerID());
					return;
				}
			}
		}
	}

	/**
	 * When we receive FINISH info from server via push notification, check
	 * whether the finish game info has to be fetched, then get it.
	 */
	@Override
	protected void notifyUpdateGameViewAfterReceiveFinishGameSignal(
			final NotificationData notificationData) {
		// The parent's handling runs first, then the controller decides from the notification and
		// the current anomotion id whether to fetch the finish info; when it is not needed,
		// nothing happens.
		super.notifyUpdateGameViewAfterReceiveFinishGameSignal(notificationData);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, "Receive push notification",
						Toast.LENGTH_SHORT).show();
				GamePlayingController.getInstance().checkToGetFinishGameInfo(
						notificationData,
						GamePlayingController.getInstance()
								.getListQuestionObject().getAnomotionID(),
						new IsNeedToGetFinishGameInfoListener() {

							@Override
							public void needToGetFinishGameInfo() {
								getFinishGameInfo();
							}

							@Override
							public void noNeedToGetFinishGameInfo() {

							}
						});
			}
		});

	}

	private void hideWaitingDialog() {
		// Dismissing is skipped while the activity is finishing and when no dialog is showing.
		if (!isFinishing()) {
			if (waitingDialog != null && waitingDialog.isShowing()) {
				waitingDialog.dismiss();

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
