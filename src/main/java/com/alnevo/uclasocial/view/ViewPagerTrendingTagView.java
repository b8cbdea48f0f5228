/*
 * Compound view that inflates the trending-tag page layout into itself and exposes the FlowLayout
 * found there as a public field, so callers can add tag views directly; both constructors run the
 * same setup.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.FlowLayout;

public class ViewPagerTrendingTagView extends RelativeLayout {
    public FlowLayout flowLayoutTrendingTag;
    Context context;

    public ViewPagerTrendingTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public ViewPagerTrendingTagView(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.layout_viewpager_trending_tag, this, true);

        // The cast requires the view with this id in the inflated layout to be a FlowLayout.
        flowLayoutTrendingTag = (FlowLayout) findViewById(R.id.flowlayout_tag);
    }
}
