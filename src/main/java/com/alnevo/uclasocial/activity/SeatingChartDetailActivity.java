/*
 * Shows one of three seating chart images for a SeatingChart passed as a serializable extra, with
 * three bound buttons acting as tabs. setImageTab marks the chosen button and loads that tab's URL
 * through ImageLoader into an image view that PhotoViewAttacher makes zoomable. The bitmap is
 * dropped in onStop and reloaded in onRestart for the same tab.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.SeatingChart;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SeatingChartDetailActivity extends ParentActivityV2 {

    /**
     * Intent extra key under which the SeatingChart is passed.
     */
    public static String key_seating_chart = "key_seating_chart";
    ImageView imgView;
    Activity mActivity;
    /**
     * Button order gives the tab index: 0 main floor, 1 first tier, 2 second tier, matching
     * setImageTab.
     */
    @BindViews({R.id.btn_main_floor, R.id.btn_first_tier, R.id.btn_second_tier})
    List<Button> buttons;
    SeatingChart seatingChart;
    ImageLoader imageLoader;
    /**
     * Starts at 0, so the main floor image loads first.
     */
    private int currentTab;
    private PhotoViewAttacher mAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        imageLoader = new ImageLoader(mActivity);
        setupView();
    }

    private void setupView() {
        //Base
        View baseView = LayoutInflater.from(this).inflate(R.layout.activity_seating_chart_detail, null);
        setupChildView(baseView);
        setTitle(getString(R.string.text_seating_chart));
        showBackButton();
        ButterKnife.bind(this);
        //init
        imgView = (ImageView) findViewById(R.id.imgView);

        //get data
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            seatingChart = (SeatingChart) bundle.getSerializable(key_seating_chart);
        }
        // setImageTab reads from seatingChart, so it is skipped when no entry was passed.
        if (seatingChart != null)
            setImageTab(currentTab);
        mAttacher = new PhotoViewAttacher(imgView);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        disableSlidingMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop dropped the bitmap; setupView already loaded it for the first start.
        if (seatingChart != null)
            setImageTab(currentTab);
    }

    @Override
    protected void onStop() {
        // The image is cleared while stopped; System.gc only requests a collection.
        imgView.setImageBitmap(null);
        System.gc();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.btn_main_floor, R.id.btn_first_tier, R.id.btn_second_tier})
    public void onClick(View v) {
        int id = v.getId();
        // Any other id leaves newTab at 0 and so selects the main floor.
        if (id == R.id.button_back) {
            onBackPressed();
        } else {
            int newTab = 0;
            switch (id) {
                case R.id.btn_main_floor:
                    newTab = 0;
                    break;
                case R.id.btn_first_tier:
                    newTab = 1;
                    break;
                case R.id.btn_second_tier:
                    newTab = 2;
                    break;
            }
            // Tapping the tab already shown does not reload the image.
            if (currentTab != newTab)
                setImageTab(newTab);
        }
    }

    /**
     * Only the button at the new index gets the selected state and violet text selector; the rest
     * turn white. Tabs 0, 1 and 2 load from getTier1, getTier2 and getTier3.
     */
    private void setImageTab(int newTab) {
        currentTab = newTab;
        String url = "";
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            if (i == currentTab) {
                button.setSelected(true);
                button.setTextColor(ContextCompat.getColorStateList(this, R.drawable.text_selector_violet));
            } else {
                button.setSelected(false);
                button.setTextColor(ContextCompat.getColor(this, R.color.White));
            }
        }
        switch (currentTab) {
            case 0:
                url = seatingChart.getTier1();
                break;
            case 1:
                url = seatingChart.getTier2();
                break;
            case 2:
                url = seatingChart.getTier3();
                break;
        }
        // A null or empty URL leaves the current image in place; otherwise the view is tagged with
        // the URL before ImageLoader displays it.
        if (!TextUtils.isEmpty(url)) {
            imgView.setTag(url);
            imageLoader.DisplayImage(url, imgView);
        }
    }
}
