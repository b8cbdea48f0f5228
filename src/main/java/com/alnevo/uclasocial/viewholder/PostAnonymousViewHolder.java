/*
 * Holder that adds no fields to MainViewHolder and binds itemView after the superclass constructor
 * has run.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class PostAnonymousViewHolder extends MainViewHolder {

    public PostAnonymousViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
