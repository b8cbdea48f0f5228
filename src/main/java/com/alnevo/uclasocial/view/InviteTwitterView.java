/*
 * Shows a single invite button whose tap asks InviteHelper to start an invite for the Twitter
 * app's package name. setDataSendTwitter must be called before a tap, because the helper is only
 * read then. showDialogComplete builds a simple completion dialog with a Done button. The nested
 * listener classes turn Facebook dialog outcomes into stack traces, toasts and log lines.
 */
package com.alnevo.uclasocial.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.alnevo.uclasocial.utils.InviteHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class InviteTwitterView extends LinearLayout implements
		View.OnClickListener {

	private static final String TAG = "InviteFacebookView";
	private Button btnStartInvite;
	// for Facebook
	String[] permissions = { "offline_access", "publish_stream", "user_photos",
			"publish_checkins", "photo_upload" };
	Context context;

	private ShareContentObject inviteContentObject;
	private InviteHelper inviteHelper;

	/**
	 * Until this runs, inviteHelper is null, and handleInviteTwitter dereferences it.
	 */
	public void setDataSendTwitter(ShareContentObject inviteContentObject, InviteHelper inviteHelper) {
		this.inviteContentObject = inviteContentObject;
		this.inviteHelper = inviteHelper;
	}

	/**
	 * This path stores the context, inflates the layout and wires the button.
	 */
	public InviteTwitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}

	public InviteTwitterView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's children children of this view, so
	 * findViewById can then locate the button.
	 */
	private void setupViews() {

		LayoutInflater.from(context).inflate(R.layout.view_twitter, this, true);

		btnStartInvite = (Button) findViewById(R.id.button_invite_friend_twitter);

		btnStartInvite.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_invite_friend_twitter) {
			handleInviteTwitter();
		}
	}

	private void handleInviteTwitter() {
		// Only the package name and an empty second argument are passed. The shared content object
		// is not handed over here.
		inviteHelper.handleToShowInviteType("com.twitter.android", "");
	}
	
	/**
	 * Each call builds a new dialog, and Done only dismisses that one. requestWindowFeature must
	 * run before setContentView, because Android rejects window features once content is set.
	 */
	public void showDialogComplete() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_facebook_complete);
		Button done = (Button) dialog.findViewById(R.id.button_done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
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
