/*
 * Pages a list of prebuilt views, one per sticker category, through ViewsPagerAdapter;
 * setListCategorySticker swaps the list whole, turning null into an empty list.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page a sticker category, each page a view built by the chat.
 */
public class EmoticonsPagerAdapter extends ViewsPagerAdapter {
	private Context mContext;
	private EmoticonsGridAdapter.KeyClickListener mListener;

	public EmoticonsPagerAdapter(Context context, EmoticonsGridAdapter.KeyClickListener listener) {
		super(new ArrayList<ViewGroup>());
		this.mContext = context;
		this.mListener = listener;
	}

	public void setListCategorySticker(ArrayList<ViewGroup> list) {
		listView = list == null ? new ArrayList<ViewGroup>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// A page no longer in the list returns POSITION_NONE, so the pager drops it after a swap,
		// while one still present takes its new index.
		int index = listView.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
