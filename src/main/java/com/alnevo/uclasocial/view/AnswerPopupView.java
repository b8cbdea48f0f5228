/*
 * Builds the compatibility result panel shown inside a dialog: the logged-in user's and the chat
 * partner's avatars and names, the score as a percentage, a formatted date, and a list of
 * per-question results. Both constructors store their inputs and then call setupView, which
 * inflates the layout and fills every widget in one pass, so the data must be supplied at
 * construction. The close button dismisses the owning dialog, if there is one, and then forwards
 * the click to the listener set through setDismissListner.
 */
package com.alnevo.uclasocial.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.QuestionResultAdapterV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class AnswerPopupView extends RelativeLayout {

    private String TAG = AnswerPopupView.class.getName();
    private Context mContext;
    Dialog dialog;
    String anomotionId;
    /**
     * These are the rows handed to the question list adapter. The XML constructor starts with an
     * empty list, so the adapter always gets a list object.
     */
    ArrayList<GameResultsObjectV2.GameResult> arrayAnomotion;
    String score;
    String urlImageShare;
    Calendar creatDate;
    boolean isFacebookUser;

    User currentChatGameUser;

    private TextView txtUsername1;
    private TextView txtUsername2;
    private TextView txtResult;
    private TextView txtData;
    private TextView txtFooter;
    private ListView listQuestion;
    private View btnShareFB;
    private Button btnClose;

    private ImageLoader imageLoader;
    private QuestionResultAdapterV2 questionResultAdapter;

    private ImageView imgAvatarCurrentUserLoggedin;
    private ImageView imgAvatarTargetUser;
    private User mUser;
    private LayoutInflater inflater;

    /**
     * This close handler is optional. It runs after the dialog is dismissed and receives the close
     * button as its view.
     */
    View.OnClickListener dismissListner;

    public AnswerPopupView(Context context, Dialog dialog, String anomotionId, ArrayList<GameResultsObjectV2.GameResult> arrayAnomotion, String score, String urlImageShare, Calendar creatDate, boolean isFacebookUser, User currentChatUser) {
        super(context);
        this.mContext = context;
        this.dialog = dialog;
        this.anomotionId = anomotionId;
        this.arrayAnomotion = arrayAnomotion;
        this.score = score;
        this.urlImageShare = urlImageShare;
        this.creatDate = creatDate;
        this.isFacebookUser = isFacebookUser;
        this.currentChatGameUser = currentChatUser;
        // setupView reads every field above, so it must run after they are all assigned.
        setupView();
    }

    public AnswerPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // This path sets no dialog, score, date or partner user. The partner's avatar and name
        // keep their layout defaults, and the list starts empty.
        this.arrayAnomotion = new ArrayList<>();
        setupView();
    }

    /**
     * This can be called after construction, because the close button reads the field only when it
     * is clicked.
     */
    public void setDismissListner(OnClickListener dismissListner) {
        this.dismissListner = dismissListner;
    }


    private void setupView () {
        inflater = LayoutInflater.from(mContext);
        // With attachToRoot true, the inflated children become children of this view, and the
        // later lookups find them there.
        View mLayout = inflater.inflate(R.layout.dialog_game_result_v2, this, true);
        txtUsername1 = (TextView)mLayout.findViewById(R.id.txtName1);
        // Takes the logged-in user from the users manager through cloneUser, for the first name
        // and avatar.
        mUser = AlnevoUsersManager.getInstance().cloneUser();
        imageLoader = new ImageLoader(mContext);
        imgAvatarCurrentUserLoggedin = (ImageView) mLayout.findViewById(R.id.image_my_avatar_user1);
        imgAvatarTargetUser = (ImageView) mLayout.findViewById(R.id.image_my_avatar_user2);
        imageLoader.DisplayImage(mUser.getAvatarLink(), imgAvatarCurrentUserLoggedin);
        // The partner is optional. Without one, the second avatar and name are left as laid out.
        if (currentChatGameUser != null) {
            imageLoader.DisplayImage(currentChatGameUser.getAvatarLink(), imgAvatarTargetUser);
        }

        txtUsername2 = (TextView)mLayout.findViewById(R.id.txtName2);
        txtUsername1.setText(mUser.getUserName());
        if (currentChatGameUser != null) {
            txtUsername2.setText(currentChatGameUser.getUserName());
        }

        txtResult = (TextView)mLayout.findViewById(R.id.txtResult);
        // The %% escape prints a literal percent sign, so a score of "85" reads "85% Compatible!".
        txtResult.setText(String.format("%s%% Compatible!", score));

        txtData = (TextView)mLayout.findViewById(R.id.txtDate);
        txtData.setText(DateHelper.getTimeGameResult(creatDate));

        listQuestion = (ListView)mLayout.findViewById(R.id.list_question);
        // Adds an invisible footer row. The transparent text still gives the row one line of
        // height below the last result.
        txtFooter = new TextView(mContext);
        txtFooter.setText("Footerview");
        txtFooter.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
        listQuestion.addFooterView(txtFooter);
        questionResultAdapter = new QuestionResultAdapterV2(mContext);
        questionResultAdapter.setArrayItem(arrayAnomotion);
        listQuestion.setAdapter(questionResultAdapter);
        questionResultAdapter.notifyDataSetChanged();

        btnShareFB = (Button) mLayout.findViewById(R.id.btn_fb_share_result);
        btnShareFB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnClose = (Button)mLayout.findViewById(R.id.btn_close_result);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs after the dialog is gone. Each step
                // is skipped when its target is null.
                if (dialog != null) {
                    dialog.dismiss();

                }
                if (dismissListner != null) {
                    dismissListner.onClick(v);
                }
            }
        });


    }

}
