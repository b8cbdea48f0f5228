/*
 * Shows User entries in item_alnevo rows with avatar, tags, name, age, either a place or a profile
 * status, a presence icon and a background image. setArrayItem stores the list and builds a
 * parallel list of background drawables, one per position in a repeating four-step cycle.
 * setupItemAlnevo reads that list by row position, so it must be filled before the view refreshes.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public class AlnevoAdapter extends BaseAdapter {

    //----------------------------------------
    // Member variables
    //----------------------------------------
    private Context mContext;
    /**
     * Kept by reference; getCount and getView both read from it.
     */
    private ArrayList<User> mArrayAlnevoPlace = new ArrayList<User>();
    /**
     * Indexed by row position; holds drawable ids filled by setBackgroundRepeate.
     */
    private ArrayList<Integer> mArrayBacground = new ArrayList<Integer>();
    
    private ImageLoader imageLoader;
    
    //----------------------------------------
    // Constructors
    //----------------------------------------
    public AlnevoAdapter(Context context){
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
        
    }
    
    //----------------------------------------
    // Implements	
    //----------------------------------------
    
    // Set datasource
    public void setArrayItem(ArrayList<User> _array){
       
    	// A null list is ignored, and the current rows and backgrounds stay as they are.
    	if(_array == null)
    		return;
        mArrayAlnevoPlace = _array;
        // Backgrounds are built before the refresh because setupItemAlnevo reads one for each
        // position.
        setBackgroundRepeate();
        
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mArrayAlnevoPlace.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is taken to carry the ViewHolder set on it when it was inflated.
        if (convertView == null){
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_alnevo, null);
            
            // Layout main 
            holder.layoutMain = (FrameLayout) convertView.findViewById(R.id.layout_main);
            // Image avatar
            holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txt_username);
            holder.txtAge = (TextView) convertView.findViewById(R.id.txt_age);
            holder.txtPlace = (TextView) convertView.findViewById(R.id.txt_place);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.txtProfileStatus = (TextView)convertView.findViewById(R.id.txt_profile_status);
            holder.imgBackGround = (ImageView)convertView.findViewById(R.id.img_background);
            
            convertView.setTag(holder);
            
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        setupItemAlnevo(holder, mArrayAlnevoPlace.get(position), position);
        
        return convertView;
    }
    
    //----------------------------------------
    // private Functions
    //----------------------------------------

    
      // Setup item alnevo
    private void setupItemAlnevo(ViewHolder holder, User object, int pos){
        
    	String urlAvatar = object.getAvatarLink();

    	// Rows without an avatar link hide the image view rather than leave a recycled avatar on
    	// screen.
    	if(!TextUtils.isEmpty(urlAvatar)){
            holder.imgAvatar.setVisibility(View.VISIBLE);
    		holder.imgAvatar.setTag(urlAvatar);
            imageLoader.DisplayImage(urlAvatar, holder.imgAvatar);
    	}else {

    		holder.imgAvatar.setVisibility(View.GONE);
    	}
    	
    	holder.txtTag.setText(object.getTagsString());
    	holder.txtUserName.setText(object.getUserName());
    	holder.txtAge.setText(object.getAge());
    	
    	// A place name wins over the profile status. With a place such as Cafe the row shows @Cafe
    	// and hides the status; only without a place is the profile status shown, and only when it
    	// is non-empty.
    	if(!TextUtils.isEmpty(object.getPlaceName())){
    		
    		holder.txtPlace.setVisibility(View.VISIBLE);
    		holder.txtPlace.setText("@"+object.getPlaceName());
    		holder.txtProfileStatus.setVisibility(View.GONE);
    	}else{
    		
    		holder.txtPlace.setVisibility(View.GONE);

    		if(!TextUtils.isEmpty(object.getProfileStatus())){
    			
    			holder.txtProfileStatus.setVisibility(View.VISIBLE);
    			holder.txtProfileStatus.setText(object.getProfileStatus());
    		}else {
    			
    			holder.txtProfileStatus.setVisibility(View.GONE);
    		}
    	}

        // Offline users get the offline icon. Online users get the online icon only for
        // STATUS_TYPE_CHECKED_IN, and every other status falls through to the spectate icon.
        if(object.isOnline() == false){
                 holder.img_status.setBackgroundResource(R.drawable.offline_status_img);
                 }else{
                         if(object.getStatus() == User.STATUS_TYPE_CHECKED_IN)
                                 holder.img_status.setBackgroundResource(R.drawable.ic_status_online);
                         else//STATUS_TYPE_SPECTATE
                                 holder.img_status.setBackgroundResource(R.drawable.ic_status_spectate);
                 }

    	// Needs a background entry for pos, which setArrayItem provides by filling whole blocks of
    	// four.
    	holder.imgBackGround.setBackgroundResource(mArrayBacground.get(pos));
    }
    
    //----------------------------------------
    // Event
    //----------------------------------------
    
    private void setBackgroundRepeate(){
        // Fills entries in blocks of four (dawn, day, eve, night), so position p gets step p % 4.
        // For example, 6 users run blocks at i = 0 and i = 4, giving 8 entries, and position 5
        // gets day.
        int sumItem = mArrayAlnevoPlace.size();
        int i = 0;
                for(i= 0 ; i<sumItem; i+=4){
                        int t = -1;
                        for(int j= i; j<(i+4); j++){
                                t++;
                                if(t==0)
                                        mArrayBacground.add(j, R.drawable.dawn);
                                if(t==1)
                                        mArrayBacground.add(j, R.drawable.day);
                                if(t==2)
                                        mArrayBacground.add(j, R.drawable.eve);
                                if(t==3)
                                        mArrayBacground.add(j, R.drawable.night);
                        }
                }
    }
    
    /**
     * Function for holder view
     */
    class ViewHolder{
        // Layout main
    	FrameLayout layoutMain;
        
        //Image avatar
        ImageView imgAvatar;
        TextView txtTag;
        TextView txtUserName;
        TextView txtAge;
        TextView txtPlace;
        TextView txtProfileStatus;
        ImageView img_status;
        ImageView imgBackGround;
    }
}
