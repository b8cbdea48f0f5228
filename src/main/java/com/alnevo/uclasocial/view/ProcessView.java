/*
 * A five-step level bar made of image views. setValue keeps the level between 0 and 5, and
 * updateUI fills the first value slots with their own level drawables and the rest with a blank
 * background.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.utils.FlurryHelper;

public class ProcessView extends LinearLayout {
    private Context context;
    private int value = 0;
    private ImageView[] imgLv;
    private final int MAX_VALUE = 5;
    private String TAG = "ProcessViews";


    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setupViews();
        updateUI();
    }

    private void setupViews() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.view_process_bar, this, true);
            imgLv = new ImageView[MAX_VALUE];
            // level views have consecutive ids
            for (int i = 0; i < MAX_VALUE; i++) {
                imgLv[i] = (ImageView) findViewById(R.id.level1 + i);
            }
        } catch (Exception e) {
            FlurryHelper.logException("setupViews", TAG, e);
            e.printStackTrace();
        }

    }

    private void updateUI() {
        if (value == 0) {
            for (int i = 0; i < MAX_VALUE; i++) {
                imgLv[i].setBackgroundResource(R.drawable.lv_bg);
            }
        } else {
            for (int i = 0; i < MAX_VALUE; i++) {
                // For value 3, slots 0 to 2 get level drawables and slots 3 and 4 get lv_bg.
                if (i <= value - 1) {
                    // Drawables are reached by offset from img_level1, so slot i shows the
                    // drawable i places after it.
                    imgLv[i].setBackgroundResource(R.drawable.img_level1 + i);
                } else {
                    imgLv[i].setBackgroundResource(R.drawable.lv_bg);
                }
            }
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Wraps by 6, so 7 becomes 1 and 5 stays 5, and updateUI then redraws at once.
        this.value = value % 6;
        updateUI();
    }
}
