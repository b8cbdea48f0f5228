/*
 * Lists game results as numbered questions, with the current user's answer and the other answer
 * side by side, and stars rows where the two match. setArrayItem keeps the list and triggers a
 * redraw. getView inflates or reuses a row, and setupItemQuestion fills it. To decide which answer
 * goes in the first column, setupItemQuestion compares each answer's user id with the signed-in
 * user from AlnevoUsersManager.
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
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;

public class QuestionResultAdapterV2 extends BaseAdapter {
    private Context mContext;
    private ArrayList<GameResultsObjectV2.GameResult> mArrayAnomotion = new ArrayList<>();
    private String TAG = "QuestionResultAdapter";

    public QuestionResultAdapterV2(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is kept by reference, so the caller's later edits appear on the next redraw.
     */
    public void setArrayItem(ArrayList<GameResultsObjectV2.GameResult> mArrayAnomotion) {
        this.mArrayAnomotion = mArrayAnomotion;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayAnomotion.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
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
        // The position must be within the list, because get is called without a bounds check.
        GameResultsObjectV2.GameResult obj = mArrayAnomotion.get(position);
        setupItemQuestion(holder, obj, position);
        return convertView;
    }

    private void setupItemQuestion(ViewHolder holder, GameResultsObjectV2.GameResult obj, int position) {
        // Numbering starts at one; for example, position 4 reads "Q5: " followed by the question
        // text.
        holder.txtQuesion.setText(String.format("Q%s: %s", String.valueOf(position + 1),
                obj.getQuestion()));
        
        String ans1, ans2;
        // With fewer than two answers, the answer texts are cleared and the star is hidden.
        // Only the first two entries are ever read.
        if(obj!=null && obj.getAnswer().size()>=2){
	        // The user id match ignores case. When the first answer belongs to the signed-in user,
	        // it stays in the first column; otherwise the two entries swap. For example, answers
	        // [other: "Red", me: "Blue"] show "Blue" first, then "Red".
	        if(obj.getAnswer().get(0).getUserID().equalsIgnoreCase(
	        		AlnevoUsersManager.getInstance().getCurrentUser().getUserId())){
	        	ans1 = obj.getAnswer().get(0).getAnswer();
	        	holder.txtAnswer1.setText(ans1);
	        	ans2 = obj.getAnswer().get(1).getAnswer();
	        	holder.txtAnswer2.setText(ans2);
	        }else{
	        	ans1 = obj.getAnswer().get(1).getAnswer();
	        	holder.txtAnswer1.setText(ans1);
	        	ans2 = obj.getAnswer().get(0).getAnswer();
	        	holder.txtAnswer2.setText(ans2);
	        }
	        
	        try {
	            // This comparison is exact and case-sensitive, unlike the user id match. The star
	            // is hidden in the else branch so a reused row does not keep a star from an
	            // earlier item.
	            if (ans1.equals(ans2)) {
	                holder.imgStar.setVisibility(View.VISIBLE);
	            } else {
	                holder.imgStar.setVisibility(View.GONE);
	            }
	        } catch (Exception e) {
	            // Errors are logged through FlurryHelper with the method name and tag, then
	            // printed.
	            FlurryHelper.logException("setupItemQuestion", TAG, e);
	            e.printStackTrace();
	        }
        }else{
            // Both texts and the star are reset here because the row may be a reused view that
            // still shows an earlier result.
            holder.txtAnswer1.setText("");
            holder.txtAnswer2.setText("");
            holder.imgStar.setVisibility(View.GONE);
        }

    }

    static class ViewHolder {
        TextView txtQuesion, txtAnswer1, txtAnswer2;
        ImageView imgStar;
    }

}
