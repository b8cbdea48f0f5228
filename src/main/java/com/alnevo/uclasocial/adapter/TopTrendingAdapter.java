/*
 * Shows a list of trending items as rows, each a single text view holding the item's hashtag, and
 * reuses rows through a ViewHolder kept in the view tag. The list is held by reference and
 * replaced with setArrayItem.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.TopTrendingObject;

import java.util.ArrayList;

public class TopTrendingAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<TopTrendingObject> listTopTrending;
	private LayoutInflater li;

	public TopTrendingAdapter(Context c) {
		mContext = c;
		li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}

	/**
	 * Set a new list of top trending items, replacing the older one
	 * @param arrayTopTrending
	 */
	public void setArrayItem(ArrayList<TopTrendingObject> arrayTopTrending){

		// Keeps the caller's list rather than a copy; null is allowed and makes getCount return 0.
		this.listTopTrending = arrayTopTrending;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(listTopTrending != null && listTopTrending.size() > 0){
			return listTopTrending.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		// Expects an index below getCount.
		return listTopTrending.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}


	class ViewHolder {
		TextView txtHashTagName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		// Only new rows are inflated and searched for the text view; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = li.inflate(R.layout.item_top_trending, null);
			viewHolder.txtHashTagName = (TextView) view.findViewById(R.id.textview_hashtag);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		TopTrendingObject topTrendingObject = listTopTrending.get(position);
		setupItemMessages(viewHolder, topTrendingObject, position);

		return view;

	}


	private void setupItemMessages(ViewHolder holder, TopTrendingObject topTrendingObject, int position){
		holder.txtHashTagName.setText(topTrendingObject.getHashTag());
	}
}
