/*
 * Builds one page from three resource ids given to the constructor: it inflates the layout into
 * itself, centers and stacks the content vertically, then sets the image, title and description on
 * the views with the matching ids.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class Workthought extends LinearLayout {

    public Workthought(Context context, @DrawableRes int imageId,
                       @StringRes int title, @StringRes int desc) {
        super(context);
        // Inflating with this view as root attaches the layout's views as children, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_workthought, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        ((ImageView) findViewById(R.id.imageview_match)).setImageResource(imageId);
        ((TextView) findViewById(R.id.workthought_title)).setText(title);
        ((TextView) findViewById(R.id.workthought_desc)).setText(desc);
    }
}
