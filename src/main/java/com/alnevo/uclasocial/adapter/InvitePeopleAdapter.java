package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Follower;

import java.util.ArrayList;

/**
 * Followers to invite, each with a check box; a change goes to the listener.
 */
public class InvitePeopleAdapter extends BaseAdapter {

    public interface ICheckedChangedListener<T> {
        void check(T item, boolean isChecked);
    }

    private Activity mActivity;
    private int layoutId;
    private ICheckedChangedListener<Follower> listener;
    private ArrayList<Follower> items = new ArrayList<Follower>();

    public InvitePeopleAdapter(Activity activity, int layoutId, ICheckedChangedListener<Follower> listener) {
        this.mActivity = activity;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    public void setItems(ArrayList<Follower> items) {
        this.items = items == null ? new ArrayList<Follower>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        final Follower follower = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(follower.getUserName());
        ((TextView) convertView.findViewById(R.id.txt_contact_info)).setText("");
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_contact);
        checkBox.setChecked(follower.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follower.setIsSelected(checkBox.isChecked());
                if (listener != null) {
                    listener.check(follower, checkBox.isChecked());
                }
            }
        });
        return convertView;
    }
}
