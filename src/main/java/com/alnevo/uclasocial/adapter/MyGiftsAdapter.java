/*
 * Supplies a list view with one image row per MyGifts entry. setArrayItem swaps in a new list and
 * triggers a redraw. getView inflates or reuses an item_my_gifts row and hands it, with the entry
 * passed as a Gift, to setupItemGallery. That method loads the photo through the adapter's single
 * ImageLoader, or clears the image when there is no link.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Gift;
import com.alnevo.uclasocial.object.MyGifts;

import java.util.ArrayList;

public class MyGiftsAdapter extends BaseAdapter{
	
	/**
	 * Starts empty so getCount returns 0 before any list is set.
	 */
	private ArrayList<MyGifts> mArrayGift = new ArrayList<MyGifts>();
	private Context mContext;
	private ImageLoader mImageLoader;
	
	public MyGiftsAdapter(Context context) {
		mContext = context;
		mImageLoader = new ImageLoader(mContext);
	}
	
	/**
	 * A null argument is ignored and the current list kept; otherwise the caller's own list is
	 * held, not a copy.
	 */
	public void setArrayItem(ArrayList<MyGifts> array) {
		if (array == null) {
			return;
		}
		mArrayGift = array;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mArrayGift.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null; otherwise position must lie in 0..size-1 or get throws.
		if (mArrayGift.size() <= 0) {
			return null;
		}
		return mArrayGift.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their ImageView cached in a ViewHolder tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_my_gifts, null);
			holder.imgGift = (ImageView) convertView.findViewById(R.id.img_gift);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupItemGallery(holder, mArrayGift.get(position), position);
		return convertView;
	}
	
	private void setupItemGallery(ViewHolder holder, Gift gift, int position) {
		// Clearing the drawable on an empty or null link stops a recycled row from showing the
		// previous gift's image.
		if (!TextUtils.isEmpty(gift.photo)) {
			mImageLoader.DisplayImage(gift.photo, holder.imgGift);
		} else {
			holder.imgGift.setImageDrawable(null);
		}
	}
	
	class ViewHolder {
		ImageView imgGift;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	    // Null observers are skipped rather than passed to the base class.
	    if (observer != null) {
	        super.unregisterDataSetObserver(observer);
	    }
	}

}
