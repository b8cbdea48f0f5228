/*
 * Lets the user pick sports from a server list, then either returns them to the profile screen or
 * stores them on the current user and moves on. mSportsListRequest is built with the activity and
 * started from initData. Its success callback refills arrSportsFromServer and passes it, together
 * with arrSportsFromProfile (the preselection read from the extras), to SelectListSportsView.
 * handleNextBtnClicked then rebuilds arrSportsFromProfile from the entries marked selected.
 * ButterKnife.bind must run before initBundle, which writes to btnNext.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.view.SelectListSportsView;
import com.dralara.request.SportListRequest;

import java.util.ArrayList;

public class SelectSportsActivity extends ParentRegisterFlowActivity {
    public static final String TAG = "SelectSportsActivity";

    @BindView(R.id.rlt_list_business)
    SelectListSportsView rltSportsView;

    @BindView(R.id.progressbar_loading_list_business)
    ProgressBar prbLoadingListSports;

    @BindView(R.id.button_next)
    Button btnNext;

    private ArrayList<String> listSportsStringFinal = new ArrayList<>();
    private ArrayList<Sport> arrSportsFromServer = new ArrayList<>();
    /**
     * Holds the preselection from the launch extras until Next is tapped, and afterwards the
     * sports currently selected.
     */
    private ArrayList<Sport> arrSportsFromProfile = new ArrayList<>();

    private boolean isUpdateSportsFromProfileScreen;

    /**
     * Created along with the activity, so its callbacks touch views that ButterKnife binds only in
     * onCreate; success replaces the contents of arrSportsFromServer in place rather than swapping
     * the reference.
     */
    private SportListRequest mSportsListRequest = new SportListRequest(new IGeneralWSCallback<ArrayList<Sport>>() {
        @Override
        public void success(ArrayList<Sport> sports) {
            prbLoadingListSports.setVisibility(View.GONE);
            arrSportsFromServer.clear();
            arrSportsFromServer.addAll(sports);
            initDataForListSportsServer(arrSportsFromServer, arrSportsFromProfile);
        }

        @Override
        public void fail(int error) {
            prbLoadingListSports.setVisibility(View.GONE);
        }
    });

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sports);
        ButterKnife.bind(this);
        initBundle();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the request release what it holds once the screen is destroyed.
        if (mSportsListRequest != null) {
            mSportsListRequest.onDestroy();
        }
    }

    /**
     * Selected Sport objects go into arrSportsFromProfile as they are, not copied. In edit mode
     * the result goes back to the caller and the current user is left untouched; otherwise the
     * user gets the joined ID string and the list before navigation.
     */
    @OnClick(R.id.button_next)
    void handleNextBtnClicked() {
        // With no sports loaded and no request running, Next requests the list again.
        if (arrSportsFromServer.isEmpty() && prbLoadingListSports.getVisibility() != View.VISIBLE) {
            prbLoadingListSports.setVisibility(View.VISIBLE);
            mSportsListRequest.onExecute();
            return;
        }
        arrSportsFromProfile.clear();
        listSportsStringFinal.clear();
        for (int i = 0; i < arrSportsFromServer.size(); i++) {
            if (arrSportsFromServer.get(i).isSelected()) {
                listSportsStringFinal.add(arrSportsFromServer.get(i).getSportID());
                arrSportsFromProfile.add(arrSportsFromServer.get(i));
            }
        }
        if (listSportsStringFinal.size() < 1) {
            listSportsStringFinal.clear();
            AlertHelper.showMessageAlert(this,
                    getString(R.string.Alert_tittle),
                    getString(R.string.you_need_to_select_at_least_one_sports));
        } else {
            String interests = StringHelper.convertArraylistToString(listSportsStringFinal);
            if (isUpdateSportsFromProfileScreen) {
                handleDataWhenBackToProfileScreen(interests, arrSportsFromProfile);
            } else {
                AlnevoUsersManager.getInstance().getCurrentUser().setSportsStringIDs(interests);
                AlnevoUsersManager.getInstance().getCurrentUser().setListSports(arrSportsFromProfile);
                gotoNextScreen();
            }
        }
    }

    @OnClick(R.id.button_back)
    void handleBackBtnClicked() {
        onBackPressed();
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().backScreen(this);
        }
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // Both flags read LIST_SPORTS as the preselection; only the edit flag also relabels Next
        // as Done and makes it return a result.
        if (bundle.getBoolean("IS_EDIT_SPORTS_FROM_PROFILE_SCREEN")) {
            isUpdateSportsFromProfileScreen = true;
            btnNext.setText(getString(R.string.text_done));
            arrSportsFromProfile = (ArrayList<Sport>) getIntent().getSerializableExtra("LIST_SPORTS");
        }

        if (bundle.getBoolean("IS_IMPORT_SPORTS_FROM_REGISTER_SCREEN")) {
            arrSportsFromProfile = (ArrayList<Sport>) getIntent().getSerializableExtra("LIST_SPORTS");
        }

    }

    private void initData() {
        mSportsListRequest.onExecute();
    }

    private void initDataForListSportsServer(ArrayList<Sport> arrSportsFromServer,
                                             ArrayList<Sport> arrSportsFromProfile) {
        // The view gets both lists so it can show which server sports were already chosen.
        rltSportsView.setArrSports(arrSportsFromServer, arrSportsFromProfile);
        prbLoadingListSports.setVisibility(View.GONE);
    }

    private void handleDataWhenBackToProfileScreen(String sportId, ArrayList<Sport> arrSports) {
        Intent iIntent = new Intent();
        iIntent.putExtra("LIST_SPORTS_STRING", sportId);
        iIntent.putExtra("LIST_SPORTS", arrSports);
        setResult(Activity.RESULT_OK, iIntent);
        finish();
    }

    /**
     * When onboarding is enabled it decides the next screen; otherwise UploadYourPhotoActivity
     * follows.
     */
    private void gotoNextScreen() {
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().nextScreen(this);
        } else {
            ParentManager.getInstance().gotoNextActivity(this, UploadYourPhotoActivity.class);
        }
    }
}
