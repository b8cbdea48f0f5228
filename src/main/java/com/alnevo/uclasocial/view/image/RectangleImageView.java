/*
 * Image view whose height is always three quarters of the width the parent class measured, giving
 * a 4:3 box whatever height the layout asks for.
 */
package com.alnevo.uclasocial.view.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/***
 * 自適寬度ImageView，高度*3/4
 */
public class RectangleImageView extends AppCompatImageView {
    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer arithmetic truncates: a width of 301 gives 903 / 4 = 225.
        setMeasuredDimension(width, width * 3 / 4);
    }
}
