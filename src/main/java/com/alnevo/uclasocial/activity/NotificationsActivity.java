/*
 * Shows a screen of notification checkboxes, each seeded from a flag stored through User, and
 * sends the whole set to the server whenever any box is clicked. A click reaches onClick, which
 * calls updateNotification. That method starts a background thread that passes all eleven checkbox
 * states to AlnevoWebService.updatePrivacy. It writes them back to the User flags only if the call
 * returns true, and then always posts UPDATE_SETTINGS. The handler then resets nine boxes from the
 * stored flags, so a rejected update snaps them back to their last saved values.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.LogUtils;

public class NotificationsActivity extends ParentActivityV2 {

    private static final String TAG = "NotificationsActivity";
	/**
	 * Same object as this; kept so the anonymous Runnable and Handler callback can pass the
	 * activity as a Context to the User accessors.
	 */
	private Activity mActivity;
    private CheckBox checboxSomeoneSendsYouMessage;
    private CheckBox checboxSomeoneSendsYouGift;
    private CheckBox checboxSomeoneReveals;
    private CheckBox checboxAllowRequestLockedCategoryNotice;
    private CheckBox checboxAllowRevealCategoryNotice;
    private CheckBox checboxSomeoneSendRequestIceBreaker;
    private CheckBox checboxSomeoneCommentOnActivity;
    private CheckBox checboxSomeoneLikeOnActivity;
    private CheckBox checboxSomeoneFollowYou;
    private CheckBox checboxPoll;
    /**
     * Injected by ButterKnife.bind in setupView rather than looked up with findViewById, so both
     * stay null until that call.
     */
    @BindView(R.id.rl_going_event)
    View rl_going_event;
    @BindView(R.id.checbox_going_event)
    CheckBox checbox_going_event;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
        setupView();
        initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setupView() {
		// ButterKnife.bind below searches the window's decor view and throws if rl_going_event or
		// checbox_going_event is absent, so it runs only after this layout has been handed to
		// setupChildView.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_notifications, null);
		setupChildView(layout);
		disableSlidingMenu();
		showBackButton();
		setTitle(getString(R.string.text_settings_notifications));

        ButterKnife.bind(this);

        // Each box is seeded from its stored flag before its listener is attached; setChecked
        // never fires an OnClickListener, so neither seeding here nor the handler's refresh starts
        // another update.
        checboxSomeoneSendsYouMessage = (CheckBox) findViewById(R.id.checbox_someone_sends_you_a_message);
        boolean isAllowChatNotice = User.isAllowChatNotice(mActivity);
        checboxSomeoneSendsYouMessage.setChecked(isAllowChatNotice);
        checboxSomeoneSendsYouMessage.setOnClickListener(this);

        checboxSomeoneSendsYouGift = (CheckBox) findViewById(R.id.checbox_someone_sends_you_a_gift);
        boolean isAllowSendGiftNotice = User.isAllowSendGiftNotice(mActivity);
        checboxSomeoneSendsYouGift.setChecked(isAllowSendGiftNotice);
        checboxSomeoneSendsYouGift.setOnClickListener(this);

        checboxSomeoneReveals = (CheckBox) findViewById(R.id.checbox_someone_reveals);
        boolean isAllowRevealNotice = User.isAllowRevealNotice(mActivity);
        checboxSomeoneReveals.setChecked(isAllowRevealNotice);
        checboxSomeoneReveals.setOnClickListener(this);

        // These two boxes always start unchecked instead of reading a stored flag, and the handler
        // does not reset them; their state reaches the server and User only through
        // updateNotification.
        checboxAllowRequestLockedCategoryNotice = (CheckBox) findViewById(R.id.checbox_allow_request_locked_category_notice);
        checboxAllowRequestLockedCategoryNotice.setChecked(false);
        checboxAllowRequestLockedCategoryNotice.setOnClickListener(this);

        checboxAllowRevealCategoryNotice = (CheckBox) findViewById(R.id.checbox_allow_reveal_category_notice);
        checboxAllowRevealCategoryNotice.setChecked(false);
        checboxAllowRevealCategoryNotice.setOnClickListener(this);

        checboxSomeoneSendRequestIceBreaker = (CheckBox) findViewById(R.id.checbox_someone_request_ice_breaker);
        boolean isAllowRequestIceBreaker = User.isAllowRequestIceBreaker(mActivity);
        checboxSomeoneSendRequestIceBreaker.setChecked(isAllowRequestIceBreaker);
        checboxSomeoneSendRequestIceBreaker.setOnClickListener(this);
        
        checboxSomeoneCommentOnActivity = (CheckBox) findViewById(R.id.checbox_someone_comment_on_activity);
        boolean isAllowCommentOnActivity = User.isAllowCommentOnActivity(mActivity);
        checboxSomeoneCommentOnActivity.setChecked(isAllowCommentOnActivity);
        checboxSomeoneCommentOnActivity.setOnClickListener(this);
        
        checboxSomeoneLikeOnActivity = (CheckBox) findViewById(R.id.checbox_someone_like_on_activity);
        boolean isAllowLikeOnActivity = User.isAllowLikeOnActivity(mActivity);
        checboxSomeoneLikeOnActivity.setChecked(isAllowLikeOnActivity);
        checboxSomeoneLikeOnActivity.setOnClickListener(this);
        
        checboxSomeoneFollowYou = (CheckBox) findViewById(R.id.checbox_someone_folllow_you);
        boolean isAllowFollow = User.isAllowFollow(mActivity);
        checboxSomeoneFollowYou.setChecked(isAllowFollow);
        checboxSomeoneFollowYou.setOnClickListener(this);

        checboxPoll = (CheckBox)findViewById(R.id.checbox_poll);
        boolean isAllowPoll = User.isAllowPoll(mActivity);
        checboxPoll.setChecked(isAllowPoll);
        checboxPoll.setOnClickListener(this);

        boolean isAllowGoingEvent = User.isAllowGoingEvent(mActivity);
        checbox_going_event.setChecked(isAllowGoingEvent);
        checbox_going_event.setOnClickListener(this);

        // Only the row is hidden; the going-event box inside it is still bound, seeded and sent on
        // every update while GONE.
        if (SettingsManager.getInstance().getSettingObject(this).getEvenableEventPost()) {
            rl_going_event.setVisibility(View.VISIBLE);
        } else {
            rl_going_event.setVisibility(View.GONE);
        }


	}
	
	/**
	 * Message code shared by the worker thread and the handler; the handler ignores any other what
	 * value.
	 */
	private final int UPDATE_SETTINGS = 1;
	/**
	 * Every checkbox is read when the thread runs, so one click sends the full set of eleven
	 * flags, not just the one that changed.
	 */
	private void updateNotification() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The argument order (gift, reveals, then message) differs from the field order;
				// it must line up with updatePrivacy's positional parameters.
				boolean isUpdate = AlnevoWebService.updatePrivacy(AlnevoUsersManager
						.getInstance().getCurrentUser(),
						checboxSomeoneSendsYouGift.isChecked(),
						checboxSomeoneReveals.isChecked(),
						checboxSomeoneSendsYouMessage.isChecked(),
						checboxAllowRequestLockedCategoryNotice.isChecked(),
						checboxAllowRevealCategoryNotice.isChecked(),
						checboxSomeoneSendRequestIceBreaker.isChecked(),
						checboxSomeoneCommentOnActivity.isChecked(),
						checboxSomeoneLikeOnActivity.isChecked(),
						checboxSomeoneFollowYou.isChecked(),
						checboxPoll.isChecked(),
                        checbox_going_event.isChecked());

                LogUtils.logI(TAG,"IsUpdate Privatcy status: " +isUpdate);

				// Local flags are written only after the server accepts the change. Example:
				// unchecking poll when updatePrivacy returns false leaves isAllowPoll true, so the
				// handler re-checks the poll box.
				if (isUpdate) {
					{
						User.setAllowSendGiftNotice(mActivity,
								checboxSomeoneSendsYouGift.isChecked());
						User.setAllowRevealNotice(mActivity,
								checboxSomeoneReveals.isChecked());
						User.setAllowChatNotice(mActivity,
								checboxSomeoneSendsYouMessage.isChecked());
						User.setAllowRequestLockedCategoryNotice(mActivity,
								checboxAllowRequestLockedCategoryNotice.isChecked());
						User.setAllowRevealCategoryNotice(mActivity,
								checboxAllowRevealCategoryNotice.isChecked());
						User.setAllowRequestIceBreaker(mActivity,
								checboxSomeoneSendRequestIceBreaker.isChecked());
						User.setAllowCommentOnActivity(mActivity,
								checboxSomeoneCommentOnActivity.isChecked());
						User.setAllowLikeOnActivity(mActivity,
								checboxSomeoneLikeOnActivity.isChecked());
						User.setAllowFollow(mActivity,
								checboxSomeoneFollowYou.isChecked());
                        User.setAllowGoingEvent(mActivity,checbox_going_event.isChecked());
                        User.setAllowPoll(mActivity,checboxPoll.isChecked());
					}
				}
				// Sent whether or not the update succeeded, so the boxes always resync with the
				// stored flags once the request finishes.
				handle.sendEmptyMessage(UPDATE_SETTINGS);
			}
		}).start();
	}
	
	/**
	 * Built during field initialisation on the main thread, so its callback runs there and may
	 * touch the checkboxes; returning false lets Handler.handleMessage run afterwards, which does
	 * nothing by default.
	 */
	private final Handler handle = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == UPDATE_SETTINGS) {
				checboxSomeoneSendsYouMessage.setChecked(User.isAllowChatNotice(mActivity));
				checboxSomeoneSendsYouGift.setChecked(User.isAllowSendGiftNotice(mActivity));
				checboxSomeoneReveals.setChecked(User.isAllowRevealNotice(mActivity));
				checboxSomeoneSendRequestIceBreaker.setChecked(User.isAllowRequestIceBreaker(mActivity));
				checboxSomeoneCommentOnActivity.setChecked(User.isAllowCommentOnActivity(mActivity));
				checboxSomeoneLikeOnActivity.setChecked(User.isAllowLikeOnActivity(mActivity));
				checboxSomeoneFollowYou.setChecked(User.isAllowFollow(mActivity));
                checboxPoll.setChecked(User.isAllowPoll(mActivity));
                checbox_going_event.setChecked(User.isAllowGoingEvent(mActivity));
			}
			return false;
		}
	});
	@Override
	public void onClick(View v) {
		// The parent's click handling runs first. The switch then sends every notification
		// checkbox ID to the same update and finishes the screen on the back button.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.checbox_someone_sends_you_a_message:
		case R.id.checbox_someone_sends_you_a_gift:
		case R.id.checbox_someone_reveals:
		case R.id.checbox_allow_request_locked_category_notice:
		case R.id.checbox_allow_reveal_category_notice:
		case R.id.checbox_someone_request_ice_breaker:
        case R.id.checbox_someone_comment_on_activity:
        case R.id.checbox_someone_like_on_activity:
        case R.id.checbox_someone_folllow_you:
        case R.id.checbox_poll:
        case R.id.checbox_going_event:
			updateNotification();
			break;
		default:
			break;
		}
	}
	

	
	private void initData() {
		
	}
}
