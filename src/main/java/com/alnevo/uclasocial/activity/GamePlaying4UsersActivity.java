/*
 * Runs a four-player question game: the activity reads the chosen players from its launch extras,
 * asks GamePlayingController for the question set, and shows one GameQuestionViewV2 per question
 * in a ViewPager with a dot indicator below it. Answers arrive through notifyAnswer and are
 * recorded in a parallel list of Question objects that starts on each question's first answer. The
 * Next button moves one page forward, and on the last page it sends the player ids and the answers
 * to the server. The static gameState field is shared with the shake listener, so shaking opens a
 * new four-person game only once the answers have been sent.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerListQuestionsAdapterV2;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.interfaces.ObserverAnswerListener;
import com.alnevo.uclasocial.interfaces.OnGetListQuestionsListener;
import com.alnevo.uclasocial.interfaces.OnGetListTrendingHashTagListener;
import com.alnevo.uclasocial.interfaces.OnUpdateListAnswerToServerListerner;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.Question;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.shake.ShakeListenerOld;
import com.alnevo.uclasocial.view.AvatarView;
import com.alnevo.uclasocial.view.FinishGame4UserView;
import com.alnevo.uclasocial.view.GameQuestionViewV2;

import java.util.ArrayList;

/**
 * Registered as an ObserverAnswerListener so answer picks reach handleUpdateAnswerList; it extends
 * ParentActivityV2, which supplies the menu, title and Next-button helpers used here.
 */
public class GamePlaying4UsersActivity extends ParentActivityV2 implements ObserverAnswerListener {

    // Define constant
    public static final int STATE_EMPTY = 0;
    public static final int STATE_QUESTION = 1;
    public static final int STATE_WAITING_OTHER_PLAYER = 2;

    /**
     * Static, so the value outlives this instance and is shared by every instance of the activity;
     * it is set to STATE_QUESTION when questions load and to STATE_WAITING_OTHER_PLAYER after a
     * successful submit.
     */
    public static int gameState = STATE_QUESTION;

    // Context
    private Context mContext;

    // Define object
    private ShakeListenerOld mShakerOld;

    // Define layout view
    private RelativeLayout
            rlGamePlaying2UsersMainView,
            rlFinishGameView;

    private ViewPagerListQuestionsAdapterV2 questionsAdapterV2;
    // banner bottom
    private LinearLayout
            lnLayoutIndicator,
            lnGroupAvatars;

    private ViewPager viewPagerListQuestion;

    /**
     * Filled from the "USER_CLASS" extra; each user gets an avatar, and their ids are sent with
     * the answers.
     */
    private ArrayList<User> arrayUser;

    // Variable
    private int currentQuestionPosition = 0;

    // List hashtag to show in onboarding
    private ArrayList<Tag> listOnBoardingHashTag;
    private boolean isFromRegister = false;
    /**
     * One entry per loaded question, in the same order as the controller's question list; this is
     * the answer set sent by handleDoneButton.
     */
    private ArrayList<Question> arrayListQuestionUpdateToServer;

    /**
     * Page views handed to the pager adapter; it is created in initData before the question
     * request starts.
     */
    private ArrayList<GameQuestionViewV2> listGameQuestionsView;

    // Listener for ViewPager
    private ViewPager.OnPageChangeListener QuestionsChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Handles both swipes and the setCurrentItem call in handleDoneButton, so
            // currentQuestionPosition follows the visible page either way.
            setCurrentBannerIndicator(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Order matters: the controller data and users must be ready before initData uses them,
        // and the views must exist before any callback touches the pager; setupShake must also run
        // before onResume calls mShakerOld.resume.
        initBundle();
        setupViews();
        setupShake();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listen to shakes again after onPause stopped it
        mShakerOld.resume();
    }

    @Override
    protected void onPause() {
        // Stop listening to shakes while this screen is not in front, and for good once it finishes
        mShakerOld.pause();
        super.onPause();
    }

