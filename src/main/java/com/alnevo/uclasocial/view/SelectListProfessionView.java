/*
 * Shows a flow of selectable profession chips in the shared list layout, built straight from the
 * list given to the constructor. Each ProfessionObject's name and selected flag are copied into
 * display models for ViewUtils. A tap flips selected on that same ProfessionObject, so the
 * caller's list holds the result. The list must be non-null, and mContext must be an Activity for
 * the width lookup.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class SelectListProfessionView extends LinearLayout {

    @SuppressWarnings("unused")
    private String TAG = SelectListProfessionView.class.getName();

    private LayoutInflater inflater;
    private Context mContext;

    private RelativeLayout rlListInterest;

    private ArrayList<ProfessionObject> listInterestFromProfileScreen;
    private ArrayList<DataInterestsIntentModelV2> listIntents;

    /**
     * Binds no views and sets no list; chips come only from the two-argument constructor.
     */
    public SelectListProfessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SelectListProfessionView(Context context, ArrayList<ProfessionObject> listInterestFromProfileScreen) {
        super(context);
        mContext = context;
        this.listInterestFromProfileScreen = listInterestFromProfileScreen;
        // Views are bound first so rlListInterest exists when initData adds the chips.
        setupView();
        initData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.item_select_list_interest, this, true);
        rlListInterest = (RelativeLayout) findViewById(R.id.rlt_content);
    }

    private void initData() {
        setupMajorList(tagViewListerner);
    }

    private void setupMajorList(OnClickListener listener) {
        // Width available for chips is the window width less the padding dimension on each side,
        // converted to pixels.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() - 2 * ScreenSizeUlti.dpToPx(mContext, ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.interestview_padding_left_right));
        listIntents = new ArrayList<>();
        // Selection is read as already stored on each ProfessionObject; unlike the major view, no
        // second list is matched here.
        for (int index = 0; index < listInterestFromProfileScreen.size(); index++) {
            DataInterestsIntentModelV2 dataIntent = new DataInterestsIntentModelV2();
            dataIntent.setTextString(listInterestFromProfileScreen.get(index).getName());
            dataIntent.setSelected(listInterestFromProfileScreen.get(index).isSelected());
            listIntents.add(dataIntent);
        }
        RelativeLayout layout = new RelativeLayout(mContext);
        ViewUtils.addViewBaseOnHorizontalFlow(mContext, layout, listIntents, screenWidth, listener);
        rlListInterest.addView(layout);
    }

    private OnClickListener tagViewListerner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read as a position in listInterestFromProfileScreen, which listIntents
            // mirrors one-to-one, and that item's selected flag is toggled.
            int index = (int) v.getTag();
            listInterestFromProfileScreen.get(index).setSelected(!listInterestFromProfileScreen.get(index).isSelected());
        }
    };
}
