/*
 * Shows one interest hashtag with a delete button and reports delete presses and long presses to
 * listeners. Each time, it tags the touched view with this item's list position so one shared
 * listener can tell the items apart. The full constructor stores the text, position, listeners and
 * edit-mode flag before setupView, which reads them to wire handlers and set the delete button's
 * visibility. The attribute-set constructor sets none of these, so that row shows empty text, a
 * hidden delete button and no handlers.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class TopTrendingTagViewV2 extends LinearLayout{
	private LayoutInflater inflater;
	private TextView txtTagName;
	private String hashtag = "";
	private Context mContext;
	private Button btnDeleteInterest;
	private OnClickListener clickDeleteListener;
	private OnClickListener clickInterestListener;
	private boolean isInterestSelected;
	private LinearLayout lltContainer;
	private int currentPosition;
	private OnLongClickListener longClickInterestListener;
	private boolean isInEditMode;
	
    
	public String getHashtag() {
		return hashtag;
	}


	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	
	public TopTrendingTagViewV2(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setupView(context);
	}
	
	public TopTrendingTagViewV2(Context context, String hashtag, int currentPosition, OnClickListener onClickListener, OnLongClickListener onLongClickListener, boolean isInEditMode) {
	    super(context);
	    this.hashtag = hashtag;
	    // The single click listener passed in is used only for the delete button.
	    this.clickDeleteListener = onClickListener;
	    this.currentPosition = currentPosition;
	    this.longClickInterestListener = onLongClickListener;
	    this.isInEditMode = isInEditMode;
	    setupView(context);
	}

    
	
	public void setupView(Context context) {
		this.mContext = context;
	    inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.item_top_trending_tag_v2, this, true);
	    txtTagName = (TextView) findViewById(R.id.textview_hashtag);
	    txtTagName.setText(hashtag);
	    lltContainer = (LinearLayout) findViewById(R.id.item_top_trending_tag_v2_llt_container);
	    if (clickInterestListener != null) {
			lltContainer.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						v.setTag(currentPosition);
						clickInterestListener.onClick(v);
						
						isInterestSelected = !isInterestSelected;
						
						if (isInterestSelected) {
							lltContainer.setBackgroundResource(R.drawable.bg_tag_pressed);
							txtTagName.setTextColor(ContextCompat.getColor(mContext, R.color.DarkGray));
						} else {
							lltContainer.setBackgroundResource(R.drawable.xml_general_interest);
							txtTagName.setTextColor(ContextCompat.getColor(mContext, R.color.White));
						}
					}
				});
	    }
	    
	    // Hiding the button with INVISIBLE rather than GONE keeps its space, so the row keeps the
	    // same width in edit mode and normal mode.
	    btnDeleteInterest = (Button) findViewById(R.id.button_delete_interest);
	    /* check edit mode */
	    if (isInEditMode) {
	    	/* set visibility of delete button */
		    btnDeleteInterest.setVisibility(View.VISIBLE);
	    } else {
	    	/* set visibility of delete button */
		    btnDeleteInterest.setVisibility(View.INVISIBLE);
	    }
	    
	    if (clickDeleteListener != null) {
	    	btnDeleteInterest.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						// A row built with position 3 hands the listener a view whose tag is the
						// boxed Integer 3, set again on each press.
						v.setTag(currentPosition);
						clickDeleteListener.onClick(v);
					}
				});
	    }
	    
	    if (longClickInterestListener != null) {
	    	lltContainer.setOnLongClickListener(new OnLongClickListener() {				
					@Override
					public boolean onLongClick(View v) {
						v.setTag(currentPosition);
						longClickInterestListener.onLongClick(v);
						// Returning false leaves the long press unconsumed whatever the listener
						// does, so the framework treats it as not handled.
						return false;
					}
				});
	    }
	}
	
	public void setTextColorForTextView(int color) {
		// Takes a color resource id, not a color value.
		txtTagName.setTextColor(ContextCompat.getColor(mContext, color));
	}
	
	public void setBackgroundDrawableForTextView(int resid) {
		// This restyles the whole container around the text, not the text view alone.
		lltContainer.setBackgroundResource(resid);
	}
	
}
