/*
 * Binds every header position of a group stream list to the same popular public group title, using
 * the alphabet header adapter's holder.
 */
package com.alnevo.uclasocial.adapter;

import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GroupStreamObject;

import java.util.List;

public class PopularHeaderAdapter extends BaseAlphabetHeaderAdapter<GroupStreamObject> {

	public PopularHeaderAdapter(List<GroupStreamObject> items) {
		super(items);
	}
	
	@Override
	public void onBindViewHolder(AlphabetHolder holder, int position) {
		// On each bind the title is set to full width and wrap-content height.
		holder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		holder.title.setText(R.string.popular_public_group);
	}
}
