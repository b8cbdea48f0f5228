/*
 * Shows share targets as rows with a label and icon. Each item is expected to be a ResolveInfo
 * even though the adapter holds plain Objects, and getView casts it and asks the activity's
 * PackageManager for the label and icon.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

/**
 * Apps that can take a share, each shown with its icon and label.
 */
public class ShareIntentListAdapter extends ArrayAdapter<Object> {
	private Activity mActivity;

	public ShareIntentListAdapter(Activity activity, Object[] items) {
		super(activity, R.layout.item_share_intent, items);
		this.mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_share_intent, parent, false);
		}
		// Any item that is not a ResolveInfo throws ClassCastException here.
		ResolveInfo info = (ResolveInfo) getItem(position);
		PackageManager pm = mActivity.getPackageManager();
		((TextView) convertView.findViewById(R.id.txt_share_name)).setText(info.loadLabel(pm));
		((ImageView) convertView.findViewById(R.id.image_share_icon)).setImageDrawable(info.loadIcon(pm));
		return convertView;
	}
}
