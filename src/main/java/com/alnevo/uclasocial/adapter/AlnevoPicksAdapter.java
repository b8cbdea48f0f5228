/*
 * Lists AlnevoPicksObject places in item_alnevo_picks rows showing name, address, distance, post,
 * photo and check-in counts, an icon loaded by ImageLoader, and a ProcessView level. getLevel
 * turns the online count, the sum of posts and photos, and the check-in count into a value from 0
 * to 5. upadteProcess passes that value to the row's ProcessView each time a row is bound.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.AlnevoPicksObject;
import com.alnevo.uclasocial.view.ProcessView;

import java.util.ArrayList;

public class AlnevoPicksAdapter  extends BaseAdapter{
	
	//----------------------------------------
    // Member variables
    //----------------------------------------
    final private Context mContext;
    
    private ImageLoader imageLoader;
    
    private ArrayList<AlnevoPicksObject> mArray = new ArrayList<AlnevoPicksObject>();
    
	private int maxNumberVisibleItem = 20;//20 items
	
	//---------------------------
	//Constructors
	//---------------------------
	
	public AlnevoPicksAdapter(Context context) {
		mContext = context;
		imageLoader = new ImageLoader(mContext);
	}
	
	//---------------------------
	//Implements
	//---------------------------
	public void setArrayItem(ArrayList<AlnevoPicksObject> list){
		
		// The list is kept by reference and replaces the previous one as a whole.
		this.mArray = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public AlnevoPicksObject getItem(int position) {
		
		if (mArray == null) {
			return null;
		}
		
		// Returns null for a null or empty list or a negative position; any other position goes
		// straight to get.
		if (position >= 0 && !mArray.isEmpty()) {
			 return mArray.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    public int getMaxNumberVisibleItem() {
    	return maxNumberVisibleItem;
	}
    
	public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
		this.maxNumberVisibleItem = maxNumberVisibleItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_alnevo_picks, null);
			viewHolder.mtxtPlaceAddress = (TextView) convertView.findViewById(R.id.txt_place_address);
			viewHolder.mPlaceName = (TextView) convertView.findViewById(R.id.txt_place_name);
			viewHolder.mtxtPostsAndPhotos = (TextView) convertView.findViewById(R.id.txt_posts_photos);
			viewHolder.mtxt_checkins = (TextView) convertView.findViewById(R.id.txt_checkins);
			viewHolder.mDistance = (TextView) convertView.findViewById(R.id.txt_distance);
			viewHolder.imgPlace = (ImageView) convertView.findViewById(R.id.img_place_image);
			viewHolder.processview = (ProcessView) convertView.findViewById(R.id.processview_alnevo_picks);
			viewHolder.relativelayout_main = (RelativeLayout) convertView.findViewById(R.id.relativelayout_main);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		setupItemAnomosPicks(viewHolder, mArray.get(position));
		
		return convertView;
	}

	//---------------------------------
	//Private functions
	//---------------------------------
	
	
	private void setupItemAnomosPicks(ViewHolder viewHolder, AlnevoPicksObject object){
		
		// The level is set on every bind, so a recycled row always shows this item's level.
		upadteProcess(viewHolder, object);
	
		viewHolder.mPlaceName.setText(object.getPlaceName());
		
		// Builds bold HTML from the counts, with each label wrapped in a font tag; for example, 4
		// texts and 2 pictures render as 4 posts 2 photos, and Html.fromHtml turns the markup into
		// styled text.
		String posts = String.format("<b>%s <font color=%s>posts </font> %s <font color=%s>photos </font></b>", 
								object.getTextNum(), String.valueOf(0x0001a8b2), object.getPictureNum(), String.valueOf(0x0001a8b2));
		
		viewHolder.mtxtPostsAndPhotos.setText(Html.fromHtml(posts));
		
		String checkins = String.format("<b>%s <font color=%s>anomos </font></b>", object.getCheckinNumber(), String.valueOf(0x0001a8b2));
		
		viewHolder.mtxt_checkins.setText(Html.fromHtml(checkins));
		
		viewHolder.mtxtPlaceAddress.setText(object.getAddress());
		//format distance to miles
		String distance = String.valueOf(object.getDistance());
		
		// The distance is printed unchanged with miles appended; for example, 1.5 shows as 1.5
		// miles.
		viewHolder.mDistance.setText(String.format("%s miles", distance));
		String image = object.getIconLink();
		
		if (!TextUtils.isEmpty(image)) {
			
			//load image place
			imageLoader.DisplayImage(image, viewHolder.imgPlace);
		} else {
			// Clears the image so that a recycled row does not keep the previous place's icon when
			// this place has no link.
			viewHolder.imgPlace.setImageDrawable(null);
		}
		
	}
	
	/**
	 * The online count decides first: exactly 3 gives 4 and more than 3 gives 5. Below that, posts
	 * plus photos and check-ins must both stay within a bound: both at most 0 gives 0, at most 5
	 * gives 1, at most 10 gives 2, otherwise 3. For example, 2 online, 7 posts and photos and 2
	 * check-ins give 2; with 12 check-ins the result is 3.
	 */
	private int getLevel(AlnevoPicksObject object){
		
		int levelPeopleOnline = object.getNumberAlnevo();
		int levelDescription = object.getPictureNum() + object.getTextNum();
		int levelTrending = object.getCheckinNumber();
		
		
		if (levelPeopleOnline == 3)
			return 0x00000004;
		else if (levelPeopleOnline > 3)
				return 0x00000005;
		else {
			
			
			if (levelDescription <= 10 && levelTrending <= 10){
				
				if (levelDescription <= 5 && levelTrending <= 5){
					
					 if (levelDescription <= 0 && levelTrending <= 0){
						 
						return 0; 
					}
						return 1;
				}else {
					
					return 2;
				}
			}else {
				
				return 3;
			}
		}
	}
	
	private void upadteProcess(ViewHolder viewHolder, AlnevoPicksObject object) {

		int level = getLevel(object);
		viewHolder.processview.setValue(level);
	}
	
    class ViewHolder{
    	RelativeLayout relativelayout_main;
    	TextView mPlaceName;
    	TextView mTextNum;
    	TextView mPictureNum;
    	TextView mNumberAlnevo;
    	
    	TextView mtxtPlaceAddress;
    	TextView mtxtPostsAndPhotos;
    	TextView mtxt_checkins;
    	
    	TextView mDistance;
    	ImageView imgPlace;
    	ProcessView processview;
    	
    }
}
