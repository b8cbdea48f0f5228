/*
 * Lets the user pick one or more businesses from a server list, either during registration or when
 * editing the choice from the profile screen. onCreate binds the views, reads the extras, which
 * may supply a preselected list and switch Next to done mode, and then starts the list request.
 * Its success callback hands the server list and the preselected list to the list view. Next
 * collects the server items whose selected flag is set and rejects an empty choice. It then either
 * returns the choice to the caller as a result or stores it on the current user and moves on.
 * onDestroy passes destruction on to the request.
 */
package com.alnevo.uclasocial.activity;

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
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.view.SelectListBusinessView;
import com.dralara.request.BusinessListRequest;

import java.util.ArrayList;

public class SelectBusinessActivity extends ParentRegisterFlowActivity {
    public static final String TAG = SelectBusinessActivity.class.getSimpleName();

    @BindView(R.id.progressbar_loading_list_business)
    ProgressBar prbLoadingListBusiness;
    @BindView(R.id.rlt_list_business)
    SelectListBusinessView rltBusinessView;
    @BindView(R.id.button_next)
    Button btnNext;

    /**
     * IDs of the chosen businesses, rebuilt from scratch on every Next press.
     */
    private ArrayList<String> listBusinessStringFinal = new ArrayList<>();
    /**
     * isSelected on these items is what Next reads to build the choice.
     */
    private ArrayList<Business> arrBusinessFromServer = new ArrayList<>();
    /**
     * Starts as the caller's preselected list, then is cleared and refilled with the chosen items
     * on Next.
     */
    private ArrayList<Business> arrBusinessFromProfile = new ArrayList<>();
    /**
     * Set only by the edit-from-profile extra; when true, Next returns a result instead of
     * advancing the flow.
     */
    private boolean isUpdateBusinessFromProfileScreen;

    /**
     * On success the server list is replaced wholesale and shown together with the list passed in
     * by the caller; on failure only the spinner is hidden, and Next requests the list again.
     */
    private BusinessListRequest mBusinessListRequest = new BusinessListRequest(new IGeneralWSCallback<ArrayList<Business>>() {
        @Override
        public void success(ArrayList<Business> listBusinessResponse) {
            prbLoadingListBusiness.setVisibility(View.GONE);
            arrBusinessFromServer.clear();
            arrBusinessFromServer.addAll(listBusinessResponse);
            initDataForListBusinessServer(arrBusinessFromServer, arrBusinessFromProfile);
        }

        @Override
        public void fail(int resId) {
            prbLoadingListBusiness.setVisibility(View.GONE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business);
        // Binding must come before initBundle, which changes btnNext's text.
        ButterKnife.bind(this);
        initBundle();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBusinessListRequest != null) {
            mBusinessListRequest.onDestroy();
        }
    }

    private void initBundle() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras both modes stay off and the preselected list stays the empty list
            // created at declaration.
            return;
        }

        if (bundle.getBoolean("IS_EDIT_BUSINESS_FROM_PROFILE_SCREEN")) {
            isUpdateBusinessFromProfileScreen = true;
            btnNext.setText(getString(R.string.text_done));

            // Edit mode relabels Next as done and takes the caller's current list as the
            // preselection.
            arrBusinessFromProfile = (ArrayList<Business>) getIntent().getSerializableExtra("LIST_BUSINESS");

        }
        // The register import supplies only the preselection; the Next label and the forward flow
        // are unchanged.
        if (bundle.getBoolean("IS_IMPORT_BUSINESS_FROM_REGISTER_SCREEN")) {
            arrBusinessFromProfile = (ArrayList<Business>) getIntent().getSerializableExtra("LIST_BUSINESS");
        }


    }

    private void initData() {
        mBusinessListRequest.onExecute();
    }

    /**
     * Hides the spinner again, which also covers callers that did not hide it first.
     */
    private void initDataForListBusinessServer(ArrayList<Business> listBusinessResponse, ArrayList<Business> listBusinessProfile) {
        rltBusinessView.setArrBusiness(listBusinessResponse, listBusinessProfile);
        prbLoadingListBusiness.setVisibility(View.GONE);
    }


    /**
     * The caller receives both the joined ID string and the Business objects, with RESULT_OK, and
     * this screen closes.
     */
    private void handleDataWhenBackToProfileScreen(String listBusinessString, ArrayList<Business> listBusiness) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("LIST_BUSINESS_STRING", listBusinessString);
        returnIntent.putExtra("LIST_BUSINESS", listBusiness);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.button_next)
    void handleNextBtnClicked() {
        // With no businesses loaded and no request running, Next requests the list again.
        if (arrBusinessFromServer.isEmpty() && prbLoadingListBusiness.getVisibility() != View.VISIBLE) {
            prbLoadingListBusiness.setVisibility(View.VISIBLE);
            mBusinessListRequest.onExecute();
            return;
        }
        // getAll list business selected
        arrBusinessFromProfile.clear();
        listBusinessStringFinal.clear();
        // For example, with three server items where items 0 and 2 are selected, the ID list gets
        // those two IDs and the Business list gets those two objects.
        for (int i = 0; i < arrBusinessFromServer.size(); i++) {
            if (arrBusinessFromServer.get(i).isSelected()) {
                listBusinessStringFinal.add(arrBusinessFromServer.get(i).getBusinessId());
                arrBusinessFromProfile.add(arrBusinessFromServer.get(i));
            }
        }

        // With no item selected, an alert is shown and the screen stays open.
        if (listBusinessStringFinal.size() < 1) {
            listBusinessStringFinal.clear();
            AlertHelper.showMessageAlert(this, getString(R.string.Alert_tittle), getString(R.string.you_need_to_select_at_least_one_business));
            return;
        }

        String listBusinessString = StringHelper.convertArraylistToString(listBusinessStringFinal);
        if (isUpdateBusinessFromProfileScreen) {
            handleDataWhenBackToProfileScreen(listBusinessString, arrBusinessFromProfile);
        } else {
            // In the registration path, the choice is stored on the current user before the next
            // screen opens.
            AlnevoUsersManager.getInstance().getCurrentUser().setBusinessStringIDs(listBusinessString);
            AlnevoUsersManager.getInstance().getCurrentUser().setListBusiness(arrBusinessFromProfile);
            gotoNextScreen();
        }
    }

    @OnClick(R.id.button_back)
    void handleBackBtnClicked() {
        // The back press is handled first, and then the onboarding flow is told to step back.
        onBackPressed();
        if (Config.isOnboardingFlows()) {
            OnBoardingFlows.getInstance().backScreen(this);
        }
    }

    /**
     * Onboarding mode lets the flow pick the next screen; otherwise the photo upload screen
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
