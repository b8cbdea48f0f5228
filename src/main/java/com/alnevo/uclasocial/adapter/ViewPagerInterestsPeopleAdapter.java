/*
 * A pager adapter whose page count comes from a list of RelativeLayout views, while each page is
 * built on demand as a new TextView with fixed text. setListPagerViewInterests swaps in the list,
 * turning null into an empty list, and calls notifyDataSetChanged, and getCount reports the list's
 * size.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerInterestsPeopleAdapter extends PagerAdapter {
    ArrayList<RelativeLayout> listPagerViewInterests;
    Context context;
    public ViewPagerInterestsPeopleAdapter(Context context, ArrayList<RelativeLayout> listPagerViewInterests) {
        this.context = context;
        this.listPagerViewInterests = listPagerViewInterests;
    }

    public ArrayList<RelativeLayout> getListPagerViewInterests() {
        return listPagerViewInterests;
    }

    public void setListPagerViewInterests(ArrayList<RelativeLayout> listPagerViewInterests) {
        if (listPagerViewInterests == null){
            listPagerViewInterests = new ArrayList<>();
        }
        this.listPagerViewInterests = listPagerViewInterests;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (listPagerViewInterests != null && listPagerViewInterests.size()>0){
            return listPagerViewInterests.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference, so the object returned from instantiateItem must be the
        // page view itself.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The position and the stored list are not used here. Each call creates a new TextView,
        // does not add it to the container, and returns it as the page key.
        TextView textView = new TextView(context);
        textView.setText("babjfhsdakfjhds");
        return (View) textView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
