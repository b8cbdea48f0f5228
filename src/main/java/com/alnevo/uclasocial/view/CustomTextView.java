/*
 * A TextView that gives feedback on press and focus, either by growing the text 2 px or by
 * switching to bold, chosen once by a boolean XML attribute. The base size is captured at
 * construction. The focus and touch handlers apply or restore the style and then call the TextView
 * behaviour.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class CustomTextView extends TextView {
	/**
	 * Pixels added while pressed or focused. With a normal size of 30 px the text shows at 32 px,
	 * then returns to 30 px on release.
	 */
	final int DELTA_SIZE_CHANGED = 2;
	// text size in pixels, as returned by getTextSize()
	float normalSize;
	
	/**
	 * Read from styleable index 0 with a default of false, so without the attribute the view uses
	 * bold feedback.
	 */
	boolean isBiggerIfPressed = false;
	
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context, attrs);
	}

	protected void initView(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_text_view);
			isBiggerIfPressed = a.getBoolean(0, false); 
			a.recycle();
		}
		
		// Captured only once. If the text size is set elsewhere later, the next release or loss of
		// focus restores this construction-time size.
		normalSize = getTextSize();
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (isBiggerIfPressed) {
			if (focused) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + DELTA_SIZE_CHANGED);
			} else {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
			}
		} else {
			if (focused) {
				// A null typeface with a style selects the default family in that style, so any
				// custom font set earlier is replaced.
				setTypeface(null, Typeface.BOLD);
			} else {
				setTypeface(null, Typeface.NORMAL);
			}
		}
		
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isBiggerIfPressed) {
			// Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the style. Other actions pass through
			// unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + DELTA_SIZE_CHANGED);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setTypeface(null, Typeface.BOLD);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				setTypeface(null, Typeface.NORMAL);
			}
		}
		
		// The super call runs for every event, so clicks and long presses behave as in a plain
		// TextView.
		return super.onTouchEvent(event);
	}
}
