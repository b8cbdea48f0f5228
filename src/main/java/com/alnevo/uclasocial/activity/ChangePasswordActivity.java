/*
 * Screen where the user enters the current password and the new one twice, then hands them to a
 * presenter created with this activity as its view. onCreate builds the views before it creates
 * the presenter, and onDestroy tells the presenter to destroy itself before the activity goes.
 * Through the view interface the presenter can show or hide a loading dialog, report an error
 * code, confirm success with a toast and clear the three fields.
 */
package com.alnevo.uclasocial.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.DeactivateAccountController;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.presenters.changepassword.ChangePasswordPresenter;
import com.alnevo.uclasocial.presenters.changepassword.ChangePasswordPresenterImpl;
import com.alnevo.uclasocial.presenters.changepassword.IChangePasswordView;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

public class ChangePasswordActivity extends ParentActivityV2 implements IChangePasswordView {

	EditText txtOldPassword, txtNewPassword, txtReEnterNewPassword;
	Button btnContinue;
	ChangePasswordPresenter mChangePasswordPresenter;
	/**
	 * Created on the first showLoading call and reused after that.
	 */
	CustomLoadingDialogHelper mDialogHelper;
	DeactivateAccountController deactivateAccountController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		// Runs after setupViews, so the fields and button exist before the presenter that calls
		// back into them is created.
		initData();
	}
	
	private void initData() {
		mChangePasswordPresenter = new ChangePasswordPresenterImpl(this);
	}

	@Override
	protected void onDestroy() {
		// Guarded so destroy is sent only to a presenter that was actually created.
		if (mChangePasswordPresenter != null)
			mChangePasswordPresenter.destroy();
		super.onDestroy();
	}

	private void setupViews() {
		setupChildView((ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_change_password, null));
		setTitle(getString(R.string.change_password));
		disableSlidingMenu();
		showBackButton();

		txtOldPassword = (EditText) findViewById(R.id.textview_old_password);
		txtNewPassword = (EditText) findViewById(R.id.textview_new_password);
		txtReEnterNewPassword = (EditText) findViewById(R.id.textview_re_new_password);
		btnContinue = (Button) findViewById(R.id.button_continue);
		// The activity itself is the listener, so taps reach onClick below.
		btnContinue.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The parent's handler runs for every view, and only the continue button is handled here.
		super.onClick(view);
		switch (view.getId()) {

			case R.id.button_continue:
				// The raw text of all three fields is passed as typed, and nothing here trims or
				// compares it.
				mChangePasswordPresenter.startChangePasswordProcess(txtOldPassword.getText().toString(), txtNewPassword.getText().toString(), txtReEnterNewPassword.getText().toString());
				break;
		}
	}

	@Override
	public void showLoading() {
		if (mDialogHelper == null) {
			// Built once with an empty message and reused for later calls.
			mDialogHelper = new CustomLoadingDialogHelper(this, true, "");
		}
		mDialogHelper.showLoadingDialog();

	}

	@Override
	public void hideLoading() {
		// Nothing is dismissed if the activity is finishing, the dialog was never created, or it
		// is already hidden.
		if (!ChangePasswordActivity.this.isFinishing() && mDialogHelper != null && mDialogHelper.isShowing()) {
			mDialogHelper.dismiss();
		}
	}

	@Override
	public void showError(int errorCode) {
		// 98: API request limit reached
		if (errorCode == 98) {
			// This code gets the limit message, and every other code goes to the shared alert
			// manager.
			LimitApi.getInstall().showMessageLimit(this);
		} else
			MessageAlertManager.getInstance().showAlert(this, errorCode, true);
	}

	@Override
	public void showMessageChangePassSuccessfull() {
		// Skipped once the activity has started finishing.
		if (!this.isFinishing()) {
			Toast.makeText(this, getString(R.string.text_reset_pass_successful), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void clearPassword() {
		// Same finishing check, so the fields are not touched while the screen closes.
		if (!this.isFinishing()) {
			txtOldPassword.setText("");
			txtNewPassword.setText("");
			txtReEnterNewPassword.setText("");
		}
	}

}
