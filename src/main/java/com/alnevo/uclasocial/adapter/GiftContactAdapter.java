/*
 * Shows users as rows with an avatar, a user name and an initial-letter section header. A row's
 * header is shown only when its name's first letter differs from the previous row's. The list must
 * already be sorted by name for each letter to appear once.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public class GiftContactAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before any list is set.
     */
    private ArrayList<User> mArrayUser = new ArrayList<User>();
    private Context mContext;
    private ImageLoader imageLoader;

    public GiftContactAdapter(Context context) {
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    public void setArrayItem(ArrayList<User> array) {
    	// A null list is ignored and the current rows stay as they are.
    	if (array == null) return;
        mArrayUser = array;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mArrayUser == null) {
            return 0;
        } else {
            return mArrayUser.size();
        }
    }

    @Override
    public Object getItem(int arg0) {
        // An empty list gives null instead of an index error; otherwise the index is used as is.
        if (mArrayUser.isEmpty() == true) {
            return null;
        } else {
            return mArrayUser.get(arg0);
        }
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    
    static class ViewHolder {
        ImageView imgAvatar;
        TextView txtUserName;
        TextView txtHeader;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder mHolder = new ViewHolder();
        if (convertView == null) {
        	mHolder = new ViewHolder();
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gift_contact, null);
            mHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            mHolder.txtUserName = (TextView) convertView.findViewById(R.id.txt_username);
            mHolder.txtHeader = (TextView) convertView.findViewById(R.id.txt_header);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setupItemContacts(mHolder, mArrayUser.get(position), position);
        return convertView;
    }

    private void setupItemContacts(ViewHolder holder, User userObject, int position) {
    	String avatarLink = userObject.getAvatarLink() ;
    	// An empty avatar link shows the bundled no_avatar image; otherwise the link is also
    	// stored as the view's tag before loading.
    	if (!avatarLink.equals("") ) {
			holder.imgAvatar.setTag(avatarLink);
			imageLoader.DisplayImage(avatarLink, holder.imgAvatar);
		} else {
			holder.imgAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.no_avatar));
		}
    	
    	holder.txtUserName.setText(userObject.getUserName());
    	
		// Show the initial letter as a section header when it differs from the previous row
		String header = userObject.getUserName().toUpperCase().substring(0, 1);
		if (position > 0) {
			String header2 = mArrayUser.get(position - 1).getUserName().toUpperCase().substring(0, 1);
			if (header.equalsIgnoreCase(header2)) {
				holder.txtHeader.setVisibility(View.GONE);
			} else {
				holder.txtHeader.setVisibility(View.VISIBLE);
				holder.txtHeader.setText(header);
			}
		} else {
			// The first row always shows its header.
			holder.txtHeader.setVisibility(View.VISIBLE);
			holder.txtHeader.setText(header);
		}	

	}
}
