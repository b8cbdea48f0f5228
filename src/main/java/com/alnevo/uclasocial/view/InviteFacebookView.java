/*
 * Shows a single invite button and, on a tap, shares the invite content through ShareHelper. A
 * success dialog follows a successful share unless group mode is on, and a failure shows an alert.
 * setDataSendFacebook should be called before the first tap, because the content object is only
 * read when the share starts. The ShareHelper is created on the first tap and reused after that.
 * The nested listener classes turn Facebook dialog outcomes into stack traces, toasts and log
 * lines.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ShareHelper;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class InviteFacebookView extends LinearLayout implements View.OnClickListener {
	
	private static final String TAG = "InviteFacebookView";
	/**
	 * Created lazily in shareOnWall from the content object held at that moment. Each later share
	 * still passes the current content object to shareFB.
	 */
	ShareHelper shareHelper;
	private Button btnStartInvite;
	/**
	 * When true, a successful share skips the success dialog. Only setShareGroup changes it.
	 */
	private boolean isShareGroup = false;
	// for Facebook
	String[] permissions = { "offline_access", "publish_stream", "user_photos",
			"publish_checkins", "photo_upload" };
	Context context;

	private ShareContentObject inviteContentObject;
	private InviteHelper inviteHelper;

	public InviteFacebookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}

	/**
	 * Until this runs, inviteContentObject and inviteHelper stay null, and shareOnWall would hand
	 * a null content object to ShareHelper.
	 */
	public void setDataSendFacebook(ShareContentObject inviteContentObject, InviteHelper inviteHelper) {
		this.inviteContentObject = inviteContentObject;
		this.inviteHelper = inviteHelper;
	}

	public InviteFacebookView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's children children of this view, which is
	 * why findViewById on this view then finds the button.
	 */
	private void setupViews() {

		LayoutInflater.from(context)
				.inflate(R.layout.view_facebook, this, true);

		btnStartInvite = (Button) findViewById(R.id.button_invite_friend_fb);

		btnStartInvite.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_invite_friend_fb) {
			shareOnWall(isShareGroup);
		}
	}
	
	/**
	 * The parameter shadows the field and is final, so the callbacks keep the mode that was in
	 * force when the share began, even if setShareGroup is called later.
	 */
	private void shareOnWall(final boolean isShareGroup) {
		if (shareHelper == null) {
			shareHelper = new ShareHelper(getContext(), inviteContentObject);
		}
		shareHelper.shareFB(getContext(), inviteContentObject, new ShareHelper.ShareListener() {
			
			@Override
			public void successful() {
				if (context != null && !isShareGroup) {
					CustomDialogUtils.showInviteDialogSuccessful(context);
				}
			}
			
			@Override
			public void failed() {
				// The alert is shown with a fixed code rather than a code taken from the failure.
				if( context != null )
				MessageAlertManager.getInstance().showAlert(context, 91, true);
			}
		});
	}
	
	private void getFriends() {
		inviteHelper.inviteFB(context, inviteContentObject);
	}
	
	public void setShareGroup(boolean isShareGroup) {
		this.isShareGroup = isShareGroup;
	}

	/**
	 * Default handling prints error stack traces and ignores cancel, so a subclass only has to
	 * supply onComplete.
	 */
	public abstract class BaseDialogListener implements Facebook.DialogListener {

		@Override
		public void onFacebookError(FacebookError e) {
			e.printStackTrace();
		}

		@Override
		public void onError(DialogError e) {
			e.printStackTrace();
		}

		@Override
		public void onCancel() {

		}

	}

	/**
	 * Replaces the Facebook-error and cancel handlers with toasts. onError still falls back to the
	 * base stack trace.
	 */
	public class AppRequestsListener extends BaseDialogListener {

		@Override
		public void onComplete(Bundle values) {
			Toast.makeText(context, "App request sent.", Toast.LENGTH_SHORT)
					.show();
			LogUtils.logI(TAG, "App request sent.");
		}

		@Override
		public void onFacebookError(FacebookError e) {
			Toast.makeText(context, "Facebook Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "App request cancelled", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
