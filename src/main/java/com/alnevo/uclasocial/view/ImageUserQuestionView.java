/*
 * Shows a level from 0 to 5 as a row of five text views, with the first value views visible and
 * the rest invisible. setValue reduces its input modulo 6 and then redraws. setColorBG paints all
 * five views with one background color.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

public class ImageUserQuestionView extends LinearLayout {

	private Context context;
	private TextView[] listTxtLv;
	private int value = 0;
	/**
	 * The number of level views. setValue keeps non-negative values in 0..5. A negative input
	 * keeps its sign (-1 % 6 is -1), and then every level is hidden, as with 0.
	 */
	private final int MAX_VALUE = 5;
	private ImageView imgBG;

	public ImageUserQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setupViews();
		updateUI();
	}

	private void setupViews() {

		LayoutInflater.from(context).inflate(R.layout.view_user_question, this, true);

		listTxtLv = new TextView[MAX_VALUE];

		// the level views have consecutive ids starting at txt_lv1
		for(int i=0; i<listTxtLv.length;i++){
			listTxtLv[i] = (TextView) findViewById(R.id.txt_lv1+i);
		}


		imgBG = (ImageView)findViewById(R.id.img_lv1);
	}

	private void updateUI(){
		if(value == 0){
			for(int i=0; i<listTxtLv.length;i++){
				listTxtLv[i].setVisibility(View.INVISIBLE);
			}
			return;
		}
		for(int i=0; i<listTxtLv.length;i++){
			// The first value views are shown. For example, value 3 shows indices 0 to 2 and hides
			// 3 and 4.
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
		// The value wraps around. For example, 7 is stored as 1, and 6 as 0.
		this.value = value%(MAX_VALUE+1);
		updateUI();
	}

	public void setColorBG(int color){

		for(int i=0; i<listTxtLv.length;i++){
			// Each view is looked up again before it is colored, so the array is refreshed on
			// every call.
			listTxtLv[i] = (TextView) findViewById(R.id.txt_lv1+i);
			listTxtLv[i].setBackgroundColor(color);
		}
	}

	public ImageView getImgBG() {
		return imgBG;
	}
}
