/*
 * Lists matched question and answer pairs, each row showing both through format strings from
 * resources. The caller hands in the list through setListMatchedQuestion, which swaps a null list
 * for an empty one and refreshes the list. Until that first call the list is null and the count is
 * zero, so no row is ever bound against a null list.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.MatchedQuestionObject;

import java.util.ArrayList;

public class MatchQuestionAdapter extends BaseAdapter {

    /**
     * This is null until setListMatchedQuestion is first called. getCount guards against that, but
     * getItem does not.
     */
    private ArrayList<MatchedQuestionObject> listMatchedQuestion;
    private LayoutInflater inflater;
    private Context mContext;

    public MatchQuestionAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public ArrayList<MatchedQuestionObject> getListMatchedQuestion() {
        return listMatchedQuestion;
    }

    public void setListMatchedQuestion(
            ArrayList<MatchedQuestionObject> listMatchedQuestion) {
        this.listMatchedQuestion = listMatchedQuestion;

        // After any set call the list is never null, so getItem and getView can index it directly.
        if (this.listMatchedQuestion == null) {
            this.listMatchedQuestion = new ArrayList<MatchedQuestionObject>();
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // An empty list and a null list both give 0 rows.
        if (listMatchedQuestion != null && listMatchedQuestion.size() > 0) {
            return listMatchedQuestion.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int index) {
        return listMatchedQuestion.get(index);
    }


    @Override
    public long getItemId(int index) {
        // The id is the position itself, so ids are not stable when the list changes.
        return index;
    }

    static class ViewHolder {
        TextView lblQuestionMatched;
        TextView lblAnswerMatched;
    }


    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        View rowView = view;

        // Only a brand-new row is inflated and given a holder. A recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();

            rowView = inflater.inflate(R.layout.match_question_item, null);
            holder.lblQuestionMatched = (TextView) rowView
                    .findViewById(R.id.textview_question_match);
            holder.lblAnswerMatched = (TextView) rowView.findViewById(R.id.textview_answered_match);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            rowView = view;
        }

        MatchedQuestionObject matchedQuestionObject = listMatchedQuestion.get(index);
        setupQuestionMatched(holder, matchedQuestionObject);

        return rowView;
    }

    private void setupQuestionMatched(ViewHolder holder, MatchedQuestionObject matchedQuestionObject) {
        // Each format resource needs one argument specifier: with a format of "Q: %s" and the
        // question "Age?", the label reads "Q: Age?".
        holder.lblQuestionMatched.setText(String.format(mContext.getString(R.string.question_matched_format), matchedQuestionObject.getQuestion()));
        holder.lblAnswerMatched.setText(String.format(mContext.getString(R.string.answer_matched_format), matchedQuestionObject.getAnswer()));
    }
}
