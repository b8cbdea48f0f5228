/*
 * The same level display as ImageUserQuestionView, inflated from a different layout. It adds a
 * background container whose drawable the caller can replace. setValue stores its input modulo 6
 * and shows that many of the five level views from the left. setColorBG colors each level view,
 * and setBackground sets the container's drawable resource.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class ImageUserQuestionViewFourPeople extends LinearLayout {

	private Context context;
	private TextView[] listTxtLv;
	private int value = 0;
	private final int MAX_VALUE = 5;
	private ImageView imgBG;
	/**
	 * The container from view_user_question_four_people. Its background is changed by
	 * setBackground.
	 */
	private RelativeLayout relativelayout_view_user_bg;

	public ImageUserQuestionViewFourPeople(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setupViews();
		updateUI();
	}

	private void setupViews() {

		LayoutInflater.from(context).inflate(R.layout.view_user_question_four_people, this, true);

		listTxtLv = new TextView[MAX_VALUE];

		// the level views have consecutive ids starting at txt_lv1
		for(int i=0; i<listTxtLv.length;i++){
			listTxtLv[i] = (TextView) findViewById(R.id.txt_lv1+i);
		}


		imgBG = (ImageView)findViewById(R.id.img_lv1);
		relativelayout_view_user_bg = (RelativeLayout)findViewById(R.id.relativelayout_view_user_bg);
	}

	private void updateUI(){
		if(value == 0){
			for(int i=0; i<listTxtLv.length;i++){
				listTxtLv[i].setVisibility(View.INVISIBLE);
			}
			return;
		}
		for(int i=0; i<listTxtLv.length;i++){
			// Value 5 shows all five views. Value 1 shows only the first.
			if(i<=value-1){
				listTxtLv[i].setVisibility(View.VISIBLE);
			}
			else{
				listTxtLv[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		// A value of 6 wraps to 0 and hides every level. A value of 11 wraps to 5 and shows all of
		// them.
		this.value = value%(MAX_VALUE+1);
		updateUI();
	}

	public void setColorBG(int color){

		for(int i=0; i<listTxtLv.length;i++){
			listTxtLv[i] = (TextView) findViewById(R.id.txt_lv1+i);
			listTxtLv[i].setBackgroundColor(color);
		}
	}

	public ImageView getImgBG() {
		return imgBG;
	}

	/**
	 * Takes a drawable resource id, not a Drawable. It therefore overloads View.setBackground and
	 * applies only to the inner container, not to this layout.
	 */
	public void setBackground(int drawableId) {
		relativelayout_view_user_bg.setBackgroundResource(drawableId);
	}
}
