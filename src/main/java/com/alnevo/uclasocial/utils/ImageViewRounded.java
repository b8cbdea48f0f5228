/*
 * Draws its drawable scaled to the view's measured size and clipped to a rounded rectangle. onDraw
 * replaces the normal ImageView drawing without calling super. On each frame it scales the bitmap,
 * passes it to getRoundedCornerBitmap with the current roundedRadius and all corners rounded, and
 * paints the result at the top-left.
 */
package com.alnevo.uclasocial.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewRounded extends ImageView {

	/**
	 * These hold the bitmaps of the current draw only; onDraw clears them before returning.
	 */
	Bitmap fullSizeBitmap, mScaledBitmap, roundBitmap;
	/**
	 * Corner radius in dp; getRoundedCornerBitmap multiplies it by the display density.
	 */
	public int roundedRadius = 50;
	
	public ImageViewRounded(Context context) {
		super(context);
	}

	public ImageViewRounded(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageViewRounded(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		// The drawable must be a BitmapDrawable or null, since any other type makes this cast
		// throw.
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();

		if (drawable == null) {
			return; // Nothing to do
		}
		if (getWidth() == 0 || getHeight() == 0) {
			return; // Nothing to do
		}

		fullSizeBitmap = drawable.getBitmap();
		if (null == fullSizeBitmap) {
			return; // Nothing to do
		}

		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();

		// The source is reused when it already matches the measured size. Otherwise a filtered
		// copy is made at that size, which getRoundedCornerBitmap needs because it draws the input
		// unscaled.
		if (measuredWidth == fullSizeBitmap.getWidth() && measuredHeight == fullSizeBitmap.getHeight()) {
			mScaledBitmap = fullSizeBitmap;
		} else {
			mScaledBitmap = Bitmap.createScaledBitmap(fullSizeBitmap, measuredWidth, measuredHeight, true /*
																										 * filter
																										 */);
		}
		roundBitmap = getRoundedCornerBitmap(getContext(), mScaledBitmap, roundedRadius, measuredWidth, measuredHeight, false, false, false, false);
		canvas.drawBitmap(roundBitmap, 0, 0, null);
		
		// This block only drops the field references; nothing is recycled, so the bitmaps are
		// freed by garbage collection once nothing else refers to them.
		try
		{
			//release bitmap
			if (fullSizeBitmap != null && !fullSizeBitmap.isRecycled())
			{
				LogUtils.logI(ImageViewRounded.class.getName(), "Release fullsize bitmap");
				
				fullSizeBitmap = null;
			}
			
			if (roundBitmap != null && !roundBitmap.isRecycled())
			{
				LogUtils.logI(ImageViewRounded.class.getName(), "Release round bitmap");
				
				roundBitmap = null;
			}
			
			if(mScaledBitmap != null && !mScaledBitmap.isRecycled())
			{
				LogUtils.logI(ImageViewRounded.class.getName(), "Release round bitmap");
				
				mScaledBitmap = null;
			}
		}
		catch(Exception e)
		{
			LogUtils.logE(ImageViewRounded.class.getName(), "ImageRound exception: " + e.toString());
		}
	}

	/**
	 * Returns a new w by h ARGB_8888 bitmap showing input inside a rounded rectangle. The corner
	 * radius is pixels times the screen density; for example, 50 at density 2.0 gives 100 pixels.
	 * A square flag fills that quadrant so its corner stays square. The input is drawn at the
	 * origin without scaling, so it should already be w by h.
	 */
	public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR, boolean squareBL,
			boolean squareBR) {

		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final float densityMultiplier = context.getResources().getDisplayMetrics().density;
		
		// Only the alpha of this fill matters: SRC_IN keeps source pixels where the destination is
		// opaque, so the grey itself never shows.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);
		final RectF rectF = new RectF(rect);

		// make sure that our rounded corner is scaled appropriately
		final float roundPx = pixels * densityMultiplier;

		paint.setAntiAlias(true);
		// Clears to fully transparent, so everything outside the shape stays transparent after
		// SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		// draw rectangles over the corners we want to be square
		if (squareTL) {
			canvas.drawRect(0, 0, w / 2, h / 2, paint);
		}
		if (squareTR) {
			canvas.drawRect(w / 2, 0, w, h / 2, paint);
		}
		if (squareBL) {
			canvas.drawRect(0, h / 2, w / 2, h, paint);
		}
		if (squareBR) {
			canvas.drawRect(w / 2, h / 2, w, h, paint);
		}

		// draw a rounded rectangle to prevent the square edges of the input
		// bitmap
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// set up paint object such that it only paints where the shape was drawn
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw resized bitmap onto the rounded rectangle
		canvas.drawBitmap(input, 0, 0, paint);

		return output;
	}

	public int getRoundedRadius() {
		return roundedRadius;
	}

	/**
	 * postInvalidate schedules a redraw and can be called from any thread.
	 */
	public void setRoundedRadius(int roundedRadius) {
		this.roundedRadius = roundedRadius;
		postInvalidate();
	}
}
