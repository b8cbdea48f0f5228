/*
 * A FrameLayout that inflates find_person_overlay and, through intiView, places a checked_in image
 * in the itemleftintroView container. The image is aligned to the right, with a right margin
 * derived from the padding given.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.utils.ViewUtils;

public class FindPersonOverlayView  extends FrameLayout{
	Context mContext ;
	LayoutInflater inflater ;
	int width ;
	RelativeLayout mRelativeLeft;
	public FindPersonOverlayView(Context  context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context ;
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.find_person_overlay, this, true);
		mRelativeLeft = (RelativeLayout) findViewById(R.id.itemleftintroView);
	}

	/**
	 * The incoming padding is converted and compared against the converted 280. If it lies 40
	 * below, the margin is 40. If it lies 50 above, the margin is 50 minus the converted 23.
	 */
	public void intiView(int padding){
		padding = ViewUtils.convertPixelToDensity(mContext, padding);
		Log.v("NCS","pading"+padding);
		padding  = padding-ViewUtils.convertPixelToDensity(mContext, 280);
		if(padding<0){
			padding = padding * -1;
		}else{
			padding  = padding-ViewUtils.convertPixelToDensity(mContext, 23);
		}
		Log.v("NCS","pading -300: "+padding);
		ImageView image = new ImageView(mContext) ;
		image.setBackgroundResource(R.drawable.checked_in);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewUtils.convertPixelToDensity(mContext, 280), ViewUtils.convertPixelToDensity(mContext, 110));
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.setMargins(0, 0, (padding), 0);
		// Removing the old children first means repeated calls replace the image instead of
		// stacking copies.
		mRelativeLeft.removeAllViews();
		mRelativeLeft.addView(image, layout);
	}
}
