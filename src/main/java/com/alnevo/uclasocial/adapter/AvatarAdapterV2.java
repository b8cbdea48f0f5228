/*
 * Shows AvatarObject images in item_avatar cells and dims all but the selected position.
 * setListAvatar and setSelectedItem both change selectedItem and refresh, and handleLoadingAvatar
 * reads it on every bind. With no selection (-1) every avatar is drawn at alpha 225; otherwise
 * only the selected one is, and the rest are dimmed.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.AvatarObject;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;

public class AvatarAdapterV2 extends BaseAdapter {
	
	private final static String TAG = AvatarAdapterV2.class.getName();
    
    //--------------------------------------------------------------------------------------------
    // Member variables
    //--------------------------------------------------------------------------------------------
    
    private Context mContext;

	private ImageLoader imageLoader;
    
    private ArrayList<AvatarObject> listAvatar;
    
    LayoutInflater inflater;
    
    /**
     * -1 means no selection; setListAvatar moves it to 0 when given a non-empty list.
     */
    int selectedItem = -1;
    
    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------
    public AvatarAdapterV2(Context context) {
        
    	this.mContext = context;
		inflater = LayoutInflater.from(this.mContext);
		imageLoader = new ImageLoader(this.mContext);
	}
    
    //--------------------------------------------------------------------------------------------
    // Implements
    //--------------------------------------------------------------------------------------------
    public ArrayList<AvatarObject> getListAvatar() {
		// Creates an empty list on first call, so this getter never returns null; no refresh is
		// triggered.
		if (listAvatar == null) {
			listAvatar = new ArrayList<AvatarObject>();
		}
		
		return listAvatar;
	}
    
    public void setListAvatar(ArrayList<AvatarObject> listAvatar) {
		
    	// A null list becomes an empty one. An empty list leaves selectedItem as it was, while a
    	// non-empty one selects the first avatar.
    	if (listAvatar == null) {
    		listAvatar = new ArrayList<AvatarObject>();
		}
    	
    	if (listAvatar.size() > 0){
    		
    		selectedItem = 0;
    	}
		this.listAvatar = listAvatar;
		notifyDataSetChanged();
	}
    
    public void setSelectedItem(int selectedItem) {
		// The index is not checked: a value past the end dims every avatar, and a negative one
		// shows all of them at 225.
		this.selectedItem = selectedItem;
		notifyDataSetChanged();
	}
    
	@Override
	public int getCount() {
		
		// Returns 0 for a null or empty list; a non-empty size is also logged on every call.
		if (listAvatar == null) {
			return 0;
		}
		
		if (listAvatar != null && listAvatar.size() > 0) {
			LogUtils.logI(TAG, "Avatar size: " +listAvatar.size());
			return listAvatar.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this expects listAvatar to be set.
		return listAvatar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_avatar, null);
			viewHolder.imgAvatar = (ImageView)convertView.findViewById(R.id.img_avatar1);
			viewHolder.prgImageLoading = (ProgressBar)convertView.findViewById(R.id.progressbar_image_loading);

			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		handleLoadingAvatar(viewHolder, position, listAvatar.get(position));
		
		return convertView;
	}

	//--------------------------------------------------------------------------------------------
    // Private functions
    //--------------------------------------------------------------------------------------------
	
	private void handleLoadingAvatar(ViewHolder viewHolder, int position, AvatarObject avatarObject){
		
		//asyn task load avatar
		imageLoader.DisplayImage(listAvatar.get(position).getFullAvatar(), viewHolder.imgAvatar);
		
		// ImageView.setAlpha takes values from 0 to 255. With no selection every avatar uses 225;
		// with selectedItem 2, position 2 uses 225 and position 0 uses 110.
		if (selectedItem < 0){
			
			viewHolder.imgAvatar.setAlpha(225);
		}else {
			
			if (position == selectedItem){
				
				viewHolder.imgAvatar.setAlpha(225);
			}else {
				
				viewHolder.imgAvatar.setAlpha(110);
			}
		}
	}
	
    class ViewHolder {
    	
    	ProgressBar prgImageLoading;
		ImageView imgAvatar;		
	}
}
