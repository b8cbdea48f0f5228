/*
 * Drives an ExpandableListView from two parallel lists: groups[i] is a category and children[i]
 * holds its entries, so both lists need the same length and order. Each child row is a check box
 * whose state is read from, and written back to, its ChildInterestModelV2, so the models rather
 * than the views hold the selection. After a tap updates the model, the optional listener receives
 * the check box, whose tag is that model.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.ChildInterestModelV2;
import com.alnevo.uclasocial.object.GroupInterestModelV2;

import java.util.ArrayList;

/**
 * Interest categories as groups, their tags as checkable children. A tap toggles the child and
 * hands it, as the view's tag, to the listener.
 */
public class CustomExpandableListInterestsAdapterV2 extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<GroupInterestModelV2> groups;
	private ArrayList<ArrayList<ChildInterestModelV2>> children;
	private View.OnClickListener childListener;

	public CustomExpandableListInterestsAdapterV2(Context context, ArrayList<GroupInterestModelV2> groups,
			ArrayList<ArrayList<ChildInterestModelV2>> children, View.OnClickListener childListener) {
		this.mContext = context;
		this.groups = groups;
		this.children = children;
		this.childListener = childListener;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions; because hasStableIds returns false, the list does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_interest, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txt_group_title)).setText(groups.get(groupPosition).getGroupTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_interest, parent, false);
		}
		final ChildInterestModelV2 childModel = children.get(groupPosition).get(childPosition);
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_interest);
		checkBox.setText(childModel.getChildTitle());
		checkBox.setChecked(childModel.isChecked());
		// The tag is reset on every bind so a recycled row hands the listener the model it now
		// shows, not the one it was built for.
		checkBox.setTag(childModel);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The model is written before the listener runs, so the listener sees the new
				// state; a tap from unchecked to checked makes isChecked true first.
				childModel.setChecked(checkBox.isChecked());
				if (childListener != null) {
					childListener.onClick(v);
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
