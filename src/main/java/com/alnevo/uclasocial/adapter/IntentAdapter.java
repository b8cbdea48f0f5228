/*
 * Adapter that shows a checklist of IntentObject rows. Each row has a button showing the name and
 * a checkbox. Tapping either one flips the object's selected flag and the checkbox together, so
 * the choices live in the list that getListIntent returns. Dividers mark the list edges: every row
 * shows a top divider, and only the last row also shows a bottom one.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.IntentObject;

import java.util.ArrayList;

public class IntentAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<IntentObject> listIntent;
	private LayoutInflater inflater;
	private String TAG = IntentAdapter.class.getName();

	public IntentAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public ArrayList<IntentObject> getListIntent() {
		return listIntent;
	}

	/**
	 * A null list is replaced by an empty one before the view is refreshed.
	 */
	public void setListIntent(ArrayList<IntentObject> listIntent) {
		if (listIntent == null) {
			listIntent = new ArrayList<IntentObject>();
		}
		this.listIntent = listIntent;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		private Button btnItemIntent;
		private CheckBox chkIntent;
		private View viewDevivideTop;
		private View viewDevivideBottom;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns 0 until a non-empty list has been set.
	 */
	public int getCount() {
		if (listIntent != null && listIntent.size() > 0) {
			return listIntent.size();
		} else {
			return 0;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder = null;
		// Inflates only when there is no recycled row; otherwise it reuses the holder stored in
		// the tag.
		if (rowView == null) {
			LayoutInflater infalter = inflater;
			rowView = infalter.inflate(R.layout.child_intent_layout, null);

			holder = new ViewHolder();
			holder.btnItemIntent = (Button) rowView
					.findViewById(R.id.button_child_layout_title);
			holder.chkIntent = (CheckBox) rowView
					.findViewById(R.id.checkbox_intent);
			holder.viewDevivideTop = rowView
					.findViewById(R.id.view_divide_top);
			holder.viewDevivideBottom = rowView
					.findViewById(R.id.view_divide_bottom);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IntentObject intentObject = listIntent.get(position);

		handleInterestChecked(holder, intentObject, position);

		return rowView;
	}

	private void handleInterestChecked(final ViewHolder viewHolder,
			final IntentObject intentObject, int position) {
		// The checkbox is set from the model on every bind, because recycled rows keep the
		// previous row's check state.
		viewHolder.chkIntent.setChecked(intentObject.isSelected());

		// One listener serves both the checkbox and the button. It toggles the model and then sets
		// the checkbox to match, so a checkbox that has already flipped itself ends up equal to
		// the model. For example, an unselected row becomes selected and checked.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (intentObject.isSelected()) {
					intentObject.setSelected(false);
					viewHolder.chkIntent.setChecked(false);
				} else {
					intentObject.setSelected(true);
					viewHolder.chkIntent.setChecked(true);
				}
				// Stores the toggled object on the view that was clicked.
				view.setTag(intentObject);
			}
		};

		viewHolder.chkIntent.setOnClickListener(onClickListener);
		viewHolder.btnItemIntent.setText(intentObject.getName());
		viewHolder.btnItemIntent.setOnClickListener(onClickListener);

		// With 3 items, only position 2 shows both dividers; positions 0 and 1 show only the top
		// one.
		if (position == listIntent.size() - 1) {
			// this is last element in list
			viewHolder.viewDevivideTop.setVisibility(View.VISIBLE);
			viewHolder.viewDevivideBottom.setVisibility(View.VISIBLE);
		} else {
			viewHolder.viewDevivideTop.setVisibility(View.VISIBLE);
			viewHolder.viewDevivideBottom.setVisibility(View.GONE);
		}
	}
}
