/*
 * Shows an editable list of Tag names with a two-step delete. Tapping a row's delete button marks
 * that tag for confirmation and clears the mark on every other tag, so at most one confirm button
 * is visible. Tapping confirm then removes the tag from the list. Both buttons carry their row
 * position as a String tag, which the shared listeners parse back into an index. Row backgrounds
 * give the list rounded top and bottom corners.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;

public class AdapterTag extends BaseAdapter {
	private final Activity mActivity;
	private ArrayList<Tag> mArray = new ArrayList<>();
	
	public AdapterTag(Activity activity) {
		this.mActivity = activity;


	}

	/**
	 * The list is used as given and edited in place by the delete listeners, so the caller's list
	 * also loses removed tags.
	 */
	public void setArrayItem(ArrayList<Tag> array) {
		this.mArray = array;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their views cached in a ViewHolder, so setupItemPost must
		// reset every field on a recycled row.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_tag, null);
			holder.linear = (LinearLayout)convertView.findViewById(R.id.linear_all_item);
			holder.txtTagName = (TextView)convertView.findViewById(R.id.txt_tag_name);
			holder.btnDelete = (Button)convertView.findViewById(R.id.btn_delete);
			holder.btnDeleteComfirm = (Button)convertView.findViewById(R.id.btn_delete_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupItemPost(holder, mArray.get(position), position);
		return convertView;
	}

	// set style items in list
	private void setupItemPost(ViewHolder holder, Tag tag,
			final int position) {
		// Example with three tags: row 0 gets the rounded top, row 2 the rounded bottom and row 1
		// a plain rectangle; a single tag gets a fully rounded box.
		if(position==0){
			if(mArray.size()!=1)
				holder.linear.setBackgroundResource(R.drawable.white_rounded_top_box);
			else
				holder.linear.setBackgroundResource(R.drawable.white_rounded_box);
		}else if(position==mArray.size()-1){
			holder.linear.setBackgroundResource(R.drawable.white_rounded_bottom_box);
		}else{
			holder.linear.setBackgroundResource(R.drawable.white_rectangle_box);
		}
		holder.txtTagName.setText(tag.getTagName());
		holder.btnDelete.setTag(String.valueOf(position));
		holder.btnDelete.setOnClickListener(deleteListener);
		holder.btnDeleteComfirm.setTag(String.valueOf(position));
		holder.btnDeleteComfirm.setOnClickListener(deleteConfirmListener);
		if(tag.getIsDeleteConfirm()){
			holder.btnDelete.setBackgroundResource(R.drawable.xml_button_remove_icon_hover);
			holder.btnDeleteComfirm.setVisibility(View.VISIBLE);
		}else{
			holder.btnDelete.setBackgroundResource(R.drawable.xml_button_remove_icon);
			holder.btnDeleteComfirm.setVisibility(View.GONE);
		}
 	}
	
	private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = Integer.parseInt((String) v.getTag());
			for(int i=0;i<mArray.size();i++){
				if(i!=index)
					mArray.get(i).setIsDeleteConfirm(false);
			}
			// Toggles the tapped row, so a second tap on the same delete button hides its confirm
			// button again.
			mArray.get(index).setIsDeleteConfirm(!mArray.get(index).getIsDeleteConfirm());
			notifyDataSetChanged();
		}
	};
	
	private View.OnClickListener deleteConfirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = Integer.parseInt((String) v.getTag());
			// Positions are re-tagged on the redraw that follows, so later rows keep valid indexes
			// after the shift.
			mArray.remove(index);
			notifyDataSetChanged();
		}
	};

	class ViewHolder {
		LinearLayout linear;
		TextView txtTagName;
		Button btnDelete;
		Button btnDeleteComfirm;
	}
}
