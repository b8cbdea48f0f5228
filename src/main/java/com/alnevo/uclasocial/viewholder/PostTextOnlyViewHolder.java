/*
 * Holds a text-only post's content and truncate views, on top of the shared ones from
 * MainViewHolder.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostTextOnlyViewHolder extends MainViewHolder {

    @BindView(R.id.textview_post_status_content)
    public LinkEnabledTextView txtStatusContent;
    @BindView(R.id.textview_truncate)
    public TextView lblTruncate;

    public PostTextOnlyViewHolder(View view) {
        super(view);
        // Fills both fields from the item view; they stay null until this returns.
        ButterKnife.bind(this, view);
    }

}
