/*
 * Supplies a list widget with a fixed run of 20 rows, each inflated from the gift_items layout,
 * and tells an optional listener when the last row is built. Rows are recycled through a holder
 * kept in the view's tag, and getView fills no data into them, so every row shows the layout as
 * inflated.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;

public class GiftImageAdatapter extends BaseAdapter {

	private final static String TAG = GiftImageAdatapter.class.getName();

	private Context mContext;
	private ImageLoader imageLoader;
	private LastIndexListener lastIndexListener;
	LayoutInflater inflater;

	/**
	 * Called from getView with the last position, which is 19 while getCount returns 20.
	 */
	public interface LastIndexListener {
		void onLastIndext(int postion);
	}

	public GiftImageAdatapter(Context mContext, LastIndexListener lastIndexListener) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(this.mContext);
		this.lastIndexListener = lastIndexListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new view gets a fresh holder in its tag; a recycled view brings back the holder stored
		// when it was first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gift_items, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// don't remove it.
		if (position == getCount() - 1 && lastIndexListener != null) {
			// Runs every time the final position is built, not just once, so the listener is
			// called again whenever the list scrolls back to the end.
			lastIndexListener.onLastIndext(position);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView imgAvatar;
		ProgressBar prgImageLoading;
	}
}