    /**
     * Get list user from bundle
     */
    private void initBundle() {
        // Clears any question data left in the shared controller singleton by an earlier game, so
        // nothing stale is shown before the new list arrives.
        GamePlayingController.getInstance().getListQuestionObject().resetData();

        arrayUser = new ArrayList<User>();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The cast is unchecked; the extra is expected to be an ArrayList of User written with
            // putSerializable under this key.
            arrayUser = (ArrayList<User>) bundle.getSerializable("USER_CLASS");
            isFromRegister = bundle.getBoolean("is_from_register");
        }
    }

    /**
     * Setup view
     */
    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Find main game playing layout
        rlGamePlaying2UsersMainView = (RelativeLayout) inflater.inflate(R.layout.game_playing_4_users, null);
        setupChildView(rlGamePlaying2UsersMainView);
        addLeftMenu();
        showNotificationLeftMenu();
        setTouchModeInMarginScreen();

        setTitle(mContext.getString(R.string.text_play_4_game));
        setTextForNextButton(mContext.getString(R.string.text_next));
        showNextButton();

        lnLayoutIndicator = (LinearLayout) this.findViewById(R.id.linearlayout_indicator);
        viewPagerListQuestion = (ViewPager) this.findViewById(R.id.viewPager_game_playing);

        // The adapter starts with no pages; updateViewPagerListQuestionView fills it once the
        // server replies.
        questionsAdapterV2 = new ViewPagerListQuestionsAdapterV2(mContext);
        viewPagerListQuestion.setAdapter(questionsAdapterV2);
        viewPagerListQuestion.setOnPageChangeListener(QuestionsChangeListener);
        lnGroupAvatars = (LinearLayout) this.findViewById(R.id.linearlayout_group_avatars);

        rlFinishGameView = (RelativeLayout) this.findViewById(R.id.relativelayout_finish_game_view);
        // Stays hidden until the answers are sent successfully, when it is filled with a
        // FinishGame4UserView.
        rlFinishGameView.setVisibility(View.GONE);
    }

    /**
     * Function for init data and setup event
     */
    private void initData() {
        AvatarView avatarView;
        LinearLayout.LayoutParams lParams;

        // One AvatarView is added for each player, in the order they arrive in the extras.
        for (User user : arrayUser) {
            avatarView = new AvatarView(mContext, user);

            lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // LayoutParams margins are in pixels, so this spacing does not scale with screen
            // density.
            lParams.setMargins(15, 0, 15, 0);

            avatarView.setLayoutParams(lParams);
            lnGroupAvatars.addView(avatarView);
        }

        // Created before the request starts, because the success callback appends to this list.
        listGameQuestionsView = new ArrayList<>();
        getListQuestionFromServer();

        // Get list on boarding hashtag
        getListOnBoardingHashtag();


    }

    /**
     * Get list hashtag
     */
    private void getListOnBoardingHashtag() {
        listOnBoardingHashTag = new ArrayList<Tag>();

        // The controller receives the list created just above; the success callback then replaces
        // the field with the list it is given, so the finish view gets whichever list the field
        // holds when the answers are sent.
        GamePlayingController.getInstance().doGetListTrendingHashTagOnBoarding(mContext, isFromRegister, listOnBoardingHashTag,
                new OnGetListTrendingHashTagListener() {
                    @Override
                    public void preGetListTrendingHashTag() {

                    }

                    @Override
                    public void successful(ArrayList<Tag> listTag) {
                        // Only stores the tags; they are shown later, when FinishGame4UserView is
                        // built after a successful submit.
                        listOnBoardingHashTag = listTag;
                    }

                    @Override
                    public void fail(int errorCode) {
                        // Request limit reached
                        if (errorCode == 98) {
                            LimitApi.getInstall().showMessageLimit(mContext);
                        }
                    }
                });
    }

    /**
     * Func call API for get list question from server
     */
    private void getListQuestionFromServer() {
        // Both requests in initData are started without waiting for each other; the question reply
        // alone drives the pager setup.
        GamePlayingController.getInstance().doGetListQuestionsFor4Users(mContext, new OnGetListQuestionsListener() {

            @Override
            public void onGetListQuestionsUnsuccessfull(Integer error) {
                // Invalid session token
                if (error == 1) {
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    return;
                }
                // Any error code other than 1 gets the same generic error alert.
                AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onGetListQuestionsSuccessful(ListQuestionObject listQuestionObject) {
                // Set current question state
                gameState = STATE_QUESTION;

                // Save list data get from server to singleton design pattern class
                GamePlayingController.getInstance().setListQuestionObject(listQuestionObject);

                // The controller now holds the new list, and the pager is built from it.
                updateViewPagerListQuestionView();
            }

            @Override
            public void onGameFinished(ListQuestionObject listQuestionObject) {

            }

            @Override
            public void onGameCompleted(ListQuestionObject listQuestionObject) {

            }
        });
    }

    /**
     * update view pager question from server
     */
    private void updateViewPagerListQuestionView() {
        // All view work runs on the main thread, whichever thread delivers the server callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created before the empty check, so an empty reply still leaves an empty answer
                // list rather than null; with no pages and no indicator dots, neither branch in
                // handleDoneButton matches and Next does nothing.
                arrayListQuestionUpdateToServer = new ArrayList<>();
                if (GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion() == null
                        || GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size() <= 0) {
                    return;
                }

                QuestionAnomotion question;
                GameQuestionViewV2 gameQuestionsView;

                for (int i = 0; i < GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size(); i++) {
                    question = GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().get(i);
                    // Pages follow the order of the server list, so page index i matches answer
                    // entry i and indicator child i.
                    gameQuestionsView = new GameQuestionViewV2(mContext, question);

                    // Add to list
                    listGameQuestionsView.add(gameQuestionsView);
                }

                // Init question list for update to server
                initQuestionListUsedForUpdateToServer();
                // The answer list is built before the adapter gets its pages, so it is ready
                // before any page can report an answer.
                questionsAdapterV2.setListGameQuestionViews(listGameQuestionsView);
                setupBannerIndicator();

                // setCurrentBannerIndicator is also called directly so the first dot and the Next
                // label are set whether or not the pager reports a page change here.
                viewPagerListQuestion.setCurrentItem(0);
                setCurrentBannerIndicator(0);
            }
        });
    }

    /**
     * add a list question id to question list by get from server
     */
    private void initQuestionListUsedForUpdateToServer() {
        Question question;
        QuestionAnomotion questionAnomotion;

        for (int i = 0; i < GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size(); i++) {
            questionAnomotion = GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().get(i);

            question = new Question();

            // Order is stored as a string, so an order of 3 becomes "3".
            question.setQuestionID(questionAnomotion.getQuestionId());
            question.setOrder(String.valueOf(questionAnomotion.getOrder()));
            if (questionAnomotion.getListAnswer() != null && questionAnomotion.getListAnswer().size() > 0) {
                // Default to the first answer
                question.setAnswerID(questionAnomotion.getListAnswer().get(0).getAnswerId());
            }

            // Questions that have no answers are still added, with only their id and order set.
            arrayListQuestionUpdateToServer.add(question);
        }
    }

    /**
     * Function for init list question indicator
     */
    private void setupBannerIndicator() {
        ImageView indicator;
        LinearLayout.LayoutParams lParams;

        // Loop though the question left to create banner indicator
        int QuestionLeft = GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size();

        // One dot per question, all starting unselected; setCurrentBannerIndicator later marks the
        // current one.
        for (int i = 0; i < QuestionLeft; i++) {
            indicator = new ImageView(GamePlaying4UsersActivity.this);
            lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(5, 0, 5, 0);
            indicator.setLayoutParams(lParams);
            indicator.setBackgroundResource(R.drawable.indicator_normal);
            lnLayoutIndicator.addView(indicator);
        }
    }

    /**
     * Function for set current banner indicator
     *
     * @param position : current position of view pager
     */
    private void setCurrentBannerIndicator(int position) {
        // Stored for handleDoneButton, which decides from it whether to advance or submit.
        currentQuestionPosition = position;

        // Set background for view indicator
        if (position == 0) {
            // Only the dots next to the new position are reset, which works because the pager
            // moves one page at a time. For example, with three dots, position 1 selects dot 1 and
            // resets dots 0 and 2.
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
            if (lnLayoutIndicator.getChildCount() > 1) {
                lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(R.drawable.indicator_normal);
            }

            setTextForNextButton(mContext.getString(R.string.text_next));
        } else if (position > 0 && position < lnLayoutIndicator.getChildCount() - 1) {
            // A middle position has a neighbour on both sides, so both can be reset without going
            // out of range.
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
            lnLayoutIndicator.getChildAt(position + 1).setBackgroundResource(R.drawable.indicator_normal);
            lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(R.drawable.indicator_normal);

            setTextForNextButton(mContext.getString(R.string.text_next));
        } else if (position == lnLayoutIndicator.getChildCount() - 1) {
            // On the last page only the left neighbour exists; with three dots, position 2 selects
            // dot 2 and resets dot 1.
            lnLayoutIndicator.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
            lnLayoutIndicator.getChildAt(position - 1).setBackgroundResource(R.drawable.indicator_normal);

            // The label changes on the last page to show that the next press submits instead of
            // advancing.
            setTextForNextButton(mContext.getString(R.string.text_done));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The parent activity's click handling runs first; this activity only adds the Next
        // button.
        if (v.getId() == R.id.button_next) {
            handleDoneButton();
        }
    }

    /**
     * Handle when user click to done button
     */
    private void handleDoneButton() {
        // Next question
        if (currentQuestionPosition < lnLayoutIndicator.getChildCount() - 1) {
            // Only moves the pager; currentQuestionPosition is updated when onPageSelected fires.
            viewPagerListQuestion.setCurrentItem(currentQuestionPosition + 1);
        } else if (currentQuestionPosition == lnLayoutIndicator.getChildCount() - 1) {
            // Submit answer to server
            if (arrayUser != null && arrayUser.size() > 0) {

                // The user ids are copied into an array in the same order as the avatars shown.
                String[] listUserId = new String[arrayUser.size()];
                for (int i = 0; i < arrayUser.size(); i++) {
                    listUserId[i] = arrayUser.get(i).getUserId();
                }
                // Sends the shared question object together with the answer list as the user left
                // it; a first answer the user never changed is sent as the answer.
                GamePlayingController.getInstance().doUpdateAnswerToServer(mContext, listUserId,
                        GamePlayingController.getInstance().getListQuestionObject(), arrayListQuestionUpdateToServer, new OnUpdateListAnswerToServerListerner() {
                            @Override
                            public void onUnsuccessful(Integer error) {
                                // Invalid session token
                                if (error == 1) {
                                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                                    return;
                                }

                                AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
                            }

                            @Override
                            public void onSendAnswersSuccessful() {
                                // Set current question state
                                gameState = STATE_WAITING_OTHER_PLAYER;

                                // Create view user finish game and display on screen
                                rlFinishGameView.setVisibility(View.VISIBLE);
                                // Cleared first so a second successful submit does not stack
                                // another finish view on top.
                                rlFinishGameView.removeAllViews();
                                // The tag list given here is whatever listOnBoardingHashTag holds
                                // now; if the tag request has not returned yet, that is the list
                                // created in getListOnBoardingHashtag.
                                FinishGame4UserView finishGame4UserView = new FinishGame4UserView(mContext, isFromRegister, listOnBoardingHashTag);
                                finishGame4UserView.setLayoutParams(rlFinishGameView.getLayoutParams());
                                rlFinishGameView.addView(finishGame4UserView);
                                // In Android, setting a click listener, even null, makes the view
                                // clickable, so this overlay takes the touches that would
                                // otherwise reach the pager beneath it.
                                rlFinishGameView.setOnClickListener(null);

                                // Hide next button
                                hideNextButton();
                            }


                            @Override
                            public void onGameFinish() {

                            }
                        });
            } else {
                // Reached when the extras held no players, so there are no ids to send.
                AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
            }
        }
    }

    // Update answer list
    @Override
    public void notifyAnswer(Question question) {
        // Called by the question pages each time an answer is picked.
        handleUpdateAnswerList(question);
    }

    /**
     * Function for handle update answer list
     *
     * @param question : the data click answer
     */
    private void handleUpdateAnswerList(Question question) {
        // A null pick is ignored and the stored answers are left as they are.
        if (question == null) {
            return;
        }

        for (int i = 0; i < arrayListQuestionUpdateToServer.size(); i++) {
            // Question ids are compared without case; an entry is updated only when its stored
            // answer differs, so picking the same answer again changes nothing.
            if (arrayListQuestionUpdateToServer.get(i).getQuestionID().equalsIgnoreCase(question.getQuestionID())
                    && !arrayListQuestionUpdateToServer.get(i).getAnswerID().equalsIgnoreCase(question.getAnswerID())) {

                // Stops at the first matching entry; for example, switching question "q1" from
                // answer "a1" to "a2" rewrites only that one entry.
                arrayListQuestionUpdateToServer.get(i).setAnswerID(question.getAnswerID());
                break;
            }
        }
    }

    /**
     * Init shake listener
     */
    private void setupShake() {
        // Created in onCreate so it exists before the first onResume calls resume on it.
        mShakerOld = new ShakeListenerOld(this);

        mShakerOld.setOnShakeListener(new ShakeListenerOld.OnShakeListener() {
            @Override
            public void onShake() {
                // Only react while the app is in the foreground with the screen on
                boolean isShow = !Utils.isApplicationSentToBackground(parentContext) && Utils.isScreenOn(parentContext);

                // While questions are being answered, shakes are always ignored, even in the
                // foreground with the screen on.
                if (gameState == STATE_QUESTION) {
                    isShow = false;
                }

                // Fires only after a submit (or from a state other than STATE_QUESTION), with the
                // app in front and the screen on; it vibrates, then opens a new four-person game.
                if (isShow) {
                    // Vibration app
                    Utils.vibrateApp(mContext);

                    // Go to game playing for four people
                    openGame4PeopleActivity(mContext, false);
                }
            }
        });
    }
}
