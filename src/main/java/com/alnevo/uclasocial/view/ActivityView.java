/*
 * Custom RelativeLayout that inflates the item_activity layout into itself and holds the
 * AlnevoActivity it represents.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.AlnevoActivity;

public class ActivityView extends RelativeLayout {
    /**
     * Kept from construction so setupViews can get a LayoutInflater, and each constructor sets it
     * before calling setupViews.
     */
    private Context mContext;
    private AlnevoActivity activity;

    public ActivityView(Context context) {
        super(context);
        this.mContext = context;
        setupViews();
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setupViews();
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, the inflated content is added under this view instead of being
        // returned as a detached tree.
        inflater.inflate(R.layout.item_activity, this, true);
    }

    public AlnevoActivity getActivity() {
        return activity;
    }

    public void setActivity(AlnevoActivity activity) {
        // Storing the activity is followed by updateData, so each new value also refreshes the
        // view.
        this.activity = activity;
        updateData();
    }

    private void updateData() {

    }
}
