/*
 * Overlay that inflates the promo-code specific stream layout and lets callers set its description
 * text.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class SpecificStreamOverlay1 extends RelativeLayout {

	LayoutInflater layoutInflater;
	private TextView lblDescription;
	
	/**
	 * Does not inflate, so lblDescription stays null on this path.
	 */
	public SpecificStreamOverlay1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecificStreamOverlay1(Context context) {
		super(context);
		layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(R.layout.welcome_specific_stream_from_promo_code_overlay, this, true);
		setupViews();
	}

	private void setupViews() {
		lblDescription = (TextView) findViewById(R.id.description);
	}
	
	/**
	 * Needs the single-argument constructor, since only that path binds lblDescription.
	 */
	public void setDescription(String description){
		lblDescription.setText(description);
	}
}
