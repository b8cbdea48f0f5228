/*
 * Shows a read-only Facebook share preview for an activity item and publishes it. Intent extras
 * supply the name, link, description, content id and type. onCreate starts ShortenerUrlAsyncTask:
 * its updateShortenUrl callback replaces the link and fills the preview, and doIfFail closes the
 * screen. Pressing share hands postHandle to FacebookHelper and posts without a dialog. On message
 * 6, postHandle starts ShareTask, which reports the share to the server in the background and
 * turns the returned code into a dialog.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.asynctask.ShortenerUrlAsyncTask;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.ErrorMessage;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.facebook.Session;
import com.dralara.facebook.FacebookHelper;

/**
 * Implementing IUpdateShortenUrl lets this activity receive both the shortened link and the
 * shortening failure.
 */
public class ActivityShareFacebook extends Activity implements
        View.OnClickListener, ShortenerUrlAsyncTask.IUpdateShortenUrl {

    // instance variables
    private Button btnShare;
    private Button btnCancel;
    private EditText edittextFBContent;
    private String fbName, fbLink, fbDescription, acitivtyContentID,
            acitivtyType;
    /**
     * The activity itself, assigned in onCreate and used for dialogs and web calls.
     */
    private Context context;
    private FacebookHelper mFacebook;
    CustomLoadingDialogHelper diagHelperLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ActivityShareFacebook.this;
        setupDataBunble();
        setupView();
        // The shortener starts after setupView because its callback calls setupData, which writes
        // into edittextFBContent.
        new ShortenerUrlAsyncTask(this, this, fbLink).execute();
    }

    private void setupDataBunble() {
        // Each value comes from a fixed extra key; a key that is missing leaves its field null.
        Bundle extras = getIntent().getExtras();
        fbName = extras.getString("FB_NAME");
        fbLink = extras.getString("FB_LINK");
        fbDescription = extras.getString("FB_DESCRIPTION");
        acitivtyContentID = extras.getString("activty_content_id");
        acitivtyType = extras.getString("activty_type");
    }

    private void setupView() {

        setContentView(R.layout.activity_share_facebook);
        btnShare = (Button) findViewById(R.id.btn_share_top_bar);
        btnShare.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.btn_cancel_top_bar);
        btnCancel.setOnClickListener(this);

        edittextFBContent = (EditText) findViewById(R.id.textview_share_content);

        // init publisher
        mFacebook = new FacebookHelper(ActivityShareFacebook.this);

        // Create dialog
        diagHelperLoading = new CustomLoadingDialogHelper(
                ActivityShareFacebook.this);
    }

    protected void setupData() {
        // The preview is the description followed by the link, which already starts with a space;
        // for example, description "Great post" and shortened link "abc" give "Great post abc".
        // The box is disabled because the post is built from the fields, not from this text.
        edittextFBContent.setText((fbDescription + fbLink));
        edittextFBContent.setEnabled(false);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel_top_bar:
                this.finish();
                break;

            case R.id.btn_share_top_bar:
                shareFB();
                break;

            default:
                break;
        }
    }

    public void shareFB() {
        if (AlnevoApplication.isNetworkAvailable(ActivityShareFacebook.this)) {

            // The emptiness check only confirms the preview has been filled; the post itself uses
            // fbName, fbDescription twice and fbLink.
            if (!TextUtils.isEmpty(edittextFBContent.getText().toString())) {
                mFacebook.setPostHandler(postHandle);
                mFacebook.ShareFacebookNoDialog(fbName, fbDescription,
                        fbDescription, fbLink);
                // The button stays disabled until postHandle reports a failure or ShareTask
                // finishes.
                enableButtonShare(false);
            } else {
                // show error dialog when your content empty
                AlertHelper.showMessageAlert(context,
                        getString(R.string.Error_title),
                        getString(R.string.please_input_your_post));
            }

        } else {
            AlertHelper.showMessageAlert(context,
                    getString(R.string.Error_title),
                    getString(R.string.Internet_fail));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Get Session on the request

        if (Session.getActiveSession() != null)
            Session.getActiveSession().onActivityResult(this, requestCode,
                    resultCode, data);

        if (diagHelperLoading != null && (!diagHelperLoading.isShowing()))
            diagHelperLoading.showLoadingDialog_v2();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void clearFbSession() {
        // Closes the active session and clears its token; it does nothing when no session is
        // active.
        Session session = Session.getActiveSession();
        if (session != null)
            session.closeAndClearTokenInformation();
    }

    private void enableButtonShare(boolean enable) {
        btnShare.setEnabled(enable);
    }

    /**
     * Every message first dismisses a showing loading dialog. Then independent checks follow: 6
     * starts the server report, key_show_dialog shows the loading dialog again, and
     * key_public_fail re-enables sharing, logs the error and shows a failure alert.
     */
    public Handler postHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (diagHelperLoading != null && diagHelperLoading.isShowing())
                diagHelperLoading.dismiss();

            if (msg.what == 6) {
                updateShareFacebookStatusToServer(context);
            }
            if (msg.what == FacebookHelper.key_show_dialog) {
                if (diagHelperLoading != null) {
                    if (!diagHelperLoading.isShowing()) {
                        diagHelperLoading.showLoadingDialog_v2();
                    }
                }
            }

            if (msg.what == FacebookHelper.key_public_fail) {
                if (diagHelperLoading != null)
                    diagHelperLoading.hideDialog();
                enableButtonShare(true);
                ErrorMessage errorMessage = (ErrorMessage) msg.obj;
                if (errorMessage != null)
                    LogUtils.logI("NCS",
                            "share FB fail " + errorMessage.getErrorMessage());

                AlertHelper.showMessageAlertOK(ActivityShareFacebook.this,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }

                        }, context.getString(R.string.failed_share_on_fb),
                        context.getString(R.string.OK));
            }

        }

        ;
    };

    @Override
    public void updateShortenUrl(String url) {
        // The leading space separates the link from the description in the preview text.
        fbLink = " " + url;
        setupData();
    }

    /**
     * Report the Facebook share to the server
     *
     * @param context
     */
    private void updateShareFacebookStatusToServer(Context context) {
        // This path always reports with share type 0.
        new ShareTask(context, 0).execute();
    }

    @Override
    public void doIfFail() {
        // When the link cannot be shortened, the screen closes without sharing.
        finish();
    }

    /**
     * Sends the share report off the main thread and turns the server's status code into a
     * user-facing result.
     */
    class ShareTask extends AsyncTask<Void, Void, Integer> {
        Context context;
        int shareType;
        ActivityFeedObject activityFeedObject;

        /**
         * constructor
         */
        public ShareTask(Context context, int shareType) {
            this.shareType = shareType;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Show Loading
            if (diagHelperLoading != null)
                if (!diagHelperLoading.isShowing())
                    diagHelperLoading.showLoadingDialog_v2();

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs in the background with the content id and type from the intent plus the share
            // type, and returns a status code.
            return AlnevoWebService.ShareActivityV2(context, acitivtyContentID,
                    acitivtyType, shareType);
        }

        @Override
        protected void onPostExecute(Integer result) {

            super.onPostExecute(result);

            // Hide loading
            if (diagHelperLoading != null && diagHelperLoading.isShowing())
                diagHelperLoading.hideDialog();

            // Sharing is re-enabled whatever the result.
            enableButtonShare(true);

            // Result codes: 1 shows the invalid-token message; 40 shows a network error; 2 shows
            // success and 9 shows the deleted warning, and both close the screen when dismissed;
            // 43 shows "Shared"; 98 shows the limit message; anything else shows a generic error.
            switch (result) {
                case 1:
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(context);
                    break;

                case 40:
                    AlertHelper.showNetWorkErrorAlert(ActivityShareFacebook.this);
                    break;

                case 2:
                    AlertHelper.showMessageAlertOK(context,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    //Finish Activity
                                    ActivityShareFacebook.this.finish();
                                }
                            },
                            context.getString(R.string.dialog_facebook_share_success_v2),
                            context.getString(R.string.close));
                    break;
                case 9:
                    AlertHelper.showMessageAlertOK(context,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Finish activity
                                    ActivityShareFacebook.this.finish();
                                }
                            }, context
                                    .getString(R.string.warning_have_been_deleted),
                            context.getString(R.string.close));
                    break;
                case 43:
                    AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                            "Shared");
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                default:
                    AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
                            context.getString(R.string.Error_orther));
                    break;
            }
        }

    }
}
