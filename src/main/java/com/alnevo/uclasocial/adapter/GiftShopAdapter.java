/*
 * Shows a list of Gift objects, one row per gift with its image and price text. setArrayItem swaps
 * in a new list and refreshes the widget; getCount and getView then read that list, and each row
 * caches its two views in a holder kept in the view's tag. Images go through one ImageLoader
 * created with the adapter and shared by all rows.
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
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Gift;

import java.util.ArrayList;

public class GiftShopAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Gift> mArrayGift = new ArrayList<Gift>();
	private ImageLoader mImageLoader;

	public GiftShopAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		this.mImageLoader = new ImageLoader(this.mContext);
	}

	/**
	 * A null list is ignored, so the adapter keeps showing the previous list and no refresh is
	 * fired.
	 */
	public void setArrayItem(ArrayList<Gift> mArrayGift) {
		if (mArrayGift == null) {
			return;
		}
		this.mArrayGift = mArrayGift;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The base class throws on a null observer, so a null is dropped here instead.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mArrayGift.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// An empty list yields null; a position past the end of a non-empty list still throws from
		// ArrayList.get.
		if (mArrayGift.size() <= 0) {
			return null;
		}
		return mArrayGift.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, whatever its position.
		return 0;
	}

	class ViewHolder {
		ImageView imgGift;
		TextView txtPrice;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			// It is the first time
			holder = new ViewHolder();

			// Inflate XML of item view
			LayoutInflater inflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_gift_shop, null);

			// Get view item
			holder.imgGift = (ImageView) view.findViewById(R.id.img_gift);
			holder.txtPrice = (TextView) view.findViewById(R.id.txt_price);

			// Set tag with item view
			view.setTag(holder);
		} else {
			// A recycled view already holds its found views in the tag, so the findViewById
			// lookups run only once per inflated row.
			holder = (ViewHolder) view.getTag();
		}

		// Set value and image for item view
		setupItemGallery(holder, mArrayGift.get(position), position);
		return view;
	}

	private void setupItemGallery(ViewHolder holder, Gift mGift, int position) {
		// A gift with no photo gets its image cleared, so a recycled row does not keep showing the
		// previous gift's picture.
		if (!TextUtils.isEmpty(mGift.photo)) {
			mImageLoader.DisplayImage(mGift.photo, holder.imgGift);
		} else {
			holder.imgGift.setImageDrawable(null);
		}

		holder.txtPrice.setText(mGift.credits);
	}

}
