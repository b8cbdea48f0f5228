/*
 * Supplies wheel items that show random avatar images chosen by gender, with the user's own avatar
 * loaded into the middle slot. The constructor and setWheelSize both rebuild the list of drawable
 * ids through createImageResList, and getItem reads that list by index whenever the wheel asks for
 * a view. The middle index is wheelSize / 2, which getUserAvatarIndex reports so callers can stop
 * the wheel on the user's avatar.
 */
package com.fenbetec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * View Adapter model
 */
public class ImageWheelAdapter extends AbstractWheelAdapter {

    private boolean isFirstImagesTransparent = false;
    private int numImagesTransparent = 3;

    private int minID = R.drawable.crop_afr_fem_1;
    private int maxID = R.drawable.crop_new_male_9;
    
    private int wheelSize = 50;
    /**
     * Recomputed by setWheelSize; the default size of 50 gives 25, and an odd size such as 51 also
     * gives 25.
     */
    private int halfSize = wheelSize / 2;
    
    private int[] mListAvatarBaseOnGender;
    private String usrAvatarLink = "";

    private List<Integer> wheelSource;

    // Layout inflater
    protected LayoutInflater inflater;
    protected Context context;
    private int mGender;
    
    private ImageLoader imgLoader;

    /**
     * Constructor
     */
    public ImageWheelAdapter(Context context, int gender) {
        this.context = context;
        imgLoader = new ImageLoader(context);
        this.mGender = gender;
        // Must run before any item is requested, since getItem reads wheelSource by index.
        createImageResList(this.mGender);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void createImageResList(int gender) {
    	
    	// Gender 0 joins the male and female arrays, 1 uses male only and 2 female only; any other
    	// value leaves the array as it was, so on first use it stays null and getRandomId has
    	// nothing to pick from.
    	switch(gender) {
    	case 0:
    		// user want to find both, set avatar source is both male and female
    		mListAvatarBaseOnGender = Utils.joinList(Constants.AVATAR_CROP_MALE, Constants.AVATAR_CROP_FEMALE);
    		break;
    	case 1:
    		// user is male, set avatar source is just male
    		mListAvatarBaseOnGender = Constants.AVATAR_CROP_MALE;
    		break;
    	case 2:
    		mListAvatarBaseOnGender = Constants.AVATAR_CROP_FEMALE;
    		break;
    	}

        wheelSource = new ArrayList<Integer>();

        // Each slot is picked independently and with replacement, so the same avatar can appear in
        // several slots.
        for(int i = 0; i < wheelSize; i++) {
            wheelSource.add(getRandomId());
        }
    }

    public void setFirstImagesTransparent(boolean items) {
        if(isFirstImagesTransparent != items) {
            isFirstImagesTransparent = items;
        }
    }

    public void setNumberOfTransParentImages(int num) {
        this.numImagesTransparent = num;
    }

    @Override
    public int getItemsCount() {
        return wheelSize;
    }

    public void setWheelSize(int size) {
        wheelSize = size;
        halfSize = wheelSize / 2;
        createImageResList(this.mGender);
        // The whole list is regenerated, so earlier random picks are lost and the wheel has to
        // redraw.
        notifyDataInvalidatedEvent();
    }

    public int getUserAvatarIndex() {
        return halfSize;
    }

    public void setIdRange(int minID, int maxID) {
        this.minID = minID;
        this.maxID = maxID;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.usrAvatarLink = avatarUrl;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if(index >= 0 && index < getItemsCount()) {
            ViewHolder view = null;
            // Find the image item box here
            if(cachedView == null) {
                 view = new ViewHolder();
                 // A new view gets a ViewHolder that is stored as its tag further down, so a
                 // recycled view skips the findViewById lookups.
                 cachedView = inflater.inflate(R.layout.view_daily_match_item, null);
                view.image = (CircleImageView) cachedView.findViewById(R.id.wheel_item_image);
                view.imageBackground = (ImageView) cachedView.findViewById(R.id.wheel_item_background);
            } else {
            	view = (ViewHolder) cachedView.getTag();
            }
            // Image src
            view.image.setImageResource(wheelSource.get(index));
            // The middle item shows the user's own avatar
            if(index == halfSize && !usrAvatarLink.isEmpty()){
                // The random drawable is set first, so the middle slot shows it until the loader
                // puts the user's image in its place.
                imgLoader.DisplayImage(usrAvatarLink, view.image);
            }
            // Visibility is set in every branch because a recycled view may still carry the state
            // of the item it showed before.
            if(isFirstImagesTransparent) {
                // With the default count of 3, indices 0 to 2 are hidden.
                if(index < numImagesTransparent) {
                    view.image.setVisibility(View.INVISIBLE);
                    view.imageBackground.setVisibility(View.INVISIBLE);
                } else {
                    view.image.setVisibility(View.VISIBLE);
                    view.imageBackground.setVisibility(View.VISIBLE);
                }
            } else {
                view.image.setVisibility(View.VISIBLE);
                view.imageBackground.setVisibility(View.VISIBLE);
            }
           cachedView.setTag(view);
           return cachedView;
        }
        // Any index outside 0 to getItemsCount() - 1 yields no view.
        return null;
    }

    private int getRandomId() {
        // Returns a uniformly chosen entry of the current gender array.
        Random r = new Random();
        int index = r.nextInt(mListAvatarBaseOnGender.length);
        return mListAvatarBaseOnGender[index];
    }

    class ViewHolder {
    	CircleImageView image;
    	ImageView imageBackground;
    }
}
