/*
 * Builds one interest tag as a chip: a label, an optional delete button and optional click and
 * long-click handlers. Constructors store their arguments first, because setupView reads those
 * fields when it inflates the layout and decides which handlers to attach. Handlers put data in
 * the clicked view's tag, either the model or the position, before passing the view to the outer
 * listener.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.InterestProfileObject;

public class InterestProfileView extends LinearLayout {
	private Button btnDeleteInterest;
	private Context mContext;
	/**
	 * Text shown in the chip; the AttributeSet constructor leaves this initial value.
	 */
	private String hashtag = "";
	private boolean isInterestSelected;
	private LayoutInflater inflater;

	private TextView txtTagName;
	private LinearLayout lltContainer;
	private RelativeLayout relativelayoutMainInterest;

	private DataInterestsIntentModelV2 interestsModel;
	private OnClickListener clickDeleteListener;
	private OnClickListener clickInterestListener;
	private OnLongClickListener longClickInterestListener;
	private boolean isInEditMode;
	private int currentPosition;
	private InterestProfileObject.INTEREST_TYPE interestType;

	public InterestProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupView(context);
	}

	public InterestProfileView(Context context,
			DataInterestsIntentModelV2 interestsModel, int currentPosition,
			OnClickListener clickDeleteListener,
			OnLongClickListener longClickInterestListener, boolean isInEditMode,
			InterestProfileObject.INTEREST_TYPE interestType) {
		super(context);
		this.interestsModel = interestsModel;
		this.hashtag = interestsModel.getTextString();
		this.clickDeleteListener = clickDeleteListener;
		this.currentPosition = currentPosition;
		this.longClickInterestListener = longClickInterestListener;
		this.isInEditMode = isInEditMode;
		this.interestType = interestType;
		setupView(context);
	}

	public InterestProfileView(Context context, String content,
			InterestProfileObject.INTEREST_TYPE interestType) {
		super(context);
		this.hashtag = content;
		this.interestType = interestType;
		setupView(context);
	}

	public String getHashtag() {
		return hashtag;
	}

	/**
	 * Updates only the field; the label text set in setupView is not changed.
	 */
	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	/**
	 * Must run before setTextColorForTextView or setBackgroundForTextView, which use the views
	 * found here.
	 */
	public void setupView(Context context) {

		mContext = context;

		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.item_top_trending_tag_v2, this, true);

		txtTagName = (TextView) findViewById(R.id.textview_hashtag);
		lltContainer = (LinearLayout) findViewById(R.id.item_top_trending_tag_v2_llt_container);

		setTextColorForTextView(R.color.White);
		setBackgroundForTextView(R.drawable.xml_blue_intent);
		txtTagName.setText(hashtag);
		
		relativelayoutMainInterest = (RelativeLayout) findViewById(R.id.relativelayout_main);
		
		// The handler is attached only if a listener was set before this method ran.
		if (null != clickInterestListener) {

			lltContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setTag(currentPosition);
					clickInterestListener.onClick(v);

					// toggle the selected look
					isInterestSelected = !isInterestSelected;
					if (isInterestSelected) {
						lltContainer.setBackgroundResource(R.drawable.bg_tag_pressed);
						txtTagName.setTextColor(ContextCompat.getColor(
								mContext, R.color.DarkGray));
					} else {
						 lltContainer.setBackgroundResource(R.drawable.xml_general_interest);
						txtTagName.setTextColor(ContextCompat.getColor(
								mContext, R.color.White));
					}
				}
			});

		}

		btnDeleteInterest = (Button) findViewById(R.id.button_delete_interest);
		if (isInEditMode) {
			btnDeleteInterest.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so chip size does not change
			// with edit mode.
			btnDeleteInterest.setVisibility(View.INVISIBLE);
		}
		if (null != clickDeleteListener) {
			btnDeleteInterest.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tags the button with the interest model so the shared listener knows which
					// interest to delete.
					v.setTag(interestsModel);
					clickDeleteListener.onClick(v);

				}
			});
		}

		if (null != longClickInterestListener) {

			lltContainer.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					v.setTag(currentPosition);
					longClickInterestListener.onLongClick(v);
					// Returning false leaves the long press unhandled for Android's touch
					// handling.
					return false;
				}
			});

		}

	}

	public void setTextColorForTextView(int color) {
		txtTagName.setTextColor(ContextCompat.getColor(mContext, color));
	}

	public void setBackgroundForTextView(int resource) {
		lltContainer.setBackgroundResource(resource);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
