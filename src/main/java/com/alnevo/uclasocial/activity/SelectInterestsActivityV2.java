/*
 * Lets the user build a set of interests, either during registration or when adding more from the
 * profile screen. Typed interests are kept as strings and shown as chip pages in a ViewPager,
 * while categories fetched from the server are shown as rows in a vertical layout. Pager pages are
 * built on a background thread under pagerBuildLock, and a generation counter drops any build that
 * a later edit has replaced. The Next button merges typed interests and selected server tags into
 * Tag objects and, once there are at least three, either returns them to the profile screen or
 * stores them on the current user and moves on through onboarding, registration or a Facebook
 * profile update.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.adapter.CustomExpandableListInterestsAdapterV2;
import com.alnevo.uclasocial.adapter.ViewPagerInterestsAdapterV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChildInterestModelV2;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.GroupInterestModelV2;
import com.alnevo.uclasocial.object.InterestModel;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.SelectListInterestView;

import java.util.ArrayList;

public class SelectInterestsActivityV2 extends ParentRegisterFlowActivity implements View.OnClickListener{
	private static final String TAG = SelectInterestsActivityV2.class.getName();
	/**
	 * Row threshold handed to ViewUtils when laying interest chips out into pages.
	 */
	public static final int ROW_NUMBER_TO_DISPLAY_LESS_THAN 				= 3;
	private Button btnNext;
	private Button btnBack;
	private ArrayList<GroupInterestModelV2> groupModelListInterests;
	private ArrayList<ArrayList<ChildInterestModelV2>> childModelListInterests;
	private ViewPager viewPagerInterests;
	private LinearLayout lnListInterest;
	private EditText eTextAddNewInterest;
	private ImageView btnAddInterests;
	private ArrayList<RelativeLayout> listChildPagerView;
	/**
	 * Last page index reported while scrolling; reapplied after each pager rebuild so the user
	 * stays on the same page.
	 */
	private int currentPageOfInterestPager 								= 0;
	private ProgressBar prbLoadingListInterest;
	private ExpandableListView expandableListInterests;
	CustomExpandableListInterestsAdapterV2 customExpandableListViewAdapter;
	ChildInterestModelV2 childModel;
	ArrayList<ChildInterestModelV2> childCategoryList;
	ArrayList<ChildInterestModelV2> childBrandList;
	GroupInterestModelV2 groupModel;
	/**
	 * Index of the expanded group, or -1 before any group has been expanded.
	 */
	int prevExpandPosition 												= -1;
	/**
	 * Filled in place by the server fetch, then read by the category rows and by Next.
	 */
	private ArrayList<InterestModel> listInterestsFromServer;
	private ArrayList<String> listIntentStringFromAddNewInterestView;
	private ArrayList<String> listIntentStringFromSelectInterestExpandableView;
	/**
	 * Tags passed in from the profile screen; Next clears and refills this same list, which
	 * becomes both the result and the user's tags.
	 */
	private ArrayList<Tag> listInterestFromProfileScreen;
	private boolean isUpdateInterestFromProfileScreen;
	/**
	 * Toggled by a long press on a chip; each build captures its value when it starts.
	 */
	private boolean isInEditMode										= false;
	/**
	 * Guards listChildPagerView between the background build thread and the UI thread that
	 * installs the pages.
	 */
	private final Object pagerBuildLock = new Object();
	/**
	 * Bumped on every startInitListInterest call and compared on the UI thread, so only the newest
	 * build is shown.
	 */
	private int pagerBuildGeneration = 0;
	private Context mContext;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext 		= SelectInterestsActivityV2.this;
        
        // Views must exist before initBundle, which relabels btnNext, and before initData, which
        // fills the pager and starts the fetch.
        setupViews();
        initBundle();
        initData();
    }
    
	private void setupViews(){
		setContentView(R.layout.select_interests_v2);
		btnNext = (Button)findViewById(R.id.button_next);
		btnNext.setOnClickListener(this);
		btnBack = (Button)findViewById(R.id.button_back);
		btnBack.setOnClickListener(this);
		viewPagerInterests = (ViewPager) findViewById(R.id.viewpager_interests);
		btnAddInterests = (ImageView) findViewById(R.id.button_add);
		btnAddInterests.setOnClickListener(this);
		eTextAddNewInterest = (EditText) findViewById(R.id.edittext_add_new_interests);
		expandableListInterests = (ExpandableListView) findViewById(R.id.expandablelistview_interests);
		
		eTextAddNewInterest.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// Created before initData starts the fetch, which fills this list in place.
		listInterestsFromServer = new ArrayList<InterestModel>();
		lnListInterest	= (LinearLayout) findViewById(R.id.linearlayout_list_interest);
		prbLoadingListInterest = (ProgressBar) findViewById(R.id.progressbar_loading_list_interest);
	}
	
	private void initBundle() {
		Bundle bundle 		= getIntent().getExtras();
		// Without extras, or without the profile flag, the screen stays in registration mode.
		if (bundle != null) {
			boolean isAddMoreInterestsFromProfile = bundle.getBoolean("IS_ADD_MORE_INTERESTS_FROM_PROFILE_SCREEN");
			if (isAddMoreInterestsFromProfile) {
				isUpdateInterestFromProfileScreen = true;
				// In profile mode Next finishes with a result instead of continuing registration,
				// so the button is labeled as done.
				btnNext.setText(mContext.getString(R.string.text_done));
				listInterestFromProfileScreen 		= (ArrayList<Tag>) this.getIntent().getSerializableExtra("LIST_TAGS");
			}
		}
	}
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.
     */
    public int GetPixelFromDips(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}
    
	private void initData() {
		listIntentStringFromAddNewInterestView = new ArrayList<String>();
		// Registration mode starts with an empty chip list, which only hides the pager; profile
		// mode seeds the list from tags whose category ID is "0", the category Next gives to typed
		// interests.
		if(!isUpdateInterestFromProfileScreen){
			startInitListInterest(listIntentStringFromAddNewInterestView);
		}else if(listInterestFromProfileScreen != null && listInterestFromProfileScreen.size() >0){
			for(Tag tag : listInterestFromProfileScreen){
				if(tag.getTagCategoryID().equalsIgnoreCase("0")){
					listIntentStringFromAddNewInterestView.add(tag.getTagName());
				}
			}
			startInitListInterest(listIntentStringFromAddNewInterestView);
		}else{
			// Profile mode with no tags leaves nothing to page through.
			viewPagerInterests.setVisibility(View.GONE);
		}
		// The server fetch runs in every mode, after the pager build has been started.
		GetListInterestFromServerAsync getListInterestFromServerAsync = new GetListInterestFromServerAsync(mContext);
		getListInterestFromServerAsync.execute();
	}
	
	private void initDataForExpandablelistInterests(ArrayList<InterestModel> listInterestFromServer){
		
		listIntentStringFromSelectInterestExpandableView = new ArrayList<String>();
		groupModelListInterests = new ArrayList<GroupInterestModelV2>();
		// insertDataToGroupInterests fills the group list as a side effect; its returned count
		// only sets the initial capacity of the child list, which insertDataToChildInterests then
		// fills with one list per group.
		childModelListInterests			= new ArrayList<ArrayList<ChildInterestModelV2>>(insertDataToGroupInterests(listInterestFromServer));
		insertDataToChildInterests(listInterestFromServer);
		customExpandableListViewAdapter 	= new CustomExpandableListInterestsAdapterV2(mContext, groupModelListInterests ,childModelListInterests, expandableItemsInterestListener);
		expandableListInterests.setAdapter(customExpandableListViewAdapter);
		
		ExpandableListView.OnGroupCollapseListener onGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				LogUtils.logI(TAG, "Group collapse position: " + groupPosition);
				
			}
		};
		
		expandableListInterests.setOnGroupCollapseListener(onGroupCollapseListener);
		
		// Expanding a group collapses the one expanded before it, keeping a single group open.
		ExpandableListView.OnGroupExpandListener onGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				LogUtils.logI(TAG, "Group expand position: " + groupPosition);
				handleExpandOneGroupInterestOnly(groupPosition);
				
			}
		};
		
		expandableListInterests.setOnGroupExpandListener(onGroupExpandListener);
		
		// Opens the first category when there is at least one.
		if(groupModelListInterests.size()>0){
			expandableListInterests.expandGroup(0);
		}
	}
	
	private void initDataForListInterestsServer(ArrayList<InterestModel> listInterestFromServer, ArrayList<Tag> listInterestFromProfileScreen){
		// Clearing first keeps a repeated fetch result from stacking duplicate rows.
		lnListInterest.removeAllViews();
		for(int i=0;i<listInterestFromServer.size();i++){
			// Each category row also receives the profile tags.
			SelectListInterestView selectListInterestView = new SelectListInterestView(mContext, listInterestFromServer.get(i), listInterestFromProfileScreen);
			lnListInterest.addView(selectListInterestView);
		} 
		prbLoadingListInterest.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// The onboarding flow is told about the back step before the activity itself goes
			// back.
			if(Config.isOnboardingFlows()){
				OnBoardingFlows.getInstance().backScreen(SelectInterestsActivityV2.this);
			}
			onBackPressed();
			break;
		case R.id.button_add:
			// The text is trimmed; handleAddInterests ignores it when empty.
			handleAddInterests(eTextAddNewInterest.getText().toString().trim());
			break;
		case R.id.button_next:
			handleNextButton();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Handle to action when click next button
	 */
	private void handleNextButton() {
		
		// These null guards let the merge below run even if a list was never created.
		if(listIntentStringFromAddNewInterestView == null){
			listIntentStringFromAddNewInterestView = new ArrayList<String>();
		}
		
		if(listIntentStringFromSelectInterestExpandableView == null){
			listIntentStringFromSelectInterestExpandableView = new ArrayList<String>();
		}
		
		if(listInterestFromProfileScreen == null){
			listInterestFromProfileScreen = new ArrayList<Tag>();
		}
		
		// The profile list is reused as the output: it is emptied and then refilled with the
		// merged tags.
		listInterestFromProfileScreen.clear();
		
		/**
		 * Add interests to profile
		 */
		for(String interests : listIntentStringFromAddNewInterestView){
			// Typed interests get ID and category "0", the same category initData filters on when
			// the screen is reopened from the profile.
			listInterestFromProfileScreen.add(new Tag("0", interests, "0"));
		}
		
		/**
		 * Get list selected item from Expandable view
		 */
		listIntentStringFromSelectInterestExpandableView.clear();
		// Rebuilt from each server tag's isSelected flag, replacing whatever the expandable list
		// listener collected.
		for (int i = 0; i < listInterestsFromServer.size(); i++) {
			for (int j = 0; j < listInterestsFromServer.get(i).getTagList().size(); j++) {
				// A selected server tag whose name was also typed is skipped, so it appears once,
				// as the typed entry.
				if (listInterestsFromServer.get(i).getTagList().get(j).isSelected() && !listIntentStringFromAddNewInterestView.contains(listInterestsFromServer.get(i).getTagList().get(j).getTagName())) {
					listIntentStringFromSelectInterestExpandableView.add(listInterestsFromServer.get(i).getTagList().get(j).getTagName());
					listInterestFromProfileScreen.add(new Tag(listInterestsFromServer.get(i).getTagList().get(j).getTagId(), listInterestsFromServer.get(i).getTagList().get(j).getTagName(), listInterestsFromServer.get(i).getTagCategoryID()));
				}
			}
		}
		
		// Two typed plus one selected gives three and passes; two typed alone shows the alert and
		// nothing is saved.
		ArrayList<String> listAllInterests = new ArrayList<String>(listIntentStringFromAddNewInterestView);
		listAllInterests.addAll(listIntentStringFromSelectInterestExpandableView);
		if(listAllInterests.size() < 3){
			listAllInterests.clear();
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Alert_tittle), mContext.getString(R.string.you_need_to_select_at_least_one_interest));
		}else{
			String strListInterest = StringHelper.convertArraylistToString(listAllInterests);
			// Tags go on the current user in both modes; only registration mode also stores the
			// joined string.
			AlnevoUsersManager.getInstance().getCurrentUser().setTags(listInterestFromProfileScreen);
			if(isUpdateInterestFromProfileScreen){
				handleDataWhenBackToProfileScreen(strListInterest, listInterestFromProfileScreen);
			}else{
				AlnevoUsersManager.getInstance().getCurrentUser().setTagsString(strListInterest);
				// Check if user use onboarding flows
				if(Config.isOnboardingFlows()){
					OnBoardingFlows.getInstance().nextScreen(SelectInterestsActivityV2.this);
				}else{
					// A registered user who is not a Facebook user starts no task from this
					// branch.
					if(AlnevoUsersManager.getInstance().getCurrentUser().isUserRegistered()){
						if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
							UpdateFacebookUserInfoAsync updateFacebookUserInfoAsync = new UpdateFacebookUserInfoAsync(mContext);
							updateFacebookUserInfoAsync.execute();
						}
					}else{
						RegisterUserAsync registerUserAsync = new RegisterUserAsync(mContext);
						registerUserAsync.execute();
					}
				}
			}
		}
	}
	
	
	/**
	 * Build the interest pages in the background and show them, or hide the pager when there is nothing to show
	 * @param listInterestString
	 */
	private void startInitListInterest(final ArrayList<String> listInterestString){
		// Incremented even for an empty list, so an in-flight build for older text is discarded
		// when the pager is hidden.
		final int generation = ++pagerBuildGeneration;
		if(listInterestString == null || listInterestString.size() == 0){
			viewPagerInterests.setVisibility(View.GONE);
		}else{
			// Copied so later edits to the live list on the UI thread cannot change what the
			// thread is building.
			final ArrayList<String> snapshot = new ArrayList<String>(listInterestString);
			// Edit mode is captured for the same reason.
			final boolean editMode = isInEditMode;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					final ArrayList<RelativeLayout> pages;
					// initViewPagerData writes listChildPagerView, so the field is read back while
					// the lock is still held.
					synchronized (pagerBuildLock) {
						initViewPagerData(snapshot, editMode);
						pages = listChildPagerView;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A newer call has started since this build began, and its result will
							// be installed instead.
							if (generation != pagerBuildGeneration) {
								return;
							}
							synchronized (pagerBuildLock) {
								listChildPagerView = pages;
								updateViewPager();
							}
							// Restores the page the user last scrolled to.
							viewPagerInterests.setCurrentItem(currentPageOfInterestPager);
							viewPagerInterests.setVisibility(View.VISIBLE);
						}
					});
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Handle to action when add interests
	 * @param strInterestsFromEditText
	 */
	private void handleAddInterests(String strInterestsFromEditText){
		if(!TextUtils.isEmpty(strInterestsFromEditText)){
			// The helper receives the current list and its return value replaces it; the chips are
			// then rebuilt.
			listIntentStringFromAddNewInterestView = StringHelper.convertStringToArraylist(strInterestsFromEditText, listIntentStringFromAddNewInterestView);
			startInitListInterest(listIntentStringFromAddNewInterestView);
			eTextAddNewInterest.setText("");
			// Load the first page item when add interest
			viewPagerInterests.setCurrentItem(0);
		}
	}
	
	/**
	 * Handle to create view and add to view pager interests
	 * @param textListInterests
	 * @param editMode
	 */
	private void initViewPagerData(ArrayList<String> textListInterests, boolean editMode){
		// With text, one DataInterestsIntentModelV2 is made per string; with none, any existing
		// page list is emptied.
		if(textListInterests != null && textListInterests.size()>0){
			ArrayList<DataInterestsIntentModelV2> listText = new ArrayList<DataInterestsIntentModelV2>();
			for(int i=0;i<textListInterests.size();i++){
				DataInterestsIntentModelV2 intent = new DataInterestsIntentModelV2();
				intent.setTextString(textListInterests.get(i));
				listText.add(intent);
			}
			
			// Reset before the layout call, so if that call throws, the field holds this new list
			// rather than earlier pages.
			listChildPagerView		= new ArrayList<RelativeLayout>();
			DisplayMetrics metrics 	= new DisplayMetrics();
			
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Chip row width is the display width minus the dimen padding on both sides: with 48
			// px of padding, a 1080 px display gives 1080 - 2 × 48 = 984.
			int itemWidth 			= ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() - ScreenSizeUlti.dpToPx(mContext, ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.intentview_padding_left_right)) * 2;
			int itemHeight 			= 0;

			try {
				listChildPagerView	= ViewUtils.calculateToAddViewGeneral(mContext, listText, listChildPagerView, itemHeight, itemWidth, ROW_NUMBER_TO_DISPLAY_LESS_THAN, clickOnItemInterestsListener, longClickItemInterestListener, editMode);
			} catch (Exception e) {
				// Failures are logged and reported instead of ending the build thread with an
				// exception.
				FlurryHelper.logException("Error when add interests", "SelectInterestsActivityV2", e);
				LogUtils.logI(TAG, "Error when add interests: " + e.toString());
			}
		}else if(listChildPagerView != null){
			listChildPagerView.clear();
		}
		
	}
	
	/**
	 * Set data to view pager for user can view list current interests and scroll to the oder interests
	 */
	private void updateViewPager() {
		// A new adapter is made from the current page list on every rebuild; startInitListInterest
		// calls this while holding pagerBuildLock.
		ViewPagerInterestsAdapterV2 viewPagerAdapter = new ViewPagerInterestsAdapterV2(mContext, listChildPagerView);
		viewPagerInterests.setAdapter(viewPagerAdapter);
		
		ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Records the leftmost visible page while scrolling; startInitListInterest
				// reapplies it after the next rebuild.
				currentPageOfInterestPager = arg0;
			}

			@Override
			public void onPageSelected(int arg0) {
				
			}
		};
		
		viewPagerInterests.setOnPageChangeListener(onPageChangeListener);
	}
	
	/**
	 * This method will insert all values in GroupInterests into the ArrayList of "GroupInterestModelV2" class
	 * @param listInterestFromServer
	 * @return number of groups
	 */

	public int insertDataToGroupInterests(ArrayList<InterestModel> listInterestFromServer) {
		// One group per server category, in server order.
		for (InterestModel interestModel : listInterestFromServer) {
			groupModel = new GroupInterestModelV2();
			groupModel.setGroupTitle(interestModel.getCategory());
			groupModelListInterests.add(groupModel);
		}
		return groupModelListInterests.size();
	}

	/**
	 * This method will insert the tags of each interest into its own child list of "ArrayList<ArrayList<ChildInterestModelV2>>". <br />
	 * One child list is added per interest, so the number of child lists equals the number of groups
	 */

	public void insertDataToChildInterests(ArrayList<InterestModel> listInterests) {

		// Child lists line up by index with the groups from insertDataToGroupInterests; each holds
		// that category's tag names.
		for (int i = 0; i < listInterests.size(); i++) {
			InterestModel interestModel = listInterests.get(i);
			ArrayList<ChildInterestModelV2> childInterestList = new ArrayList<ChildInterestModelV2>();
			for (int j = 0; j < interestModel.getTagList().size(); j++) {
				Tag tag = interestModel.getTagList().get(j);
				ChildInterestModelV2 childModel = new ChildInterestModelV2();
				childModel.setChildTitle(tag.getTagName());
				childInterestList.add(childModel);
			}
			childModelListInterests.add(childInterestList);
		}

	}
	
	/**
	 * Listener given to "CustomExpandableListInterestsAdapterV2". This method will be called when checkbox of any
	 * child item is checked or unchecked
	 */
	private View.OnClickListener expandableItemsInterestListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The adapter stores the child model as the view's tag; a view without one is ignored.
			ChildInterestModelV2 childModel = (ChildInterestModelV2) v.getTag();
			String msg = "";
			if (childModel != null) {
				msg = "Item " + childModel.getChildTitle() + " is checked: " + childModel.isChecked();
				LogUtils.logI(TAG, msg);
				if (childModel.isChecked()) {
					// Keeps this list in step with the checkbox state; remove takes out the first
					// matching title.
					listIntentStringFromSelectInterestExpandableView.add(childModel.getChildTitle());
				} else {
					listIntentStringFromSelectInterestExpandableView.remove(childModel.getChildTitle());
				}
			}

		}
	};
	
	/**
	 * This is the event handler for group expand listener. This method will be called when 
	 * any group gets expanded 
	 * @param groupPosition
	 */
	private void handleExpandOneGroupInterestOnly(int groupPosition){
		// Expanding 0 then 2 collapses 0 and records 2; re-expanding the same group collapses
		// nothing.
		if (prevExpandPosition != -1 && groupPosition != prevExpandPosition) {
			expandableListInterests.collapseGroup(prevExpandPosition);
		}
		prevExpandPosition = groupPosition;
	}
	
	private View.OnClickListener clickOnItemInterestsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Chip views carry their index in the typed list as an Integer tag; the entry at that
			// index is removed and the chips are rebuilt.
			int currentPos = (Integer) v.getTag();
			LogUtils.logI(TAG, "Current position: " + currentPos);
			listIntentStringFromAddNewInterestView.remove(currentPos);
			startInitListInterest(listIntentStringFromAddNewInterestView);
		}
	};
	
	private View.OnLongClickListener longClickItemInterestListener  = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Flipping the mode rebuilds every chip with the new mode; returning false leaves the
			// long press unconsumed.
			isInEditMode = !isInEditMode;
			startInitListInterest(listIntentStringFromAddNewInterestView);
			return false;
		}
	};
	
	
	/**
	 * AsyncTask class to register user
	 */
	private class RegisterUserAsync extends BaseAsyncTaskV2{

		public RegisterUserAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The user object already carries the tags and the tag string set by handleNextButton.
			return AlnevoWebService.registerNewWorkFlow(mContext, AlnevoUsersManager.getInstance().getCurrentUser());
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Result 2 runs the shared success handler; the other listed codes show specific
			// alerts.
			switch (result) {
			case 2:
				handleDataAfterRegisterOrUpdateUserInfoSuccessfull();
				break;
			case 5:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), 
						mContext.getString(R.string.dialog_exist_email));
				break;
			case 38:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), 
						mContext.getString(R.string.dialog_exist_username));
				break;
			case 40:
				AlertHelper.showNetWorkErrorAlert(mContext);
				
				break;
			default:
				// 98 shows the API limit message and then the generic error as well.
				if (result == 98) {
					LimitApi.getInstall().showMessageLimit(mContext);
				}
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), 
						mContext.getString(R.string.Error_orther));
				break;
			}
		}
	}
	
	/**
	 * Handle update facebook info if already register
	 *
	 */
	private class UpdateFacebookUserInfoAsync extends BaseAsyncTaskV2{

		public UpdateFacebookUserInfoAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Sends the whole current user, tags included.
			return AlnevoWebService.updateFullUserProfile(mContext, AlnevoUsersManager.getInstance().getCurrentUser(), true);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				handleDataAfterRegisterOrUpdateUserInfoSuccessfull();
				break;
			case 35:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), 
						mContext.getString(R.string.dialog_not_allow_change_username));
				break;
			case 38:
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert), 
						mContext.getString(R.string.dialog_exist_username));
				break;
			// Unlike registration, 98 here shows only the limit message.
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
	
	/**
	 * 
	 * AsyncTask class to get list Interests from Server
	 */
	private class GetListInterestFromServerAsync extends BaseAsyncTaskV2{

		public GetListInterestFromServerAsync(Context context) {
			super(context);
			prbLoadingListInterest.setVisibility(View.GONE);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Fills listInterestsFromServer in place; onPostExecute then reads the same field.
			return AlnevoWebService.getListInterests(mContext, listInterestsFromServer);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				// Only result 2 builds the category rows; any other result hides the progress bar,
				// and 98 also shows the limit message.
				initDataForListInterestsServer(listInterestsFromServer, listInterestFromProfileScreen);
				break;
			default:
				if (result == 98) {
					LimitApi.getInstall().showMessageLimit(mContext);
				}
				prbLoadingListInterest.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	
	/**
	 * Handle add more interests from profile screen
	 * @param strInterests
	 * @param arrayListTags
	 */
	private void handleDataWhenBackToProfileScreen(String strInterests, ArrayList<Tag> arrayListTags){
		// The profile screen receives both the joined string and the Tag list, then this activity
		// closes.
		Intent intent = new Intent();
		intent.putExtra("LIST_INTERESTS_STRING", strInterests);
		intent.putExtra("LIST_TAGS", arrayListTags);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Logged on every start, so returning to the screen counts again.
		FlurryHelper.logEvent("SelectInterest");
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
}
