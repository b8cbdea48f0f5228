/*
 * Draws a track with two round thumbs that the user drags to pick a sub-range of an absolute
 * range. Thumb positions are stored as fractions from 0 to 1. They are mapped to pixels for
 * drawing and touch, and to values of T for the listener. Nothing is drawn and touches are ignored
 * until setRangeValues is called. Every setter and drag clamps one thumb against the other, so the
 * min fraction never passes the max.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs that select a range between an absolute minimum and maximum. The
 * listener hears the new range when a thumb is released.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp in pixels. It also sets the track inset, the touch reach and the view's height.
     */
    private final float mThumbRadius;
    private T mAbsoluteMin, mAbsoluteMax;
    private double mNormalizedMin = 0d, mNormalizedMax = 1d;
    /**
     * Set on ACTION_DOWN to choose which thumb the moves drive; at most one is true at a time.
     */
    private boolean mDraggingMin, mDraggingMax;
    private OnRangeSeekBarChangeListener<T> mListener;

    public RangeSeekBar(Context context) {
        super(context);
        mThumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setRangeValues(T minValue, T maxValue) {
        mAbsoluteMin = minValue;
        mAbsoluteMax = maxValue;
        invalidate();
    }

    private T getSelectedMinValue() {
        return toValue(mNormalizedMin);
    }

    private T getSelectedMaxValue() {
        return toValue(mNormalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the max thumb, so a min above it puts both thumbs at the same spot; set the
        // max first when moving the range upward.
        mNormalizedMin = Math.min(toNormalized(value), mNormalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        mNormalizedMax = Math.max(toNormalized(value), mNormalizedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    private double toNormalized(T value) {
        double min = mAbsoluteMin.doubleValue(), max = mAbsoluteMax.doubleValue();
        // A zero-width range puts every value at the start instead of dividing by zero.
        if (max == min) return 0d;
        // For example, range 18..60 and value 39 give (39-18)/42 = 0.5; values outside the range
        // clamp to 0 or 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double v = mAbsoluteMin.doubleValue() + normalized * (mAbsoluteMax.doubleValue() - mAbsoluteMin.doubleValue());
        // The result takes the type of the absolute minimum. For Integer and Long it rounds, so
        // with 18..60 a fraction of 0.51 gives 39.42, which becomes 39; other Number types come
        // back as Double.
        if (mAbsoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
        if (mAbsoluteMin instanceof Long) return (T) Long.valueOf(Math.round(v));
        if (mAbsoluteMin instanceof Float) return (T) Float.valueOf((float) v);
        return (T) Double.valueOf(v);
    }

    private float toScreenX(double normalized) {
        // Both ends are inset by a radius so that a thumb at 0 or 1 is drawn whole.
        return (float) (mThumbRadius + normalized * (getWidth() - 2 * mThumbRadius));
    }

    private double toNormalized(float screenX) {
        float width = getWidth() - 2 * mThumbRadius;
        // Before layout, or when the view is narrower than two thumbs, every touch maps to the
        // start.
        if (width <= 0) return 0d;
        return Math.max(0d, Math.min(1d, (screenX - mThumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar takes 200 px; the height asks for three thumb radii, subject
        // to the parent's spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (3 * mThumbRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAbsoluteMin == null) return;
        float cy = getHeight() / 2f;
        float minX = toScreenX(mNormalizedMin), maxX = toScreenX(mNormalizedMax);
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(0xFFBBBBBB);
        // The layers are drawn in order, each covering the last: grey full track, blue selected
        // part, then white thumbs with a blue dot.
        canvas.drawLine(mThumbRadius, cy, getWidth() - mThumbRadius, cy, mPaint);
        mPaint.setColor(0xFF33B5E5);
        canvas.drawLine(minX, cy, maxX, cy, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(minX, cy, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mPaint);
        mPaint.setColor(0xFF33B5E5);
        canvas.drawCircle(minX, cy, mThumbRadius / 2, mPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAbsoluteMin == null) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toScreenX(mNormalizedMin)), dMax = Math.abs(x - toScreenX(mNormalizedMax));
                // Touches more than two radii from both thumbs are refused, so the parent can
                // handle them.
                if (Math.min(dMin, dMax) > 2 * mThumbRadius) return false;
                // When the thumbs overlap, a touch left of them drags the min thumb and any other
                // touch drags the max, so stacked thumbs can still be pulled apart.
                mDraggingMin = dMin < dMax || (dMin == dMax && x < toScreenX(mNormalizedMin));
                mDraggingMax = !mDraggingMin;
                setPressed(true);
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(x);
                mDraggingMin = mDraggingMax = false;
                setPressed(false);
                // The listener hears the range only on release or cancel, never during moves.
                if (mListener != null) mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(float x) {
        double value = toNormalized(x);
        if (mDraggingMin) mNormalizedMin = Math.min(value, mNormalizedMax);
        else if (mDraggingMax) mNormalizedMax = Math.max(value, mNormalizedMin);
        invalidate();
    }
}
