/*
 * Holds one page of the discover walkthrough. Only the context-only constructor inflates
 * discover_overlay_2 into this RelativeLayout; the attribute-set constructor just calls super and
 * adds no children.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;

public class DiscoverOverlay2 extends RelativeLayout {

    LayoutInflater layoutInflater;

    public DiscoverOverlay2(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public DiscoverOverlay2(Context context){
        super(context);
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.discover_overlay_2, this, true);
    }

}
