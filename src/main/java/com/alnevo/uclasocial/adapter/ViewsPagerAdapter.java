/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself, added to the container on instantiate and removed on destroy.
 */
package com.alnevo.uclasocial.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages that are ready-made views, one a page.
 */
public class ViewsPagerAdapter extends PagerAdapter {
	protected ArrayList<ViewGroup> listView;

	public ViewsPagerAdapter(ArrayList<ViewGroup> listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return listView == null ? 0 : listView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the view as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listView.get(position);
		// addView throws for a child that still has a parent, so any earlier parent gives it up
		// first.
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
