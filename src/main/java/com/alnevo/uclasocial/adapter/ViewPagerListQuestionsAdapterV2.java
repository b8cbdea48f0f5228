/*
 * Pages a ViewPager through prebuilt GameQuestionViewV2 views that are supplied after
 * construction, since the constructor only stores the context. Until setListGameQuestionViews is
 * called the list is null and getCount returns 0. The setter swaps in the list, turning null into
 * an empty list, and calls notifyDataSetChanged. instantiateItem moves each view into the pager
 * and returns the view as its key, and destroyItem removes it.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.view.GameQuestionViewV2;

import java.util.ArrayList;

public class ViewPagerListQuestionsAdapterV2 extends PagerAdapter {
    private Context mContext;
    private ArrayList<GameQuestionViewV2> listGameQuestionViews;

    private String TAG = ViewPagerListQuestionsAdapterV2.class.getName();
    public ViewPagerListQuestionsAdapterV2(Context context) {
        this.mContext = context;
    }

    public ArrayList<GameQuestionViewV2> getListGameQuestionViews() {
        return listGameQuestionViews;
    }

    public void setListGameQuestionViews(ArrayList<GameQuestionViewV2> listGameQuestionViews) {
        if (listGameQuestionViews == null){
            listGameQuestionViews = new ArrayList<>();
        }
        this.listGameQuestionViews = listGameQuestionViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (listGameQuestionViews != null && listGameQuestionViews.size()>0){
            return listGameQuestionViews.size();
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
            // A view can belong to only one parent, so it is detached from any previous parent
            // before it is added at index 0. Failures are logged under TAG and printed, and the
            // view is still returned.
            if (listGameQuestionViews.get(position).getParent() == null){
                ((ViewPager)container).addView(listGameQuestionViews.get(position),0);
            }else {
                ((ViewGroup)listGameQuestionViews.get(position).getParent()).removeView(listGameQuestionViews.get(position));
                ((ViewPager)container).addView(listGameQuestionViews.get(position),0);
            }
        } catch (Exception e){
            LogUtils.logE(TAG, "Add child view pager exception: " + e.toString());
            e.printStackTrace();
        }

        return (listGameQuestionViews.get(position));
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state when its own state is saved.
        return null;
    }
}
