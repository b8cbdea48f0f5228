/*
 * Shows a game result by placing an AnswerPopupView inside a container layout. The seven values
 * the popup needs reach the fields either from newInstance directly or, after recreation, from the
 * arguments in onCreate. onCreateView passes them all to the popup, and the popup's dismiss
 * listener closes this dialog fragment.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.view.AnswerPopupView;

import java.util.ArrayList;
import java.util.Calendar;

public class GameResultDialogFragment extends BaseDialogFragment {

    /**
     * Plain fields filled by setters. newInstance also keeps the values in the arguments, from
     * which onCreate takes them back after the system recreates the fragment.
     */
    String anomotionId;
    ArrayList<GameResultsObjectV2.GameResult> arrayAnomotion;
    String score;
    String urlImageShare;
    Calendar creatDate;
    boolean isFacebookUser;
    User currentChatGameUser;
    /**
     * Found in onCreateView by the view_container id and used as the parent of the popup.
     */
    FrameLayout lnResult;

    public String getAnomotionId() {
        return anomotionId;
    }

    /**
     * Setters change only the field, not the arguments Bundle, so a value set after newInstance is
     * lost when the fragment is recreated from its arguments.
     */
    public void setAnomotionId(String anomotionId) {
        this.anomotionId = anomotionId;
    }

    public ArrayList<GameResultsObjectV2.GameResult> getArrayAnomotion() {
        return arrayAnomotion;
    }

    public void setArrayAnomotion(ArrayList<GameResultsObjectV2.GameResult> arrayAnomotion) {
        this.arrayAnomotion = arrayAnomotion;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUrlImageShare() {
        return urlImageShare;
    }

    public void setUrlImageShare(String urlImageShare) {
        this.urlImageShare = urlImageShare;
    }

    public Calendar getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(Calendar creatDate) {
        this.creatDate = creatDate;
    }

    public boolean isFacebookUser() {
        return isFacebookUser;
    }

    public void setFacebookUser(boolean facebookUser) {
        isFacebookUser = facebookUser;
    }

    public User getCurrentChatGameUser() {
        return currentChatGameUser;
    }

    public void setCurrentChatGameUser(User currentChatGameUser) {
        this.currentChatGameUser = currentChatGameUser;
    }

    /**
     * Stores every value as given. The list and the Calendar are kept by reference, so later
     * changes by the caller show up here (until the values are taken back from the arguments
     * after a process restore).
     */
    public static GameResultDialogFragment newInstance(String anomotionId, ArrayList<GameResultsObjectV2.GameResult> arrAnomotion, String strScore, String strUrlImageShare, Calendar creatDate, boolean isFacebookUser, User currentChatGameUser) {
        GameResultDialogFragment fm = new GameResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ANOMOTION_ID", anomotionId);
        // Stored as a Serializable, so the GameResult elements must be serializable for the Bundle
        // to be written out when state is saved.
        bundle.putSerializable("GAME_RESULTS", arrAnomotion);
        bundle.putString("SCORE", strScore);
        bundle.putString("URL_IMAGE_SHARE", strUrlImageShare);
        bundle.putSerializable("CREATE_DATE", creatDate);
        bundle.putBoolean("IS_FACEBOOK_USER", isFacebookUser);
        // putParcelable only compiles because User implements Parcelable; onCreate reads it back
        // with getParcelable.
        bundle.putParcelable("CHAT_GAME_USER", currentChatGameUser);
        fm.setArguments(bundle);

        // Setting the fields directly lets onCreate skip the Bundle on first creation. Edge case:
        // if the caller passes a null list, onCreate reads the Bundle anyway and gets the same
        // values back, with the list still null.
        fm.setAnomotionId(anomotionId);
        fm.setArrayAnomotion(arrAnomotion);
        fm.setScore(strScore);
        fm.setUrlImageShare(strUrlImageShare);
        fm.setCreatDate(creatDate);
        fm.setFacebookUser(isFacebookUser);
        fm.setCurrentChatGameUser(currentChatGameUser);
        return fm;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are set through newInstance. After the system recreates the fragment, they
        // are taken back from the arguments.
        if (arrayAnomotion == null) {
            // Only arrayAnomotion is tested, so a non-null list means all seven fields are taken
            // as already set; getArguments is used without a check, so the fragment must come from
            // newInstance.
            Bundle bundle = getArguments();
            anomotionId = bundle.getString("ANOMOTION_ID");
            arrayAnomotion = (ArrayList<GameResultsObjectV2.GameResult>) bundle.getSerializable("GAME_RESULTS");
            score = bundle.getString("SCORE");
            urlImageShare = bundle.getString("URL_IMAGE_SHARE");
            creatDate = (Calendar) bundle.getSerializable("CREATE_DATE");
            // getBoolean yields false when the key is missing.
            isFacebookUser = bundle.getBoolean("IS_FACEBOOK_USER");
            currentChatGameUser = bundle.getParcelable("CHAT_GAME_USER");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.container_test, container, true);
        lnResult = (FrameLayout) v.findViewById(R.id.view_container);
        // Built from the fields as they stand after onCreate, so a recreated dialog shows the
        // values restored from the arguments.
        AnswerPopupView answerPopupView = new AnswerPopupView(getActivity(), null, anomotionId, arrayAnomotion, score, urlImageShare, creatDate, isFacebookUser, currentChatGameUser);
        // Closing the popup through its own listener dismisses this fragment as well.
        answerPopupView.setDismissListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lnResult.addView(answerPopupView);

        return v;
    }
}
