/*
 * Base for list rows with a name, a line of info and a check box; the subclass gives the layout,
 * which must contain the three ids used below. Subclasses supply the text, the check state and
 * what a check does. The list starts empty and is filled by the subclass through the inherited
 * items field.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

import java.util.ArrayList;

/**
 * Rows of a name, a line of info and a check box; a click on the box goes to onChecked.
 */
public abstract class CheckRowAdapter<T> extends ItemsAdapter<T> {
    protected Activity mActivity;
    private int layoutId;

    protected CheckRowAdapter(Activity activity, int layoutId) {
        super(new ArrayList<T>());
        this.mActivity = activity;
        this.layoutId = layoutId;
    }

    protected abstract String getName(T item);

    protected abstract String getInfo(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void onChecked(T item, boolean checked);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        final T item = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(getName(item));
        ((TextView) convertView.findViewById(R.id.txt_contact_info)).setText(getInfo(item));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_contact);
        checkBox.setChecked(isChecked(item));
        // A click listener is used, not a change listener, so the setChecked call above on bind
        // does not fire onChecked. It is replaced on each bind so a recycled row reports the item
        // it now shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChecked(item, checkBox.isChecked());
            }
        });
        return convertView;
    }
}
