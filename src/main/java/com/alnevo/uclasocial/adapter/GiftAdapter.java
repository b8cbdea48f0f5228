/*
 * Shows gifts as rows with an image, name, point value, short description and a give button, using
 * an ImageLoader passed in by the caller. setListGifts replaces the list and refreshes the view,
 * and getView binds each row through a cached ViewHoder.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Gift;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {
	private static final String TAG = "com.alnevo.uclasocial.adapter.GiftAdapter";
	
	/**
	 * Null until setListGifts is called; getCount treats that as zero rows.
	 */
	private ArrayList<Gift> listGifts;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public GiftAdapter(Context context, ImageLoader imageLoader) {
		mContext = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(mContext);
	}
	
	public ArrayList<Gift> getListGifts() {
		return listGifts;
	}

	public void setListGifts(ArrayList<Gift> listGifts) {
		// A null argument is replaced by an empty list, so the adapter shows no rows rather than
		// failing later.
		if (listGifts == null) listGifts = new ArrayList<Gift>();
		
		this.listGifts = listGifts;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (listGifts != null && listGifts.size() > 0) {
			return listGifts.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHoder viewHoder = null;
		// Each row's child views are looked up once at inflation and cached in its tag.
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gift, null);
            
			viewHoder.imageGift = (ImageView) convertView.findViewById(R.id.imageview_gift);
            viewHoder.txtGiftName = (TextView) convertView.findViewById(R.id.textview_gift_name);
            viewHoder.txtGiftPoint = (TextView) convertView.findViewById(R.id.textview_gift_point);
            viewHoder.txtShortDescription = (TextView) convertView.findViewById(R.id.textview_short_description);
            viewHoder.btnGive = (Button) convertView.findViewById(R.id.button_give_a_gift);
            
            convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		
		// Binding is skipped for a position past the end of the list, leaving the recycled row's
		// old content.
		if (position < listGifts.size()) {
			setDataGift(viewHoder, listGifts.get(position));
		}
		
		return convertView;
	}

	private void setDataGift(ViewHoder viewHoder, Gift gift) {
		// Image loading goes through the loader shared with the caller; the text fields are copied
		// straight from the gift.
		imageLoader.DisplayImage(gift.photo, viewHoder.imageGift);
		viewHoder.txtGiftName.setText(gift.name);
		viewHoder.txtShortDescription.setText(gift.description);
		viewHoder.txtGiftPoint.setText(gift.credits);
		
		viewHoder.btnGive.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Holds the row's views found at inflation time.
	 */
	class ViewHoder {
		ImageView imageGift;
		TextView txtGiftName;
		TextView txtShortDescription;
		TextView txtGiftPoint;
		Button btnGive;
	}
}
