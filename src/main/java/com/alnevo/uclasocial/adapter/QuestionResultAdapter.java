/*
 * Shows game result rows, each with a numbered question, two answers side by side, and a star that
 * appears only when both answers match. setArrayItem replaces the backing list and triggers a
 * redraw. getView inflates a row or reuses one through its ViewHolder, then hands the matching
 * result to setupItemQuestion to fill it in.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GameResultsObject;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;

public class QuestionResultAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GameResultsObject> mArrayAnomotion = new ArrayList<>();
	private  String TAG = "QuestionResultAdapter";
	public QuestionResultAdapter(Context ctx) {
		mContext = ctx;
	}

	/**
	 * The given list is kept by reference, not copied, so later changes to it show after the next
	 * redraw.
	 */
	public void setArrayItem(ArrayList<GameResultsObject> lst) {
		mArrayAnomotion = lst;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrayAnomotion.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_question_result, null);

			holder.imgStar = (ImageView) convertView.findViewById(R.id.imgStar);
			holder.txtQuesion = (TextView) convertView.findViewById(R.id.txtQuestion);
			holder.txtAnswer1 = (TextView) convertView.findViewById(R.id.txtAnswer1);
			holder.txtAnswer2 = (TextView) convertView.findViewById(R.id.txtAnswer2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GameResultsObject obj = mArrayAnomotion.get(position);
		setupItemQuestion(holder, obj, position);
		return convertView;
	}

	private void setupItemQuestion(ViewHolder holder, GameResultsObject item, int position) {
		// Questions are labelled from one; for example, position 0 with content "Colour?" reads
		// "Q1: Colour?".
		holder.txtQuesion.setText(String.format("Q%s: %s", String.valueOf(position + 1),
				item.getQuestionContent()));
		// Only the first entry of each answer list is shown, so each list must hold at least one
		// entry. Both answers are trimmed before they are compared.
		String ans1 = item.getAnswer1().get(0).trim();
		holder.txtAnswer1.setText(ans1);
		String ans2 = item.getAnswer2().get(0).trim();
		holder.txtAnswer2.setText(ans2);
		try {
			// Matching is exact and case-sensitive after trimming, so "Blue" and "blue" leave the
			// star hidden. Visibility is set in both branches because a recycled row may still
			// show the star from an earlier item.
			if (ans1.equals(ans2)) {
				holder.imgStar.setVisibility(View.VISIBLE);
			} else {
				holder.imgStar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Failures in the visibility update are reported through FlurryHelper with the method
			// name and this class's tag, then printed.
			FlurryHelper.logException("setupItemQuestion", TAG, e);
			e.printStackTrace();
		}

	}

	static class ViewHolder {
		TextView txtQuesion, txtAnswer1, txtAnswer2;
		ImageView imgStar;
	}

}
