/*
 * Backs a list of places while hiding any place flagged as the current location. getCount and
 * getVisiblePlace skip the same entries, so a list position indexes only the remaining places, and
 * the two must filter the same way. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the row's tag, and hands the holder and the matching place to UpdateData.
 * UpdateData switches the row between a neighborhood layout and a plain place layout and loads the
 * icon through ImageLoader. A selected position is kept apart from the data, and changing it
 * triggers a redraw.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Place;

import java.util.ArrayList;

public class FindPlaceAdapter extends BaseAdapter {

    private final Context mContext;
    private ImageLoader imageLoader;
    /**
     * After setArrayItem this is the caller's own list rather than a copy. It may be null, which
     * getCount treats as empty.
     */
    private ArrayList<Place> mArray = new ArrayList<Place>();
    /**
     * -1 means no row is selected, and setUnSelectedPosition puts it back to -1.
     */
    private int mSelectedPos=-1;
    private int maxNumberVisibleItem= 20;

    public FindPlaceAdapter(Context context) {
        this.mContext = context;
        imageLoader = new ImageLoader(this.mContext);
    }

    public ArrayList<Place> getArrayItem() {
        return mArray;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the redraw after replacing
     * the list.
     */
    public void setArrayItem(ArrayList<Place> mArray) {
        this.mArray = mArray;
    }

    @Override
    public int getCount() {
        // Only places that are not the current location are counted
        int count=0;
        if(mArray !=null){


            // For [current location, B, C] the count is 2, so the list shows two rows.
            for(int i=0; i < mArray.size();i++){
                if(!mArray.get(i).isCurrentLocation()){
                    count ++;
                }
            }

        }

        return count;
    }

    /**
     * Stores the position and redraws, but does nothing while the list is null.
     */
    public void setSelectedPosition(int pos){
        if(mArray != null){
            mSelectedPos = pos ;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition(){
        return mSelectedPos;
    }
    /**
     * Clears the selection to -1 whatever pos is passed, and does nothing while the list is null.
     */
    public void setUnSelectedPosition(int pos){
        if(mArray != null){
            mSelectedPos = -1 ;
            notifyDataSetChanged();
        }
    }

    public int getMaxNumberVisibleItem() {
        return maxNumberVisibleItem;
    }

    public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
        this.maxNumberVisibleItem = maxNumberVisibleItem;
    }

    @Override
    public Object getItem(int arg0) {
        // No place object is handed out here; rows look up their place through getVisiblePlace
        // instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the item layout's root layout params are not
            // taken from the list.
            convertView = inflater.inflate(R.layout.item_find_neigborhood,
                    null);
            holder.txtNamePlace = (TextView) convertView.findViewById(R.id.txt_place_name);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txt_place_address);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.txt_place_distance);
            holder.imgPlace = (ImageView) convertView.findViewById(R.id.img_place_image);
            holder.txtNeighborhood = (TextView) convertView.findViewById(R.id.txt_place_neiborhood);
            holder.txtNumberAlnevo = (TextView) convertView.findViewById(R.id.tv_number_alnevo);
            holder.txtNumberPost = (TextView) convertView.findViewById(R.id.tv_number_post);
            holder.txtNumberPhoto = (TextView) convertView.findViewById(R.id.tv_number_photo);
            holder.lnGroupNeighBoor = (LinearLayout) convertView.findViewById(R.id.ln_group_neiborhood);
            holder.viewunderline = convertView.findViewById(R.id.view_line);
            holder.relativelayout_main = (RelativeLayout) convertView.findViewById(R.id.relativelayout_main);

            // Keeping the holder on the row lets a recycled row skip all the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //Set UI for item
        Place placeItem =  getVisiblePlace(position);
        UpdateData(holder,placeItem);
        return convertView;
    }

    /**
     * Counts only places that are not the current location until the count reaches position. With
     * [current A, B, C], position 0 gives B and position 1 gives C. It returns null when position
     * is past the last visible place.
     */
    private Place getVisiblePlace(int position) {
        int visible = -1;
        for (int i = 0; i < mArray.size(); i++) {
            if (!mArray.get(i).isCurrentLocation()) {
                visible++;
                if (visible == position) {
                    return mArray.get(i);
                }
            }
        }
        return null;
    }

    class ViewHolder {
        TextView txtNamePlace;
        TextView txtAddress;
        TextView txtDistance;
        ImageView imgPlace;
        TextView txtNeighborhood;
        TextView txtNumberAlnevo;
        TextView txtNumberPost;
        TextView txtNumberPhoto;
        LinearLayout lnGroupNeighBoor;
        RelativeLayout relativelayout_main;
        View viewunderline;
    }

    /**
     * Every visibility is set in both branches, so a recycled row that last showed the other kind
     * of place is fully reset.
     */
    public void UpdateData(ViewHolder holder, Place placeItem){
        if(placeItem.isNeighborhood()){
            holder.lnGroupNeighBoor.setVisibility(View.VISIBLE);
            holder.txtNeighborhood.setVisibility(View.VISIBLE);
            holder.txtAddress.setVisibility(View.GONE);
            holder.txtDistance.setVisibility(View.GONE);
            // Neighborhood names get their own text colour, while ordinary places use white.
            holder.txtNamePlace.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_neiborhood));
            holder.txtNamePlace.setText(placeItem.getName());
            holder.txtNumberAlnevo.setText( placeItem.getNumberAlnevo()+"");
            // Java evaluates this left to right, so if both counts are numbers they are summed
            // before the empty string turns the total into text: 3 text posts and 2 picture posts
            // show as 5.
            holder.txtNumberPost.setText( placeItem.getNumberTextPost() + placeItem.getNumberPicturePost() +"");
            holder.txtNumberPhoto.setText(placeItem.getNumberPicturePost()  + "");
            holder.viewunderline.setVisibility(View.VISIBLE);
        }else{
            holder.lnGroupNeighBoor.setVisibility(View.GONE);
            holder.txtNeighborhood.setVisibility(View.GONE);
            holder.txtAddress.setVisibility(View.VISIBLE);
            holder.txtDistance.setVisibility(View.VISIBLE);
            holder.viewunderline.setVisibility(View.GONE);
            holder.txtNamePlace.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            holder.txtNamePlace.setText(placeItem.getName());
            holder.txtAddress.setText(placeItem.getAddress());
            // The localized miles label is appended straight after the distance value, with no
            // separator added here.
            holder.txtDistance.setText(placeItem.getDistance() + mContext.getString(R.string.place_miles));
        }

        String avatarLink = placeItem.getIconLink();
        if (!TextUtils.isEmpty(avatarLink)) {

            imageLoader.DisplayImage(avatarLink,holder.imgPlace);

        } else {
            // Clearing the drawable stops a recycled row from still showing the previous place's
            // icon.
            holder.imgPlace.setImageDrawable(null);
        }
    }


}
