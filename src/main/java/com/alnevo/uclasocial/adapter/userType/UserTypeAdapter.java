/*
 * Shows UserType items as rows with a name button and a checkbox, where clicks keep at most one
 * item selected. setListUserType swaps in the data and redraws. getView reuses rows through a
 * ViewHolder kept in the view tag and passes each row to handleInterestChecked, which binds its
 * state and click handling. Clicks change the selected flag on the shared UserType objects and
 * then redraw, so each checkbox mirrors the model rather than its own widget state.
 */
package com.alnevo.uclasocial.adapter.userType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.userType.UserType;

import java.util.ArrayList;
import java.util.List;

public class UserTypeAdapter extends BaseAdapter {

	private String TAG = UserTypeAdapter.class.getName();
	private Context mContext;
	private List<UserType> listUserType;
	private LayoutInflater inflater;

	public UserTypeAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(this.mContext);
	}

	public List<UserType> getListUserType() {
		return listUserType;
	}

	public void setListUserType(List<UserType> listUserType) {
		// A null list becomes an empty one, so getCount and the click loop never meet null.
		if (listUserType == null) {
			listUserType = new ArrayList<UserType>();
		}
		this.listUserType = listUserType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (listUserType != null && listUserType.size() > 0) {
			return listUserType.size();
		}
		return 0;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_intent_layout, null);
			holder = new ViewHolder();
			holder.btnItemIntent = (Button) convertView
					.findViewById(R.id.button_child_layout_title);
			holder.chkIntent = (CheckBox) convertView
					.findViewById(R.id.checkbox_intent);
			holder.viewDevivideTop = convertView
					.findViewById(R.id.view_divide_top);
			holder.viewDevivideBottom = convertView
					.findViewById(R.id.view_divide_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		handleInterestChecked(holder, listUserType.get(position), position);
		return convertView;
	}

	private void handleInterestChecked(final ViewHolder holder,
			final UserType userType, final int position) {
		holder.chkIntent.setChecked(userType.isSelected());
		// Rebuilt on each bind so it holds the UserType of the current position, even when a
		// recycled row is rebound to another item.
		final View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the selected item clears it; clicking another clears every item first,
				// so with B selected a click on C leaves only C selected.
				if (userType.isSelected()) {
					userType.setSelected(false);
				} else {
					for (UserType item : listUserType) {
						item.setSelected(false);
					}
					userType.setSelected(true);
				}
				v.setTag(userType);
				notifyDataSetChanged();
			}
		};
		holder.chkIntent.setOnClickListener(onClickListener);
		holder.btnItemIntent.setText(userType.getTypeName());
		holder.btnItemIntent.setOnClickListener(onClickListener);

		// Only the last row shows its bottom divider; each other row relies on the next row's top
		// divider.
		if (position == listUserType.size() - 1) {
			holder.viewDevivideTop.setVisibility(View.VISIBLE);
			holder.viewDevivideBottom.setVisibility(View.VISIBLE);
		} else {
			holder.viewDevivideTop.setVisibility(View.VISIBLE);
			holder.viewDevivideBottom.setVisibility(View.GONE);
		}
	}

	private class ViewHolder {
		private Button btnItemIntent;
		private CheckBox chkIntent;
		private View viewDevivideTop;
		private View viewDevivideBottom;
	}
}
