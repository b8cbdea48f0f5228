/*
 * Shows one selectable hashtag as an inflated text row whose background flips between a selected
 * and an unselected drawable. The second constructor stores the text, list position, initial
 * selection and listener before setupView runs, because setupView reads all of them. The
 * attribute-set constructor leaves the text empty and sets no listener, so that row never reacts
 * to clicks.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class TagRegisterView extends LinearLayout{
	private LayoutInflater inflater;
	private TextView txtTagName;
	private String hashtag = "";
	private Context mContext;
	private boolean isInterestSelected;
	private int currentPosition;
	private OnClickListener clickInterestListener;
	
    
	public String getHashtag() {
		return hashtag;
	}


	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	
	public TagRegisterView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setupView(context);
	}
	
	public TagRegisterView(Context context, String hashtag, int currentPosition, boolean isInterestSelected, OnClickListener onClickListener) {
	    super(context);
	    this.hashtag = hashtag;
	    this.clickInterestListener = onClickListener;
	    this.currentPosition = currentPosition;
	    this.isInterestSelected = isInterestSelected;
	    setupView(context);
	}

    
	
	public void setupView(Context context) {
		this.mContext = context;
	    inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.item_register_tag, this, true);
	    txtTagName = (TextView) findViewById(R.id.textview_hashtag);
	    txtTagName.setText(hashtag);
	    
	    /* handle tag ui already selected */
	    handleTagUIAlreadySelected();
	    // Without a listener the row stays static, but the initial background from the previous
	    // step is still applied.
	    if (clickInterestListener != null) {
	    	txtTagName.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						v.setTag(currentPosition);
						clickInterestListener.onClick(v);
						
						// The listener runs before this toggle, so a row built as unselected
						// reports its first click while still unselected and only then turns
						// selected.
						isInterestSelected = !isInterestSelected;
						
						/** handle tag ui already selected */
						handleTagUIAlreadySelected();
					}
				});
	    }
	}
	
	private void handleTagUIAlreadySelected() {
		if (isInterestSelected) {
			((View) txtTagName.getParent()).setBackgroundResource(R.drawable.xml_register_tag);
		} else {
			((View) txtTagName.getParent()).setBackgroundResource(R.drawable.bg_tag_normal);
		}
	}
	
	/**
	 * Takes a color resource id, not a color value, and resolves it through the context stored in
	 * setupView.
	 */
	public void setTextColorForTextView(int color) {
		txtTagName.setTextColor(ContextCompat.getColor(mContext, color));
	}
	
}
