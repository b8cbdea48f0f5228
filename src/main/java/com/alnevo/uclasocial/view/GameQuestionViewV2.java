/*
 * Displays one question and its answers in a ListView and broadcasts the chosen answer to
 * registered observers. The data constructor creates the observer list, registers the hosting
 * activity when its class is one of the two game-playing activities, then inflates the layout and
 * fills the question. Tapping a row highlights it in the adapter and records its position.
 * notifyAnswerChange then builds a Question from the answer id, question id and order, and sends
 * it to each observer in registration order. The XML constructor leaves both the observer list and
 * the question null.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GamePlaying2UsersActivity;
import com.alnevo.uclasocial.activity.GamePlaying4UsersActivity;
import com.alnevo.uclasocial.adapter.QuestionAdapter;
import com.alnevo.uclasocial.interfaces.ManageAnswerListener;
import com.alnevo.uclasocial.interfaces.ObserverAnswerListener;
import com.alnevo.uclasocial.object.AnswerAnomotion;
import com.alnevo.uclasocial.object.Question;
import com.alnevo.uclasocial.object.QuestionAnomotion;

import java.util.ArrayList;

public class GameQuestionViewV2 extends LinearLayout implements ManageAnswerListener {
    private Context mContext;
    private LayoutInflater inflater;

    private ListView listAnswer;
    private QuestionAnomotion questionAnomotion;
    private QuestionAdapter mAdapter;
    private TextView txtCurrentQuestionNumber, txtCurrentQuestionTitle;

    private ArrayList<ObserverAnswerListener> listAnswerListener;

    /**
     * Indexes the answer list that was handed to the adapter; it is updated on each row tap before
     * observers are notified.
     */
    private int currentAnswerSelectedPosition = 0;

    public GameQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        setupView();
    }

    public GameQuestionViewV2(Context context, QuestionAnomotion questionAnomotion) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.questionAnomotion = questionAnomotion;

        listAnswerListener = new ArrayList<ObserverAnswerListener>();
        // The match is on the exact class name, ignoring case, so a subclass of either activity is
        // not registered.
        if (mContext.getClass().getName().equalsIgnoreCase(GamePlaying2UsersActivity.class.getName())) {
            registerToGetAnswer((GamePlaying2UsersActivity) mContext);
        } else if (mContext.getClass().getName().equalsIgnoreCase(GamePlaying4UsersActivity.class.getName())) {
            registerToGetAnswer((GamePlaying4UsersActivity) mContext);
        }

        setupView();
        initData();
    }

    private void setupView() {
        // Both constructors set the inflater before calling this method.
        inflater.inflate(R.layout.game_question_view, this, true);

        txtCurrentQuestionNumber = (TextView) findViewById(R.id.txt_current_question_number);
        txtCurrentQuestionTitle = (TextView) findViewById(R.id.txt_current_question_title);
        listAnswer = (ListView) findViewById(R.id.list_answer);

        mAdapter = new QuestionAdapter(mContext);
        listAnswer.setAdapter(mAdapter);
        listAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set and the position stored before notifying, so observers
                // receive the newly tapped answer.
                mAdapter.setSelected(position);
                currentAnswerSelectedPosition = position;
                notifyAnswerChange();
            }
        });
    }

    private void initData() {
        if (questionAnomotion != null) {
            setupListAnswer(questionAnomotion);
        }
    }

    private void setupListAnswer(QuestionAnomotion questionAnomotion) {
        //Set title
        txtCurrentQuestionNumber.setText("Question " + questionAnomotion.getOrder());
        txtCurrentQuestionTitle.setText(questionAnomotion.getContent());

        // Setup list answer
        mAdapter.setArrayItem(questionAnomotion.getListAnswer());
    }

    @Override
    public void registerToGetAnswer(ObserverAnswerListener observerAnswer) {
        // Duplicates are allowed, so an observer registered twice is notified twice per change.
        listAnswerListener.add(observerAnswer);
    }

    @Override
    public void unRegisterToGetAnswer(ObserverAnswerListener observerAnswer) {
        // ArrayList.remove drops only the first matching occurrence.
        listAnswerListener.remove(observerAnswer);
    }

    @Override
    public void removeAllAnserListner() {
        // The null check matters because the XML constructor never creates the list.
        if(listAnswerListener != null) {
            listAnswerListener.clear();
        }
    }

    @Override
    public void notifyAnswerChange() {
        Question question = new Question();
        // The row position maps directly to an answer because the adapter shows this same list in
        // the same order.
        question.setAnswerID(questionAnomotion.getListAnswer().get(currentAnswerSelectedPosition).getAnswerId());
        question.setQuestionID(questionAnomotion.getQuestionId());
        question.setOrder("" + questionAnomotion.getOrder());
        // Observers are called synchronously on the calling thread, one after another.
        for (int i = 0; i < listAnswerListener.size(); i++) {
            listAnswerListener.get(i).notifyAnswer(question);
        }
    }
}
