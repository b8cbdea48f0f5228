/*
 * Shows another user's profile header (avatar, name, age, place, credits) and a list of their
 * gifts. onCreate builds the views, reads the User passed in the intent, fills the header, then
 * starts GetListGiftAsync. The task fills a list in the background, and on the UI thread either
 * passes it to the adapter or shows the rate-limit message.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.GiftAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Gift;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ListGiftActivity extends ParentActivityV2 {

	private static final String TAG = "com.alnevo.uclasocial.activity.ListGiftActivity";
	private ListView lvGift;
	private CircleImageView imgAvatar;
	private TextView txtUsername;
	private TextView txtAge;
	private TextView txtAddress;
	private ImageView imageViewFbFilter;
	private Context mContext;
	private ImageLoader imageLoader;
	private GiftAdapter giftAdapter;
	private ArrayList<Gift> listGift;
	private User otherUserPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// setUpview must run before initData because initData writes into the views and loader
		// created there.
		setUpview();
		initBundle();
		initData();
	}

	public void setUpview() {
		LinearLayout linearlayoutMain = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_list_gift, null);
		setupChildView(linearlayoutMain);
		setTitle(getString(R.string.gift));
		isRootActivity(false);
		getButtonInfluencePointTop().setVisibility(View.VISIBLE);
		imgAvatar = (CircleImageView) findViewById(R.id.image_avatar);
		txtUsername = (TextView) findViewById(R.id.textview_username);
		txtAge = (TextView) findViewById(R.id.textview_user_age);
		txtAddress = (TextView) findViewById(R.id.textview_user_address);
		imageViewFbFilter = (ImageView) findViewById(R.id.img_facebook_filter);
		lvGift = (ListView) findViewById(R.id.listview_gift);
		imageLoader = new ImageLoader(mContext);
		giftAdapter = new GiftAdapter(mContext, imageLoader);
		lvGift.setAdapter(giftAdapter);
	}

	private void initBundle() {
		// initData reads this user without a null check, so the intent must carry a User under
		// USER_CLASS.
		otherUserPlayer = getIntent().getParcelableExtra("USER_CLASS");
	}

	private void initData() {
		imageLoader.DisplayImage(otherUserPlayer.getAvatarLink(), imgAvatar);
		txtUsername.setText(otherUserPlayer.getUserName());
		// The age is computed from a birth date in yyyy-MM-dd form and turned into text by
		// appending an empty string.
		txtAge.setText(DateHelper.getAge(otherUserPlayer.getBirthDate(), "yyyy-MM-dd") + "");
		if (TextUtils.isEmpty(otherUserPlayer.getNeighborhoodName())) {
			// An empty or null neighborhood shows the fixed text Earth.
			txtAddress.setText("Earth");
		} else {
			txtAddress.setText(otherUserPlayer.getNeighborhoodName());
		}
		ViewUtils.setFacebookIcon(imageViewFbFilter, otherUserPlayer.isAdminUser(), otherUserPlayer.getFacebookID());
		getButtonInfluencePointTop().setText(String.valueOf(otherUserPlayer.getCredits()));
		// The same list object goes to the task, which fills it, and is later handed to the
		// adapter.
		listGift = new ArrayList<Gift>();
		new GetListGiftAsync(mContext, listGift).execute();
	}

	private void updateListGiftUI(ArrayList<Gift> gifts) {
		// The adapter gets the listGift field, which is the list the task filled, so the parameter
		// and the field hold the same gifts.
		giftAdapter.setListGifts(listGift);
	}

	// WEBSERVICE
	private class GetListGiftAsync extends BaseAsyncTaskV2 {
		private ArrayList<Gift> listGift;
		Context context;

		public GetListGiftAsync(Context context, ArrayList<Gift> listGift) {
			super(context);
			this.listGift = listGift;
			this.context = context;
		}

		private GetListGiftAsync(Context context) {
			super(context);
		}

		@Override
		protected Integer doInBackground(Void... param) {
			// The web service fills listGift in place and returns a status code that onPostExecute
			// checks.
			int result = AlnevoWebService.getMoreGifts(listGift);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Code 2 refreshes the list and code 98 shows the API limit message; any other code is
			// ignored and the list stays empty.
			switch (result) {
				case 2:
					updateListGiftUI(listGift);
					break;
				case 98:
					LimitApi.getInstall().showMessageLimit(context);
					break;
				default:
					break;
			}

		}
	}
}
