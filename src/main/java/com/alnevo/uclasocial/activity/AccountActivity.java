/*
 * Builds the account settings screen, shows or hides its location, filter, Facebook and LinkedIn
 * rows from the current user and the app settings, and routes every button through the shared
 * onClick. Connecting LinkedIn runs as a chain: onClick creates a LinkedInHelper bound to
 * handlerLinkedIn, message 1 fetches the profile id and stores it on the current user, and
 * updateUserLinkedInTask sends the update. On success that task posts 2 to settingHandler.
 * settingHandler is created in initData and handed to the parent before each Facebook or LinkedIn
 * connect; message 1 refreshes the Facebook row and message 2 the LinkedIn row. Deactivation takes
 * a different path for Facebook users than for other users.
 */
package com.alnevo.uclasocial.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.DeactivateAccountController;
import com.alnevo.uclasocial.controller.LoginActivityController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.linkedin.platform.LISessionManager;
import com.dralara.linkedin.LinkedInHelper;
import com.dralara.request.UpdateUserAsyncRequest;

public class AccountActivity extends ParentActivityV2 {

    private Button btnChangePassword;
    private Button btnBlockUser;
    private TextView lblUserName;
    private FrameLayout fltLinkedInConnect;
    private View btnLinkedInConnect;
    private FrameLayout fltFacebookConnect;
    private View btnFacebookConnect;
    private DeactivateAccountController deactivateAccountController;
    private UpdateUserAsyncRequest mUpdateUserAsyncRequest;
    private Button btnDeactiveAccount;
    private LinearLayout lnFilter;
	private RelativeLayout rlLocation;
	private TextView txtLocationTitle;
	private Button btnLocation;
	private Button btnFilter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews must run before initData, because initData writes into lblUserName and
        // updateLocationStatus touches rlLocation, and both are only looked up in setupViews.
        super.onCreate(savedInstanceState);
        setupViews();
        initData();
    }

    private void initData(){
        lblUserName.setText(AlnevoUsersManager.getInstance().getCurrentUser().getUserName());

        // settingHandler is an inherited field; message 1 refreshes the Facebook row, message 2
        // refreshes the LinkedIn row, and any other code is ignored.
        settingHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        handleToShowFacebookConnect();
                        break;
                    case 2:
                        handleToShowLinkedInConnect();
                    
                }
            }
        };
        
        updateLocationStatus();
    }
    
    @Override
    protected void onResume() {
        // Both connect rows are rechecked each time the screen comes back, so a connection
        // finished on another screen shows up here.
        super.onResume();
        handleToShowFacebookConnect();
        handleToShowLinkedInConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request only exists once a LinkedIn update has been started, so it stays null for
        // users who never connected.
        if(mUpdateUserAsyncRequest != null){
            mUpdateUserAsyncRequest.onDestroy();
        }
    }

    private void setupViews(){

    	// The layout is inflated without a parent and handed to setupChildView; every findViewById
    	// call below depends on this happening first.
    	setupChildView((ViewGroup)LayoutInflater.from(this).inflate(R.layout.activity_account, null));
        setTitle(getString(R.string.Account));
        disableSlidingMenu();
        showBackButton();
        
        btnBlockUser = (Button) findViewById(R.id.button_block_users);
        btnBlockUser.setOnClickListener(this);
        
        fltLinkedInConnect = (FrameLayout) findViewById(R.id.flt_linked_in_connect);
        btnLinkedInConnect = findViewById(R.id.button_linkedin_connect);

        fltLinkedInConnect.setOnClickListener(this);
        btnLinkedInConnect.setOnClickListener(this);

        fltFacebookConnect = (FrameLayout) findViewById(R.id.flt_facebook_connect);
        btnFacebookConnect = findViewById(R.id.button_facebook_connect);

        fltFacebookConnect.setOnClickListener(this);
        btnFacebookConnect.setOnClickListener(this);
        
        btnLocation = (Button)findViewById(R.id.button_location);
        btnLocation.setOnClickListener(this);
        btnFilter = (Button)findViewById(R.id.button_filter);
        btnFilter.setOnClickListener(this);
        txtLocationTitle = (TextView)findViewById(R.id.textview_location_setting);
        rlLocation = (RelativeLayout)findViewById(R.id.layout_setting_location);
        rlLocation.setOnClickListener(this);
        btnChangePassword = (Button)findViewById(R.id.button_change_password);
        btnChangePassword.setOnClickListener(this);
        lblUserName = (TextView)findViewById(R.id.textview_username);
        btnDeactiveAccount = (Button)findViewById(R.id.button_deactive_account);
        btnDeactiveAccount.setOnClickListener(this);
        
        // The filter row's visibility is decided once, here, from the settings object and is not
        // re-evaluated in onResume.
        lnFilter = (LinearLayout)findViewById(R.id.linearlayout_filter);
        if(SettingsManager.getInstance().getSettingObject(this).getEnableSettingFilter()){
	 		 lnFilter.setVisibility(View.VISIBLE);
	 	}else{
	 		lnFilter.setVisibility(View.GONE);
	 	}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to LISessionManager so a LinkedIn login started from this screen
        // can complete; the location row is refreshed after every result.
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        updateLocationStatus();
        // Only request code 1 also refreshes the user shown in the left menu.
        if(requestCode == 1){
        	updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
        }
    }
    private void updateLocationStatus(){
    	// With no location the row is hidden; otherwise its title reads "country" when the user
    	// shows only the country, else "city or county".
    	if(!AlnevoUsersManager.getInstance().getCurrentUser().hasLocation()){
    		rlLocation.setVisibility(View.GONE);
    		
    	}else{
    		rlLocation.setVisibility(View.VISIBLE);
    		if(AlnevoUsersManager.getInstance().getCurrentUser().isOnlyShowCountry())
    			txtLocationTitle.setText(getString(R.string.country));
    		else
    			txtLocationTitle.setText(getString(R.string.city_or_county));
    	}
    }
    
    /**
     * Handle clicks on the account screen buttons
     *
     */
    @Override
    public void onClick(View v) {
        // The parent handler runs first; ids not listed below get no extra action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                AccountActivity.this.finish();
                break;
            case R.id.button_block_users:
                openBlockedUsers();
                break;
            case R.id.flt_linked_in_connect:
            case R.id.button_linkedin_connect:
                // The refresh handler is given to the parent before each connect attempt.
                setSettingHandler(settingHandler);
                // A fresh helper is made on every click and stored in mLinkedInHelper, which
                // handlerLinkedIn needs when it receives message 1.
                mLinkedInHelper = new LinkedInHelper(this, handlerLinkedIn);
                mLinkedInHelper.loginLinkedIn();
                break;
            case R.id.button_filter:
            	openFilterActivityScreen();
            	break;
            case R.id.flt_facebook_connect:
            case R.id.button_facebook_connect:
                setSettingHandler(settingHandler);
                connectFacebook(this);
                break;
            case R.id.button_location:
            case R.id.layout_setting_location:
        		openLocationSettings();
        		break;
            case R.id.button_change_password:
                openCHangePasswordActivity();
                break;
            case R.id.button_deactive_account:
                clickedOnDeactivateAccount();
                break;
        }
    }


    // LinkIn
    private LinkedInHelper mLinkedInHelper;
    /**
     * Created lazily on the first LinkedIn update and reused afterwards.
     */
    private LoginActivityController mLoginActivityController;
    /**
     * create handler for linked in login
     */
    private final Handler handlerLinkedIn = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 triggers work; true is returned for every message, so all of them
            // count as handled.
            switch (msg.what) {
                case 1:
                    mLinkedInHelper.getUserData(new IGeneralWSCallback<Bundle>() {
                        @Override
                        public void success(Bundle object) {
                            // The id is stored on the current user before the server update
                            // starts; the fail path below resets it to an empty string.
                            String linkedId = object.getString(LinkedInHelper.BUNDLE_TEXT_ID);
                            AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId(linkedId);
                            updateUserLinkedInTask();
                        }

                        @Override
                        public void fail(int errorCode) {
                            Toast.makeText(AccountActivity.this, getString(R.string.dialog_get_linked_in_info_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
            return true;
        }
    });

    private void updateUserLinkedInTask(){

        if(mLoginActivityController == null){
            mLoginActivityController = new LoginActivityController();
        }
        // The request is kept in a field so onDestroy can release it; it is only sent by onExecute
        // at the end.
        mUpdateUserAsyncRequest = (UpdateUserAsyncRequest) mLoginActivityController.updateLinkedInUserRequest(AccountActivity.this,
                new IGeneralWSCallback() {
                    @Override
                    public void success(Object object) {
                        // On success the image cache is cleared, the loading dialog is dismissed
                        // if it is showing, the left menu is refreshed, a toast is shown, and
                        // message 2 rechecks the LinkedIn row.
                        ImageLoader.clearCache();

                        if(customLoadingDialogHelper != null && customLoadingDialogHelper.isShowing()){
                            customLoadingDialogHelper.dismiss();
                        }
                        updateUserInfoInLeftMenu(AlnevoUsersManager.getInstance().getCurrentUser());
                        Toast.makeText(parentContext, getString(R.string.dialog_update_linked_in_success), Toast.LENGTH_SHORT).show();
                        if(settingHandler != null){
                            settingHandler.sendEmptyMessage(2);
                        }
                    }
                    @Override
                    public void fail(int code) {
                        // Status : - 39 user with this linked in exist
                        // The local id is reset to an empty string on any failure, so the user
                        // can try connecting again.
                        AlnevoUsersManager.getInstance().getCurrentUser().setLinkedInId("");
                        // Code 39 shows the LinkedIn row again and an alert built from the current
                        // user name and getUsernameTemp; any other code only shows a generic error
                        // toast.
                        if(code == 39){
                            handleToShowLinkedInConnect();
                            // show Dialog
                            AlertHelper.showMessageAlert(AccountActivity.this, String.format(getString(R.string.user_linked_in_exist),
                                            AlnevoUsersManager.getInstance().getCurrentUser().getUserName(),
                                            AlnevoUsersManager.getInstance().getUsernameTemp()),
                                    true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }else{
                            Toast.makeText(parentContext, getString(R.string.Error_orther), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        mUpdateUserAsyncRequest.onExecute();
    }

    /**
     * Clicked on Deactivate account button
     */
    private void clickedOnDeactivateAccount(){
        // Facebook users confirm in a dialog that deactivates directly; everyone else goes to
        // openDeactivateConfirmation.
        if(AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()){
            CustomDialogUtils.showDeactivateConfirmationDialog(AccountActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deactivateAccount();
                }
            });
        }else{
            openDeactivateConfirmation();
        }
    }

    /**
     * Deactivate account
     */
    private void deactivateAccount(){
        if(deactivateAccountController == null){
            deactivateAccountController = new DeactivateAccountController();
        }
        // The controller is created lazily and called with an empty second argument; success logs
        // out through the error manager and failure shows a generic error alert.
        deactivateAccountController.deactivateAccount(AccountActivity.this, "", new DeactivateAccountController.ResponseCallback() {
            @Override
            public void success(Object object) {
                AlnevoErrorManager.getInstance().logOut(AccountActivity.this);
            }

            @Override
            public void fail(int code) {
                AlertHelper.showMessageAlert(AccountActivity.this,getString(R.string.Error_orther));
            }
        });
    }

    public void handleToShowFacebookConnect() {
        // The Facebook row is hidden once the current user is a Facebook user.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
            fltFacebookConnect.setVisibility(View.GONE);
        } else {
            fltFacebookConnect.setVisibility(View.VISIBLE);
        }
    }

    public void handleToShowLinkedInConnect() {
    	Log.d("PIO", "TEST: "+AlnevoUsersManager.getInstance().getCurrentUser().isLinkedInUser());
        // The LinkedIn row shows only when the user has no LinkedIn link yet and the settings
        // enable LinkedIn login; otherwise it is hidden.
        if (!(AlnevoUsersManager.getInstance().getCurrentUser().isLinkedInUser()) && SettingsManager.getInstance().getSettingObject(AccountActivity.this).getEnableLoginWithLinked()) {
        	
            fltLinkedInConnect.setVisibility(View.VISIBLE);
        } else {
            fltLinkedInConnect.setVisibility(View.GONE);
        }

    }
}
