/*
 * A compound button made of a left icon and a label. It is inflated from the custom_button layout
 * into this RelativeLayout and filled from XML attributes. Only the XML constructor exists, and
 * initView fails when either attribute value is missing.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class CustomButton extends RelativeLayout {
	TextView mTvText;
	ImageView mIvDrawableLeft;

	String mText;
	Drawable mDrawable;
	
	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_button, this, true);

		mTvText = (TextView) view.findViewById(R.id.custom_text);
		mIvDrawableLeft = (ImageView) view.findViewById(R.id.custom_drawableLeft);
		
		initView(context, attrs);
	}
	
	protected void initView(Context context, AttributeSet attrs) {
		// Index 1 supplies the label and index 0 the drawable. A missing value for either throws
		// IllegalArgumentException before the TypedArray is recycled, so the view cannot be built
		// without both.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_button);
        String text = a.getString(1);
        Drawable drawable = a.getDrawable(0);
        
        if (text == null || drawable == null) {
            throw new IllegalArgumentException("The handle attribute is required and must refer " + "to a valid child.");
        }
        
        mText= text;
        mDrawable = drawable;
        mTvText.setText(mText);
        mIvDrawableLeft.setImageDrawable(mDrawable);
        
        a.recycle();
	}
}
