/*
 * Fills a list view with nearby-activity rows, each showing a place image and text taken from a
 * NearbyActivity. getView inflates an item_anomos_nearby row only for new views and caches its
 * views in a ViewHolder. It then hands the row to setupItemAnomos, which loads the photo through
 * the adapter's single ImageLoader or clears it. The list arrives through setArrayItem and is read
 * by getCount and getView.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.NearbyActivity;

import java.util.ArrayList;

public class NearbyActivityAdapter extends BaseAdapter {
	
	private final Context mContext;
	/**
	 * Starts empty so getCount returns 0 until setArrayItem is called.
	 */
	private ArrayList<NearbyActivity> mArray = new ArrayList<NearbyActivity>();
	/**
	 * Defaults to 20 and is read and written through getMaxNumberVisibleItem and
	 * setMaxNumberVisibleItem.
	 */
	private int maxNumberVisibleItem = 20;
	private ImageLoader imageLoader;
	
	public NearbyActivityAdapter(Context context) {
		mContext = context;
		imageLoader = new ImageLoader(mContext);
	}
	
	/**
	 * Stores the caller's list by reference without calling notifyDataSetChanged, so the caller
	 * must notify for the view to refresh. The array must be non-null because getCount reads its
	 * size.
	 */
	public void setArrayItem(ArrayList<NearbyActivity> array) {
		mArray = array;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public int getMaxNumberVisibleItem() {
		return maxNumberVisibleItem;
	}

	public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
		this.maxNumberVisibleItem = maxNumberVisibleItem;
	}
	
	class ViewHolder {
		/**
		 * getView looks up only imgPlaceImage, txtPlaceName and txtPlaceAddress; the other fields
		 * stay null.
		 */
		ImageView imgAvatar,imgPhoto, imgPlaceImage;
		TextView txtUserName, txtPlaceName,txtPlaceAddress, txtContent, txtSpectator, txtTime;
		Button btnVisitLocation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups run only for new rows; recycled rows reuse the ViewHolder
		// stored as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_anomos_nearby, null);
			holder.imgPlaceImage = (ImageView) convertView.findViewById(R.id.img_place_image);
			holder.txtPlaceName = (TextView) convertView.findViewById(R.id.txt_place_name);
			holder.txtPlaceAddress = (TextView) convertView.findViewById(R.id.txt_place_address);
			mArray.get(position).getType();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setupItemAnomos(holder, mArray.get(position), position);
		
		return convertView;
	}
	
	private void setupItemAnomos(ViewHolder holder, NearbyActivity activity, int position) {
		// An empty or null link clears the image so a recycled row does not keep the previous
		// activity's picture.
		if (!TextUtils.isEmpty(activity.getPhotoLink())) {
			imageLoader.DisplayImage(activity.getPhotoLink(), holder.imgPlaceImage);
		} else {
			holder.imgPlaceImage.setImageDrawable(null);
		}
		holder.txtPlaceName.setText(activity.getPlaceName());
		holder.txtPlaceAddress.setText(activity.getPlaceName());
	}

}
