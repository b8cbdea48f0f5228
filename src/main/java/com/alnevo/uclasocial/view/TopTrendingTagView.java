/*
 * Displays one trending hashtag in an inflated row and lets callers restyle it afterwards.
 * setupView inflates the layout into this view, fills the text, and keeps references to the text
 * view and the main container, so the setters work only after construction. Size changes apply to
 * the container, while text, color and background changes apply to the text view.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class TopTrendingTagView extends LinearLayout{
	LayoutInflater inflater;
	private TextView txtTagName;
	private LinearLayout linearlayoutMain;
	String hashtag = "";
	Context context;
	
	public TextView getTxtTagName() {
		return txtTagName;
	}

	public void setTxtTagName(TextView txtTagName) {
		// Later text, color and background calls act on the supplied view, not on the one inflated
		// in setupView.
		this.txtTagName = txtTagName;
	}

	public String getHashtag() {
		return hashtag;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public TopTrendingTagView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setupView(context);
	}
	
	public TopTrendingTagView(Context context, String hashtag) {
	    super(context);
	    this.hashtag = hashtag;
	    setupView(context);
	}

	public void setupView(Context context) {
		this.context = context;
	    inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.item_top_trending_tag, this, true);
	    txtTagName = (TextView) findViewById(R.id.textview_hashtag);
	    txtTagName.setText(hashtag);
	    linearlayoutMain = (LinearLayout) findViewById(R.id.linearlayout_main);
	}
	
	/**
	 * Set text for view
	 * @param content
	 */
	public void setTextForView(String content) {
		txtTagName.setText(content);
	}
	
	/**
	 * Set background resources for text view
	 * @param resid
	 */
	public void setBackgroundForTextView(int resid) {
		txtTagName.setBackgroundResource(resid);
	}
	
	/**
	 * Set text color for text view
	 * @param color
	 */
	public void setTextColorForTextView(int color) {
		// Takes a color resource id and resolves it through the context stored in setupView.
		txtTagName.setTextColor(context.getResources().getColor(color));
	}
	
	/**
	 * Set width, height for textview
	 * @param width
	 * @param height
	 */
	public void setWidthHeightForTextview(int width, int height) {
		// Builds LinearLayout.LayoutParams, the nested type inherited by this class, and sizes the
		// main container rather than the text view. Values are pixels or the MATCH_PARENT and
		// WRAP_CONTENT constants.
		LayoutParams layoutParam = new LayoutParams(width, height);
		linearlayoutMain.setLayoutParams(layoutParam);
	}
}
