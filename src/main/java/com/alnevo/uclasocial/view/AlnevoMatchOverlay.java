/*
 * Shows a matched user's profile, shared interest tags and the questions both answered, loaded for
 * a given user id. The constructor inflates the layout, then starts two MatchingManager requests,
 * one for user info and one for the first page of matched questions. Most callbacks post view
 * changes via runOnUiThread, and the loadedUserInfo and loadedQuestions flags let whichever
 * finishes second hide the spinner. More question pages are requested from the list's scroll
 * listener, while tags are turned into pager pages on a worker thread. The Context must be an
 * Activity, and a ParentActivityV2 once interests show.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.MatchQuestionAdapter;
import com.alnevo.uclasocial.adapter.ViewPagerInterestsAdapterV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.MatchedQuestionListener;
import com.alnevo.uclasocial.interfaces.MatchingListener;
import com.alnevo.uclasocial.managers.MatchingManager;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.MatchedQuestionObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class AlnevoMatchOverlay extends RelativeLayout implements View.OnClickListener {
    private String userMatchedId;
    /**
     * Passed unchanged to ViewUtils.calculateToAddInterestsMatchingView when the interest pages
     * are laid out.
     */
    private static final int ROW_NUMBER_TO_DISPLAY_LESS_THAN = 3;
    private LayoutInflater inflater;
    private ImageView imgFacebookFilter;
    private ImageView imgAvatar;
    private TextView lblUsername;
    private TextView lblAge;
    private TextView lblAddress;
    private MatchQuestionAdapter matchQuestionAdapter;
    private ArrayList<RelativeLayout> listChildPagerView;
    private ArrayList<MatchedQuestionObject> listQuestionsMatched;
    private ArrayList<String> listIntentStringFromAddNewInterestView;
    private User matchedUser;
    private ImageLoader imageLoader;
    private RelativeLayout rlUserInfo;
    private RelativeLayout rlAnswerView;
    private ProgressBar prbLoadingMatchedUser;
    private ListView lvQuestionMatched;
    /**
     * Page the pager is set to when filled, and the starting point for the arrow indicator;
     * nothing in this class moves it from 0.
     */
    private int currentPageOfInterestPager = 0;
    private ViewPager viewPagerInterests;
    private TextView lblInterestMatchedTitle;
    private ImageView imageLeftDirectionInterest;
    private View imageRightDirectionInterest;

    /**
     * True while a question request is in flight: preGetQuestionMatched sets it and every other
     * question callback clears it, so the scroll listener cannot start an overlapping request.
     */
    private boolean isGettingMatchedGame = false;
    /**
     * 0 asks for the first page of questions, and preGetQuestionMatched also uses 0 to hide the
     * answer area until results arrive.
     */
    private int lastQuestionId = 0;
    /**
     * Set by needToLoadMore; while it is false, scrolling to the end requests nothing.
     */
    protected boolean isNeedToLoadingQuestionMatchedMore = false;
    /**
     * Each request sets its own flag on the UI thread and hides the spinner only if the other flag
     * is already set, so the spinner stays up until both have finished.
     */
    boolean loadedUserInfo = false, loadedQuestions = false;
    private AbsListView.OnScrollListener scrollQuestionMatchedListener = new AbsListView.OnScrollListener() {
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Let's not do anything when no questions are here
            if (totalItemCount == 0) {
                return;
            }
            // Index one past the last visible row, e.g. first 5 and visible 5 with total 10 gives
            // 10, meaning the final row is on screen.
            final int lastItem = firstVisibleItem + visibleItemCount;
            if (lastItem == totalItemCount && isNeedToLoadingQuestionMatchedMore && !isGettingMatchedGame) {
                LogUtils.logI(AlnevoMatchOverlay.class.getName(), "Start load more");
                // The id of the last question held is the cursor for the next page.
                getQuestionsMatched(listQuestionsMatched.get(listQuestionsMatched.size() - 1).getQuestionId());
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * Private and never inflates, so the overlay can only be built through the user-id
     * constructor.
     */
    private AlnevoMatchOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlnevoMatchOverlay(Context context, String userMatchedId) {
        super(context);
        this.userMatchedId = userMatchedId;
        // Views must be found before setData starts the requests, because the callbacks write to
        // them.
        setupView();
        setData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(
                R.layout.matching_overlay, AlnevoMatchOverlay.this, true);

        imageLoader = new ImageLoader(getContext());
        imgFacebookFilter = (ImageView) findViewById(R.id.img_facebook_filter_user_logged_in);
        imgAvatar = (ImageView) findViewById(R.id.image_left_avatar);
        lblUsername = (TextView) findViewById(R.id.textview_left_username);
        lblAge = (TextView) findViewById(R.id.textview_left_user_age);
        lblAddress = (TextView) findViewById(R.id.textview_left_user_address);
        viewPagerInterests = (ViewPager) findViewById(R.id.viewpager_interests);
        prbLoadingMatchedUser = (ProgressBar) findViewById(R.id.progressbar_loading_matching_user);
        rlAnswerView = (RelativeLayout) findViewById(R.id.relativelayout_bottom);
        rlUserInfo = (RelativeLayout) findViewById(R.id.relativelayout_top);

        lvQuestionMatched = (ListView) findViewById(R.id.listview_question_answer);
        matchQuestionAdapter = new MatchQuestionAdapter(getContext());
        lvQuestionMatched.setAdapter(matchQuestionAdapter);
        lvQuestionMatched.setOnScrollListener(scrollQuestionMatchedListener);

        lblInterestMatchedTitle = (TextView) findViewById(R.id.textview_you_both_matched);
        imageLeftDirectionInterest = (ImageView) findViewById(R.id.image_left_direction);
        imageRightDirectionInterest = (ImageView) findViewById(R.id.image_right_direction);
    }

    private void setData() {
        matchedUser = new User();
        // Only the id is set; MatchingManager is given this user to fetch the rest.
        matchedUser.setUserId(userMatchedId);
        // An empty list is handed to the first request, and later results replace this field.
        listQuestionsMatched = new ArrayList<>();
        getMatchedUserInfo();
        getQuestionsMatched(lastQuestionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * The matching callback may arrive off the UI thread, so all view updates here are posted with
     * runOnUiThread.
     */
    private void setUserInfo(final User userMatching) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null user changes nothing, including loadedUserInfo.
                if (userMatching != null) {
                    loadedUserInfo = true;
                    rlUserInfo.setVisibility(View.VISIBLE);
                    if(loadedQuestions)
                        prbLoadingMatchedUser.setVisibility(View.GONE);

                    lblUsername.setText(userMatching.getUserName());
                    // The birth date is parsed with the pattern yyyy-MM-dd, and string
                    // concatenation turns the age into text before display.
                    lblAge.setText("" + DateHelper.getAge(userMatching.getBirthDate(), "yyyy-MM-dd"));
                    lblAddress.setText(userMatching.getNeighborhoodName());
                    imageLoader.DisplayImage(userMatching.getAvatarLink(), imgAvatar);
                    viewPagerInterests = (ViewPager) findViewById(R.id.viewpager_interests);
                    viewPagerInterests.setCurrentItem(currentPageOfInterestPager);

                    ViewUtils.setFacebookIcon(imgFacebookFilter, userMatching.isAdminUser(), userMatching.getFacebookID());

                    // The interests section is shown only when the user has at least one tag;
                    // otherwise the title and pager are both hidden.
                    if (userMatching.getTags() != null && userMatching.getTags().size() > 0) {
                        lblInterestMatchedTitle.setVisibility(VISIBLE);
                        viewPagerInterests.setVisibility(View.VISIBLE);
                        setDataForListInterests(userMatching);
                    } else {
                        viewPagerInterests.setVisibility(View.GONE);
                        lblInterestMatchedTitle.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Requires userInfo.getTags() to be non-null, since its size is read unchecked; tag names are
     * collected into a list, then pages are built from the tags themselves.
     */
    public void setDataForListInterests(User userInfo) {
        //init listChildView intents for pager view
        listIntentStringFromAddNewInterestView = new ArrayList<>();
        if (userInfo.getTags().size() > 0) {
            for (int i = 0; i < userInfo.getTags().size(); i++)
                listIntentStringFromAddNewInterestView.add(userInfo.getTags().get(i).getTagName());
        }
        startInitListInterest(userInfo.getTags());
    }

    private void startInitListInterest(final ArrayList<Tag> listInterestString) {
        if (listInterestString != null && listInterestString.size() != 0) {
            // Pages are built on a new thread, and the adapter and pager changes are then posted
            // back to the UI thread because they touch views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initViewPagerData(listInterestString, false);
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateViewPager();
                            viewPagerInterests.setCurrentItem(currentPageOfInterestPager);
                            viewPagerInterests.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else {
            // A null or empty list hides the pager without starting a thread.
            viewPagerInterests.setVisibility(View.GONE);
        }

    }

    private void initViewPagerData(ArrayList<Tag> listInterestString, boolean isUpdateData) {
        if (listInterestString != null && listInterestString.size() > 0) {
            ArrayList<DataInterestsIntentModelV2> listIntent = new ArrayList<>();
            for (int i = 0; i < listInterestString.size(); i++) {
                DataInterestsIntentModelV2 intentModel = new DataInterestsIntentModelV2();
                intentModel.setTextString(listInterestString.get(i).getTagName());
                // A tag is marked selected when its matched count is above zero.
                intentModel.setSelected(listInterestString.get(i).getMatched() > 0);
                listIntent.add(intentModel);
            }
            listChildPagerView = new ArrayList<>();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width left for pages is the display width less padding on both sides, e.g. 1080
            // px with padding resolving to 48 px gives 1080 − 96 = 984 px.
            int width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
            int horizontalPaddingPX = ScreenSizeUlti.dpToPx(getContext(), ScreenSizeUlti.getValueInDimenExactDp(getContext(), R.dimen.intentview_padding_left_right));
            width = width - (horizontalPaddingPX * 2);
            // If the layout call throws, the error is logged and listChildPagerView stays the
            // empty list created above, so the pager gets no pages.
            try {
                listChildPagerView = ViewUtils.calculateToAddInterestsMatchingView(getContext(), listIntent, listChildPagerView, 0, width, ROW_NUMBER_TO_DISPLAY_LESS_THAN);
            } catch (Exception ex) {
                FlurryHelper.logException("Error when add interests", "SelectInterestsActivityV2", ex);
            }
        } else {
            // With no tags, existing pages are cleared rather than rebuilt.
            if (listChildPagerView != null) {
                listChildPagerView.clear();
            }
        }
    }

    private void updateViewPager() {
        ViewPagerInterestsAdapterV2 viewPagerInterestsAdapter = new ViewPagerInterestsAdapterV2(getContext(), listChildPagerView);
        // A fresh adapter over the current page list is set on every call; the cast below requires
        // the hosting Activity to be a ParentActivityV2.
        viewPagerInterests.setAdapter(viewPagerInterestsAdapter);
        ((ParentActivityV2) getContext()).setTouchModeInFullScreen();
        viewPagerInterests.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int position,
                                               float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    // The arrows follow the selected page and the current page count.
                    public void onPageSelected(int position) {
                        //update indicator
                        setCurrentBannerIndicatorInterest(position, listChildPagerView.size());
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                }
        );

        // Sets the arrows for the initial page, since onPageSelected fires only on later page
        // changes.
        setCurrentBannerIndicatorInterest(currentPageOfInterestPager, listChildPagerView.size());
    }

    private void getMatchedUserInfo() {
        MatchingManager.getInstance().getMatchedUserInfo(matchedUser, new MatchingListener() {
            @Override
            public void startValidate() {
                // INVISIBLE keeps the user info's space in the layout while the spinner shows.
                rlUserInfo.setVisibility(View.INVISIBLE);
                prbLoadingMatchedUser.setVisibility(View.VISIBLE);
            }

            @Override
            public void isMatching(boolean isMatching, User userMatching, long timestamp, int index) {
                // A non-matching result is ignored, leaving the user area hidden.
                if (isMatching) {
                    setUserInfo(userMatching);
                }
            }

            @Override
            public void matchingUsers(ArrayList<User> listMatchingUsers) {

            }

            @Override
            public void error(final int errorCode) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prbLoadingMatchedUser.setVisibility(View.GONE);
                        // Any error hides the spinner, and error code 98 additionally shows
                        // LimitApi's limit message.
                        if (errorCode == 98) {
                            LimitApi.getInstall().showMessageLimit(getContext());
                        }
                    }
                });
            }
        });
    }

    private void getQuestionsMatched(final int lastQuestionId) {
        MatchingManager.getInstance().getQuestionMatched(matchedUser, listQuestionsMatched, lastQuestionId, new MatchedQuestionListener() {
            @Override
            public void preGetQuestionMatched() {
                isGettingMatchedGame = true;
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first page hides the answer area until results arrive, while later
                        // pages keep answers already loaded visible.
                        if (lastQuestionId == 0) {
                            rlAnswerView.setVisibility(View.INVISIBLE);
                        } else {
                            rlAnswerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void listQuestionsMatched(ArrayList<MatchedQuestionObject> listQuestionsMatched) {
                isGettingMatchedGame = false;
                updateListQuestionsMatched(listQuestionsMatched);
            }

            @Override
            public void needToLoadMore(boolean needToLoad) {
                // Stored for the scroll listener; when no more pages exist, the spinner is hidden
                // regardless of loadedUserInfo.
                isNeedToLoadingQuestionMatchedMore = needToLoad;
                isGettingMatchedGame = false;
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNeedToLoadingQuestionMatchedMore) {
                            prbLoadingMatchedUser.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void error(int errorCode) {
                if (errorCode == 98) {
                    LimitApi.getInstall().showMessageLimit(getContext());
                }
                isGettingMatchedGame = false;
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error still counts as finished, so the spinner can be hidden once the
                        // user info has arrived.
                        loadedQuestions = true;
                        if (loadedUserInfo)
                            prbLoadingMatchedUser.setVisibility(View.GONE);
                    }
                });
            }

        });
    }

    private void updateListQuestionsMatched(ArrayList<MatchedQuestionObject> listQuestionsMatched) {
        // Replaces the held list with the manager's result rather than appending, and the adapter
        // then receives this whole list.
        this.listQuestionsMatched = listQuestionsMatched;
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadedQuestions = true;
                if(loadedUserInfo)
                    prbLoadingMatchedUser.setVisibility(View.GONE);
                rlAnswerView.setVisibility(View.VISIBLE);
                matchQuestionAdapter.setListMatchedQuestion(AlnevoMatchOverlay.this.listQuestionsMatched);
            }
        });
    }

    /**
     * Shows the pager arrows for a position: a total of 0 or 1 hides both, and for a total of 3,
     * page 0 shows only the right arrow, page 1 shows both and page 2 shows only the left.
     */
    private void setCurrentBannerIndicatorInterest(int pos, int total) {
        if (total <= 1) {
            imageLeftDirectionInterest.setVisibility(View.GONE);
            imageRightDirectionInterest.setVisibility(View.GONE);
        } else {
            if (pos == 0) {
                imageLeftDirectionInterest.setVisibility(View.GONE);
                imageRightDirectionInterest.setVisibility(View.VISIBLE);
            } else if (pos > 0 && pos < total - 1) {
                imageLeftDirectionInterest.setVisibility(View.VISIBLE);
                imageRightDirectionInterest.setVisibility(View.VISIBLE);
            } else if (pos == total - 1) {
                imageLeftDirectionInterest.setVisibility(View.VISIBLE);
                imageRightDirectionInterest.setVisibility(View.GONE);
            }
        }
    }
}
