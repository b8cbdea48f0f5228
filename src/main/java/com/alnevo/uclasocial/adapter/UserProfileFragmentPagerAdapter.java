/*
 * Gives each tab of a fragment pager its own view: getTabView inflates the tab layout and shows
 * the adapter's page title for that position, so tab labels follow the titles the adapter holds.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

/**
 * Tabs of a profile (posts, media, info), each a fragment with its title.
 */
public class UserProfileFragmentPagerAdapter extends FragmentListPagerAdapter {

    public UserProfileFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public View getTabView(Context context, int position) {
        // With a null parent the root's layout params are dropped, and the caller must attach the
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_tab, null);
        ((TextView) view.findViewById(R.id.txt_tab_title)).setText(getPageTitle(position));
        return view;
    }
}
