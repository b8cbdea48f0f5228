/*
 * Builds a poll from a question and answer fields that start at two and can grow to four. On post,
 * the trimmed question and the non-blank answers become a JSON string. When needToCreateTopic is
 * set, that string goes to StreamManager.createTopic with the topic object and bitmap; otherwise
 * it goes to PostStatusController.addPoll with the topic, fan page and group ids. The ids and the
 * flag travel in the arguments, while the topic object, bitmap and listeners are plain fields.
 * Success dismisses the dialog and notifies the matching listener.
 */
package com.alnevo.uclasocial.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.PostStatusController;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog to write a poll: a question and two to four answers, then posts it to the topic, the
 * fan page or the group, or creates a new topic with it.
 */
public class CreateNewPollDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The number of fields created at start, and also the fewest non-blank answers a post accepts.
     */
    private static final int MIN_ANSWER_NUMBER = 2;
    /**
     * The add button hides once this many fields exist, and since fields are never removed it
     * stays hidden.
     */
    private static final int MAX_ANSWER_NUMBER = 4;

    private EditText txtQuestion;
    private LinearLayout lnAnswers;
    private View btnAddAnswer;
    private String topicId = "";
    private String fanpageId = "";
    private String groupId = "";
    private boolean needToCreateTopic;
    private TopicObject topicObject;
    private Bitmap bmTopic;
    private StreamManager.ITopicListener topicListener;
    private PostTextStatusListener postTextStatusListener;

    public static CreateNewPollDialog newInstance(String topicID, String fanpageID, boolean needToCreateTopic,
                                                  TopicObject topicObject, Bitmap bitmap, String groupId) {
        CreateNewPollDialog fragment = new CreateNewPollDialog();
        Bundle args = new Bundle();
        args.putString("TopicID", topicID);
        args.putString("FanPage", fanpageID);
        args.putString("GroupID", groupId);
        args.putBoolean("needToCreateTopic", needToCreateTopic);
        // These are set on the instance rather than put in the Bundle, so they do not survive
        // recreation; only the create-topic path reads them.
        fragment.topicObject = topicObject;
        fragment.bmTopic = bitmap;
        fragment.setArguments(args);
        return fragment;
    }

    public void setTopicListener(StreamManager.ITopicListener topicListener) {
        this.topicListener = topicListener;
    }

    public void setPostTextStatusListener(PostTextStatusListener postTextStatusListener) {
        this.postTextStatusListener = postTextStatusListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString with a default returns it for a missing key or a null value, so
            // null ids from newInstance become empty strings.
            topicId = getArguments().getString("TopicID", "");
            fanpageId = getArguments().getString("FanPage", "");
            groupId = getArguments().getString("GroupID", "");
            needToCreateTopic = getArguments().getBoolean("needToCreateTopic", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_poll_view, container, false);
        txtQuestion = (EditText) rootView.findViewById(R.id.edittext_poll_question);
        lnAnswers = (LinearLayout) rootView.findViewById(R.id.linearlayout_poll_answers);
        btnAddAnswer = rootView.findViewById(R.id.button_add_answer);
        btnAddAnswer.setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.button_post_poll).setOnClickListener(this);
        // Each added field takes its hint number from the current child count.
        for (int i = 0; i < MIN_ANSWER_NUMBER; i++) {
            addAnswerField();
        }
        return rootView;
    }

    private void addAnswerField() {
        EditText answer = new EditText(getActivity());
        answer.setSingleLine(true);
        // The hint carries the field's 1-based position: with two fields present, the new one is
        // numbered 3.
        answer.setHint(getString(R.string.poll_answer_hint, lnAnswers.getChildCount() + 1));
        lnAnswers.addView(answer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // After the fourth field the count is 4, which is not below 4, so the button goes GONE.
        btnAddAnswer.setVisibility(lnAnswers.getChildCount() < MAX_ANSWER_NUMBER ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_add_answer:
                addAnswerField();
                break;
            case R.id.button_post_poll:
                postPoll();
                break;
            default:
                break;
        }
    }

    private void postPoll() {
        String question = txtQuestion.getText().toString().trim();
        JSONArray answers = new JSONArray();
        try {
            // Children are read by position as EditTexts, and blank answers are skipped, so four
            // fields with two filled give a two-answer poll.
            for (int i = 0; i < lnAnswers.getChildCount(); i++) {
                String answer = ((EditText) lnAnswers.getChildAt(i)).getText().toString().trim();
                if (!TextUtils.isEmpty(answer)) {
                    answers.put(new JSONObject().put("Content", answer));
                }
            }
            // An empty question fails here, and so does having fewer than two non-blank answers:
            // "Yes" plus a field of spaces gives one answer and is rejected.
            if (TextUtils.isEmpty(question) || answers.length() < MIN_ANSWER_NUMBER) {
                AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_title),
                        getString(R.string.please_input_poll));
                return;
            }
            // The sent shape is {"Content": question, "Answer": [{"Content": answer}, ...]}.
            startPost(new JSONObject().put("Content", question).put("Answer", answers).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startPost(String pollJson) {
        // The flag picks the path, and the ids are not passed on the create-topic path.
        if (needToCreateTopic) {
            StreamManager.getInstance().createTopic(getActivity(), topicObject, bmTopic, pollJson, new StreamManager.ITopicListener() {
                @Override
                public void topicExisted(TopicObject topicObject) {
                    // topicListener is called here without a null check, so it has to be set
                    // before a post that creates a topic.
                    topicListener.topicExisted(topicObject);
                }

                @Override
                public void error(Integer errorCode, String message) {
                    topicListener.error(errorCode, message);
                }

                @Override
                public void createTopicSuccessfull(TopicObject topic) {
                    // Only success dismisses; an existing-topic or error result leaves the dialog
                    // open for the listener to handle.
                    dismiss();
                    topicListener.createTopicSuccessfull(topic);
                }

                // Delete and edit results are ignored on this path.
                @Override
                public void deleteTopicSuccessfull(TopicObject topicObject) {
                }

                @Override
                public void editTopicSuccessfull(TopicObject topicObject) {
                }
            });
        } else {
            // All three ids are passed as read in onCreate, empty where absent.
            PostStatusController.getInstance().addPoll(getActivity(), pollJson, topicId, fanpageId, groupId, new PostTextStatusListener() {
                @Override
                public void postTextStatusSuccessfull() {
                    dismiss();
                    if (postTextStatusListener != null) {
                        postTextStatusListener.postTextStatusSuccessfull();
                    }
                }

                @Override
                public void postTextStatusUnSuccessfull(Integer errorCode) {
                    // On failure the dialog stays open with a generic error and the typed poll
                    // kept, and the error code is not shown.
                    AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_title),
                            getString(R.string.Error_orther));
                }
            });
        }
    }
}
