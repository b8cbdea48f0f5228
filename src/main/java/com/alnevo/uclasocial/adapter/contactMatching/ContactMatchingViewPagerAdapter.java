package com.alnevo.uclasocial.adapter.contactMatching;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alnevo.uclasocial.adapter.FragmentListPagerAdapter;

/**
 * The matches, contacted and skipped lists as pages, in the order added.
 */
public class ContactMatchingViewPagerAdapter extends FragmentListPagerAdapter {

    public ContactMatchingViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }
}
