/*
 * Lists followers as rows with avatar, name, age and neighborhood, and opens a user's profile when
 * a row or its avatar is tapped. setArrayItem copies the incoming followers into the adapter's own
 * list and attaches to each one a User built from its id and name. The click handlers read that
 * User, so rows rely on setArrayItem having run first. getView recycles rows through a ViewHolder
 * tag and binds each one in setupItemAlnevo.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.OnHaveBlockListener;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FollowsAdapter extends BaseAdapter  implements OnHaveBlockListener{

	private Context mContext;
	private ImageLoader imageLoader;
	private ArrayList<Follower> mArrayAlnevoPlace = new ArrayList<>();
	public String userIdRequest ;
	public FollowsAdapter(Context context, String userIdRequest) {
		this.mContext = context;
		imageLoader = new ImageLoader(this.mContext);
		this.userIdRequest = userIdRequest;
	}
	/**
	 * A null array returns without a redraw. An empty one leaves the current rows in place but
	 * still redraws. The Follower objects themselves are shared with the caller, so the setUser
	 * calls below also change them in the caller's list.
	 */
	public void setArrayItem(ArrayList<Follower> array,int tab) {
		if(array == null)return;
		if(mArrayAlnevoPlace != null && array.size() > 0){
			mArrayAlnevoPlace.clear();
			mArrayAlnevoPlace.addAll(array);
			for (int i = 0; i < mArrayAlnevoPlace.size(); i++) {
				Follower follower = mArrayAlnevoPlace.get(i);
				User user = new User();
				// The numeric follower id is turned into text for the User, which the profile
				// click handlers pass on.
				user.setUserId(String.valueOf(follower.getUserID()));
				user.setUserName(follower.getUserName());
				mArrayAlnevoPlace.get(i).setUser(user);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(mArrayAlnevoPlace != null && mArrayAlnevoPlace.size() > 0){
			return mArrayAlnevoPlace.size();
		}
		return 0 ;
	}

	@Override
	public Object getItem(int position) {
		return mArrayAlnevoPlace.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids follow the row order rather than the follower.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_follow_listview,
					null);

			holder.imgAvatar = (CircleImageView) convertView.findViewById(R.id.image_avatar);
			holder.txtUserName = (TextView) convertView.findViewById(R.id.textview_username);
			holder.txtAge = (TextView) convertView.findViewById(R.id.textview_user_age);
			holder.txtPlace = (TextView) convertView.findViewById(R.id.textview_user_address);
			holder.imageViewFbFilter = (ImageView) convertView.findViewById(R.id.img_facebook_filter);
			holder.imageViewOption = (ImageView) convertView.findViewById(R.id.button_option);
			holder.lnMain = (LinearLayout) convertView.findViewById(R.id.layout_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupItemAlnevo(holder, mArrayAlnevoPlace.get(position),position, convertView);
		return convertView;
	}
	class ViewHolder {
		TextView txtUserName;
		TextView txtAge;
		TextView txtPlace;
		CircleImageView imgAvatar;
		ImageView imageViewFbFilter;
		ImageView imageViewOption;
		LinearLayout lnMain;
	}

	private void setupItemAlnevo(final ViewHolder holder, final com.alnevo.uclasocial.object.Follower followObject,int pos, View view ){
		// The option button stays hidden on every row of this list.
		holder.imageViewOption.setVisibility(View.GONE);


		final String avatarLink = followObject.getAvatar();

		if (!TextUtils.isEmpty(avatarLink)) {
			holder.imgAvatar.setVisibility(View.VISIBLE);
			holder.imgAvatar.setTag(avatarLink);
			imageLoader.DisplayImage(avatarLink,holder.imgAvatar);

		}else{
			// Followers without an avatar link get no avatar view at all.
			holder.imgAvatar.setVisibility(View.GONE);
		}

		holder.txtUserName.setText(followObject.getUserName());

		// The neighborhood line shows only for followers with a birth date; ViewUtils.showAge
		// fills the age view from that same date.
		if (!TextUtils.isEmpty(followObject.getBirthDate())){
			holder.txtPlace.setVisibility(View.VISIBLE);
		}else{
			holder.txtPlace.setVisibility(View.GONE);
		}
		ViewUtils.showAge(holder.txtAge,followObject.getBirthDate());

		if(!TextUtils.isEmpty(followObject.getNeighborhoodName())){

			holder.txtPlace.setText( followObject.getNeighborhoodName()  );
		}
		else {
			// Followers with no neighborhood name show the fixed text Earth.
			holder.txtPlace.setText("Earth");
		}

		// The listeners are rebuilt on every bind so a recycled row opens the profile of the
		// follower it now shows. The cast requires the adapter's Context to be a ParentActivityV2,
		// otherwise a tap throws ClassCastException.
		holder.lnMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ParentActivityV2)mContext).openProfile(mContext, followObject.getUser().getUserId(), followObject.getUser().getUserName(), false);
			}
		});
		holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ParentActivityV2)mContext).openProfile(mContext, followObject.getUser().getUserId(), followObject.getUser().getUserName(), false);
			}
		});
		// The Facebook marker shows only for followers who have a Facebook id.
		if (TextUtils.isEmpty(followObject.getFacebookID())){
			holder.imageViewFbFilter.setVisibility(View.GONE);
		}else{
			holder.imageViewFbFilter.setVisibility(View.VISIBLE);
		}

		// Fonts are applied on every bind, including to recycled rows.
		ViewUtils.setFontForTextview(mContext, holder.txtUserName, "font/Aller_Regular.ttf", true);
		ViewUtils.setFontForTextview(mContext, holder.txtAge, "font/title_font.ttf", false);
		ViewUtils.setFontForTextview(mContext, holder.txtPlace, "font/title_font.ttf", false);

	}

	@Override
	public void onBlockAlert() {
	}

	@Override
	public void onUnBlockCancel() {
	}

	@Override
	public void onUnBlockFinish() {
	}
}
