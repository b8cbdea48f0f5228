/*
 * One page of the sticker picker. It inflates a grid and a get-more button and shows exactly one
 * of them, depending on whether the category object is the add-more page. Grid cells come from
 * EmoticonsGridAdapter, fed with the category's sticker list and the key listener passed in.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.EmoticonsGridAdapter;
import com.alnevo.uclasocial.object.CategoryStickerObject;

public class StickerView extends RelativeLayout {

	EmoticonsGridAdapter.KeyClickListener mListener;
	CategoryStickerObject stickerObject;

	public StickerView(Context context,CategoryStickerObject stickerObject,EmoticonsGridAdapter.KeyClickListener listener) {
		super(context);
		mListener = listener;
		this.stickerObject = stickerObject;
		setupViews();
	}

	/**
	 * Leaves stickerObject null and inflates nothing; setupViews runs only from the three-argument
	 * constructor.
	 */
	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.emoticons_grid, this, true);
		GridView gridView = (GridView) findViewById(R.id.emoticons_grid);
		// The adapter receives the application context rather than the hosting one.
		gridView.setAdapter(new EmoticonsGridAdapter(getContext().getApplicationContext(), stickerObject.getListSticker(),
				0, mListener));
		final Button button = (Button) findViewById(R.id.button_get_more_sticker);
		// The button handler casts the view's context to ParentActivityV2, so any other host
		// context fails the cast.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ParentActivityV2) getContext()).openGetMoreStickerActivity();
			}
		});
		// Exactly one of the grid and the button is visible, chosen by isAddMorePage.
		if(stickerObject.isAddMorePage()){
			gridView.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
		}else{
			gridView.setVisibility(View.VISIBLE);
			button.setVisibility(View.GONE);
		}
	}
}
