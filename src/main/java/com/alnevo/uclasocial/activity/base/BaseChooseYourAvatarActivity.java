/*
 * Abstract registration-flow screen where the user picks a stock avatar from a grid. onCreate
 * builds the views, reads whether this is a profile update, and starts GetListAvatarAsync. That
 * task loads avatars for the current user's gender and fills the grid adapter when it gets result
 * code 2. Grid taps record the chosen position. Next either returns the chosen avatar links to the
 * caller as an activity result, in update mode, or stores them on the current user and calls the
 * subclass hook processDataAfterChoseAvatar. openActivityFeed leaves the registration flow for the
 * feed screen.
 */
package com.alnevo.uclasocial.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.SelectIntentActivityV2;
import com.alnevo.uclasocial.adapter.AvatarAdapterV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.AvatarObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

import java.util.ArrayList;

public abstract class BaseChooseYourAvatarActivity extends
		ParentRegisterFlowActivity implements View.OnClickListener {

	private GridView mGridAvatar;
	private Button btnNext;
	private Button btnBack;
	private ArrayList<AvatarObject> listAvatar;
	private Context mContext;
	/**
	 * Starts at 0, so pressing Next without tapping the grid picks the first avatar once the list
	 * has loaded.
	 */
	private int seletedAvatarPosition = 0;
	private AvatarAdapterV2 avatarAdapter;
	private boolean isUpdateProfileAvatar = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setupViews();
		// initBundle must run after setupViews because it changes the text of btnNext.
		initBundle();
		initData();
	}
	
	private void setupViews(){
		setContentView(R.layout.choose_your_avatar_v2);
		
		btnNext = (Button)findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		btnBack = (Button)findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);
		mGridAvatar = (GridView)findViewById(R.id.grid_avatar);
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isUpdateProfileAvatar = bundle.getBoolean("IS_UPDATE_AVATAR_PROFILE");
			if (isUpdateProfileAvatar) {
				btnNext.setText(mContext.getString(R.string.text_done));
			}
		}
	}
	
	private void initData() {
		avatarAdapter = new AvatarAdapterV2(mContext);
		mGridAvatar.setAdapter(avatarAdapter);
		mGridAvatar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				seletedAvatarPosition = position;
				avatarAdapter.setSelectedItem(position);
			}
		});
		// The task is asynchronous; until onPostExecute runs, listAvatar is the empty list from
		// the task constructor, so Next shows the select-avatar alert.
		new GetListAvatarAsync(mContext).execute();
	}
	
	private void handleDataForGridAvatar(ArrayList<AvatarObject> list){
		// A null or empty result leaves the adapter as it was.
		if (list != null && list.size() > 0) {
			avatarAdapter.setListAvatar(list);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_next:
			this.handleDataNext();
			break;
		default:
			break;
		}
	}
	
	private void handleDataNext() {
		
		// The guard needs more items than the selected position: with 0 items and position 0 it
		// shows the alert, and with 5 items and position 4 it passes.
		if (listAvatar != null && listAvatar.size() > seletedAvatarPosition) {
			// The use-photo flag is cleared in both branches, because a stock avatar replaces any
			// photo.
			AlnevoUsersManager.getInstance().getCurrentUser().setUseAvavatarPhoto(false);
			if (isUpdateProfileAvatar) {
				handleUpdateAvatarProfile(listAvatar, seletedAvatarPosition);
			} else {
				AlnevoUsersManager.getInstance().getCurrentUser().setAvatarLink(listAvatar.get(seletedAvatarPosition).getAvatar());
				AlnevoUsersManager.getInstance().getCurrentUser().setFullPhotoName(listAvatar.get(seletedAvatarPosition).getFullAvatarName());
				
				processDataAfterChoseAvatar();
			}
		} else {
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_need_to_select_avatar));
		}
	}
	
	/**
	 * Implemented by each app: what to do once the avatar has been chosen.
	 */
	protected abstract void processDataAfterChoseAvatar();


	@Override
	public void openActivityFeed(String textTitle, String hashTag, TopicObject subTopic, boolean isRootActivity, ChangeTabFeedView.STREAM_POPUP_TYPE stream_popup_type) {
		LeftMenuHelper.getInstance().setCurrentMenuSelected(LeftMenuHelper.MENU_SELECTOR.FEED);
		AlnevoApplication.hideKeyboard((Activity)mContext);
		AlnevoIndexActivityManager.setCurrent(18);
		Intent intent = new Intent(mContext, PostListTopicFeedActivity.class);
		// The feed target depends on the settings: PostListTopicFeedActivity when the activity
		// feed is enabled, and GroupStreamContainerActivity otherwise.
		if(SettingsManager.getInstance().getSettingObject(mContext).getEnableActivityFeed()){
			intent = new Intent(mContext, PostListTopicFeedActivity.class);
		}
		else{
			intent = new Intent(mContext, GroupStreamContainerActivity.class);
		}
		intent.putExtra("IsRootAcitivty", isRootActivity);
		intent.putExtra("hash_tag_string", hashTag);
		intent.putExtra("STREAM_PPOPUP_TYPE", stream_popup_type);
		intent.putExtra("TEXT_TITLE", textTitle);
		// Topic extras are only added when a sub-topic is given; otherwise the feed receives just
		// the title, hashtag and popup type.
		if(subTopic != null)
		{
			intent.putExtra("CateID", subTopic.getCategoryId());
			intent.putExtra("TopicID", subTopic.getId());
			intent.putExtra("TopicName", subTopic.getTopicName());
		}
		intent.putExtra("is_from_register", true);
		if(AlnevoIndexActivityManager.getPrevious() == 21) { 
			// REORDER_TO_FRONT brings an existing instance of the target activity forward instead
			// of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		startActivity(intent);
		ViewUtils.transitionActivitiesLeft(mContext);
		// This screen finishes and then every earlier activity is finished, so the registration
		// screens are gone from the back stack.
		finish();
		AlnevoApplication.finishAllPreviousActivity();
	}
	
	private class GetListAvatarAsync extends BaseAsyncTaskV2 {

		/**
		 * Filled by AlnevoWebService on the worker thread and only published to listAvatar on the
		 * UI thread in onPostExecute.
		 */
		private final ArrayList<AvatarObject> mLoadedList = new ArrayList<AvatarObject>();

		public GetListAvatarAsync(Context context) {
			super(context);
			// The list is created in the constructor on the calling thread and replaced in
			// onPostExecute by the list that doInBackground filled. handleDataNext reads it.
			listAvatar = new ArrayList<AvatarObject>();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.getListAvatar(mContext, mLoadedList,
					AlnevoUsersManager.getInstance().getCurrentUser().getGender());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The list is assigned whatever the result code, so after a failed call listAvatar
			// holds whatever the service added.
			listAvatar = mLoadedList;
			// Code 2 fills the grid, 98 shows the API limit message, and any other code shows a
			// generic error alert.
			switch (result) {
			case 2:
				handleDataForGridAvatar(listAvatar);
				break;
				
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;

			default:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title),
						mContext.getString(R.string.Error_orther));
				break;
			}
		}
	}
	
	private void handleUpdateAvatarProfile(ArrayList<AvatarObject> list, int avatarPosition){
		// The caller passes listAvatar as list, so both lookups read the same list at the same
		// position.
		String avatar = listAvatar.get(avatarPosition).getAvatar();
		String fullAvatar = list.get(avatarPosition).getFullAvatar();
		
		Intent data = new Intent();
		data.putExtra("AVATAR_LINK", avatar);
		data.putExtra("FULL_AVATAR_LINK", fullAvatar);
		// Tells the caller that the profile now uses a stock avatar and not an uploaded photo.
		data.putExtra("IS_USE_PROFILE_IMAGE_FORM_PHOTO", false);
		// The result is set before finish so it reaches the activity that started this one.
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	private void gotoIntentScreen(){
		Intent intent = new Intent(mContext, SelectIntentActivityV2.class);
		startActivity(intent);
		ViewUtils.transitionActivitiesLeft(mContext);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The ChooseAvatar event is logged each time the screen becomes visible, including after
		// returning to it.
		FlurryHelper.logEvent("ChooseAvatar");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
