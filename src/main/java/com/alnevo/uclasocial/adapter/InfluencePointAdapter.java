/*
 * Adapter that lists influence entries, one row per entry showing its name and its point value
 * with commas inserted. Tapping the name or the value shows the entry's message in an alert, and
 * nothing when the message is empty. setListInfluence swaps in new data, treats null as an empty
 * list, and refreshes the view.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;

import java.util.ArrayList;

public class InfluencePointAdapter extends BaseAdapter {

    private static final String TAG = InfluencePointAdapter.class.getName();
    private ArrayList<TotalInfluenceObject> listInfluence;
    private Context mContext;
	private static final int LIKE_TYPE = 1;
	private static final int FOLLOWER_TYPE = 2;
	private static final int INVITE_TYPE = 3;
	private static final int ENGAGE_TYPE = 4;
	
	LayoutInflater inflater;

	public InfluencePointAdapter(Context context) {
	 	this.mContext = context;
		// The inflater is created once here and reused for every row.
		inflater = LayoutInflater.from(mContext);
	}
	
    public ArrayList<TotalInfluenceObject> getListInfluence() {
		return listInfluence;
	}

	/**
	 * A null list is replaced by an empty one, so later calls to getView and getItem find a list.
	 */
	public void setListInfluence(ArrayList<TotalInfluenceObject> listInfluence) {
		
		if (listInfluence == null) {
			listInfluence = new ArrayList<TotalInfluenceObject>();
		}
		this.listInfluence = listInfluence;
		this.notifyDataSetChanged();
	}
	class ViewHolder {
		TextView txtPointTitle;
		TextView txtPoint;
		RelativeLayout rlMain;
	}

    /**
     * Returns 0 when no list has been set or the list is empty, and logs the size on every call
     * that has data.
     */
    public int getCount() {
        if (listInfluence != null && listInfluence.size() > 0) {
        	LogUtils.logI(TAG, "Influences size: " + listInfluence.size());
            return listInfluence.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return listInfluence.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // Inflates only when there is no recycled row; otherwise it reuses the holder stored in
        // the tag.
        if (convertView == null) {
			holder = new ViewHolder();
			
			rowView = inflater.inflate(R.layout.item_influence_point, null);
			
			holder.txtPointTitle = (TextView) rowView.findViewById(R.id.textview_point_title);
			holder.txtPoint = (TextView) rowView.findViewById(R.id.textview_gifts_received_point);
			holder.rlMain = (RelativeLayout) rowView.findViewById(R.id.relativelayout_main);
			
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		
        final TotalInfluenceObject influence = listInfluence.get(position);
        handleLoadingAvatar(holder, position, influence);
       
        return rowView;
    }
    
    /**
     * Binds the name and the formatted point, and sets the same description handler on both text
     * views.
     */
    private void handleLoadingAvatar(final ViewHolder viewHolder, int position, final TotalInfluenceObject influenceObject) {
		viewHolder.txtPointTitle.setText(influenceObject.getName());
		
		viewHolder.txtPoint.setText(Utils.insertCommaIntoIntegers(influenceObject.getPoint()));
		
		viewHolder.txtPointTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showReputationDescription(influenceObject);
			}
		});
		
		viewHolder.txtPoint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showReputationDescription(influenceObject);
			}
		});
	}
    
    /**
     * A null or empty message shows no dialog.
     */
    private void showReputationDescription(TotalInfluenceObject influenceObject) {
		String message = influenceObject.getMessage();
		if (!TextUtils.isEmpty(message)) {
			AlertHelper.showMessageAlert(mContext, message);
		}
	}
    
}
