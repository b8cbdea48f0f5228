/*
 * Adds a fixed bottom gap under each RecyclerView item except the last one, found by comparing the
 * adapter position with the state's item count.
 */
package com.alnevo.uclasocial.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space below every item but the last.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mVerticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        mVerticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            // Only the bottom is set; the other sides keep the values passed in.
            outRect.bottom = mVerticalSpaceHeight;
        }
    }
}
