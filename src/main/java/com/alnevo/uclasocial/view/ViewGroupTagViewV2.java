/*
 * Lays out tag views left to right in wrapped rows, spreading each row's leftover width evenly
 * between its items and centering each item vertically in its row. onMeasure builds a list of
 * RowProperty entries (item count, gap, height) that onLayout replays row by row, so a measure
 * pass with the first flag set must run before layout. Measurement reads the specs stored by
 * setMeasure, not the framework's, and its result is cached until setFirstCount(true). When
 * limitedHeight is nonzero, the last child is a TextView kept as an overflow indicator: tags that
 * would push it past the limit are not placed, and it shows how many remain.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewGroupTagViewV2 extends ViewGroup {
    /**
     * Cached measured size, reported by onMeasure while first is false; the width is the spec
     * width minus horizontal padding.
     */
    int mainWidth;
    int mainHeight;

    /**
     * Specs supplied through setMeasure; onMeasure reads these instead of its own arguments, so
     * they must be set before the first measure pass.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    private boolean first = true;

    /**
     * One entry per visual row, built in onMeasure and indexed by row number in onLayout.
     */
    private ArrayList<RowProperty> rowProperties;

    /**
     * Zero disables the limit; any other value is a pixel bound for the tag area and makes the
     * last child the overflow indicator.
     */
    private int limitedHeight = 0;
    /**
     * Count of tags not placed in the last limited layout pass.
     */
    private int moreTags = 0;

    /**
     * Per-row result of measurement: itemNum children, a gap of space pixels between neighbors,
     * and a height equal to the tallest child plus its vertical spacing.
     */
    public class RowProperty {
        private int itemNum;
        private int space;
        private int height;

        public RowProperty(int itemNum, int space, int height) {
            setItemNum(itemNum);
            setSpace(space);
            setHeight(height);
        }

        public int getItemNum() {
            return itemNum;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public int getSpace() {
            return space;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public void setMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    /**
     * Passing true makes the next onMeasure rebuild the rows and the cached size.
     */
    public void setFirstCount(boolean count) {
        first = count;
    }

    public ViewGroupTagViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroupTagViewV2(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measurement uses the specs given through setMeasure and is only computed once until reset
        if (first) {
            rowProperties = new ArrayList<RowProperty>();

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int width = widthSize - getPaddingLeft() - getPaddingRight();
            int height = heightSize - getPaddingTop() - getPaddingBottom();

            int count = getChildCount();
            if (limitedHeight != 0) {
                // The indicator is left out of row building and measured separately below.
                count--;
            }
            int xPos = getPaddingLeft();
            int yPos = getPaddingTop();

            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            int maxHeight = 0;

            int itemNum = 0;
            int space = 0;

            for (int index = 0; index < count; index++) {
                final View child = getChildAt(index);
                if (child.getVisibility() != GONE) {
                    final ViewGroupTagViewV2.LayoutParams lp = (ViewGroupTagViewV2.LayoutParams) child.getLayoutParams();

                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                    int childWidth = child.getMeasuredWidth();

                    // The child does not fit, so the current row is closed. xPos has already added
                    // horizontal_spacing after each item, so the numerator equals the width left
                    // free by the row's items, which is shared over itemNum-1 gaps, minus 1.
                    // Example: width 300, no padding, spacing 10 and items of 100, 100 and 70 give
                    // xPos 300 and space (300-300+30)/2-1 = 14. The gap is capped at twice the
                    // spacing.
                    if ((xPos + childWidth) > width) {
                        if (itemNum > 1)
                            space = ((getPaddingLeft() + width - xPos + (itemNum * lp.horizontal_spacing)) / (itemNum - 1)) - 1;
                        else
                            space = 0;
                        if (space > (lp.horizontal_spacing * 2))
                            space = (lp.horizontal_spacing * 2);
                        RowProperty rowProperty = new RowProperty(itemNum, space, maxHeight);
                        rowProperties.add(rowProperty);
                        xPos = getPaddingLeft();
                        yPos = yPos + maxHeight;
                        // The wrapped child starts the next row, so its height seeds that row's
                        // maximum and itemNum restarts (raised to 1 below).
                        maxHeight = child.getMeasuredHeight() + lp.vertical_spacing;
                        itemNum = 0;
                    } else {
                        maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.vertical_spacing);
                    }

                    // The last visible child closes the final row, which no later overflow would
                    // record; the gap formula includes this child's width, and a one-item row gets
                    // gap 0.
                    if (isLastVisible(index, count)) {
                        itemNum++;
                        if (itemNum > 1)
                            space = ((getPaddingLeft() + width - (xPos + childWidth + lp.horizontal_spacing) + (itemNum * lp.horizontal_spacing)) / (itemNum - 1)) - 1;
                        else
                            space = 0;
                        if (space > (lp.horizontal_spacing * 2))
                            space = (lp.horizontal_spacing * 2);
                        RowProperty rowProperty = new RowProperty(itemNum, space, maxHeight);
                        rowProperties.add(rowProperty);
                    }

                    xPos += childWidth + lp.horizontal_spacing;
                    itemNum++;
                }
            }
            // The indicator is measured so that onLayout can reserve its height and
            // checkLimitedHeight can place it.
            if (limitedHeight != 0) {
                View child = getChildAt(getChildCount() - 1);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            int returnHeight;
            // UNSPECIFIED reports the full content height (top padding plus all rows), AT_MOST
            // caps it at the inner height, and EXACTLY uses the inner height.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                returnHeight = yPos + maxHeight;
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                if (yPos + maxHeight < height) {
                    returnHeight = yPos + maxHeight;
                } else {
                    returnHeight = height;
                }
            } else {
                returnHeight = height;
            }
            first = false;
            mainHeight = returnHeight;
            mainWidth = width;
        }
        // While first is false, the cached size is reported unchanged even if children or specs
        // have changed.
        setMeasuredDimension(mainWidth, mainHeight);

    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params give 1-pixel horizontal and vertical spacing.
        return new ViewGroupTagViewV2.LayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, which the casts in measure and layout rely on.
        return p instanceof ViewGroupTagViewV2.LayoutParams;
    }

    /**
     * Per-child layout information.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The horizontal spacing allocated for this view.
         */
        public final int horizontal_spacing;

        /**
         * The vertical spacing allocated for this view.
         */
        public final int vertical_spacing;

        /**
         * Constructs a new layout information object for this view group with
         * the given parameters.
         *
         * @param horizontalSpacing the horizontal spacing
         * @param verticalSpacing   the vertical spacing
         */
        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            // Width and height are set to 0; measurement here ignores them and offers each child
            // at most the inner width.
            super(0, 0);
            horizontal_spacing = horizontalSpacing;
            vertical_spacing = verticalSpacing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The indicator is collapsed to an empty rectangle and the counter is cleared;
        // checkLimitedHeight places it again only if tags overflow.
        if (limitedHeight != 0) {
            count--;
            moreTags = 0;
            getChildAt(count).layout(0, 0, 0, 0);
        }
        int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int row = 0;
        int rowItems = 0;

        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                final ViewGroupTagViewV2.LayoutParams lp = (ViewGroupTagViewV2.LayoutParams) child.getLayoutParams();
                // Rows are replayed from the measured counts: once rowItems reaches the row's
                // itemNum, layout moves down by that row's height. Within a row, the measured gap
                // is added before every item except the first.
                if (rowItems == rowProperties.get(row).getItemNum()) {
                    xPos = getPaddingLeft();
                    yPos = yPos + rowProperties.get(row).getHeight();
                    row++;
                    rowItems = 0;
                } else {
                    if (rowItems != 0) {
                        xPos = xPos + rowProperties.get(row).getSpace();
                    }
                }

                // Centers the child in its row: a row height of 50 and a child of 30 give an
                // offset of 10 below the row's top.
                int childYPos = (rowProperties.get(row).getHeight() / 2 - childHeight / 2) + yPos;
                // If this child plus the indicator's height would pass limitedHeight, layout
                // stops, and this child and all later ones get no layout call in this pass.
                if (limitedHeight != 0 && (childYPos + childHeight + getChildAt(getChildCount() - 1).getMeasuredHeight()) > limitedHeight) {
                    if (xPos != 0) {
                        xPos = 0;
                        childYPos = yPos + rowProperties.get(row).getHeight();
                    }
                    checkLimitedHeight(index, xPos, childYPos, yPos, rowProperties.get(row).getHeight());
                    return;
                }
                child.layout(xPos, childYPos, xPos + childWidth, childYPos + childHeight);
                // Only the width is added here; the row gap is added before the next item.
                xPos = xPos + childWidth;
                rowItems++;
            }
        }
    }

    /**
     * Returns true when no child after index, up to count, is visible, meaning index is the last
     * child placed in a row.
     */
    private boolean isLastVisible(int index, int count) {
        for (int i = index + 1; i < count; i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    private void checkLimitedHeight(int index, int xPos, int childYPos, int yPos, int childHeight) {
        // Counts every child from index up to the indicator, GONE ones included: 10 children with
        // the overflow at index 6 give 10-6-1 = 3 and the text "3 more tags".
        moreTags = getChildCount() - index - 1;
        if (moreTags != 0) {
            // The last child must be a TextView whenever limitedHeight is nonzero.
            TextView textView = (TextView) getChildAt(getChildCount() - 1);
            if (moreTags == 1) {
                textView.setText(moreTags + " more tag");
            } else {
                textView.setText(moreTags + " more tags");
            }
            // The indicator sits at the left edge with its bottom on limitedHeight.
            textView.layout(0, limitedHeight - textView.getMeasuredHeight(), textView.getMeasuredWidth(), limitedHeight);
        }
    }

    public int getLimitedHeight() {
        return limitedHeight;
    }

    public void setLimitedHeight(int limitHeight) {
        // Measurement uses a new limit only after setFirstCount(true) forces a rebuild.
        this.limitedHeight = limitHeight;
    }

    public int getMoreTags() {
        return moreTags;
    }

    public void setMoreTags(int moreTags) {
        this.moreTags = moreTags;
    }
}
