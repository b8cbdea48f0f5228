/*
 * Shows a caller-built list of RelativeLayout pages in a ViewPager rather than inflating pages
 * itself. The setter swaps in the list and calls notifyDataSetChanged so the pager re-reads
 * getCount. instantiateItem attaches the stored view at index 0 and returns that same view as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes the view again.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ViewPagerInterestsAdapterV2 extends PagerAdapter {
    ArrayList<RelativeLayout> listPagerViewInterests;
    Context context;
    public ViewPagerInterestsAdapterV2(Context context, ArrayList<RelativeLayout> listPagerViewInterests) {
        this.context = context;
        this.listPagerViewInterests = listPagerViewInterests;
    }

    public ArrayList<RelativeLayout> getListPagerViewInterests() {
        return listPagerViewInterests;
    }

    public void setListPagerViewInterests(ArrayList<RelativeLayout> listPagerViewInterests) {
        // A null list is replaced with an empty one, so getCount reports 0 pages.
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
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try{
            // A view can have only one parent, so a page still attached elsewhere is detached
            // before it is added, since addView would otherwise throw. Any exception is caught and
            // printed, and the view is still returned as the key.
            if (listPagerViewInterests.get(position).getParent() == null){
                ((ViewPager)container).addView(listPagerViewInterests.get(position),0);
            }else {
                ((ViewGroup)listPagerViewInterests.get(position).getParent()).removeView(listPagerViewInterests.get(position));
                ((ViewPager)container).addView(listPagerViewInterests.get(position),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return listPagerViewInterests.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }


}
