/*
 * Collects an email address, checks it locally, then asks the RegisterFlowManager singleton to
 * send a password reset request, with the outcome delivered through a ResetPasswordListener
 * callback. setupViews inflates the layout and routes both buttons to one onClick handler. On
 * success an OK dialog is shown, and its button closes the screen. On failure the error number
 * picks an alert and the screen stays open so the user can retry. FlurryHelper events are logged
 * when the screen starts and on each submit tap.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.interfaces.ResetPasswordListener;
import com.alnevo.uclasocial.managers.RegisterFlowManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.StringHelper;

public class ForgotPasswordActivityV2 extends ParentRegisterFlowActivity implements View.OnClickListener{
	
	private Button btnSubmit;
	private Button btnBack;
	private EditText edtEmail;
	/**
	 * Kept as this activity so the anonymous listener callbacks can build alerts and read strings
	 * after the request returns.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		
		mContext = this;
		setupViews();
	}
	
	private void setupViews() {
		// The layout must be set before findViewById, or the lookups return null and setting
		// listeners throws.
		setContentView(R.layout.forgot_password_v2);		
		
		this.edtEmail = (EditText)this.findViewById(R.id.edittext_email);
		
		this.btnSubmit = (Button)this.findViewById(R.id.button_submit);
		this.btnSubmit.setOnClickListener(this);
		
		this.btnBack = (Button)this.findViewById(R.id.button_back);
		this.btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this activity as listener, so the view id tells them apart; other ids
		// fall through and do nothing.
		switch (v.getId()) {
			case R.id.button_submit:
				handleSubmitEmail();
				break;
			case R.id.button_back:
				onBackPressed();
				break;
		}
	}
	

	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
	}
	
	private void handleSubmitEmail(){
		FlurryHelper.logEvent("TapOnSubmitEmail");
		String email = this.edtEmail.getText().toString();
		// Empty input is rejected before the format check so the user sees the more specific
		// enter_email message.
		if(TextUtils.isEmpty(email)){			
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.enter_email));
			return;
		}
		if(!StringHelper.isEmailValid(email)){			
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.invalid_email));
			return;
		}
		
		// No request is sent unless both local checks pass.
		RegisterFlowManager.getInstance().SendRequestResetPassword(mContext, email, new ResetPasswordListener() {
			@Override
			public void onSuccessful() {				
				AlertHelper.showMessageAlertOK(mContext, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The screen closes only when the user taps OK, not as soon as the request
						// succeeds.
						finish();
					}
				}, mContext.getString(R.string.please_check_your_email), mContext.getString(R.string.OK));
			}
			
			@Override
			public void onFail(Integer errorNumber) {
				int intErrorNumber = errorNumber.intValue();
				
				// Each error number picks its own alert text: 17 gives the invalid_email text, 55
				// asks the user to sign in another way, and any other number gives a generic
				// error.
				switch (intErrorNumber) {
				case 17:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.invalid_email));
					break;
				case 55:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.please_sign_in_using_facebook));
					return;
				default:
					AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
					return;
				}				
			}
		});
	}
	
	@Override
	protected void onStart() {		
		super.onStart();
		FlurryHelper.logEvent("ForgotPasswordActivity");
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
	}
}
