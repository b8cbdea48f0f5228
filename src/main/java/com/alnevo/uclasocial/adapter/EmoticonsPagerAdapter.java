package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page a sticker category, each page a view built by the chat.
 */
public class EmoticonsPagerAdapter extends PagerAdapter {
	private Context mContext;
	private EmoticonsGridAdapter.KeyClickListener mListener;
	private ArrayList<ViewGroup> listCategorySticker = new ArrayList<ViewGroup>();

	public EmoticonsPagerAdapter(Context context, EmoticonsGridAdapter.KeyClickListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	public void setListCategorySticker(ArrayList<ViewGroup> list) {
		listCategorySticker = list == null ? new ArrayList<ViewGroup>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listCategorySticker.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = listCategorySticker.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listCategorySticker.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
