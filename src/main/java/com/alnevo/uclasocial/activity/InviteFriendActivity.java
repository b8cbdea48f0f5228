/*
 * Shows the invite-friends screen, where one tab at a time (people, SMS, email, Facebook or
 * Twitter) is shown in a shared frame and each tab's view sends invitations. onCreate reads the
 * launch extras, builds the tab views, then fills one ShareContentObject with per-channel text and
 * hands it, with an InviteHelper, to whichever view gets selected. The text and the visible tabs
 * depend on whether the invite is normal or for a group stream. Tab clicks pass through
 * showContactSelectedAlert, which in group mode may ask for confirmation before chooseTopbarTab
 * hides every view and shows the chosen one. Contact and email loading is stopped in onDestroy.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.interfaces.ShowInviteTopBarListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.view.InviteContactView;
import com.alnevo.uclasocial.view.InviteEmailView;
import com.alnevo.uclasocial.view.InviteFacebookView;
import com.alnevo.uclasocial.view.InvitePeopleView;
import com.alnevo.uclasocial.view.InviteTwitterView;
import com.flurry.android.FlurryAgent;

/**
 * This activity handle Invite Friend
 */
public class InviteFriendActivity extends ParentActivityV2 implements View.OnClickListener {

	Context mContext;

	private Button btnFacebook;
	private Button btnEmail;
	private Button btnSMS;
	private Button btnTwitter;
	private Button btnInvitePeople;

	private FrameLayout frameLayoutParent;

	private InviteEmailView inviteEmailView;
	private InviteFacebookView inviteFacebookView;
	private InviteTwitterView inviteTwitterView;
	private InviteContactView inviteContactView;
	private InvitePeopleView invitePeopleView;
	private ImageView imgArrowSMS;
	private TextView txtSMSDescriptionPoint;
	private RelativeLayout lnSMS;
	private LinearLayout lnInviteTopBar;

	/**
	 * The five content strings are filled in initData according to inviteWhere, then copied into
	 * inviteContentObject; the views read the object, not these fields.
	 */
	private String iniviteFacebookContent;
	private String intiteTwitterContent;
	private String inviteEmailContent;
	private String generalInviteMessage;
	private String shareLink;
	private String inviteSMSContent;
	/**
	 * One content object and one helper are shared by every tab view, so they must exist before
	 * any tab is chosen.
	 */
	private ShareContentObject inviteContentObject;
	private InviteHelper inviteHelper;

	/**
	 * Chooses both the invite text and which tabs are offered; set only in getBundel.
	 */
	INVITE_WHERE inviteWhere;
	private String groupId;
	private String groupName;
	private boolean isFromGroupCreated;

	/**
	 * Records which tab is showing so showContactSelectedAlert knows whose selection to check; it
	 * stays NONE until the first chooseTopbarTab call.
	 */
	private VIEW_TYPE currentViewType = VIEW_TYPE.NONE;

	public enum INVITE_WHERE {
		NORMAL, GROUP_STREAM
	}

	private enum VIEW_TYPE {
		PEOPLE, SMS, EMAIL, FACEBOOK, TWITTER, NONE
	}

