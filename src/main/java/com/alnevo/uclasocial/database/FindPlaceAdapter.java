/*
 * Feeds a list view with places, hiding every entry whose isCurrentLocation() is true. getCount
 * counts only the other entries, and getView turns a list position into the matching entry through
 * getVisiblePlace, so both must apply the same filter. A selected position is kept for callers,
 * and each change to it redraws the list. Rows are built once and then reused through a ViewHolder
 * stored on each recycled view.
 */
package com.alnevo.uclasocial.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Place;

import java.util.ArrayList;

/**
 * Named in full because this package has its own BaseAdapter, which the database adapters here
 * extend.
 */
public class FindPlaceAdapter extends android.widget.BaseAdapter {

    private final Context mContext;

    private ArrayList<Place> mArray = new ArrayList<Place>();

    /**
     * -1 means no row is selected.
     */
    private int mSelectedPos = -1;

    /**
     * Only stored and returned. getCount does not cap the number of rows by it.
     */
    private int maxNumberVisibleItem = 20;

    public FindPlaceAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Keeps the given list itself, not a copy, and does not call notifyDataSetChanged, so the
     * caller has to refresh the view after setting it.
     */
    public void setArrayItem(ArrayList<Place> mArray) {
        this.mArray = mArray;
    }

    @Override
    public int getCount() {
        // Counts the places that are not the current location; for [current location, A, B] this
        // gives 2. A null list gives 0.
        int count = 0;
        if (mArray != null) {
            for (int i = 0; i < mArray.size(); i++) {
                if (!mArray.get(i).isCurrentLocation()) {
                    count++;
                }

            }
        }
        return count;
    }

    public void setSelectedPosition(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    /**
     * The argument is ignored; the selection always goes back to -1.
     */
    public void setUnSelectedPosition(int position) {
        mSelectedPos = -1;
        notifyDataSetChanged();
    }

    public int getMaxNumberVisibleItem() {
        return maxNumberVisibleItem;
    }

    public void setMaxNumberVisibleItem(int maxNumberVisibleItem) {
        this.maxNumberVisibleItem = maxNumberVisibleItem;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // Inflates and looks up the views only for a new row. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_find_place, null);

            holder.txtNamePlace = (TextView) convertView.findViewById(R.id.txt_place_name);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txt_place_address);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.txt_place_distance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position counts only visible places: with [current location, A, B], position 0 shows A.
        Place place = getVisiblePlace(position);
        holder.txtNamePlace.setText(place.getName());
        holder.txtAddress.setText(place.getAddress());
        // The distance is shown with the place_mi string appended directly after it.
        holder.txtDistance.setText(place.getDistance() + mContext.getString(R.string.place_mi));

        return convertView;
    }

    /**
     * Walks the list, counting only non-current places, until the count reaches position. Returns
     * null when position is past the last visible place.
     */
    private Place getVisiblePlace(int position) {
        int visible = 0;
        for (int i = 0; i < mArray.size(); i++) {
            if (!mArray.get(i).isCurrentLocation()) {
                if (visible == position) {
                    return mArray.get(i);
                }
                visible++;
            }
        }
        return null;
    }

    class ViewHolder {

        TextView txtNamePlace;

        TextView txtAddress;

        TextView txtDistance;
    }

}
