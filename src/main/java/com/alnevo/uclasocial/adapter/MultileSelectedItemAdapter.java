/*
 * Shows a list of options where tapping a row adds it to or removes it from a selection, starting
 * from a comma-separated string given to the constructor. intitBoolean parses that string into
 * selected and builds listCheck, a per-position flag array that getView reads to choose each row's
 * background. Each tap updates selected, rebuilds listCheck through refreshListCheck and notifies
 * the list. getStringSelected joins the selection back with ", " in the order entries were added.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MultileSelectedItemAdapter extends BaseAdapter {
	private Context mContext;
	private CharSequence[] listItem;
	/**
	 * Membership checks use equals. The entries parsed in intitBoolean are Strings, so they match
	 * only items that are equal Strings.
	 */
	protected ArrayList<CharSequence> selected = new ArrayList<CharSequence>();
	/**
	 * Runs parallel to listItem: listCheck[i] is true when listItem[i] is selected. It stays null
	 * when listItem is null.
	 */
	boolean[] listCheck;

	public MultileSelectedItemAdapter(Context context,
			CharSequence[] listItem, String selected) {
		this.mContext = context;
		this.listItem = listItem;
		intitBoolean(selected);
	}

	@Override
	public int getCount() {
		if (listItem != null) {
			return listItem.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// getItem always returns null and getItemId always returns 0, so the selection is read
		// only through getStringSelected.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	class ViewHolder {
		LinearLayout lnitemselected;
		TextView tvitemname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodlde;
		// A recycled row already carries its holder as its tag, so only new rows are inflated.
		if (convertView == null) {
			hodlde = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.item_reveal_question, null);
			hodlde.lnitemselected = (LinearLayout) convertView
					.findViewById(R.id.lv_selected_item);
			hodlde.tvitemname = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(hodlde);
		} else {
			hodlde = (ViewHolder) convertView.getTag();
		}
		SetUpDataReveal(hodlde, listItem[position], position,
				listCheck[position]);
		return convertView;
	}

	public void SetUpDataReveal(final ViewHolder hodlde,
			final CharSequence item, int position, boolean check) {
		if (check) {
			hodlde.lnitemselected
					.setBackgroundResource(R.color.color_item_reveal_question_selected);
		} else {
			hodlde.lnitemselected.setBackgroundResource(R.color.color_white);
		}
		hodlde.tvitemname.setText(item);
		// The tapped row's background is changed right away; notifyDataSetChanged then redraws all
		// rows from the rebuilt listCheck.
		hodlde.lnitemselected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selected.contains(item)) {
					// Removes only the first equal entry, so a duplicate from the initial string
					// stays selected.
					selected.remove(item);
					hodlde.lnitemselected
							.setBackgroundResource(R.color.color_white);
				} else {
					selected.add(item);
					hodlde.lnitemselected
							.setBackgroundResource(R.color.color_item_reveal_question_selected);
				}
				refreshListCheck();
				notifyDataSetChanged();
			}
		});

	}

	/**
	 * Each entry gets a ", " prefix and then the first two characters are dropped. For
	 * ["Red","Blue"] the result is "Red, Blue"; no selection gives "".
	 */
	public String getStringSelected() {
		StringBuilder sb = new StringBuilder();
		Iterator<CharSequence> it = selected.iterator();
		while (it.hasNext()) {
			sb.append(", " + it.next());
		}
		String selectedstring = sb.toString();
		if (selectedstring.length() > 0) {
			selectedstring = selectedstring.substring(2,
					selectedstring.length());
		}
		return selectedstring;
	}

	public void intitBoolean(String selected) {
		if (selected != null && selected.length() > 0) {
			// Splits on "," and trims each piece, so "Red, Blue" gives "Red" and "Blue". Empty
			// pieces such as the middle of "Red,,Blue" are kept as "", and duplicates are kept.
			String[] selectedlist = selected.split(",");
			for (int i = 0; i < selectedlist.length; i++) {
				this.selected.add(selectedlist[i].trim());
			}
		}
		if (listItem != null && listItem.length >= 0) {
			listCheck = new boolean[listItem.length];
			for (int i = 0; i < listItem.length; i++) {
				listCheck[i] = this.selected.contains(listItem[i]);
			}
		}
	}

	/**
	 * Requires listItem and listCheck to be non-null, which holds whenever a row exists to tap.
	 */
	public void refreshListCheck() {
		for (int i = 0; i < listItem.length; i++) {
			listCheck[i] = this.selected.contains(listItem[i]);
		}
	}

}
