/*
 * Measures every visible child with the specs from setMeasure, then places the children in rows
 * that wrap at the content width. onMeasure and onLayout apply the same wrapping rule, so the
 * height measured is the height laid out. Each row is as tall as its tallest child plus that
 * child's vertical spacing.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right, wrapping to a new row when one is full. Each child's
 * LayoutParams give the space after it and below its row.
 */
public class TagsCloudView extends ViewGroup {

    /**
     * Until setMeasure is called, tags are measured at the size they ask for.
     */
    private int mChildWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private int mChildHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public static class LayoutParams extends ViewGroup.LayoutParams {
        final int horizontalSpacing;
        final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public TagsCloudView(Context context) {
        super(context);
    }

    public TagsCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The measure specs each tag is measured with. */
    public void setMeasure(int childWidthSpec, int childHeightSpec) {
        mChildWidthSpec = childWidthSpec;
        mChildHeightSpec = childHeightSpec;
    }

    /** Marks the tags as freshly added, so the cloud lays them out again. */
    public void setFirstCount(boolean firstCount) {
        // Passing false changes nothing.
        if (firstCount) requestLayout();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children are cast to this LayoutParams when measured and laid out; a child added without
        // params gets zero spacing from generateDefaultLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every tag goes on a single row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, maxX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(mChildWidthSpec, mChildHeightSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A tag wraps only when it is not first in its row, so a tag wider than the row sits
            // alone on one. E.g. width 100 and tags 40 wide with spacing 10: the second ends at
            // 90, the third would end at 140, so it wraps.
            if (!unbounded && x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // maxX leaves out the spacing after the last tag of a row.
            maxX = Math.max(maxX, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
        // With a bounded width the view takes the whole given width, padding included; only an
        // unbounded width uses the widest row plus padding.
        int measuredWidth = unbounded ? maxX : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(measuredWidth + (unbounded ? getPaddingLeft() + getPaddingRight() : 0), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Same rule as onMeasure, with x counted from the left padding and the limit set at
            // the right padding.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
    }
}
