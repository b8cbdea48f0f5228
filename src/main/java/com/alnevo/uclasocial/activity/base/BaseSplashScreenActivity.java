/*
 * Splash screen that, 3.5 seconds after each onResume, asks SplashActivityController for settings
 * and routes to the register walkthrough or the login screen according to the integer it returns.
 * If the system setting always_finish_activities reads 1, it shows a dialog leading to developer
 * settings instead. The delay runs through a Handler whose pending messages are cleared in
 * onPause, so leaving early cancels the routing and coming back schedules it again. Subclasses
 * supply only the background drawable.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.LoginActivityV2;
import com.alnevo.uclasocial.controller.SplashActivityController;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.StickerManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.IntentUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SplashScreenActivity Activity<br/>
 * Calls the setting web service and opens the register walkthrough or the login screen<br/>
 */

public abstract class BaseSplashScreenActivity extends Activity {
    private RelativeLayout rlContainer;
    protected SplashActivityController mSplashActivityController;
    /**
     * Delay in milliseconds before either handler message fires.
     */
    private final int DELAY_TIME = 3500; // 3.5s
    Activity mActivity;
    /**
     * Handler message codes: key_exit (1) triggers callWSSetting, key_setting (2) shows the
     * developer-settings dialog.
     */
    static int key_exit = 1;
    static int key_setting = 2;
    /**
     * Dialog action that opens the system application development settings screen.
     */
    DialogInterface.OnClickListener onclickSetting = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        }
    };
    private String TAG = "SplashScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the task-root check, so it also executes on instances that finish
        // immediately.
        getHashKeyFacebook();
        // When the activity is not the root of its task, it finishes at once and none of the
        // splash setup or routing happens.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        mActivity = BaseSplashScreenActivity.this;
        mSplashActivityController = new SplashActivityController();
        initViews();
        initTapStream();
        setDefaultStickers();
    }

    private void initViews() {
        setContentView(R.layout.activity_splashscreen);
        rlContainer = (RelativeLayout) findViewById(R.id.container);
        int resourceBackground = setResourceBackground();
        setBackground(resourceBackground);
    }

    /**
     * Subclass returns a drawable resource id; returning 0 falls back to bg_tmp.
     */
    public abstract int setResourceBackground();

    private void setBackground(int resourceBackground) {
        if (resourceBackground == 0) {
            rlContainer.setBackgroundResource(R.drawable.bg_tmp);
        } else {
            rlContainer.setBackgroundResource(resourceBackground);
        }
    }

    private void setDefaultStickers() {
        StickerManager manager = StickerManager.getInstance();
        manager.checkToSetDefaultStickers(mActivity);
    }

    /**
     * Both message codes are handled in one callback; returning false leaves the message for the
     * Handler's own handleMessage as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == key_exit){
                callWSSetting();
            }
            if (msg.what == key_setting){
                AlertHelper.showMessageAlert(mActivity, "", mActivity.getString(R.string.dialog_edit_setting), onclickSetting);
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // The setting is read without a default, so a missing setting is caught and treated as 0,
        // the normal routing path.
        int always_finish_activities;
        try {
            if (Build.VERSION.SDK_INT > 17){
            }
            always_finish_activities = Settings.System.getInt(getContentResolver(), "always_finish_activities");
        } catch (Settings.SettingNotFoundException e) {
            FlurryHelper.logException("onResume", TAG, e);
            e.printStackTrace();
            always_finish_activities = 0;
        }
        // Value 1 schedules the dialog; any other value schedules the settings call, each after
        // DELAY_TIME.
        if (always_finish_activities == 1){
            handler.sendEmptyMessageDelayed(key_setting, DELAY_TIME);
        } else {
            handler.sendEmptyMessageDelayed(key_exit, DELAY_TIME);
        }
    }

    private void openLoginActivity() {
        Intent intentToLogin = new Intent(BaseSplashScreenActivity.this, LoginActivityV2.class);
        // NEW_TASK with CLEAR_TASK makes the login screen the only activity in its task.
        intentToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentToLogin);
        finish();
    }
    private void openRegisterWorkthoughtActivity() {
        Intent intentToWorkthrought = IntentUtils.getIntent(BaseSplashScreenActivity.this, "com.alnevo.uclasocial.action.RegisterWorkThought");
        intentToWorkthrought.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentToWorkthrought);
        finish();
    }

    private void callWSSetting(){
        mSplashActivityController.callWebServiceSetting(BaseSplashScreenActivity.this, new IGeneralWSCallback() {
            @Override
            public void success(Object result) {
                // The callback result must be an Integer, otherwise the cast throws.
                int intResult = (Integer) result;
                switch (intResult) {
                    // Result 85 opens the register walkthrough and 86 opens login; any other
                    // value, and the empty fail handler, leave the splash screen showing.
                    case 85:
                        openRegisterWorkthoughtActivity();
                        break;
                    case 86:
                        openLoginActivity();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void fail(int error) {
            }
        });
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Removes both pending message kinds, so neither routing nor the dialog fires while
        // paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * For each signing certificate of the named package, computes a SHA digest, Base64-encodes it
     * and logs it; a missing package or digest algorithm is skipped silently.
     */
    private void getHashKeyFacebook(){
        try
        {
            PackageInfo info;
            info = getPackageManager().getPackageInfo("com.dralara.anomoinc.alnevo", PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures)
            {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Log.d("KeyHash:", something);
            }
        }
        catch (PackageManager.NameNotFoundException e1)
        {
        }
        catch (NoSuchAlgorithmException e)
        {
        }
    }
    
    private void initTapStream(){
    }
}
