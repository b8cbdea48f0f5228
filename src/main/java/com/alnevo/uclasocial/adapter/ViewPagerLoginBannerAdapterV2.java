package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the given login banner pages, one view a page.
 */
public class ViewPagerLoginBannerAdapterV2 extends PagerAdapter {
	private Activity activity;
	private ArrayList<ViewGroup> listView;

	public ViewPagerLoginBannerAdapterV2(Activity activity, ArrayList<ViewGroup> listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return listView == null ? 0 : listView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listView.get(position);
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
