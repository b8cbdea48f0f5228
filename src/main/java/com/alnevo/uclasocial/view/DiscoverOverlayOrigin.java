/*
 * Runs a two-page walkthrough inside a dialog: a ViewPager showing DiscoverOverlay1 and
 * DiscoverOverlay2, a row of indicator dots and a Next button. Every page change, by swipe or by
 * button, passes through onPageSelected into setCurrentBannerIndicator. That method records
 * currentPage, highlights the matching dot and switches the button label. On the last page the
 * button cancels the dialog. The context must be an Activity, and only the dialog constructor
 * builds the views.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.ViewPagerRegisterWorkthoughtAdapter;

import java.util.ArrayList;

public class DiscoverOverlayOrigin extends RelativeLayout implements View.OnClickListener{

    LayoutInflater layoutInflater;
    private TextView lblTitle;
    private ViewPager bannerPager;

    private ArrayList<ViewGroup> listDiscoverView;
    private ViewPagerRegisterWorkthoughtAdapter viewPagerRegisterWorkthoughtAdapter;
    private LinearLayout lnLayoutIndicator;

    // Indicator
    private int INDICATOR_SELECTED = R.drawable.indicator_selected;
    private int INDICATOR_UNSELECTED = R.drawable.indicator_gray;
    private Button btnNext;
    /**
     * Shared by the page listener and the Next button, so that the button always steps on from the
     * page last selected.
     */
    private int currentPage = 0;

    private Dialog dialog;

    public DiscoverOverlayOrigin(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public DiscoverOverlayOrigin(Context context, Dialog dialog){
        super(context);
        this.dialog = dialog;
        setupView();
    }

    /**
     * The dots must exist before setCurrentBannerIndicator runs, because it reads them back as
     * children of lnLayoutIndicator.
     */
    private void setupView(){
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.discover_overlay_origin, this, true);
        lblTitle = (TextView)findViewById(R.id.title);
        btnNext = (Button)findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);
        lnLayoutIndicator = (LinearLayout)findViewById(R.id.linearlayout_indicator);
        DiscoverOverlay1 discoverOverlay1 = new DiscoverOverlay1(getContext());
        DiscoverOverlay2 discoverOverlay2 = new DiscoverOverlay2(getContext());
        listDiscoverView = new ArrayList<>();
        listDiscoverView.add(discoverOverlay1);
        listDiscoverView.add(discoverOverlay2);

        // The cast fails unless the context passed in is an Activity.
        viewPagerRegisterWorkthoughtAdapter = new ViewPagerRegisterWorkthoughtAdapter((Activity) getContext(), listDiscoverView);
        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        bannerPager.setAdapter(viewPagerRegisterWorkthoughtAdapter);
        bannerPager.setOnPageChangeListener(bannerChangeListener);

        setupBannerIndicator();

        setCurrentBannerIndicator(currentPage);
    }

    ViewPager.OnPageChangeListener bannerChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        public void onPageSelected(int position) {
            setCurrentBannerIndicator(position);
        }
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Adds one unselected dot per page, with 5 pixels of margin on the left and right.
     */
    private void setupBannerIndicator() {
        // setup indicator
        for (int i = 0; i < listDiscoverView.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(INDICATOR_UNSELECTED);
            lnLayoutIndicator.addView(imageView);
        }
    }

    /**
     * Redraws only the selected dot and its immediate neighbours. With two pages, page 0 takes the
     * first branch: dot 0 is selected, dot 1 is not, and the label reads next. Page 1 equals
     * childCount - 1 and takes the last branch: dot 1 is selected, dot 0 is cleared, and the label
     * reads ok_got_it. The middle branch needs at least three pages.
     */
    private void setCurrentBannerIndicator(int currentPage) {
        this.currentPage = currentPage;

        if (currentPage == 0) {
            lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(currentPage + 1).setBackgroundResource(INDICATOR_UNSELECTED);
            btnNext.setText(getContext().getString(R.string.next));
        } else if (currentPage > 0 && currentPage < lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(currentPage + 1).setBackgroundResource(INDICATOR_UNSELECTED);
            lnLayoutIndicator.getChildAt(currentPage - 1).setBackgroundResource(INDICATOR_UNSELECTED);
            btnNext.setText(getContext().getString(R.string.next));
        } else if (currentPage == lnLayoutIndicator.getChildCount() - 1) {
            lnLayoutIndicator.getChildAt(currentPage).setBackgroundResource(INDICATOR_SELECTED);
            lnLayoutIndicator.getChildAt(currentPage - 1).setBackgroundResource(INDICATOR_UNSELECTED);
            btnNext.setText(getContext().getString(R.string.ok_got_it));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_next) {
            handleNextButton();
        }
    }

    /**
     * Before the last page, this advances currentPage and animates the pager. The pager then calls
     * onPageSelected, which refreshes the dots and label and stores the same index again.
     */
    private void handleNextButton() {
        if (currentPage == listDiscoverView.size() - 1) {
            dialog.cancel();
        } else {
            currentPage++;
            bannerPager.setCurrentItem(currentPage, true);
        }
    }
}
