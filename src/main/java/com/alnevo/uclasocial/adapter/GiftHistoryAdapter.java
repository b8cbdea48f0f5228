/*
 * Shows a history of gifts and gold purchases as rows of text with a time and a day header. A
 * non-empty transaction ID marks a purchase. Any other entry is a gift, worded as sent or received
 * depending on whether its sender is the current user. Day headers use the today, yesterday or
 * earlier strings chosen by DateHelper.compareDate, and are shown only where that bucket changes
 * from the previous row.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GiftHistory;
import com.alnevo.uclasocial.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class GiftHistoryAdapter extends BaseAdapter {

	private int	maxNumberVisibleItem = 20;
	private ArrayList<GiftHistory>			mArray;
	private final Context mContext;

	public GiftHistoryAdapter(Context context) {
		mArray = new ArrayList<GiftHistory>();
		mContext = context;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	public void setArrayItem(ArrayList<GiftHistory> array) {
		mArray = array;
		this.notifyDataSetChanged();
	}

	@Override
	public GiftHistory getItem(int position) {
		if (mArray == null) {
			return null;
		}
		// A negative position or an empty list gives null, as does a null list.
		if (position < 0 || mArray.isEmpty() == true) {
			return null;
		} else {

			return mArray.get(position);
		}
	}

	public int getMaxNumberVisibleItem() {
		return maxNumberVisibleItem;
	}

	public void setMaxNumberVisibleItem(int maxNumberRowVisible) {
		maxNumberVisibleItem = maxNumberRowVisible;
	}

	class ViewHolder {
		ImageView imgAvatar;
		TextView txt_content;
		TextView txt_time;
		TextView txtHeader;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_gift_history, null);

			mHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			mHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			mHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			mHolder.txtHeader = (TextView) convertView.findViewById(R.id.txt_header);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = mHolder;
		setupItemAnomos(holder, mArray.get(position), position);
		return convertView;
	}

	private void setupItemAnomos(ViewHolder holder, GiftHistory giftHistory,
			int position) {
		String content = null;
		String time= null;
		// A non-empty transaction ID marks a gold purchase, formatted with its credits and price.
		if (!TextUtils.isEmpty(giftHistory.transactionID)) {//Purchase gold
			content = String.format(mContext.getString(R.string.text_purchase_history), giftHistory.credits, giftHistory.price);
			// All three branches format the creation time the same way with the pattern MMM dd,
			// yyyy - hh:mm a.
			time = String.format("On %s", DateHelper.parse(giftHistory.createdDate.getTime(), "MMM dd, yyyy - hh:mm a"));
			
		} else  {
			//Send gift
			if (giftHistory.sendUserID.equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
				content = String.format(mContext.getString(R.string.text_send_gift_history), giftHistory.name, giftHistory.receiveUserName);
				time = String.format("On %s", DateHelper.parse(giftHistory.createdDate.getTime(), "MMM dd, yyyy - hh:mm a"));
			} else {
				content = String.format(mContext.getString(R.string.text_recieved_gift_history), giftHistory.name, giftHistory.sendUserName);
				time = String.format("On %s", DateHelper.parse(giftHistory.createdDate.getTime(), "MMM dd, yyyy - hh:mm a"));
			}

		}
        
		
		holder.txt_content.setText(content);
		holder.txt_time.setText(time);
		
		Calendar curDate = giftHistory.createdDate;
		// The header text is set on every bind, whether or not it will be visible.
		if (DateHelper.compareDate(curDate) == DateHelper.TODAY) {
			holder.txtHeader.setText(mContext.getString(R.string.text_today));
		} else if(DateHelper.compareDate(curDate) == DateHelper.YESTERDAY){
			holder.txtHeader.setText(mContext.getString(R.string.text_yesterday));
		} else {
			holder.txtHeader.setText(mContext.getString(R.string.text_ealier));
		}

		// Rows in the same day bucket as the row above hide their header. With entries from today,
		// today and yesterday, the headers show on rows 0 and 2 only. The list must be ordered by
		// date for each bucket to appear once.
		if (position == 0) {
			holder.txtHeader.setVisibility(View.VISIBLE);
		} else {			
			Calendar prevDate = mArray.get(position-1).createdDate;
			if (DateHelper.compareDate(curDate) == DateHelper.compareDate(prevDate)) {
				holder.txtHeader.setVisibility(View.GONE);
			} else {
				holder.txtHeader.setVisibility(View.VISIBLE);
			}	
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than passed to the base class, whose observable
		// rejects null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
