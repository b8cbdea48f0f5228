/*
 * Backs a list of answer choices for a question and marks one choice with a check icon. The
 * answers list and the selection list are shared state. setArrayItem swaps the answers and resets
 * the selection to the first row, and setSelected moves it. Each row render in getView reads both
 * lists to pick the checked or unchecked icon and to number the row.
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
import com.alnevo.uclasocial.object.AnswerAnomotion;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
	public static final int CHECKED = 1;
	public static final int NON_CHECKED = 0;
	private Context mContext;
	/**
	 * This class's own code keeps at most one row index here, and the row whose index it holds
	 * shows the checked icon.
	 */
	private ArrayList<Integer> mOptionted = new ArrayList<>();
	private ArrayList<AnswerAnomotion> mAnswer = new ArrayList<>();

	public QuestionAdapter(Context ctx) {
		mContext = ctx;
	}

	/**
	 * A negative index leaves the selection and the display untouched. Otherwise the previous
	 * choice is dropped so only one row is marked; for example, setSelected(2) after row 0 leaves
	 * the list as [2].
	 */
	public void setSelected(int index) {
		if (index < 0) {
			return;
		}
		mOptionted.clear();
		mOptionted.add(index);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes show on the next redraw.
	 */
	public ArrayList<Integer> getSelected() {
		return mOptionted;
	}

	public void setArrayItem(ArrayList<AnswerAnomotion> itemsAnswer) {
		mAnswer = itemsAnswer;
		// A fresh list is made, so a list handed out earlier by getSelected no longer affects this
		// adapter. Adding index 0 preselects the first answer.
		mOptionted = new ArrayList<>();
		mOptionted.add(0);
		notifyDataSetChanged();
	}

	public ArrayList<AnswerAnomotion> getArrayItem() {
		return mAnswer;
	}

	@Override
	public int getCount() {
		return mAnswer.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public AnswerAnomotion getItem(int position) {
		// Returns null rather than throwing when there are no answers; with a non-empty list the
		// position must still be in range.
		if (mAnswer != null && !mAnswer.isEmpty()) {
			return mAnswer.get(position);
		}
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_anomotion_question, null);

			holder.txtAnswer = (TextView) convertView.findViewById(R.id.txt_answer);
			holder.imgOption = (ImageView) convertView.findViewById(R.id.img_option);
			holder.answerNumber = (TextView) convertView.findViewById(R.id.textview_answer_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnswerAnomotion obj = mAnswer.get(position);
		handleDataAnswer(holder, obj, position);
		return convertView;
	}

	private void handleDataAnswer(ViewHolder holder, AnswerAnomotion objAnwer, final int index) {

		// Content is trimmed before display, so it must not be null.
		holder.txtAnswer.setText(objAnwer.getContent().trim());
		if ((mOptionted.contains(index))) {
			holder.imgOption.setImageResource(R.drawable.checked_icon);
		} else {
			holder.imgOption.setImageResource(R.drawable.unchecked_icon);
		}
		// Rows are numbered from one; for example, position 2 reads "3. ".
		holder.answerNumber.setText((index + 1) + ". ");
	}

	class ViewHolder {
		TextView txtAnswer, answerNumber;
		ImageView imgOption;
	}
}
