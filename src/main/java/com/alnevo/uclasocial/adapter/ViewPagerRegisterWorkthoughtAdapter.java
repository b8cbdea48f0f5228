package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the given walkthrough pages, one view a page.
 */
public class ViewPagerRegisterWorkthoughtAdapter extends ViewsPagerAdapter {
	private Activity activity;

	public ViewPagerRegisterWorkthoughtAdapter(Activity activity, ArrayList<ViewGroup> listView) {
		super(listView);
		this.activity = activity;
	}
}
