package com.alnevo.uclasocial.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row that shows a progress bar while the next page loads.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {

    public LoadingHolder(View itemView) {
        super(itemView);
    }
}
