/*
 * Shared base for the register and sign-in screens that, after a successful registration or
 * profile update, saves the session and opens the feed. Each instance is pushed onto the
 * application's activity stack in onCreate and popped in onBackPressed.
 * handleDataAfterRegisterOrUpdateUserInfoSuccessfull saves the user and sets the filter and the
 * Crashlytics user. It then reads a validated promo code to choose a topic feed or Discover, and
 * calls openActivityFeed, which starts the chosen feed activity and finishes this one.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.CrashlyticHelper;
import com.alnevo.uclasocial.utils.FunctionHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @Purpose : this class will contain some general function that overlap from Register and Sign in flow. <br/>
 */
public class ParentRegisterFlowActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlnevoApplication.pushToSStackActivity(this);
	}

	/**
	 * Every step reads AlnevoUsersManager's current user, so that user must be set before this is
	 * called.
	 */
	public void handleDataAfterRegisterOrUpdateUserInfoSuccessfull() {
		// HANDLE SAVE DATA TO LOCAL DB
		saveUserInfoToLocal();

		// SET FILTER FOR THE REGISTERED OR SIGNED IN USER
		FunctionHelper.setFilterWhenRegisterOrSignIn(this, AlnevoUsersManager
				.getInstance().getCurrentUser());

		// CRASHLYTICS
		CrashlyticHelper.setUserInformation(AlnevoUsersManager.getInstance()
				.getCurrentUser().getUserName());

		/** PROMO CODE SYSTEM FEATURE **/
        // GOTO TOPIC IF PROMOTE CODE CONTAIN TOPIC TYPE, ELSE GOTO DISCOVER.
        TopicObject topicObject = new TopicObject();
        // Discover defaults, kept when the promo is not of topic type or its JSON fails to parse.
        String textTitle = getString(R.string.discover);
        ChangeTabFeedView.STREAM_POPUP_TYPE type = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
        try {
            JSONObject jsonObject = new JSONObject(
                    SharePreferencesManager.getValidatePromoCodeJsonString());
            // optString gives an empty string for a missing key, so a promo without ActionType
            // takes the Discover branch.
            String actionType = jsonObject.optString("ActionType");
            if (actionType.equalsIgnoreCase("topic")) {
                String actionValue = jsonObject.optString("ActionValue");
                // Example: ActionType Topic with ActionValue 42 matches case-insensitively, so
                // topic 42 opens in ACTIVITY_FEED mode with an empty title and a blank category
                // and name.
                topicObject.setId(actionValue);
                topicObject.setCategoryId("");
                topicObject.setTopicName("");
                textTitle = "";
                type = ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED;
            } else {
                textTitle = getString(R.string.discover);
                type = ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER;
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the defaults set above stand.
            e.printStackTrace();
        }

        // topicObject is never null here, so the topic extras are always attached.
        openActivityFeed(textTitle, "", topicObject, true, type);
    }



	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the context with Calligraphy so its custom fonts apply to this activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Stores the login state, user id and token in shared preferences, sets the version-2 flag and
	 * marks the new-user view unseen, then saves the user object to the database.
	 */
	protected void saveUserInfoToLocal() {

		// SAVE TIME TO REGISTER AFTER REGISTER SUCCESS.
		AlnevoUsersManager.getInstance().saveTimeToRegister();

		// SAVE START TIME TO CONVERT FB ACCOUNT
		AlnevoUsersManager.getInstance().saveStartTimeToConvertFBAcc();

		// SAVE LOGIN STATE
		SharePreferencesManager
				.saveLoginState(this.getApplicationContext(), true);
		// SAVE USERID
		SharePreferencesManager.saveUserId(this.getApplicationContext(),
				AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
		// SAVE TOKEN
		SharePreferencesManager.saveToken(this.getApplicationContext(),
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// FLAG USER VERSION 2
		SharePreferencesManager.setIsUserVersion2(
				this.getApplicationContext(), true);
		// FLAG NEW USER VIEW AS NOT SHOWN
		SharePreferencesManager.setIsShowedNewUserView(
				this.getApplicationContext(), false);

		// save user info to database to use it not only in memeory
		AlnevoUsersManager.getInstance().getCurrentUser().save();
	}

	// OPEN DISCOVER SCREEN
	public void openActivityFeed(String textTitle, String hashTagString,
								 TopicObject topicObject, boolean isNeedChooseFilter,
								 ChangeTabFeedView.STREAM_POPUP_TYPE type) {
		LeftMenuHelper.getInstance().setCurrentMenuSelected(
				LeftMenuHelper.MENU_SELECTOR.FEED);
		AlnevoApplication.hideKeyboard(this);
		AlnevoIndexActivityManager.setCurrent(18);
		Intent intent;
		// The enable-activity-feed setting picks PostListTopicFeedActivity; otherwise
		// GroupStreamContainerActivity opens.
		if (SettingsManager.getInstance()
				.getSettingObject(this).getEnableActivityFeed()) {
			intent = new Intent(this, PostListTopicFeedActivity.class);
		} else {
			intent = new Intent(this, GroupStreamContainerActivity.class);
		}

		intent.putExtra("IsRootAcitivty", isNeedChooseFilter);
		intent.putExtra("hash_tag_string", hashTagString);
		intent.putExtra("STREAM_PPOPUP_TYPE", type);
		intent.putExtra("TEXT_TITLE", textTitle);
		// A null topic leaves CateID, TopicID and TopicName out of the intent.
		if (topicObject != null) {
			intent.putExtra("CateID", topicObject.getCategoryId());
			intent.putExtra("TopicID", topicObject.getId());
			intent.putExtra("TopicName", topicObject.getTopicName());
		}
		intent.putExtra("is_from_register", true);

		// When the previous index is 21, REORDER_TO_FRONT brings an existing instance of the
		// target forward instead of creating another.
		if(AlnevoIndexActivityManager.getPrevious() == 21){
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		startActivity(intent);

		// Runs after startActivity: the left transition is applied, then this activity finishes
		// and AlnevoApplication.finishAllPreviousActivity is called.
		ViewUtils.transitionActivitiesLeft(this);
		finish();
		AlnevoApplication.finishAllPreviousActivity();
	}

	@Override
	public void onBackPressed() {
		AlnevoApplication.hideKeyboard(this);
		// Pops and finishes the top entry of the application stack before the default back
		// handling; this matches the push in onCreate.
		Activity activity = AlnevoApplication.getStackActivity()
				.pop();
		activity.finish();
		super.onBackPressed();
	}

	// OPEN DISCOVER SCREEN
	public void openActivityFeed() {
		// Simpler Discover launch: it sets the root flag and the Discover title, passes no stream
		// type, topic or is_from_register extras, and leaves the start and index 18 to
		// ParentManager.gotoNextActivity.
		LeftMenuHelper.getInstance().setCurrentMenuSelected(
				LeftMenuHelper.MENU_SELECTOR.FEED);
		Bundle bundle = new Bundle();
		bundle.putBoolean("IsRootAcitivty", true);
		bundle.putString("hash_tag_string", "");
		bundle.putString("TEXT_TITLE", getString(R.string.discover));

		Class cls;
		if (SettingsManager.getInstance()
				.getSettingObject(this).getEnableActivityFeed()) {
			cls = PostListTopicFeedActivity.class;
		} else {
			cls = GroupStreamContainerActivity.class;
		}
		ParentManager.getInstance().gotoNextActivity(this, cls, bundle,
				18, true);
	}

}
