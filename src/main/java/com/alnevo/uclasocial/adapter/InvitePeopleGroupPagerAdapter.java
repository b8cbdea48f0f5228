package com.alnevo.uclasocial.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pages of the invite step, each a fragment with its tab title.
 */
public class InvitePeopleGroupPagerAdapter extends FragmentListPagerAdapter {

    public InvitePeopleGroupPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
