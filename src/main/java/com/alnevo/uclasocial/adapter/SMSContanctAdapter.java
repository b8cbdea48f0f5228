package com.alnevo.uclasocial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.object.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts with a check box each; checking one updates the invite points.
 */
public class SMSContanctAdapter extends BaseAdapter {
    protected Activity mActivity;
    private int layoutId;
    private UpdateCurrentSMSPointListener listener;
    private List<ContactBean> items = new ArrayList<ContactBean>();

    public SMSContanctAdapter(Activity activity, int layoutId, UpdateCurrentSMSPointListener listener) {
        this.mActivity = activity;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    public void setItems(List<ContactBean> items) {
        this.items = new ArrayList<ContactBean>(items);
        notifyDataSetChanged();
    }

    protected String getInfo(ContactBean contact) {
        return contact.getPhoneNo();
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
        final ContactBean contact = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.txt_contact_info)).setText(getInfo(contact));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_contact);
        checkBox.setChecked(contact.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact.setSelected(checkBox.isChecked());
                if (listener != null) {
                    listener.notifyItemIsSelected(checkBox.isChecked());
                    listener.notifyUpdatePoint();
                }
            }
        });
        return convertView;
    }
}