	/**
	 * Passed to the contact and email views so they can show or hide the top bar; the change is
	 * posted with runOnUiThread, so the views may call it from any thread.
	 */
	private ShowInviteTopBarListener showInviteTopBarListener = new ShowInviteTopBarListener() {

		@Override
		public void showInviteTopBar(final boolean isShow) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isShow) {
						lnInviteTopBar.setVisibility(View.VISIBLE);
					} else {
						lnInviteTopBar.setVisibility(View.GONE);
					}
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mContext = this;
		// Order matters: setupView passes inviteWhere and groupId into the views, and initData
		// uses the views and buttons that setupView finds.
		getBundel();
		setupView();
		initData();

	}

	private void getBundel() {
		Bundle bundel = getIntent().getExtras();
		if (bundel != null) {
			isRootActivity = bundel.getBoolean("IsRootAcitivty");
			// When extras exist, INVITE_WHERE must hold the exact name of an enum constant; a
			// missing or unknown name makes valueOf throw.
			inviteWhere = INVITE_WHERE.valueOf(bundel.getString("INVITE_WHERE"));
			groupId = bundel.getString("GroupID");
			groupName = bundel.getString("GroupName");
			isFromGroupCreated = bundel.getBoolean("IS_FROM_GROUP_CREATED");
		} else {
			// Without extras the screen opens as a normal invite at the root, with no group id or
			// name.
			inviteWhere = INVITE_WHERE.NORMAL;
			isRootActivity = true;
		}
	}

	/**
	 * setup view
	 */
	private void setupView() {
		LinearLayout linearlayoutMain = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_invite_friends, null);
		setupChildView(linearlayoutMain);
		setTitle(getString(R.string.invite_friends));
		isRootActivity(isRootActivity);
		lnSMS = (RelativeLayout) findViewById(R.id.linearlayout_button_sms);
		btnSMS = (Button) findViewById(R.id.button_sms);
		btnSMS.setOnClickListener(this);

		btnEmail = (Button) findViewById(R.id.button_email);
		btnEmail.setOnClickListener(this);

		btnFacebook = (Button) findViewById(R.id.button_facebook);
		btnFacebook.setOnClickListener(this);

		btnTwitter = (Button) findViewById(R.id.button_twitter);
		btnTwitter.setOnClickListener(this);

		btnInvitePeople = (Button) findViewById(R.id.button_invite_people);
		btnInvitePeople.setOnClickListener(this);
		if ("com.dralara.anomoinc.alnevo".equals("com.alnevo.teamdangerous")) {
			btnInvitePeople.setText("");
		}
		frameLayoutParent = (FrameLayout) findViewById(R.id.framelayout_share_parent);

		inviteFacebookView = new InviteFacebookView(mContext);
		// The contact, email and people views receive inviteWhere and groupId at construction, so
		// these values must be read before this point.
		inviteContactView = new InviteContactView(mContext, inviteWhere, groupId, showInviteTopBarListener);
		inviteEmailView = new InviteEmailView(mContext, inviteWhere, groupId, showInviteTopBarListener);
		inviteTwitterView = new InviteTwitterView(mContext);
		invitePeopleView = new InvitePeopleView(mContext, groupId, inviteWhere);

		// Every invite view is a child of this frame; hiddenAllView relies on that to hide them
		// all by looping over the children.
		frameLayoutParent.addView(inviteContactView);
		frameLayoutParent.addView(inviteEmailView);
		frameLayoutParent.addView(inviteFacebookView);
		frameLayoutParent.addView(inviteTwitterView);
		frameLayoutParent.addView(invitePeopleView);

		imgArrowSMS = (ImageView) findViewById(R.id.imageview_arrow_sms_description);
		txtSMSDescriptionPoint = (TextView) findViewById(R.id.textview_sms_description);
		lnInviteTopBar = (LinearLayout) findViewById(R.id.linearlayout_invite_top_bar);

		// After creating a group, Back is replaced by a Done button whose click onClick routes to
		// onBackPressed.
		if (isFromGroupCreated) {
			getBtnBack().setVisibility(View.GONE);
			getBtnEdit().setVisibility(View.VISIBLE);
			getBtnEdit().setText(getString(R.string.done));
			getBtnEdit().setOnClickListener(this);
		}
	}

	private void initData() {
		inviteContentObject = new ShareContentObject();

		// Only a normal invite can set this, so the overlay never appears for group streams.
		boolean isFirDialog = false;

		// Group streams put the user name and group name into the SMS and email text, and the
		// group name into the Facebook and Twitter text; any other value uses the fixed invite
		// strings.
		switch (inviteWhere) {
			case GROUP_STREAM:
				generalInviteMessage = mContext.getString(R.string.invite_alnevo_content);
				inviteSMSContent = mContext.getString(R.string.group_invite_sms, AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), groupName, getString(R.string.app_name_full));
				inviteEmailContent = String.format(mContext.getString(R.string.group_invite_email), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), groupName);
				iniviteFacebookContent = String.format(mContext.getString(R.string.group_invite_facebook), groupName);
				intiteTwitterContent = String.format(mContext.getString(R.string.group_invite_twitter), groupName);
				break;

			default:
				generalInviteMessage = mContext.getString(R.string.invite_alnevo_content);
				intiteTwitterContent = mContext.getString(R.string.invite_twitter_content);
				inviteSMSContent = mContext.getString(R.string.invite_sms_content);
				inviteEmailContent = mContext.getString(R.string.invite_email_content);
				iniviteFacebookContent = mContext.getString(R.string.invite_facebook_content);
				break;
		}
		shareLink = getString(R.string.app_link);

		inviteContentObject.setShareInScreen(4);
		inviteContentObject.setShareActivityLink(shareLink);
		inviteContentObject.setGeneralMessage(generalInviteMessage);
		inviteContentObject.setTwitterContent(intiteTwitterContent);
		inviteContentObject.setSmsContent(inviteSMSContent);
		inviteContentObject.setEmailContent(inviteEmailContent);
		inviteContentObject.setFacebookContent(iniviteFacebookContent);

		inviteHelper = new InviteHelper(mContext, inviteContentObject);

		lnSMS.setVisibility(View.VISIBLE);
		// The SMS data is given to the contact view only here; the SMS branch of chooseTopbarTab
		// shows the view but does not pass the data again.
		inviteContactView.setVisibility(View.VISIBLE);
		inviteContactView.setDataSendSMS(inviteContentObject, inviteHelper);

		// Group invites show the people tab, hide Twitter and open on people; normal invites hide
		// people, open on SMS and show Twitter only when the helper reports the app is installed.
		if (inviteWhere == INVITE_WHERE.GROUP_STREAM) {
			btnInvitePeople.setVisibility(View.VISIBLE);
			btnTwitter.setVisibility(View.GONE);
			inviteFacebookView.setShareGroup(true);
			chooseTopbarTab(R.id.button_invite_people);
		} else {
			btnInvitePeople.setVisibility(View.GONE);
			chooseTopbarTab(R.id.button_sms);
			if (inviteHelper.twitterAppIsExist()) {
				btnTwitter.setVisibility(View.VISIBLE);
			} else {
				btnTwitter.setVisibility(View.GONE);
			}
		}

		if (inviteWhere == INVITE_WHERE.NORMAL) {
			// The overlay shows when the stored flag is false and the flag is set to true right
			// away, so it appears once until the preference is cleared.
			isFirDialog = !SharePreferencesManager.getShowInviteFriendsOverlay(mContext);
		}

		if (isFirDialog) {
			SharePreferencesManager.setShowInviteFriendsOverlay(mContext, true);
			CustomDialogUtils.showInviteFriendsOverlay(mContext);
		}
	}

	/**
	 * @param viewId id of the tab button to show
	 */
	private void chooseTopbarTab(int viewId) {
		// Resetting all buttons and hiding all views first keeps one tab selected and disabled, so
		// tapping the active tab again does nothing.
		enableAllTopButton();
		hiddenAllView();
		AlnevoApplication.hideKeyboard(this);
		imgArrowSMS.setVisibility(View.GONE);
		switch (viewId) {
			case R.id.button_facebook:
				btnFacebook.setEnabled(false);
				btnFacebook.setSelected(true);
				inviteFacebookView.setVisibility(View.VISIBLE);
				inviteFacebookView.setDataSendFacebook(inviteContentObject, inviteHelper);
				currentViewType = VIEW_TYPE.FACEBOOK;
				break;

			case R.id.button_email:
				btnEmail.setEnabled(false);
				btnEmail.setSelected(true);
				inviteEmailView.setDataSendEmail(inviteContentObject, inviteHelper);
				inviteEmailView.setVisibility(View.VISIBLE);
				inviteEmailView.getAllEmailList();
				currentViewType = VIEW_TYPE.EMAIL;
				break;

			// The points hint under SMS appears only for normal invites, and showSMSDescription
			// also needs reputation points enabled in settings.
			case R.id.button_sms:
				if (inviteWhere != INVITE_WHERE.GROUP_STREAM) {
					showSMSDescription(true);
				}
				btnSMS.setEnabled(false);
				btnSMS.setSelected(true);
				inviteContactView.setVisibility(View.VISIBLE);
				inviteContactView.getAllContactsList();
				currentViewType = VIEW_TYPE.SMS;
				break;

			case R.id.button_twitter:
				btnTwitter.setEnabled(false);
				btnTwitter.setSelected(true);
				inviteTwitterView.setVisibility(View.VISIBLE);
				inviteTwitterView.setDataSendTwitter(inviteContentObject, inviteHelper);
				currentViewType = VIEW_TYPE.TWITTER;
				break;

			case R.id.button_invite_people:
				btnInvitePeople.setEnabled(false);
				btnInvitePeople.setSelected(true);
				invitePeopleView.setVisibility(View.VISIBLE);
				invitePeopleView.setDataSend(inviteContentObject);
				// An empty string is passed as the search text for the follow list.
				invitePeopleView.getListFollow("");
				currentViewType = VIEW_TYPE.PEOPLE;
				break;
		}
	}

	/**
	 * Show alert for selected contacts
	 *
	 * @param viewId id of the tab button to show
	 */
	private void showContactSelectedAlert(final int viewId) {
		// Only group invites warn: if the people, SMS or email tab has contacts selected,
		// switching waits until the user confirms in the alert; Facebook, Twitter or no tab counts
		// as nothing selected.
		if (inviteWhere == INVITE_WHERE.GROUP_STREAM) {
			boolean isSelected = false;
			switch (currentViewType) {
				case PEOPLE:
					isSelected = invitePeopleView.isContactsSelected();
					break;

				case SMS:
					isSelected = inviteContactView.isContactsSelected();
					break;

				case EMAIL:
					isSelected = inviteEmailView.isContactsSelected();
					break;

				default:
					break;
			}
			if (isSelected) {
				AlertHelper.showMessageAlertOKcancel(this, getString(R.string.you_need_to_click_send_button_for_your_invitations_to_be_delivered), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the switch so the new tab is not drawn
						// behind it.
						dialog.dismiss();
						chooseTopbarTab(viewId);
					}
				});
			} else {
				chooseTopbarTab(viewId);
			}
		} else {
			chooseTopbarTab(viewId);
		}
	}

	/**
	 * Enable all button on top
	 */
	public void enableAllTopButton() {
		btnFacebook.setEnabled(true);
		btnEmail.setEnabled(true);
		btnSMS.setEnabled(true);
		btnTwitter.setEnabled(true);
		btnInvitePeople.setEnabled(true);

		btnFacebook.setSelected(false);
		btnEmail.setSelected(false);
		btnSMS.setSelected(false);
		btnTwitter.setSelected(false);
		btnInvitePeople.setSelected(false);

	}

	/**
	 * Hide all view
	 */
	public void hiddenAllView() {
		// Hides every view in the frame, then the SMS hint, leaving chooseTopbarTab to show just
		// one.
		for (int i = 0; i < frameLayoutParent.getChildCount(); i++) {
			frameLayoutParent.getChildAt(i).setVisibility(View.GONE);
		}
		showSMSDescription(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// This id is wired to this listener only on the Done button set up after group
			// creation.
			case R.id.button_edit:
				onBackPressed();
				break;
			case R.id.button_sms:
			case R.id.button_facebook:
			case R.id.button_twitter:
			case R.id.button_invite_people:
			case R.id.button_email:
				// All five tab buttons go through the selection check; other ids fall back to the
				// parent's handler.
				showContactSelectedAlert(v.getId());
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.setReportLocation(false);
		// The session opened here is closed in onStop, so each start is paired with an end.
		FlurryAgent.onStartSession(this, Config.getFlurryID());
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the email and contact list loading that the tabs started, then resets the
		// soft-input mode set in onCreate.
		inviteEmailView.stopGetEmailList();
		inviteContactView.stopGetContactList();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showSMSDescription(boolean isShow) {
		// The hint shows only when settings enable reputation points and isShow is true; in every
		// other case the arrow and text are hidden.
		if (SettingsManager.getInstance().getSettingObject(this).getEnableProfileReputationPoints()) {
			if (isShow) {
				imgArrowSMS.setVisibility(View.VISIBLE);
				txtSMSDescriptionPoint.setVisibility(View.VISIBLE);
			} else {
				imgArrowSMS.setVisibility(View.GONE);
				txtSMSDescriptionPoint.setVisibility(View.GONE);
			}
		} else {
			imgArrowSMS.setVisibility(View.GONE);
			txtSMSDescriptionPoint.setVisibility(View.GONE);
		}

	}
}
