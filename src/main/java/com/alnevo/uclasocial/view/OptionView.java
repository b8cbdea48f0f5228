/*
 * A LinearLayout that inflates the option_view layout into itself from either constructor and has
 * no state or behaviour of its own.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;

public class OptionView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;

    public OptionView(Context context) {
        super(context);
        mContext = context;
        setupView();
        initData();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
        initData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.option_view, this, true);
    }

    private void initData() {

    }
}
