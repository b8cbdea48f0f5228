/*
 * Shows one event's details and lets the user join it, open the owner's profile, open its
 * location, see who is going and, when they own it, edit or delete it. The fragment is built from
 * a full event or from an ID alone, and initViews creates the presenter and asks it to load the
 * details. The presenter answers through the view callbacks that show loading, bind the event,
 * report errors and confirm a delete. mEventObject is the shared current event, replaced on each
 * bind and after an edit. isUpdatedEvent records a join or an edit so that leaving sets RESULT_OK
 * for the calling activity.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.CreateEventActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.presenters.eventDetail.EventDetailPresenter;
import com.alnevo.uclasocial.presenters.eventDetail.EventDetailPresenterImpl;
import com.alnevo.uclasocial.presenters.eventDetail.EventDetailView;
import com.alnevo.uclasocial.services.JoinEvent;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.PatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventDetailFragment extends EventBaseFragment
		implements JoinEvent.IEventHolder,JoinEvent.IJoinListener,EventDetailView, View.OnClickListener, AddPhotoSelectionDialogFrament.IAddPhotoSelelectionListener {
	
	/**
	 * These fields are filled by EventDetailFragment_ViewBinding and set back to null by its
	 * unbind.
	 */
	@BindView(R.id.button_back) Button btnBack;
	@BindView(R.id.textview_title) TextView lblTitle;
	@BindView(R.id.button_event_description) TextView lblEventDescription;
	@BindView(R.id.button_event_time) TextView lblEventTime;
	@BindView(R.id.button_event_location) TextView lblEventLocation;
	@BindView(R.id.event_photo) ImageView imgEventPhoto;
	@BindView(R.id.image_avatar_event) ImageView imgEventOwnerAvatar;
	@BindView(R.id.textview_username_event) TextView lblOnwerName;
	@BindView(R.id.textview_is_official_event) TextView lblIsOfficialEvent;
	@BindView(R.id.button_option) ImageView button_option;
	@BindView(R.id.relativelayout_user_infor_event) RelativeLayout rlOwnerInfo;
	@BindView(R.id.button_join)Button button_join;
	@BindView(R.id.progress_bar_join) ProgressBar progress_bar_join;
	@BindView(R.id.textview_number_of_join) TextView txtNumberJoin;
	@BindView(R.id.topbar) RelativeLayout rlTopBar;
	/**
	 * Created in initViews, then released and set to null in onDestroy.
	 */
	EventDetailPresenter mDetailPresenter;
	private CustomLoadingDialogHelper mDialogHelper;
	/**
	 * Starts as the object passed to newInstance, which may hold only an ID. It is replaced by the
	 * loaded event in bindEventDetailOnView and by the edited event in onActivityResult.
	 */
	EventObject mEventObject;
	/**
	 * Set after a join or a returned edit. When true, the back button sets RESULT_OK before
	 * leaving.
	 */
	private boolean isUpdatedEvent;
	private void setEventObject(EventObject event) {
		mEventObject = event;
	}

	/**
	 * Only the ID is set here. The other fields come from the presenter's load in initViews.
	 */
	public static EventDetailFragment newInstance(String currentEventID) {
		EventObject event = new EventObject();
		event.setId(currentEventID);
		return newInstance(event);
	}

	public static EventDetailFragment newInstance(EventObject currentEventObject) {
		EventDetailFragment fragment = new EventDetailFragment();
		fragment.setEventObject(currentEventObject);
		return fragment;
	}

	@Override
	public void initViews() {
		button_join.setBackgroundResource(R.drawable.xml_button_like_v3);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		button_option.setOnClickListener(this);
		btnBack.setText("");
		// An alpha of 180 out of 255 makes the top bar partly see-through. onDestroyView sets it
		// back to 255.
		rlTopBar.getBackground().setAlpha(180);
		// The presenter must exist before getEventDetail, so the load is the last step.
		mDetailPresenter =  new EventDetailPresenterImpl(this);
		rlOwnerInfo.setOnClickListener(this);
		imgEventOwnerAvatar.setOnClickListener(this);
		getEventDetail();
	}

	private void getEventDetail(){
		mDetailPresenter.getEventDetail(mEventObject);
	}

	@Override
	public void showLoading() {
		// The dialog is created once and reused. The isShowing check stops repeated calls from
		// showing it twice.
		if(mDialogHelper == null){
			mDialogHelper = new CustomLoadingDialogHelper(getContext(),true,"");
		}
		if(!mDialogHelper.isShowing()){
			mDialogHelper.show();
		}
	}

	@Override
	public void hideLoading() {
		if(mDialogHelper!=null && mDialogHelper.isShowing())
			mDialogHelper.dismiss();
	}

	@Override
	public void showError(Integer type) {
		// Error type 98 goes to the limit message. Every other type is passed on to the alert
		// manager.
		if (type == 98) {
			LimitApi.getInstall().showMessageLimit(getContext());
		} else
			MessageAlertManager.getInstance().showAlert(getContext(), type, true);
	}

	@Override
	public void bindEventDetailOnView(EventObject eventObject) {
		// Later clicks and setNumberImGoing read mEventObject, so the loaded event must replace it
		// first.
		mEventObject = eventObject;
		// to hide the edit delete button if user currently not own this event
		button_option.setVisibility(
				TextUtils.isEmpty(eventObject.getOwnerId()) || !eventObject.getOwnerId().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()) ? View.GONE : View.VISIBLE
		);
		lblTitle.setText(eventObject.getEventName());
		String eventLocationName;
		eventLocationName = eventObject.getEventLocationName();

		lblEventLocation.setText(eventLocationName);
		lblEventLocation.setOnClickListener(this);
		String timeString = eventObject.getTimeString();
		lblEventTime.setText(timeString);
		lblEventDescription.setText(eventObject.getEventDescription());
		lblOnwerName.setText(getContext().getString(R.string.created_by_one, eventObject.getOwnerName()));
		if (eventObject.isOfficialEvent())
			lblIsOfficialEvent.setVisibility(View.VISIBLE);
		else
			lblIsOfficialEvent.setVisibility(View.GONE);

		// This must run after mEventObject is assigned above, because it reads the join state from
		// that field.
		setNumberImGoing();
		ImageLoader.getInstance().displayImage(eventObject.getEventPhoto(), imgEventPhoto);
		ImageLoader.getInstance().displayImage(eventObject.getOwnerAvatar(), imgEventOwnerAvatar);
		PatternHelper.handleClickableInActivityFeedAndProfilePost(getContext(), lblEventDescription, "");

	}

	/**
	 * The button's selected state mirrors isImGoing. A count of 0 fills the string with "" and
	 * disables the label, while 3 fills it with "3" and enables it.
	 */
	private void setNumberImGoing(){
		button_join.setSelected(mEventObject.isImGoing());
		button_join.setOnClickListener(this);
		int numberPeopleJoin = mEventObject.getNumberPeopleJoin();
		if(numberPeopleJoin == 0){
			txtNumberJoin.setEnabled(false);
			txtNumberJoin.setText(String.format(getString(R.string.number_of_im_going),""));
		}
		else {
			txtNumberJoin.setEnabled(true);
			txtNumberJoin.setText(String.format(getString(R.string.number_of_im_going),String.valueOf(numberPeopleJoin)));
		}
		txtNumberJoin.setOnClickListener(this);
	}
	@Override
	public void deleteEventSuccessful() {
		// Pressing OK runs onClickOK, which sets RESULT_OK and leaves the screen.
		AlertHelper.showMessageAlert(getActivity(), "", getString(R.string.message_delete_event), onClickOK);
	}

	/**
	 * The positive button asks the presenter to delete the current event. The negative button only
	 * closes the dialog.
	 */
	private DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE :
					mDetailPresenter.deleteEvent(mEventObject);
					break;
				case DialogInterface.BUTTON_NEGATIVE :
					dialog.dismiss();
					break;

				default :
					break;
			}
		}
	};


	@Override
	public void openProfileScreen(String userId) {
		// View-only users get alert 87 instead of the profile. Others open it with the ID under
		// TARGET_USER_ID.
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
			MessageAlertManager.getInstance().showAlert(getContext(), 87, true);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("TARGET_USER_ID", userId);
			ParentManager.getInstance().gotoNextActivity(getActivity(),  "com.alnevo.uclasocial.action.UserProfile", bundle, 16, false);
		}
	}

	@Override
	public void onDestroyView() {
		rlTopBar.getBackground().setAlpha(255);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utils.unbindDrawables(imgEventPhoto);
		Utils.unbindDrawables(imgEventOwnerAvatar);
		// The presenter is told to clean up before the reference is dropped.
		mDetailPresenter.onDestroy();
		mDetailPresenter = null;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_back:
				// The result is set before onBackPressed so that it is in place when the activity
				// closes.
				if(isUpdatedEvent)
					getActivity().setResult(Activity.RESULT_OK);
				getActivity().onBackPressed();
				break;
			case R.id.button_event_location:
				Utils.openAppGoogleMap(mEventObject,getActivity());
				break;

			case R.id.button_join:
				updateJoinClick(mEventObject);
				break;
			case R.id.button_option:
				openSelectOptionDialog();
				break;
			case R.id.image_avatar_event:
			case R.id.relativelayout_user_infor_event:
				openProfileScreen(mEventObject.getOwnerId());
				break;
			case R.id.textview_number_of_join:
				// The list opens only for a positive count, matching the label that is disabled at
				// zero. The cast requires the host activity to be a ParentActivityV2.
				if(mEventObject.getNumberPeopleJoin() >0)
					((ParentActivityV2) getActivity()).openListUserJoinEvent(mEventObject);
				break;
		}
	}

	private void updateJoinClick(final EventObject eventObject) {
		// JoinEvent runs only after validateUser reports the user as verified. The fragment is
		// passed twice: once to supply the join button and progress bar, and once to receive
		// onJoinSuccess.
		AlnevoUsersManager.getInstance().validateUser(getContext(), new AlnevoUsersManager.ValidUserListener() {
			@Override
			public void userVerified() {
				new JoinEvent(getContext(), eventObject, EventDetailFragment.this, EventDetailFragment.this).execute();
			}
		});
	}

	@Override
	public ProgressBar progress() {
		return progress_bar_join;
	}

	@Override
	public Button btnJoin() {
		return button_join;
	}

	/**
	 * The dialog's two listener callbacks are used as actions: the choose-photo callback asks to
	 * confirm a delete, and the take-photo callback opens the edit screen.
	 */
	private void openSelectOptionDialog(){
		EditDeleteEventDialogFragment dialog = EditDeleteEventDialogFragment.newInstance();
		dialog.setOnAddPhotoSelectionListener(this);
		dialog.show(getChildFragmentManager(), "");
	}

	@Override
	public int initLayout(){
		return R.layout.event_detail_fragment;
	}
	/**
	 * This shows the delete confirmation, and its buttons are handled by deleteListener.
	 */
	@Override
	public void onPressChooosePhoto() {
		AlertHelper.showMessageAlertWithIcon(getContext(),
				deleteListener, "", getString(R.string.dialog_delete_event_comfirm),
				getString(R.string.OK),
				getString(R.string.Cancel));
	}

	@Override
	public void onPressTakePhoto() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("EVENT_OBJECT", mEventObject);
		// The current event is passed under EVENT_OBJECT. The edited event comes back in
		// onActivityResult under the same key.
		ParentManager.getInstance().gotoNextActivity(getActivity(), CreateEventActivity.class,  bundle, 49, false, 1381);

	}

	private DialogInterface.OnClickListener onClickOK = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().onBackPressed();
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The event is replaced only on RESULT_OK with a non-null EVENT_OBJECT. It is then marked
		// as updated and reloaded through the presenter.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			EventObject event = bundle.getParcelable("EVENT_OBJECT");

			if(event != null) {
				isUpdatedEvent = true;
				setEventObject(event);
				getEventDetail();
			}
		}
	}


	@Override
	public void onJoinSuccess(EventObject eventObject, Object[] arrPostComment) {
		// The view is redrawn from mEventObject, not from the eventObject argument, and
		// arrPostComment is not used.
		isUpdatedEvent = true;
		setNumberImGoing();
	}
}
