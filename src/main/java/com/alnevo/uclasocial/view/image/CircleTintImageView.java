/*
 * Circular image view that tints its picture with a state-dependent colour and can also tint its
 * background. Tint colours come from the styled attributes at construction or from setColorTint.
 * drawableStateChanged picks the colour again whenever the view's state changes.
 */
package com.alnevo.uclasocial.view.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/***
 * 圓形ImageView，同時使用圖片描圖
 */
public class CircleTintImageView extends CircleImageView{

    /**
     * Null means no tint has been set; every colour update is skipped while it is null.
     */
    private ColorStateList tint;

    public CircleTintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyTint(context, attrs);
    }

    // 設置圖片描圖
    private void applyTint(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlnevoTint);
        // With no value at index 1 this passes null, and no colour filter is applied.
        setColorTint(a.getColorStateList(1));

        // The background tint is only set when index 0 has a value.
        if (a.hasValue(0)) {
            ViewCompat.setBackgroundTintList(this, a.getColorStateList(0));
        }

        a.recycle();
    }

    public void setColorTint(@Nullable ColorStateList color) {
        tint = color;

        if (tint != null) {
            // Picks the colour for the current state, falling back to the default colour when the
            // list has no entry for it.
            super.setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tint != null) {
            updateTintColor();
        }
    }

    private void updateTintColor() {
        setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
    }
}
