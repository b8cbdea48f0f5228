/*
 * Shows a pager of questions fetched through the shared GamePlayingController singleton, with one
 * page per question, a row of indicator dots and a Next/Done button. onCreate resets the
 * controller's question object, reads the chosen gender, builds the views and the shake listener,
 * and then requests the questions and the onboarding hashtags. When the questions arrive, one
 * GameQuestionViewV2 is built per question on the UI thread, along with a parallel list of
 * Question records prefilled with each question's first answer, and notifyAnswer edits those
 * records. On the last page, Next sends the records together with the user ids and then opens the
 * match screen. The shake listener does nothing while the static gameState equals STATE_QUESTION.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.Question;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.shake.ShakeListenerOld;
import com.alnevo.uclasocial.view.GameQuestionViewV2;

import java.util.ArrayList;

public class GamePlayingMatchingActivity extends ParentActivityV2 implements
        ObserverAnswerListener {

    /**
     * Index of the selected page, set by setCurrentBannerIndicator and read by handleDoneButton to
     * choose between moving forward and submitting.
     */
    private int currentQuestionPosition = 0;

    /**
     * Holds one ImageView dot per question, and its child count is used as the page count by the
     * indicator and Next logic.
     */
    private LinearLayout lnLayoutIndicator;

    private RelativeLayout rlGamePlaying2UsersMainView;
    private RelativeLayout rlFinishGameView;
    
    private ViewPager viewPagerListQuestion;
    
    private Context mContext;
	
	/**
	 * Pages handed to the adapter, created empty in initData and filled when the questions arrive.
	 */
	private ArrayList<GameQuestionViewV2> listGameQuestionsView;
	private ViewPagerListQuestionsAdapterV2 questionsAdapterV2;
	/**
	 * User ids sent with the answers; initBundle fills it with one user whose id is "0".
	 */
	private ArrayList<User> arrayUser;
	private ShakeListenerOld mShakerOld;
	/**
	 * The success callback replaces this list with the one it receives.
	 */
	private ArrayList<Tag> listOnBoardingHashTag;
	/**
	 * One record per question, in server order, holding the question id, order and the answer id
	 * to send.
	 */
	private ArrayList<Question> arrayListQuestionUpdateToServer;
	private Button btnSkip;
	/**
	 * Read from the "Gender" extra (0 when absent) and passed to the match screen after a
	 * successful submit.
	 */
	private int genderSelected = 0;
	
	public static final int STATE_EMPTY = 0;
    public static final int STATE_QUESTION = 1;
    public static final int STATE_WAITING_OTHER_PLAYER = 2;
    /**
     * Static, so its value is shared by every instance and can be set from other classes; the
     * shake listener reads it.
     */
    public static int gameState = STATE_QUESTION;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set first, since every later step and callback uses mContext.
        mContext = this;
        initBundle();
        setupViews();
        // Must be created here because onResume, which runs after onCreate, calls resume on it
        // without a null check.
        setupShake();
        // Runs after setupViews because the request callbacks fill the pager, adapter and
        // indicator built there.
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

    private void initBundle() {
    	// Resets the shared question object before a new fetch, so later reads do not see an
    	// earlier game's questions.
    	GamePlayingController.getInstance().getListQuestionObject().resetData();
    	arrayUser = new ArrayList<User>();
		User user = new User();
		user.setUserId(String.valueOf(0));
		arrayUser.add(user);
		
		Bundle bundle = getIntent().getExtras();
		genderSelected = bundle.getInt("Gender", 0);
		
	}

    /*
     * Setup action bar and layout
     */
    private void setupViews() {
    	LayoutInflater mInflater = LayoutInflater.from(mContext);
		// Inflated without a parent and then handed to setupChildView as this screen's content.
		rlGamePlaying2UsersMainView = (RelativeLayout) mInflater.inflate(R.layout.game_playing_matching,
				null);
		setupChildView(rlGamePlaying2UsersMainView);
		isRootActivity(true);
		showNotificationLeftMenu();
		setTouchModeInMarginScreen();
		setTitle(mContext.getString(R.string.match_of_the_day));
		setTextForNextButton(mContext.getString(R.string.text_next));
		showNextButton();  
		
		// View
		lnLayoutIndicator = (LinearLayout) findViewById(R.id.linearlayout_indicator);
		viewPagerListQuestion = (ViewPager) findViewById(R.id.viewPager_game_playing);
		questionsAdapterV2 = new ViewPagerListQuestionsAdapterV2(
				mContext);
		viewPagerListQuestion.setAdapter(questionsAdapterV2);
		// Swipes go through the same indicator update as the Next button, so the dots and button
		// text follow either one.
		viewPagerListQuestion
				.setOnPageChangeListener(QuestionsChangeListener);
		rlFinishGameView = (RelativeLayout) findViewById(R.id.relativelayout_finish_game_view);
		rlFinishGameView.setVisibility(View.GONE);
		btnSkip = (Button) findViewById(R.id.button_skip);
		// This activity is the click listener, and onClick routes the skip id to the main screen.
		btnSkip.setOnClickListener(this);

    }

    private void initData() {
        listGameQuestionsView = new ArrayList<>();
    	getListQuestionFromServer();
    	getListOnBoardingHashtag();
    }
    
    private void getListOnBoardingHashtag() {
		
		listOnBoardingHashTag = new ArrayList<>();
		// The listener's success callback replaces listOnBoardingHashTag; the pre-request and
		// failure callbacks do nothing.
		GamePlayingController.getInstance().doGetListTrendingHashTagOnBoarding(
				mContext, false, listOnBoardingHashTag, new OnGetListTrendingHashTagListener() {
					
					@Override
					public void successful(ArrayList<Tag> listTrendingHashTagOnBoarding) {
						listOnBoardingHashTag = listTrendingHashTagOnBoarding;
					}
					
					@Override
					public void preGetListTrendingHashTag() {
						
					}
					
					@Override
					public void fail(int errorCode) {
						
					}
				});
	}

    private void getListQuestionFromServer() {
        GamePlayingController.getInstance().doGetListQuestionsFor4Users(mContext, new OnGetListQuestionsListener() {
            
            @Override
            public void onGetListQuestionsUnsuccessfull(Integer errorCode) {
                // 1 means the token is invalid
                if (errorCode == 1) {
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                }else {
                    // Any error code other than 1 shows a generic error alert.
                    AlertHelper.showMessageAlert(mContext,
                            getString(R.string.Error_title),
                            getString(R.string.Error_orther));
                }
                
            }
            
            @Override
            public void onGetListQuestionsSuccessful(ListQuestionObject object) {
            	// Puts the state back to STATE_QUESTION, so shakes are ignored while these
            	// questions are on screen.
            	gameState = STATE_QUESTION;
            	// Stored in the singleton, because the view-building and submit steps read the
            	// questions from there.
            	GamePlayingController.getInstance().setListQuestionObject(object);
            	updateViewPagerListQuestionView();
            }

			@Override
			public void onGameCompleted(ListQuestionObject object) {
				
			}

			@Override
			public void onGameFinished(ListQuestionObject object) {

				
			}
        });
    }
    
    /**
	 * Display result question to viewpager view
	 */
	private void updateViewPagerListQuestionView(){
		// The view changes are posted to the UI thread because the pager, adapter and indicator
		// views may only be touched there.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				arrayListQuestionUpdateToServer = new ArrayList<Question>();
				
				// Get total question anomotion return from server
				if (GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion() != null 
						&& GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size() > 0) {
					
					// Parse data to list view
					for (int i = 0; i < GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size(); i++) {
						
						QuestionAnomotion questionObject = GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().get(i);
						// One page per question, in the order the server returned them.
						GameQuestionViewV2 gameQuestionView = new GameQuestionViewV2(mContext, questionObject);
						listGameQuestionsView.add(gameQuestionView);
					}
					
					// Init array list to update answer to server
					initQuestionListUsedForUpdateToServer();
					
					// The adapter and the indicator are built from the same question list, so
					// there are as many dots as pages.
					questionsAdapterV2.setListGameQuestionViews(listGameQuestionsView);
					setupBannerIndicator();
					// The pager is already on page 0, so onPageSelected may not fire; the first
					// dot and the button text are set directly on the next line.
					viewPagerListQuestion.setCurrentItem(0);
					setCurrentBannerIndicator(0);
				}
			}
			
			
		});
    	
    }
	
	/**
	 * Builds one record per question, copying its id and its order as a string, and defaults the
	 * answer to the first one listed; for example, a question with answers [A, B] starts with A. A
	 * question with no answers keeps no answer id.
	 */
	private void initQuestionListUsedForUpdateToServer(){
		
		for (int i = 0; i < GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size(); i++) {
			
			QuestionAnomotion itemQuestion = GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().get(i);
			Question itemQuestionUpdateToServer = new Question();
			itemQuestionUpdateToServer.setQuestionID(itemQuestion.getQuestionId());
			itemQuestionUpdateToServer.setOrder(String.valueOf(itemQuestion.getOrder()));
			
			if (itemQuestion.getListAnswer() != null
					&& itemQuestion.getListAnswer().size() > 0 ) {
				itemQuestionUpdateToServer.setAnswerID(itemQuestion.getListAnswer().get(0).getAnswerId());
			}
			
			arrayListQuestionUpdateToServer.add(itemQuestionUpdateToServer);
		}
		
	}

    /**
     * Appends one 'normal' dot per question to whatever the layout already holds; setMargins takes
     * pixels, so the dots sit 10 px apart.
     */
    private void setupBannerIndicator() {
        for (int i = 0; i < GamePlayingController.getInstance().getListQuestionObject().getListQuestionAnomotion().size(); i++) {
            ImageView imageIndicatorItem = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 5, 0);
            imageIndicatorItem.setLayoutParams(layoutParams);
            imageIndicatorItem.setBackgroundResource(R.drawable.indicator_normal);
            lnLayoutIndicator.addView(imageIndicatorItem);
        }
    }
    
    /**
     * Set current indicator for the question pager
     * @param index
     */
    private void setCurrentBannerIndicator(int index) {
        // Stored even when no branch matches, since handleDoneButton relies on it.
        currentQuestionPosition = index;
        if (index == 0) {
            lnLayoutIndicator.getChildAt(index).setBackgroundResource(R.drawable.indicator_selected);
            if (lnLayoutIndicator.getChildCount() > 1) {
                lnLayoutIndicator.getChildAt(index + 1).setBackgroundResource(R.drawable.indicator_normal);
            }
            
            setTextForNextButton(mContext.getString(R.string.text_next));
        }else if (index > 0 && index < lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(index).setBackgroundResource(R.drawable.indicator_selected);
            lnLayoutIndicator.getChildAt(index + 1).setBackgroundResource(R.drawable.indicator_normal);
            lnLayoutIndicator.getChildAt(index - 1).setBackgroundResource(R.drawable.indicator_normal);
            setTextForNextButton(mContext.getString(R.string.text_next));
            
        }else if (index == lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(index).setBackgroundResource(R.drawable.indicator_selected);
            lnLayoutIndicator.getChildAt(index - 1).setBackgroundResource(R.drawable.indicator_normal);
            setTextForNextButton(mContext.getString(R.string.text_done));
        }
    }
    
    
    private ViewPager.OnPageChangeListener QuestionsChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentBannerIndicator(position);
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
			case R.id.button_next:
				handleDoneButton();
				break;
				
			case R.id.button_skip:
				((ParentActivityV2)mContext).openMainScreen();
				break;
        }
    }

    
    /**
     * Until the last page, Next moves forward one page, and onPageSelected then updates the dots.
     * On the last page it submits the answers; for example, with 4 dots, position 2 goes to page
     * 3, and position 3 sends.
     */
    private void handleDoneButton() {
        if (currentQuestionPosition < lnLayoutIndicator.getChildCount() - 1) {
            viewPagerListQuestion.setCurrentItem(currentQuestionPosition + 1);
        }else if (currentQuestionPosition == lnLayoutIndicator.getChildCount() - 1) {
            
        	if (arrayUser != null
					&& arrayUser.size() > 0) {
				// The ids are copied in list order into the array the controller expects.
				String[] listUserID = new String[arrayUser.size()];
						
				for (int i = 0; i < arrayUser.size(); i++) {
					listUserID[i] = arrayUser.get(i).getUserId();
				}
			
            // Sends the per-question answer records together with the controller's current
            // question object.
            GamePlayingController.getInstance().doUpdateAnswerToServer(mContext, 
            		listUserID, 
            		GamePlayingController.getInstance().getListQuestionObject(), 
            		arrayListQuestionUpdateToServer, new OnUpdateListAnswerToServerListerner() {
				
				@Override
				public void onUnsuccessful(Integer errorCode) {
					// 1 means the token is invalid
					if (errorCode == 1) {
	                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
	                }else {
	                    AlertHelper.showMessageAlert(mContext,
	                            getString(R.string.Error_title),
	                            getString(R.string.Error_orther));
	                }
				}
				
				@Override
				public void onSendAnswersSuccessful() {
					
					// Go to Lists Match Screen
                    ((ParentActivityV2)mContext).openHereIsYourBetsMatchScreen(null, true, 0L, genderSelected);
				}
				
				@Override
				public void onGameFinish() {
					
					
				}
			});
        }else {
    		// Shown when there are no user ids to send.
    		AlertHelper.showMessageAlert(mContext,
    				getString(R.string.Error_title),
    				getString(R.string.Error_orther));
		}
        
    }
    }

    /**
     * Called with the answer picked on a question page, so the record sent on Done holds that
     * choice.
     */
    @Override
    public void notifyAnswer(Question question) {
        handleUpdateAnswerList(question);
        
    }
    
    /**
     * Update user's answer to the list after question answered.
     * @param question
     */
    private void handleUpdateAnswerList(Question question) {
        if (question != null) {
			for (int i = 0; i < arrayListQuestionUpdateToServer.size(); i++) {
				if (arrayListQuestionUpdateToServer.get(i)
						.getQuestionID().equalsIgnoreCase(question.getQuestionID()) 
						&& !arrayListQuestionUpdateToServer.get(i).getAnswerID().equalsIgnoreCase(question.getAnswerID())) {
					
					arrayListQuestionUpdateToServer.get(i).setAnswerID(question.getAnswerID());
					return;
				} 
			}
        }
    }
    
    /**
     * Handle shake device action
     */
    private void setupShake() {
        // Created in onCreate and then resumed and paused with the activity lifecycle.
        mShakerOld = new ShakeListenerOld(this);
        mShakerOld.setOnShakeListener(new ShakeListenerOld.OnShakeListener () {
            @Override
            public void onShake() {
                // Also ignores shakes while the app is in the background; only when all three
                // checks pass does the phone vibrate and the four-player game open.
                if (
                        Utils.isApplicationSentToBackground(parentContext) 
                        // Not shake if Screen is turn off
                        || !Utils.isScreenOn(parentContext)
                        // Not shake while questions are shown
                        || gameState == STATE_QUESTION) {
                    return;
                }
                
                // vibrate Application
                Utils.vibrateApp(mContext);
                
                // skip active and go to game 4 people
                openGame4PeopleActivity(mContext, false);
            }
        });
    }
}
