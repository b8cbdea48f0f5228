/*
 * Static panel: the Context constructor inflates its layout into this RelativeLayout and keeps the
 * inflater in a field.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;

public class WorkthoughtRevealYourself extends RelativeLayout {
    LayoutInflater layoutInflater;

    public WorkthoughtRevealYourself(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.reveal_work_thought_view, this, true);
    }

    public WorkthoughtRevealYourself(Context context, AttributeSet attrs) {
        // This constructor does not inflate, so a view created from XML stays empty.
        super(context, attrs);
    }
}
