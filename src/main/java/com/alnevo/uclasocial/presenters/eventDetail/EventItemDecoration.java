/*
 * Adds a 20-pixel gap above every item in a RecyclerView and no spacing on the other three sides.
 */
package com.alnevo.uclasocial.presenters.eventDetail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EventItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 20, 0, 0);
    }

}
