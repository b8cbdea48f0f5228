/*
 * Overlay that inflates the intro specific stream layout into itself when built in code; the XML
 * constructor adds nothing.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;

public class SpecificStreamOverlay2 extends RelativeLayout {

	LayoutInflater layoutInflater;

	public SpecificStreamOverlay2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecificStreamOverlay2(Context context) {
		super(context);
		layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(R.layout.intro_specific_stream_overlay, this, true);
	}
}
