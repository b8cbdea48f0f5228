/*
 * Serves pages from a list of ready-made RelativeLayouts, adding the layout at a position to the
 * pager when requested and removing it when that page is destroyed. The page count follows that
 * layout list, not the item list also passed in.
 */
package com.example.viewpagertest;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ViewPagerAdapterWithView extends PagerAdapter {

    private ArrayList<ViewPagerItem> pagerItems;
    ArrayList<RelativeLayout> listChildPagerView;
    private Context context;
    private LayoutInflater inflater;

    public ViewPagerAdapterWithView(Context context, ArrayList<ViewPagerItem> pagerItems, ArrayList<RelativeLayout> listChildPagerView) {
        this.pagerItems = pagerItems;
        this.context = context;
        this.listChildPagerView = listChildPagerView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each layout is reused rather than inflated, so it must be detached from any parent
        // before it is added again, and destroyItem's removal provides that.
        RelativeLayout layout = listChildPagerView.get(position);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return listChildPagerView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }


}
