/*
 * Collects a typed reason and either reports a user or flags a post or comment, depending on the
 * extras in the launching Intent. onCreate first copies those extras into fields, then builds the
 * form. Pressing OK trims the text, rejects it if empty, and starts one of two AsyncTasks. Both
 * tasks share the text through stResult, show a loading dialog during the web call, and branch on
 * the integer code it returns. In both, 2 means success and 98 means the limit was reached. After
 * a successful flag, the caller learns which item was reported, either through the result Intent
 * or through the cached feed in LocalData.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

/**
 * This activity is used to report users or flag activity feed content.
 */
public class ReportUserActivity extends ParentActivityV2 {
    private final String TAG = ReportUserActivity.class.getSimpleName();

    /**
     * Intent extra keys a launching screen uses to configure this one; the reported user's id is
     * read under the literal key "userid" instead.
     */
    public static String BUNDLE_CONTENT_ID = "bundle_content_id";
    public static String BUNDLE_CONTENT_TYPE = "bundle_content_type";
    public static String BUNDLE_COMMENT_REPORT = "bundle_comment_report";
    public static String BUNDLE_CONTENT_IS_FLAG_REPORT = "bundle_content_is_flag_report";
    public static String BUNDLE_BLOCK_USER = "bundle_block_user";

    /**
     * Values stored in report_flag and sent to flagContent to tell a post flag from a comment
     * flag.
     */
    private static final int REPORT_POST_TYPE = 0;
    private static final int REPORT_COMMENT_TYPE = 1;

    private Context mContext;
    private boolean isFlag = false;
    private boolean isBlockUser = false;

    private Button mBtnOk,mBtnCancel;
    private EditText mTxtContentReport;

    private String mUserId;
    private String contentId;
    private String contentType;

    /**
     * Written on the UI thread in onClick just before a task starts, then read by that task's
     * doInBackground on a worker thread.
     */
    String stResult = "";
    private int report_flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Fills every mode field once; onClick and the task results rely on these values.
        getBundle();

        setupView();
    }

    private void getBundle() {
        mUserId = getIntent().getStringExtra("userid");
        contentId = getIntent().getStringExtra(BUNDLE_CONTENT_ID);
        contentType = getIntent().getStringExtra(BUNDLE_CONTENT_TYPE);
        isFlag = getIntent().getBooleanExtra(BUNDLE_CONTENT_IS_FLAG_REPORT,false);
        // For example, BUNDLE_COMMENT_REPORT set to true gives REPORT_COMMENT_TYPE (1), and a
        // missing extra gives REPORT_POST_TYPE (0).
        report_flag = getIntent().getBooleanExtra(BUNDLE_COMMENT_REPORT, false) ? REPORT_COMMENT_TYPE : REPORT_POST_TYPE;
        isBlockUser = getIntent().getBooleanExtra(BUNDLE_BLOCK_USER,false);
    }

    private void setupView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_flag_content, null);
        setupChildView(view);

        setTitle(getString(R.string.title_report_user));
        disableSlidingMenu();
        showBackButton();

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnOk.setText(mContext.getString(R.string.text_Post));
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mTxtContentReport = (EditText) findViewById(R.id.txt_content_report);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden for every click, including the cancel button and views handled
        // only by the parent class.
        AlnevoApplication.hideKeyboard((Activity) mContext);

        switch (v.getId()) {
            case R.id.btn_ok:
                stResult = mTxtContentReport.getText().toString().trim();
                // A reason of only spaces trims to "" and is rejected here, so no request is ever
                // sent with an empty reason.
                if(TextUtils.isEmpty(stResult))
                {
                    AlertHelper.showMessageAlert(this, getString(R.string.require_input_report));
                    return;
                }
                try
                {
                    // Only one request is made per click: a content flag when the flag extra was
                    // set, otherwise a user report.
                    if(isFlag) {
                        new FlagContent().execute();
                    } else {
                        new ReportUserTask().execute();
                    }
                } catch (Exception exd)
                {
                    FlurryHelper.logException("btn_ok", TAG, exd);
                    exd.printStackTrace();
                }
                break;
            case R.id.btn_cancel:
                // After this call, control falls through into default, which only breaks.
                backToReviousScreenAfterBlockUser();
            default:
                break;
        }
    }


    /**
     * Shared by cancel and by a successful user report, so outside block-user mode the caller
     * receives RESULT_CANCELED in both cases. In block-user mode, the main screen is opened and
     * onBackPressed still runs afterwards.
     */
    private void backToReviousScreenAfterBlockUser(){
        Intent returnIntent = new Intent();
        if(isBlockUser) {
            ((ParentActivityV2) mContext).openMainScreen();
        } else {
            setResult(RESULT_CANCELED,returnIntent);
        }
        onBackPressed();
    }

    private void handleDataBackAfterReportedPostOrComment() {

        Toast.makeText(mContext, "Your report was submitted", Toast.LENGTH_SHORT).show();

        Intent returnIntent = new Intent();
        // For a comment, the caller gets the id and a reported marker in the result Intent. For a
        // post, the cached feed object in LocalData is marked instead.
        if(report_flag==REPORT_COMMENT_TYPE) {
            returnIntent.putExtra("COMMENT_POST_ID",contentId);
            returnIntent.putExtra("IS_REPORTED_COMMENT_POST",true);
        } else {
            ActivityFeedObject feed = LocalData.getmActivityFeed();
            if(feed!=null) {
                feed.setIsReported(true);
            }
            // The feed is written back even when it is null.
            LocalData.setmActivityFeed(feed);
        }

        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    class FlagContent extends AsyncTask<Void, Void, Integer>
    {
        CustomLoadingDialogHelper diagHelper;

        @Override
        protected void onPreExecute() {
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // report_flag tells the service whether contentId names a post (0) or a comment (1).
            return AlnevoWebService.flagContent(contentId,contentType,stResult,report_flag);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is hidden before any branch, so it closes whatever code comes back.
            diagHelper.hideDialog();
            switch (result) {
                case 2: {
                    handleDataBackAfterReportedPostOrComment();
                    break;
                }

                // rate/data limit reached
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;

                default: {
                    // Every other code, including error codes, is passed as-is to the alert
                    // manager, which decides the message.
                    MessageAlertManager.getInstance().showAlert(mContext,result, true);
                    break;
                }
            }

            super.onPostExecute(result);
        }
    }


    class ReportUserTask extends AsyncTask<Void, Void, Integer>
    {
        CustomLoadingDialogHelper diagHelper;

        @Override
        protected void onPreExecute() {
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Only the user id and the reason are sent; the content extras are not used for a user
            // report.
            return AlnevoWebService.reportUser(mUserId, stResult);
        }

        @Override
        protected void onPostExecute(Integer result) {
            diagHelper.hideDialog();

            switch (result) {
                // Code 1 is shown as an invalid-token message, the only branch here that differs
                // from FlagContent.
                case 1:{
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    break;
                }
                case 2:{
                    Toast.makeText(mContext, "Your report was submitted", Toast.LENGTH_SHORT).show();

                    // Closes the screen by the same path as cancel, after the toast.
                    backToReviousScreenAfterBlockUser();

                    break;
                }
                // user was already reported
                case 41:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.dialog_report_added));
                    break;
                // rate/data limit reached
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    // Any code not matched above, including failures, gets the same generic error
                    // alert.
                    AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
                    break;
            }
            super.onPostExecute(result);
        }
    }
}
