/*
 * Shows one matched user's profile card, either at once from the intent's user or after a spinning
 * avatar wheel runs until a matching request returns someone. onCreate reads the extras, builds
 * the views and the wheel, then setData picks the branch. In the search branch, getUserMatching's
 * callback stores the user and raises wantToStopRunningPicker. The wheel's change listener then
 * stops at the adapter's avatar index, and its scroll-finished listener swaps the wheel for a
 * bitmap snapshot plus overlay views and reveals the card. A countdown runs only while
 * eligibleUser is false and opens the matching screen when it ends; notAbort decides whether
 * onDestroy logs an abort.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ViewPagerInterestsAdapterV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.MatchingListener;
import com.alnevo.uclasocial.managers.MatchingManager;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.InterestProfileObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.fenbetec.AbstractWheel;
import com.fenbetec.ImageWheelAdapter;
import com.fenbetec.OnWheelChangedListener;
import com.fenbetec.OnWheelScrollListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HereIsYourBestMatchActivity extends ParentActivityV2 implements View.OnClickListener {
	// Custom margin view
	private RelativeLayout rlMainFeedView;
	private LayoutInflater inflater;
	/**
	 * Read from the "IsRootAcitivty" extra; while true, the interests pager switches the parent's
	 * touch mode as pages change.
	 */
	private boolean isRootActivity;
	/**
	 * Written by onPageScrolled and reapplied whenever the pager is rebuilt, so the shown interest
	 * page survives a refresh.
	 */
	private int currentPageOfInterestPager = 0;
	/**
	 * Milliseconds; the "timeleft" extra is in seconds, so 90 becomes 90000.
	 */
	private long remainTime = 0;
	private CountDownTimer countDownTimer;
	/**
	 * While false, the countdown and waiting avatar are shown; the wheel reveal sets it true
	 * before filling the card, which hides both.
	 */
	private boolean eligibleUser = false;

	// Header
	private TextView lblBestMatchTitle;

	// View in center screen
	private CircleImageView imgAvatarWaiting;
	private TextView lblUsernameSecond, lblAgeSecond, lblAddressSecond, lblPointInfluenceSecond, lblFollowerSec,
			lblFollowingSecond, lblCountDown;
	private ImageView imgFacebookFilter;
	private ViewPager viewPagerInterests;
	private ArrayList<RelativeLayout> listChildPagerView;
	private ArrayList<InterestProfileObject> listInterestProfile;
	private ArrayList<String> listIntentStringFromAddNewInterestView;
	private ImageLoader imageLoader;
	private LinearLayout lnCountDownTimer;
	private RelativeLayout rlUserInfo;
	private ImageView imgPulsingGuy;
	private ImageView imgBgAvatarWaiting;
	private RelativeLayout frMatchingFriendPicker;

	// ********** PICKER **************//

	private AbstractWheel pickerWheel;
	private ImageView imgWheelCheat;
	private ImageView imgWheelSelectedBackgroundCheat;
	private CircleImageView imgWheelSelectedAvatarCheat;
	private ImageWheelAdapter imageAdapter;
	private int genderSelected = 0;
	/**
	 * Raised only by notifyUpdateUIAfterGetUserMatched with a non-null user; both wheel listeners
	 * and onResume read it to stop spinning.
	 */
	private boolean wantToStopRunningPicker = false;
	private ArrayList<User> listUserMatching;
	private Context mContext;
	private User matchedUser;
	private boolean wheelScrolled = false;
	/**
	 * Set just before leaving for chat or a profile, so onDestroy logs an abort only for other
	 * exits.
	 */
	private boolean notAbort = false;
	/**
	 * True only in the search branch of setData and passed to every analytics event here.
	 */
	private boolean isFirstTime = false;
	private Button btnNewMessage;
	/**
	 * Snapshot of the stopped wheel, recycled in onDestroy.
	 */
	private Bitmap wheelBM;

	private ImageView imgRed1;

	/**
	 * True once a match has arrived, which can be before the wheel has actually stopped.
	 */
	public boolean isFoundUserMatched() {
		return wantToStopRunningPicker;
	}

	/**
	 * Each time a scroll ends, either starts another long scroll or, once a match exists, freezes
	 * the wheel into static images.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(AbstractWheel wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(AbstractWheel wheel) {
			wheelScrolled = false;

			// A zero delay still defers this work to a later main-looper message instead of
			// running it inside the wheel's own finish callback.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!wantToStopRunningPicker) {
						// Same arguments onResume uses for the first spin, so each pass looks
						// alike.
						pickerWheel.scroll(50, 25000);

						// Only the first restart reaches this: the wheel becomes cyclic and the
						// leading images stop being transparent, so later passes wrap around.
						if (!pickerWheel.isCyclic()) {
							pickerWheel.setCyclic(true);

							// Display first part of the animation
							imageAdapter.setFirstImagesTransparent(false);

						}

					}

					else {
						// Waits 500 ms after the final stop before taking the snapshot.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								// Snapshot the stopped wheel into the fake image
								wheelBM = getViewBitmap(pickerWheel);

								// getViewBitmap returns null when the drawing cache could not be
								// built; the fake image is then shown without a new bitmap.
								if (wheelBM != null) {
									imgWheelCheat.setImageBitmap(wheelBM);
								}

								// Display fake elements

								imgWheelCheat.setVisibility(View.VISIBLE);

								// matchedUser is non-null here because the stop flag is only
								// raised together with a non-null user.
								imageLoader.DisplayImage(matchedUser.getAvatarLink(), imgWheelSelectedAvatarCheat);
								imgWheelSelectedAvatarCheat.setVisibility(View.VISIBLE);

								imgRed1.setVisibility(View.VISIBLE);

								imgWheelSelectedBackgroundCheat.setVisibility(View.VISIBLE);

								// End Display fake elements

								// Hide the wheel
								pickerWheel.setVisibility(View.GONE);

								imageAdapter.setFirstImagesTransparent(false);

								// Must come before setUserInfo and handleEligibleMatchingView,
								// which read it to hide the waiting avatar and the countdown.
								eligibleUser = true;

								setUserInfo(matchedUser);

								rlUserInfo.setVisibility(View.VISIBLE);
								imgPulsingGuy.setVisibility(View.GONE);
								lblBestMatchTitle.setText(mContext.getString(R.string.your_best_match));

								btnNewMessage.setVisibility(View.VISIBLE);
								handleEligibleMatchingView();

								LogUtils.logE("DUC", "start push notification");

								showMatchingOverlay();
							}
						}, 500);
					}
				}
			}, 0);
		}
	};

	/**
	 * Two seconds after the reveal, shows the matching overlay once; the preference is written
	 * before showing, so later visits skip it.
	 */
	private void showMatchingOverlay() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!SharePreferencesManager.getShowMatchingOverlayInHereYourBestMatchScreen(mContext)) {
					SharePreferencesManager.setShowMathingOverlayInHereYourBestMatchScreen(mContext, true);
					CustomDialogUtils.showMatchingOverlay(mContext);
				}
			}
		}, 2000);
	}

	// ********** END PICKER **************//

	// Do on change listener
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		// Ignores changes until a match exists, then stops the wheel exactly when the item index
		// equals the adapter's avatar index for the matched user.
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			if (wantToStopRunningPicker) {
				if (imageAdapter.getUserAvatarIndex() == newValue) {
					pickerWheel.stopScrolling();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		initBundle();
		initViews();
		initWheel();
		setData();
	}

	private void initWheel() {
		wantToStopRunningPicker = false;

		// Init elements
		pickerWheel = (AbstractWheel) findViewById(R.id.picker_wheel);
		imgWheelCheat = (ImageView) findViewById(R.id.wheel_image_cheat);

		imgWheelSelectedAvatarCheat = ((CircleImageView) findViewById(R.id.wheel_selected_avatar_cheat));
		imgWheelSelectedAvatarCheat.setOnClickListener(this);

		imgWheelSelectedBackgroundCheat = (ImageView) findViewById(R.id.wheel_selected_background_cheat);

		if (!wantToStopRunningPicker) {
			// Hide fake elements until a match is found
			imgWheelCheat.setVisibility(View.INVISIBLE);
			imgWheelSelectedAvatarCheat.setVisibility(View.INVISIBLE);
			imgWheelSelectedBackgroundCheat.setVisibility(View.INVISIBLE);
		}

		imageAdapter = new ImageWheelAdapter(HereIsYourBestMatchActivity.this, genderSelected);

		// The first images stay transparent until the first scroll restart turns this off.
		imageAdapter.setFirstImagesTransparent(true);

		pickerWheel.setViewAdapter(imageAdapter);

		// Add listeners
		pickerWheel.addChangingListener(changedListener);
		pickerWheel.addScrollingListener(scrolledListener);
		pickerWheel.setInterpolator(new LinearInterpolator());

		// Disabled so only code-driven scrolls move the wheel, not the user's touch.
		pickerWheel.setEnabled(false);

		// Tapping the frozen wheel image opens chat only after a match has arrived; before that it
		// does nothing.
		imgWheelCheat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wantToStopRunningPicker) {
					notAbort = true;
					FlurryHelper.logEvent("matchDone_headTap");
					((ParentActivityV2) mContext).openChatActivity(matchedUser, true, true);
				}
			}
		});
	}

	/**
	 * With no extras every field keeps its default: matchedUser null, gender 0, remainTime 0.
	 * setData then takes the search branch.
	 */
	private void initBundle() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isRootActivity = extras.getBoolean("IsRootAcitivty");
			matchedUser = getIntent().getParcelableExtra("USER_CLASS");
			eligibleUser = extras.getBoolean("ELIGIBLE_USER", false);
			remainTime = extras.getLong("timeleft", 0) * 1000;

			// GET THE GENDERSELECTED
			genderSelected = extras.getInt("Gender", 0);

		}
	}

	// Main initialize
	private void initViews() {
		inflater = LayoutInflater.from(this);

		// Init layout parent
		rlMainFeedView = (RelativeLayout) inflater.inflate(R.layout.here_your_best_match, null);
		// The inflated layout goes to the parent activity's container, and the findViewById calls
		// below resolve inside it.
		setupChildView(rlMainFeedView);

		imageLoader = new ImageLoader(mContext);
		showNotificationLeftMenu();
		setTitle(getString(R.string.match_of_the_day));
		isRootActivity(isRootActivity);

		// Header
		imgFacebookFilter = (ImageView) findViewById(R.id.image_my_fb_icon_filter);

		lblUsernameSecond = (TextView) findViewById(R.id.textview_my_username_second);
		lblUsernameSecond.setOnClickListener(this);

		imgAvatarWaiting = (CircleImageView) findViewById(R.id.image_avatar_waiting);
		imgAvatarWaiting.setOnClickListener(this);

		imgBgAvatarWaiting = (ImageView) findViewById(R.id.image_background_avatar_waiting);
		imgBgAvatarWaiting.setOnClickListener(this);

		lblAgeSecond = (TextView) findViewById(R.id.textview_my_user_age_second);

		lblAddressSecond = (TextView) findViewById(R.id.textview_my_user_address_second);
		lblPointInfluenceSecond = (TextView) findViewById(R.id.textview_my_point_influence_second);

		lblPointInfluenceSecond.setOnClickListener(this);

		lblFollowerSec = (TextView) findViewById(R.id.textview_follower_second);
		lblFollowerSec.setOnClickListener(this);
		lblFollowingSecond = (TextView) findViewById(R.id.textview_following_second);
		lblFollowingSecond.setOnClickListener(this);
		lnCountDownTimer = (LinearLayout) findViewById(R.id.linearlayout_count_down_timer);
		lblCountDown = (TextView) findViewById(R.id.textview_count_time);
		lblBestMatchTitle = (TextView) findViewById(R.id.textview_best_match_title);
		rlUserInfo = (RelativeLayout) findViewById(R.id.relativelayout_profile_second);
		rlUserInfo.setOnClickListener(this);
		imgPulsingGuy = (ImageView) findViewById(R.id.imageview_pulsing_guy);
		frMatchingFriendPicker = (RelativeLayout) findViewById(R.id.framelayout_matching_picker);
		imgRed1 = (ImageView) findViewById(R.id.img_one_red);
		imgRed1.setVisibility(View.GONE);
		btnNewMessage = (Button) findViewById(R.id.button_new_message);
		btnNewMessage.setOnClickListener(this);

		// The blink starts here even though setData may hide the button until a match is revealed.
		makeAnimationForNewMessageButton();
	}

	private void makeAnimationForNewMessageButton() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
		btnNewMessage.startAnimation(anim);
	}

	/**
	 * Shows the card directly only for an intent user who is not yet eligible. A missing user, or
	 * an eligible one, starts a new search with the wheel.
	 */
	private void setData() {
		if (matchedUser != null && !eligibleUser) {
			rlUserInfo.setVisibility(View.VISIBLE);
			imgPulsingGuy.setVisibility(View.GONE);
			frMatchingFriendPicker.setVisibility(View.GONE);
			lblBestMatchTitle.setText(mContext.getString(R.string.your_best_match));

			setUserInfo(matchedUser);
			handleEligibleMatchingView();

		} else {

			btnNewMessage.setVisibility(View.GONE);
			rlUserInfo.setVisibility(View.INVISIBLE);
			imgPulsingGuy.setVisibility(View.VISIBLE);
			lnCountDownTimer.setVisibility(View.GONE);
			frMatchingFriendPicker.setVisibility(View.VISIBLE);
			lblBestMatchTitle.setText(mContext.getString(R.string.looking_for_best_match));

			// A fresh empty list is passed to the manager; the callback then replaces the field
			// with the list it returns.
			listUserMatching = new ArrayList<User>();
			isFirstTime = true;
			getUserMatching();
		}
	}

	/**
	 * A null user leaves every label unchanged.
	 */
	private void setUserInfo(User userInfo) {
		if (userInfo != null) {

			// Header
			lblUsernameSecond.setText(userInfo.getUserName());
			// Age is computed from the birth date string parsed with the pattern yyyy-MM-dd.
			lblAgeSecond.setText("" + DateHelper.getAge(userInfo.getBirthDate(), "yyyy-MM-dd"));
			lblAddressSecond.setText(userInfo.getNeighborhoodName());
			lblPointInfluenceSecond.setText(String.valueOf(userInfo.getPoint()));
			lblFollowerSec.setText(String.valueOf(userInfo.getNumberOfFollower()));
			lblFollowingSecond.setText(String.valueOf(userInfo.getNumberOfFollowing()));

			// Interests
			viewPagerInterests = (ViewPager) findViewById(R.id.viewpager_interests);
			// Reapplies the remembered page; startInitListInterest sets it again after the new
			// adapter is attached.
			viewPagerInterests.setCurrentItem(currentPageOfInterestPager);

			updateAvatarUI(userInfo.getAvatarLink(), userInfo.getFullPhotoLink());

			updateFollowNumberUI(userInfo);

			ViewUtils.setFacebookIcon(imgFacebookFilter, userInfo.isAdminUser(), userInfo.getFacebookID());

			setDataForListInterests(userInfo);
		}
	}

	/**
	 * eligibleUser true hides the countdown; false shows it and starts it from remainTime.
	 */
	private void handleEligibleMatchingView() {
		if (eligibleUser) {
			// Disable the count down timer, show next match

			lnCountDownTimer.setVisibility(View.GONE);

		} else {
			lnCountDownTimer.setVisibility(View.VISIBLE);
			// With remainTime 0, such as a missing "timeleft" extra, CountDownTimer finishes at
			// once and the matching screen opens immediately.
			startCountDownTimer(remainTime);
		}
	}

	// ContentTab
	public void updateAvatarUI(final String avatarLink, final String fullPhotoLink) {
		((HereIsYourBestMatchActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Update small avatar
				if (!eligibleUser) {
					imgAvatarWaiting.setVisibility(View.VISIBLE);
					imgBgAvatarWaiting.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(avatarLink, imgAvatarWaiting);
				} else {
					imgBgAvatarWaiting.setVisibility(View.GONE);
					imgAvatarWaiting.setVisibility(View.GONE);
				}
			}
		});
	}

	// ContentTab
	public void updateFollowNumberUI(final User userInfo) {
		((HereIsYourBestMatchActivity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lblFollowerSec.setText(String.valueOf(userInfo.getNumberOfFollower()));
				lblFollowingSecond.setText(String.valueOf(userInfo.getNumberOfFollowing()));
			}
		});
	}

	/**
	 * Collects tag names in order into a list, then hands the raw tags to startInitListInterest to
	 * build pages.
	 */
	public void setDataForListInterests(User userInfo) {
		if (userInfo != null) {
			// Set List Interests
			listIntentStringFromAddNewInterestView = new ArrayList<String>();

			if (userInfo.getTags().size() > 0) {
				for (int i = 0; i < userInfo.getTags().size(); i++) {
					listIntentStringFromAddNewInterestView.add(userInfo.getTags().get(i).getTagName());
				}
			}
			startInitListInterest(userInfo.getTags());

		}
	}

	/**
	 * Empty or null tags hide the pager. Otherwise page views are built on a worker thread, and
	 * the adapter is attached back on the UI thread.
	 */
	private void startInitListInterest(final ArrayList<Tag> listInterests) {
		if (listInterests == null || listInterests.size() == 0) {
			// Hide ViewPager
			viewPagerInterests.setVisibility(View.GONE);

		} else {

			new Thread(new Runnable() {
				@Override
				public void run() {
					initViewPagerData(listInterests, false);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateViewPager();
							// SET CURRENT PAGER
							viewPagerInterests.setCurrentItem(currentPageOfInterestPager);

							viewPagerInterests.setVisibility(View.VISIBLE);

						}
					});
				}
			}).start();

		}
	}

	/**
	 * A new adapter is created on every call; the listener records the scrolled page and updates
	 * touch mode.
	 */
	private void updateViewPager() {
		ViewPagerInterestsAdapterV2 adapter = new ViewPagerInterestsAdapterV2(mContext, listChildPagerView);
		viewPagerInterests.setAdapter(adapter);
		viewPagerInterests.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// For a root screen, page 0 gets full-screen touch mode and any other page gets
				// margin mode.
				if (isRootActivity) {
					// Only active with main view
					if (position != 0) {
						((ParentActivityV2) mContext).setTouchModeInMarginScreen();
					} else {
						((ParentActivityV2) mContext).setTouchModeInFullScreen();
					}
				}
			}

			@Override
			public void onPageScrolled(int pageNumber, float arg1, int arg2) {
				// pageNumber is the leftmost visible page during a scroll, so a half-swiped pager
				// stores the page it started from.
				currentPageOfInterestPager = pageNumber;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Each tag becomes a model, marked selected when getMatched() is above 0. The models are laid
	 * out in rows of 3 within the screen width minus both side paddings.
	 */
	private void initViewPagerData(final ArrayList<Tag> listTag, boolean isActiveOnline) {
		final int rowNumberToAddView = 3;
		if (listTag != null && listTag.size() > 0) {

			ArrayList<DataInterestsIntentModelV2> listDatas = new ArrayList<DataInterestsIntentModelV2>();
			for (int i = 0; i < listTag.size(); i++) {
				DataInterestsIntentModelV2 dataInterest = new DataInterestsIntentModelV2();
				dataInterest.setTextString(listTag.get(i).getTagName());
				dataInterest.setSelected(listTag.get(i).getMatched() > 0);
				listDatas.add(dataInterest);
			}

			listChildPagerView = new ArrayList<RelativeLayout>();

			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			// Example: screen 1080 px with padding 16 dp at density 3 gives 48 px per side, margin
			// 96, viewWidth 984.
			int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
			// distance with 2 side
			int marginValue = 2 * ScreenSizeUlti.dpToPx(mContext,
					ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.intentview_padding_left_right));

			int viewWidth = screenWidth - marginValue;
			// On an exception the field keeps the empty list created above, so the pager shows no
			// pages instead of stale ones.
			try {
				listChildPagerView = ViewUtils.calculateToAddInterestsMatchingView(mContext, listDatas,
						listChildPagerView, 0, viewWidth, rowNumberToAddView);

			} catch (Exception e) {
				FlurryHelper.logException("Error when add interests", "SelectInterestsActivityV2", e);
			}
		} else {

			// With no tags, pages from an earlier user are cleared.
			if (listChildPagerView != null) {
				listChildPagerView.clear();
			}
		}
	}

	// END ContentTab
	public void onResume() {
		// Also the first resume after onCreate, so this is what starts the first spin 500 ms
		// later, even when the picker layout is hidden.
		if (!wantToStopRunningPicker) {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pickerWheel.scroll(50, 25000);
				}
			}, 500);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Lets the parent handle its own view ids first.
		super.onClick(v);
		switch (v.getId()) {

		case R.id.button_new_message:
			notAbort = true;
			FlurryHelper.logEventMatchDoneChatTap(isFirstTime);
			((ParentActivityV2) mContext).openChatActivity(matchedUser, true, true);
			break;

		case R.id.image_avatar_waiting:
		case R.id.textview_my_username_second:
			notAbort = true;
			/* OPEN PROFILE */
			FlurryHelper.logEventMatchDoneCardTap(isFirstTime);
			((ParentActivityV2) mContext).openProfile(mContext, matchedUser.getUserId(), matchedUser.getUserId(), true);
			break;

		case R.id.relativelayout_profile_second:

			// The condition reduces to matchedUser being non-null or eligibleUser being true.
			if ((matchedUser != null && !eligibleUser) || eligibleUser) {
				openProfileScreen();
			}
			break;

		case R.id.wheel_selected_avatar_cheat:
			// The overlay avatar opens the profile only after the wheel reveal has set
			// eligibleUser.
			if (eligibleUser) {

				openProfileScreen();
			}
			break;
		}

	}

	private void openProfileScreen() {
		notAbort = true;
		/* OPEN PROFILE */
		FlurryHelper.logEventMatchDoneCardTap(isFirstTime);
		((ParentActivityV2) mContext).openProfile(mContext, matchedUser.getUserId(), matchedUser.getUserId(), true);
	}

	/**
	 * Ticks every second and shows the remaining time as hours, minutes and seconds; 3725000 ms
	 * gives 3725 s and "01:02:05". Hours are not capped, so 360000 s shows "100:00:00".
	 */
	private void startCountDownTimer(final long timer) {
		countDownTimer = new CountDownTimer(timer, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished;
				long seconds = (millis / 1000);

				lblCountDown.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60,
						seconds % 60));
			}

			@Override
			public void onFinish() {
				// Move to matching screen, and get new user
				((ParentActivityV2) mContext).openMeetYourMatchScreen();

			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so the timer cannot open the matching screen after this activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		// Frees the snapshot's pixels; the fake image view must not draw it after this.
		if (wheelBM != null) {
			if (!wheelBM.isRecycled()) {
				wheelBM.recycle();
				wheelBM = null;
			}
		}
		// Any exit not marked by notAbort, such as back navigation, counts as an abort.
		if (!notAbort)
			FlurryHelper.logEventMatchDoneAbort(isFirstTime);
		super.onDestroy();
	}

	/**
	 * Requests matches for the chosen gender and the stored age range. Results arrive through the
	 * listener, which is handled on the UI thread.
	 */
	private void getUserMatching() {
		MatchingManager.getInstance().getMatching(listUserMatching, genderSelected,
				SharePreferencesManager.getFilterAgeFrom(this), SharePreferencesManager.getFilterAgeTo(this),
				new MatchingListener() {
					@Override
					public void matchingUsers(final ArrayList<User> listUserMatching) {
						HereIsYourBestMatchActivity.this.listUserMatching = listUserMatching;

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Only the first returned user is revealed; an empty or null list
								// shows the alert that leads back to the main screen.
								if (listUserMatching != null && listUserMatching.size() > 0) {
									notifyUpdateUIAfterGetUserMatched(listUserMatching.get(0));
								} else {
									/* NO USER DETECTED */
									AlertHelper.showMessageAlertOK(mContext,
											mContext.getString(R.string.there_is_no_available_user_for_the_matching),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													((ParentActivityV2) mContext).openMainScreen();

												}
											});
								}
							}
						});

					}

					@Override
					public void startValidate() {

					}

					@Override
					public void isMatching(boolean isMatching, User friendUser, long timeLeft, int matchingGender) {

					}

					@Override
					public void error(final int errorCode) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A null user changes nothing, so the wheel keeps spinning behind
								// the dialog.
								notifyUpdateUIAfterGetUserMatched(null);
								// Code 98 shows the limit message from LimitApi; any other code
								// shows the no-user alert that opens the main screen on OK.
								if (errorCode == 98) {
									LimitApi.getInstall().showMessageLimit(HereIsYourBestMatchActivity.this);
								} else {
									/* NO USER DETECTED */
									AlertHelper.showMessageAlertOK(mContext,
											mContext.getString(R.string.there_is_no_available_user_for_the_matching),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													((ParentActivityV2) mContext).openMainScreen();

												}
											});
								}
							}
						});

					}
				});

	}

	/**
	 * Stores the user, raises the stop flag and gives the adapter this avatar, so its avatar index
	 * marks where the change listener halts the wheel. A null user is ignored.
	 */
	private void notifyUpdateUIAfterGetUserMatched(User user) {
		if (user != null) {
			LogUtils.logD("WHEEL", "FOUND USER!");

			/* Found user */
			matchedUser = user;

			// Stop the picker
			wantToStopRunningPicker = true;

			imageAdapter.setAvatarUrl(user.getAvatarLink());

		}
	}

	// Get view bitmap to cache
	private Bitmap getViewBitmap(View v) {
		// Cleared focus and press state keep highlight states out of the captured image.
		v.clearFocus();
		v.setPressed(false);

		// The view's cache setting is saved here and restored after the copy.
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);

		// A cache built with a non-zero background is discarded so the rebuild uses background 0.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		// Returns null when no cache bitmap could be built.
		if (cacheBitmap == null) {
			return null;
		}

		// Copied because the cache bitmap is destroyed on the next line.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

}
