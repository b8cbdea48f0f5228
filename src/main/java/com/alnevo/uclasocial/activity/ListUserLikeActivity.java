/*
 * Loads and lists the users linked to one item: either users who liked a post or comment, or users
 * going to an event, depending on the launch extras. setUpview reads refID and the mode from the
 * extras and sets the title, then onCreate starts LoadUserLikeTask. The task shows a loading
 * dialog, fills arrayUserLike in the background, then on the UI thread gives it to the adapter or
 * reports the error.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.UserLikeAdapter;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

import java.util.ArrayList;

/**
 * This activity handles user list liked
 */
public class ListUserLikeActivity extends ParentActivityV2 {
	ListView listUserLike;
	private Context mContext;
	UserLikeAdapter userLikeAdapter;
	ArrayList<User> arrayUserLike = new ArrayList<User>();
	/**
	 * With no extras, refID stays empty, type stays -1 and the screen loads a like list.
	 */
	String refID = "";
	int type = -1;
	boolean isLikeComment = false;
	boolean isJoinEvent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setUpview();
		// The task starts after setUpview because it needs refID, the mode flags and the adapter
		// that setUpview sets.
		new LoadUserLikeTask().execute();
	}

	public void setUpview() {
		LinearLayout linearlayoutMain = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_user_like, null);
		setupChildView(linearlayoutMain);
		disableSlidingMenu();
		showBackButton();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// is list user like
			if (bundle.containsKey("is_like_comment")) {
				refID = bundle.getString("refID");
				type = bundle.getInt("type");
				isLikeComment = bundle.getBoolean("is_like_comment");
			} else { // is list user join event
				refID = bundle.getString("refID");
				isJoinEvent = true;
			}
		}
		if (!isJoinEvent) {
			setTitle(getString(R.string.user_liked));
		} else {
			setTitle(getString(R.string.im_going));
		}

		listUserLike = (ListView) findViewById(R.id.list_user_like);
		userLikeAdapter = new UserLikeAdapter(mContext);
		listUserLike.setAdapter(userLikeAdapter);
	}

	/**
	 * update data UI
	 */
	public void UpdateData() {
		// The adapter is set in setUpview before the task starts, so on this path it is always
		// present when the task finishes.
		if (userLikeAdapter != null) {
			userLikeAdapter.setArrayUserLike(arrayUserLike);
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

	class LoadUserLikeTask extends AsyncTask<Void, Void, Integer> {
		CustomLoadingDialogHelper diagHelper;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			diagHelper = new CustomLoadingDialogHelper(mContext);
			diagHelper.showLoadingDialog();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Both calls fill arrayUserLike in place and return a status code.
			if (isJoinEvent) {
				return AlnevoWebService.getListUserGoingEvent(arrayUserLike, refID);
			}
			return AlnevoWebService.getListUserLIke(arrayUserLike, refID, type, isLikeComment);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The loading dialog is hidden before any result is handled, so an error alert never
			// appears beneath it.
			diagHelper.hideDialog();
			switch (result) {

				// Code 2 shows the list, 1 reports an invalid token, 98 reports the API limit; any
				// other code shows an error whose OK closes the screen.
				case 2:
					UpdateData();
					break;
				case 1:
					AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(ListUserLikeActivity.this);
					break;
				default:
					DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ListUserLikeActivity.this.finish();
						}
					};
					AlertHelper.showMessageAlert(ListUserLikeActivity.this, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther), onclick);
					break;
			}
		}
	}
}
