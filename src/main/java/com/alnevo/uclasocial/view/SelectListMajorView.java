/*
 * Builds one category block of selectable major chips. The constructor inflates the shared list
 * layout and marks the majors whose IDs match the profile's chosen ones as selected. It then
 * passes name and selected pairs to ViewUtils, which lays them out in a horizontal flow. A tap
 * flips the selected flag on the matching MajorObject inside majorListObject, so the caller's list
 * object ends up holding the user's choices. setupView must run before initData, because initData
 * writes into the views that setupView binds.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.MajorListObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class SelectListMajorView extends LinearLayout {

    @SuppressWarnings("unused")
    private String TAG = SelectListMajorView.class.getName();

    private LayoutInflater inflater;
    private Context mContext;

    private TextView txtCategory;
    private RelativeLayout rlListInterest;

    /**
     * Full list for this category; its MajorObject items are changed in place, both when selection
     * is seeded and on each tap.
     */
    private MajorListObject majorListObject;
    private ArrayList<MajorObject> listInterestFromProfileScreen;
    private ArrayList<DataInterestsIntentModelV2> listIntents;

    /**
     * Binds no views and sets no data, so chips are built only through the three-argument
     * constructor.
     */
    public SelectListMajorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SelectListMajorView(Context context,MajorListObject majorListObject, ArrayList<MajorObject> listInterestFromProfileScreen) {
        super(context);
        mContext = context;
        this.majorListObject = majorListObject;
        this.listInterestFromProfileScreen = listInterestFromProfileScreen;
        setupView();
        initData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.item_select_list_interest, this, true);
        txtCategory = (TextView) findViewById(R.id.textview_interest_category);
        rlListInterest = (RelativeLayout) findViewById(R.id.rlt_content);
    }

    private void initData() {
        // get list interest selected in edit profile screen
        if (listInterestFromProfileScreen!= null && listInterestFromProfileScreen.size() > 0){
            for (MajorObject majorListProfile : listInterestFromProfileScreen){
                for (MajorObject majorListObjectAll : majorListObject.getMajorList()){
                    if (majorListProfile.getMajorID().equals(majorListObjectAll.getMajorID())){
                        majorListObjectAll.setSelected(true);
                        break;
                    }
                }
            }
        }
        setupMajorList(majorListObject, tagViewListerner);
    }

    private void setupMajorList(MajorListObject majorListObject, OnClickListener listener) {
        txtCategory.setText(majorListObject.getCategory());
        // Width left for chips is the window width minus the padding dimension on both sides, in
        // pixels; the cast requires mContext to be an Activity. For example, if the padding
        // converts to 60px, a 1080px window leaves 960px.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - 2 * ScreenSizeUlti.dpToPx(mContext, ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.interestview_padding_left_right));
        listIntents = new ArrayList<>();
        // listIntents mirrors getMajorList() by position, so chip i stands for major i.
        for (int index = 0; index < majorListObject.getMajorList().size(); index++) {
            DataInterestsIntentModelV2 dataIntent = new DataInterestsIntentModelV2();
            dataIntent.setTextString(majorListObject.getMajorList().get(index).getName());
            dataIntent.setSelected(majorListObject.getMajorList().get(index).isSelected());
            listIntents.add(dataIntent);
        }
        // The chips go into a fresh RelativeLayout, which is then added under rlt_content.
        RelativeLayout layout = new RelativeLayout(mContext);
        ViewUtils.addViewBaseOnHorizontalFlow(mContext, layout, listIntents, screenWidth, listener);
        rlListInterest.addView(layout);
    }

    private OnClickListener tagViewListerner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked chip's tag must be an Integer giving its position in getMajorList(); the
            // flag is toggled in place, for example false to true on the first tap and back on the
            // second.
            int index = (int) v.getTag();
            majorListObject.getMajorList().get(index).setSelected(!majorListObject.getMajorList().get(index).isSelected());
        }
    };
}
