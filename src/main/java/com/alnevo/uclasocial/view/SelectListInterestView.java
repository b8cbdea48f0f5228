/*
 * Shows one interest category as a title over its tags, laid out as selectable chips in horizontal
 * flow rows. The full constructor inflates the layout, marks tags already chosen on the profile as
 * selected, then builds the chips; the attribute-set constructor does neither. Each chip's view
 * tag is its index in the model's tag list, and a click flips that tag's selected flag, so the
 * selection is kept in the InterestModel.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.InterestModel;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

/**
 * This class use to show data intent - customize view
 */
public class SelectListInterestView extends LinearLayout {
	private String TAG = SelectListInterestView.class.getName();
	
	// Title
	private TextView txtCategory;
	// Keep list intent
	private ArrayList<DataInterestsIntentModelV2> listIntents;
	// Context for inflater
	private Context mContext;
	//define RelativeLayout to show list intent
	private RelativeLayout rlListInterest;
	private LayoutInflater inflater;
	
	private InterestModel interestModel=null;
	private ArrayList<Tag> listInterestFromProfileScreen;
	
	
	/**
	 * Only stores the context; no layout is inflated and no chips are built.
	 */
	public SelectListInterestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public SelectListInterestView(Context context, InterestModel interestModel,
	        ArrayList<Tag> listInterestFromProfileScreen) {
		super(context);
		mContext = context;
		this.interestModel = interestModel;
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
	    // A profile tag counts only when its category ID matches this model's, ignoring case;
	    // within that category, tags match by equal tag ID. Flags are only ever set to true here.
	    if(listInterestFromProfileScreen != null && listInterestFromProfileScreen.size() > 0) {
	        for(Tag itemProfileScreen : listInterestFromProfileScreen) {
	            if(itemProfileScreen.getTagCategoryID().equalsIgnoreCase(interestModel.getTagCategoryID())) {
	               for(Tag item : interestModel.getTagList()){
	                   if(itemProfileScreen.getTagId().equals(item.getTagId())){
	                       item.setSelected(true);
	                   }
	               }
	            }
	        }
	    }
		setupIntentList(interestModel, tagViewListerner);
	}
	
	private OnClickListener tagViewListerner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view tag is the tag's index, which matches the order in which listIntents is
			// built.
			int intIndex = (Integer)v.getTag();
			
			//Obtain the Touched Tag Object
			Tag tag = interestModel.getTagList().get(intIndex);
			boolean isSelect = !tag.isSelected();
			//Set isSelect to Opposite
			interestModel.getTagList().get(intIndex).setSelected(isSelect);
		}
	};
	
	
	private void setupIntentList(InterestModel intents, OnClickListener listerner) {
		// Clears earlier chips so a rebuild does not stack new rows on old ones.
		rlListInterest.removeAllViews();
		// An empty category hides the title; the text is set either way.
		if (TextUtils.isEmpty(intents.getCategory())) {
		    txtCategory.setVisibility(View.GONE);
		}
		txtCategory.setText(intents.getCategory());
		// Needs the context to be an Activity. The width is the display width minus the dp padding
		// on both sides; for example, 16 dp at density 3 gives 1080 - 2 × 48 = 984 px.
		int widthMax = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		widthMax -= ScreenSizeUlti.dpToPx(mContext,
		        ScreenSizeUlti.getValueInDimenExactDp(mContext,R.dimen.interestview_padding_left_right))*2;
		listIntents = new ArrayList<DataInterestsIntentModelV2>();
		for (int i = 0; i < intents.getTagList().size(); i++) {
			DataInterestsIntentModelV2 data = new DataInterestsIntentModelV2();
			data.setTextString(intents.getTagList().get(i).getTagName());
			data.setSelected(intents.getTagList().get(i).isSelected());
			listIntents.add(data);
		}

		// The flow rows are built in a fresh RelativeLayout, which is then added as the content
		// layout's only child.
		RelativeLayout rlParent = new RelativeLayout(mContext);
	    ViewUtils.addViewBaseOnHorizontalFlow(mContext, rlParent, listIntents, widthMax, listerner);
	    rlListInterest.addView(rlParent);
	}
}
