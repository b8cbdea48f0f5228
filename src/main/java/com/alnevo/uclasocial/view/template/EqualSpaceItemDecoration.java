/*
 * Insets every RecyclerView item equally on all four sides.
 */
package com.alnevo.uclasocial.view.template;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same space on every side of every item.
 */
public class EqualSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public EqualSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between two items is twice
        // mSpace while the outer edges get it once.
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
