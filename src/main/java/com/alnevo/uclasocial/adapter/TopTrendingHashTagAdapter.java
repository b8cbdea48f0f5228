/*
 * Shows tags as rows with a leading hash sign, using the same row layout as the trending list. The
 * data is copied into a list the adapter owns and that is never null, and rows are reused through
 * a ViewHolder kept in the view tag.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;
import java.util.List;

public class TopTrendingHashTagAdapter extends BaseAdapter {

	private Context context;
     private List<Tag> listTrendingHashTags = new ArrayList<Tag>();
     private LayoutInflater inflater;
	
     /**
      * Returns the internal list itself, so changes made through it affect the adapter.
      */
     public List<Tag> getListTrendingHashTags() {
		return listTrendingHashTags;
	}

	public void setListTrendingHashTags(List<Tag> listTrendingHashTags) {
		// Clears and copies rather than storing the reference, so later edits to the caller's list
		// do not show here.
		this.listTrendingHashTags.clear();
		this.listTrendingHashTags.addAll(listTrendingHashTags);
		notifyDataSetChanged();
	}

	public TopTrendingHashTagAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		if(this.listTrendingHashTags != null && this.listTrendingHashTags.size() > 0){
			return this.listTrendingHashTags.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		return this.listTrendingHashTags.get(index);
	}

	@Override
	public long getItemId(int index) {
		// All rows share id 0.
		return 0;
	}
	
	public class ViewHolder{
		TextView txtTrendingTag;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder viewHolder;
		View view;
		if(convertView == null){
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_top_trending, null);
			viewHolder.txtTrendingTag = (TextView) view.findViewById(R.id.textview_hashtag);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		Tag tag = this.listTrendingHashTags.get(position);
		// A tag named news shows as #news.
		viewHolder.txtTrendingTag.setText("#" + tag.getTagName());
		
		return view;
	}

}
