/*
 * Image view that tints its picture with a colour chosen from a ColorStateList by the view's
 * current state. The list comes from the styled attributes at construction or from setColorTint.
 * drawableStateChanged reapplies the matching colour whenever the state changes, such as on press.
 */
package com.alnevo.uclasocial.view.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alnevo.uclasocial.R;

/***
 * ImageView，一般使用圖片描圖用此
 */
public class TintImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintImageView(Context context) {
        // The chain ends in the three-argument constructor, so every path reads the tint
        // attribute.
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyImageDrawableTint(context, attrs);
    }

    // 設置圖片描圖
    private void applyImageDrawableTint(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlnevoTint);
        // Only index 1 of the styleable is read; when it has no value, null is passed and no
        // filter is applied.
        setColorTint(a.getColorStateList(1));
        a.recycle();
    }

    public void setColorTint(@Nullable ColorStateList color) {
        tint = color;

        if (tint != null) {
            super.setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();

        // The tint is null until set and stays null when no attribute was given, so state changes
        // then leave the filter alone.
        if (tint != null) {
            updateTintColor();
        }
    }

    private void updateTintColor() {
        setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
    }
}
