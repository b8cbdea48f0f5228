package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the given login banner pages, one view a page.
 */
public class ViewPagerLoginBannerAdapterV2 extends ViewsPagerAdapter {
	private Activity activity;

	public ViewPagerLoginBannerAdapterV2(Activity activity, ArrayList<ViewGroup> listView) {
		super(listView);
		this.activity = activity;
	}
}
