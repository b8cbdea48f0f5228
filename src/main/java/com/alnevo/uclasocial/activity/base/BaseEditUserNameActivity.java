/*
 * Lets the user edit a name passed in under the RESULT extra and hands the trimmed text back to
 * the caller. onCreate reads the extra first, then builds the form inside the parent's container,
 * pre-fills it, attaches two input filters from Utils and shows a notice alert. OK returns the
 * text under the same key with RESULT_OK. Empty text instead shows an alert and keeps the screen
 * open. Cancel sets RESULT_CANCELED and goes back. Subclasses can override getDataBundle,
 * setupViews or OkButtonClicked to change any of these steps.
 */
package com.alnevo.uclasocial.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Utils;

public class BaseEditUserNameActivity extends ParentActivityV2 implements View.OnClickListener{

	Context mContext;
	protected String username;
	protected Button mBtnOK;
	protected Button mBtnCancel;
	protected EditText mEditContent;
	/**
	 * The same key carries the incoming name in the launch extras and the edited name in the
	 * result Intent.
	 */
	public static final String key_RESULT = "RESULT";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// getDataBundle must run before setupViews because setupViews copies username into the
		// field; without the extra, username stays null.
		getDataBundle();
		setupViews();
		
	}
	
	protected void getDataBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			username = bundle.getString(BaseEditUserNameActivity.key_RESULT);
			
		}
		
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
	
	/* Create Views */
	@SuppressLint("InflateParams")
	protected void setupViews() {
		LayoutInflater mInflate= LayoutInflater.from(this);
		LinearLayout mContainLayout = (LinearLayout) mInflate.inflate(R.layout.activity_edit_username, null);
		// The lookups below use the activity's findViewById, so they come after setupChildView has
		// received the inflated layout.
		setupChildView(mContainLayout);
		isRootActivity(false);
		this.setTitle(getString(R.string.edit_user_name));
		mBtnOK = (Button) findViewById(R.id.btn_ok);
		mBtnOK.setOnClickListener(this);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		
		mEditContent = (EditText) findViewById(R.id.txt_content_info);
		mEditContent.setText(username);
		mEditContent.setFilters(new InputFilter[] { Utils.textSpacingFilter, Utils.textEmojiFilter });
		
		AlertHelper.showMessageAlert(this,
				mContext.getString(R.string.dialog_pop_notify_user_edit_username));
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The keyboard is hidden before either button acts; the cast works because onCreate set
		// mContext to this activity.
		AlnevoApplication.hideKeyboard((BaseEditUserNameActivity) mContext);
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.btn_ok:
			OkButtonClicked(mIntent);
			break;
			
		case R.id.btn_cancel:
			setResult(RESULT_CANCELED, mIntent);
			onBackPressed();
			break;
		}
		
	}
	
	protected void OkButtonClicked(Intent mIntent) {
		// Trimming makes input of only spaces count as empty, and "  Ann " is returned as "Ann".
		String mCurrentContent = mEditContent.getText().toString().trim();
		if (TextUtils.isEmpty(mCurrentContent)) {
			MessageAlertManager.getInstance().showAlert(this, 96, true);
		} else {
			mIntent.putExtra(BaseEditUserNameActivity.key_RESULT, mCurrentContent);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}
	
}
