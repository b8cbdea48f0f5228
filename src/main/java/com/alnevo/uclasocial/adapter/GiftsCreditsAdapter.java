/*
 * Lists credit packages as rows, each showing a checked or unchecked mark and a price with its
 * points. setArrayItem replaces the list and refreshes the widget; getView builds or recycles a
 * row, keeping its two views in a holder stored in the view's tag, and setupItemCredits fills them
 * from the GiftsCredits at that position.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GiftsCredits;

import java.util.ArrayList;

public class GiftsCreditsAdapter extends BaseAdapter {

	private final Context mActivity;

	private ArrayList<GiftsCredits> mArray = new ArrayList<GiftsCredits>();
	/**
	 * Kept only for its getter and setter; getCount returns the whole list size whatever this
	 * value is.
	 */
	private int maxNumberVisibleItem = 20;

	public GiftsCreditsAdapter(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setArrayItem(ArrayList<GiftsCredits> mArray) {
		this.mArray = mArray;
		notifyDataSetChanged();
	}

	public int getMaxNumberVisibleItem() {
		return maxNumberVisibleItem;
	}

	public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
		this.maxNumberVisibleItem = maxNumberVisibleItem;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null is skipped because the base class throws on a null observer.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public Object getItem(int position) {
		// getView reads mArray directly, so getItem gives null for each position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView imgChecked;
		TextView txtPoint;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			// It is the first time
			holder = new ViewHolder();

			// Inflate XML of item view
			LayoutInflater inflater = (LayoutInflater) this.mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_gifts_credits, null);

			// Get view item
			holder.imgChecked = (ImageView) view.findViewById(R.id.img_checked);
			holder.txtPoint = (TextView) view.findViewById(R.id.txt_points);

			// Set tag with item view
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Set value and image for item view
		setupItemCredits(holder, mArray.get(position), position);
		return view;
	}

	private void setupItemCredits(ViewHolder holder, GiftsCredits mIcon, int position) {
		// The mark is set as the view's background on every bind, so a recycled row always shows
		// the state of its current item rather than the one it showed before.
		if (mIcon.isChecked()) {
			holder.imgChecked.setBackgroundResource(R.drawable.checked);
		} else {
			holder.imgChecked.setBackgroundResource(R.drawable.unchecked);
		}

		// If price and points are the integers 5 and 100, this yields "$5 - 100 points".
		String textPoint = String.format("$%s - %s points", String.valueOf(mIcon.getPrice()),
				String.valueOf(mIcon.getPoints()));
		holder.txtPoint.setText(textPoint);
	}
}
