/*
 * Pages through a fixed array of drawable resource ids, creating a full-size, stretched ImageView
 * for each page and removing it when the pager destroys that page. The pager matches pages to
 * views by identity.
 */
package com.alnevo.uclasocial.viewpager;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter {

    Activity mActivity;
    int[] imageArray;

    public ViewPagerAdapter(Activity activity, int[] imageArray) {
        this.imageArray = imageArray;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag records the page index, so the third page gets tag 2.
        imageView.setTag(position);
        imageView.setImageResource(imageArray[position]);
        ((ViewPager) container).addView(imageView, 0);
        // The view itself is the page key returned to the pager, which isViewFromObject compares
        // by reference.
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager restores no adapter state.
        return null;
    }

}
