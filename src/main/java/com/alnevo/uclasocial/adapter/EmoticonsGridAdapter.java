/*
 * Shows one page of stickers as images in a grid, turning a null list into an empty one. A tap on
 * an image passes that sticker's photo link, not its position, to the KeyClickListener if one was
 * given.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.StickerObject;

import java.util.ArrayList;

/**
 * Stickers of one category in a grid; a tap hands the sticker's photo link to the listener.
 */
public class EmoticonsGridAdapter extends ItemsAdapter<StickerObject> {

	public interface KeyClickListener {
		void keyClickedIndex(String index);
	}

	private Context mContext;
	private int pageNumber;
	private KeyClickListener mListener;
	private ImageLoader imageLoader;

	public EmoticonsGridAdapter(Context context, ArrayList<StickerObject> stickers, int pageNumber, KeyClickListener listener) {
		super(stickers == null ? new ArrayList<StickerObject>() : stickers);
		this.mContext = context;
		this.pageNumber = pageNumber;
		this.mListener = listener;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.emoticons_item, parent, false);
		}
		final StickerObject sticker = items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.item);
		imageLoader.DisplayImage(sticker.getStickerPhoto(), image);
		// Set on every bind so a recycled cell sends the link of the sticker it now shows.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.keyClickedIndex(sticker.getStickerPhoto());
				}
			}
		});
		return convertView;
	}
}
