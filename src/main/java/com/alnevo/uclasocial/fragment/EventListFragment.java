/*
 * Shows a pull-to-refresh, paged list of events under two tabs, official and all, acting as the
 * view side of EventListPresenter. Tab clicks, pull-to-refresh and scrolling to the end of the
 * list all call the presenter's getEventList with the shared eventType field. Results come back
 * through bindEventData, showLoading, hideLoading and showError. The add button is handed to the
 * presenter, and the verification popups, the create screen and the access-denied alert are view
 * hooks here that it can call back. Returns from the create and detail screens reload the
 * all-events tab.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.CreateEventActivity;
import com.alnevo.uclasocial.activity.EventDetailActivity;
import com.alnevo.uclasocial.adapter.EventListAdapter;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.interfaces.VerifyUserListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.presenters.eventDetail.EventItemDecoration;
import com.alnevo.uclasocial.presenters.events.EventListPresenter;
import com.alnevo.uclasocial.presenters.events.EventListPresenterImpl;
import com.alnevo.uclasocial.presenters.events.EventListView;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.view.VerifyYourAccountView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * {@link EventListFragment}
 * Handle event list
 */
public class EventListFragment extends BaseFragment implements View.OnClickListener, EventListView, SwipeRefreshLayout.OnRefreshListener {
    public enum EVENT_TYPE {
        OFFICIAL,
        ALL
    }

    @BindView(R.id.button_official_events)
    Button btnOfficialEvents;

    @BindView(R.id.button_all_event)
    Button btnAllEvent;

    @BindView(R.id.button_add_new)
    Button btnAddNew;

    @BindView(R.id.listEvent)
    RecyclerView rcEventList;

    @BindView(R.id.swipeRefreshlayout_event)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.progressbar_loading)
    ProgressBar pbLoading;

    @BindView(R.id.event_list_fragment_tv_no_event)
    TextView tvNoEvent;

    /**
     * Created in setupViews; bindEventData replaces its list and then reads its item count to
     * decide whether the empty-list label shows.
     */
    EventListAdapter mEventAdapter;

    /**
     * Rebuilt in each setupViews call with the current eventType and this fragment as its view,
     * and released through onDestroy in onDestroyView; every fetch, including load-more, goes
     * through it.
     */
    EventListPresenter mEventListPresenter;
    private VerifyYourAccountView verifyYourAccountView;

    /**
     * Cleared the first time an OFFICIAL fetch returns no events, so the automatic jump to the ALL
     * tab in bindEventData happens at most once per fragment instance, even across view
     * recreation.
     */
    boolean isFirstRun = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Initialize the views
     */
    private void setupViews() {
        //set tab event
        btnOfficialEvents.setOnClickListener(this);
        btnAllEvent.setOnClickListener(this);
        btnAddNew.setOnClickListener(this);
        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position to find the end of the list.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //set recycler view
        rcEventList.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new EventItemDecoration();
        rcEventList.addItemDecoration(itemDecoration);
        // pauseOnScrollListener is a field initializer, so it already exists here; it wraps the
        // load-more listener together with the shared ImageLoader instance.
        rcEventList.addOnScrollListener(pauseOnScrollListener);
        mEventAdapter = new EventListAdapter(getActivity(), this);
        rcEventList.setAdapter(mEventAdapter);

        mEventListPresenter = new EventListPresenterImpl(eventType, this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.alnevo_general_color, R.color.orange, R.color.green);
        //get default event list
        getEventList(EVENT_TYPE.OFFICIAL, true);
    }

    /**
     * Clean up resources when view destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEventListPresenter.onDestroy();
    }

    /**
     * OnClick actions
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Tab clicks pass isClearList true, as onRefresh does, while the scroll listener passes
        // false when asking for the next page.
        switch (view.getId()) {
            case R.id.button_official_events:
                getEventList(EVENT_TYPE.OFFICIAL, true);
                break;
            case R.id.button_all_event:
                getEventList(EVENT_TYPE.ALL, true);
                break;
            case R.id.button_add_new:
                clickedOnAddEvent();
                break;
        }
    }

    /**
     * Current tab, assigned only in getEventList; the scroll listener and onRefresh read it so
     * later pages and reloads stay on the tab last chosen.
     */
    private EVENT_TYPE eventType = EVENT_TYPE.OFFICIAL;

    /**
     * Get event list by event selected type
     * @param type
     * @param isClearList
     */
    private void getEventList(EVENT_TYPE type, boolean isClearList) {
        // Stored before the fetch so that bindEventData, which checks eventType for the first-run
        // switch, sees the tab now being loaded.
        eventType = type;

        //handle selected tab event
        handleChangeTabEvent(eventType);
        mEventListPresenter.getEventList(eventType, "", isClearList);
    }

    /**
     * BindData and refresh status on tab bar
     * @param eventType
     */
    private void handleChangeTabEvent(EVENT_TYPE eventType) {
        // Both branches mirror each other: the chosen button gets selected state, the semibold
        // font and the tab drawable with the selected tint, while the other gets the regular font.
        // Font names come from string resources and load from assets.
        switch (eventType) {
            case OFFICIAL:
                //update status selected for Official events tab
                btnOfficialEvents.setSelected(true);
                btnAllEvent.setSelected(false);

                btnOfficialEvents.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_semibold)));
                btnAllEvent.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_regular)));

                btnOfficialEvents.setBackgroundResource(R.drawable.bg_tab_group);
                ViewCompat.setBackgroundTintList(btnOfficialEvents, getResources().getColorStateList(R.color.selected_button_tab));

                // Setting a plain transparent color replaces the tab drawable this button received
                // when it was last selected.
                btnAllEvent.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case ALL:
                //update status selected for All events tab
                btnOfficialEvents.setSelected(false);
                btnAllEvent.setSelected(true);

                btnAllEvent.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_semibold)));
                btnOfficialEvents.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_regular)));

                btnAllEvent.setBackgroundResource(R.drawable.bg_tab_group);
                ViewCompat.setBackgroundTintList(btnAllEvent, getResources().getColorStateList(R.color.selected_button_tab));

                btnOfficialEvents.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }

    }

    /**
     * handle back from other screen
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK results are handled; a cancelled return leaves the list as it is.
        if (resultCode != activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 1381 is the request code passed in gotoCreateEventScreen.
            case 1381:
                // back from create event screen
                if (data != null) {
                    // The created event arrives under the same EVENT_OBJECT key that
                    // gotoEventDetailScreen writes; the list switches to ALL and reloads, then the
                    // new event's detail screen opens.
                    EventObject event = data.getExtras().getParcelable("EVENT_OBJECT");
                    if (event != null) {
                        getEventList(EVENT_TYPE.ALL, true);
                        gotoEventDetailScreen(event);
                    }
                }

                break;
            // 1382 is the request code passed in gotoEventDetailScreen; any OK return reloads the
            // ALL tab, whichever tab was showing before.
            case 1382:
                // back from event detail screen
                getEventList(EVENT_TYPE.ALL, true);

                break;
        }

    }

    /**
     * Hook show loading view
     */
    @Override
    public void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hook hide loading view
     */
    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        // Also stops the pull-to-refresh spinner, so one call ends both the progress bar and a
        // swipe refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * bind data and update ui
     * @param events
     */
    @Override
    public void bindEventData(ArrayList<EventObject> events) {
        // Worked case: the first OFFICIAL fetch that returns 0 events sets isFirstRun to false and
        // clicks the ALL button, which runs onClick and fetches ALL with a cleared list, so that
        // empty result is never bound. A later empty OFFICIAL result, or an empty ALL result,
        // takes the else branch and shows tvNoEvent.
        if (isFirstRun && events.size() == 0 && eventType == EVENT_TYPE.OFFICIAL) {
            isFirstRun = false;
            btnAllEvent.performClick();
        } else {
            mEventAdapter.setEventList(events);
            if (mEventAdapter.getItemCount() == 0) {
                //show back ground no event
                tvNoEvent.setVisibility(View.VISIBLE);
            } else {
                tvNoEvent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * show error, or the API limit message
     * @param errorCode
     */
    @Override
    public void showError(final Integer errorCode) {
        // errorCode is an Integer, so == 98 compares the unboxed value; code 98 takes the LimitApi
        // message and every other code goes to MessageAlertManager.
        if (errorCode == 98) {

            LimitApi.getInstall().showMessageLimit(getContext());

        } else {
            MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.event_list_fragment;
    }

    /**
     * Handle click item event
     * @param event
     */
    @Override
    public void gotoEventDetailScreen(EventObject event) {
        // A null event is ignored. The event travels as a Parcelable under EVENT_OBJECT, and
        // request code 1382 brings the return to onActivityResult, which reloads the list.
        if (event != null) {
            Bundle data = new Bundle();
            //put bundle data into event detail screen
            data.putParcelable("EVENT_OBJECT", event);
            ParentManager.getInstance().gotoNextActivity(getActivity(), EventDetailActivity.class, data, 50, false, 1382);
        }

    }

    /**
     * Handle action on add event button
     */
    @Override
    public void clickedOnAddEvent() {
        mEventListPresenter.clickedOnAddEvent();
    }

    /**
     * Goto add event screen
     */
    @Override
    public void gotoCreateEventScreen() {
        //go to create event screen
        ParentManager.getInstance().gotoNextActivity(getActivity(), CreateEventActivity.class, null, 49, false, 1381);
    }

    /**
     * goto access denied screen
     */
    @Override
    public void gotoAccessDeniedScreen() {
        MessageAlertManager.getInstance().showAlert(getContext(), 87, true);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * show email verify view
     */
    @Override
    public void showEmailVerifyPopup() {
        // A cancel button is offered only while isNeedVerifyEmailOverIntervalDay returns false;
        // the same flag is handed to the code popup once the email is valid.
        boolean isShowCancelButton = !LocalData.isNeedVerifyEmailOverIntervalDay();
        CustomDialogUtils.showEmailVerifyPopup(getActivity(), isShowCancelButton, new VerifyManager.IValidateEmailListener() {
            @Override
            public void emailInvalid(String email) {

            }

            @Override
            public void emailExisted(String email) {

            }

            @Override
            public void emailValid(String email) {
                showEmailCodePopup(isShowCancelButton);
            }

            @Override
            public void error(Integer errorCode) {

            }
        });
    }

    /**
     * Show email code popup
     */
    @Override
    public void showEmailCodePopup(boolean isCancelable) {
        CustomDialogUtils.showEmailCodePopup(getActivity(), isCancelable, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeInvalid(String errorMessage) {

            }

            @Override
            public void codeValid(String code) {

            }

            @Override
            public void error(Integer errorCode) {

            }
        });
    }

    /**
     * check user is verified
     */
    @Override
    public void checkUserIsVerified() {
        // ParentManager reports the outcome through this listener; verifyUser writes the result
        // onto the current user from AlnevoUsersManager before branching.
        ParentManager.getInstance().checkUserIsVerified(getActivity(), new VerifyUserListener() {
            @Override
            public void verifyPhoneNumber(boolean isSentVerifyNumber) {

            }

            @Override
            public void verifyCode(boolean isVerifiedCode) {

            }

            @Override
            public void verifyUser(boolean isVerified) {
                //update user verified
                AlnevoUsersManager.getInstance().getCurrentUser().setVerify(isVerified);
                // Unverified users get the verification view, whose handle is kept in
                // verifyYourAccountView; verified users go straight to gotoCreateEventScreen.
                if (!isVerified) {
                    verifyYourAccountView = CustomDialogUtils.showVerificationAccountView(getActivity());
                } else {
                    //gotoAddEvent
                    gotoCreateEventScreen();
                }
            }

            @Override
            public void error(Integer errorCode) {
                // Every failure shows the same generic error title and message from string
                // resources; errorCode is not shown.
                AlertHelper.showMessageAlert(getActivity(), getActivity().getString(R.string.Error_title), getActivity().getString(R.string.Error_orther));
            }
        });
    }

    /**
     * onScrolled reads linearLayoutManager and mEventListPresenter, which setupViews assigns
     * before it attaches this listener, so both are set whenever a scroll callback arrives.
     */
    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            int total = linearLayoutManager.getChildCount();
            int totalITem = linearLayoutManager.getItemCount();

            // Worked example: with 8 rows on screen, the first visible at position 12 and 20 items
            // in total, 8 + 12 >= 20, so the next page is requested for the current tab with
            // isClearList false.
            if (total + linearLayoutManager.findFirstVisibleItemPosition() >= totalITem) {
                //load more events
                mEventListPresenter.getEventList(eventType,"", false);
                Log.v("...", "Last Item Wow !");
            }

        }
    });


    /**
     * Declared after the listener that uses it; the anonymous class may refer to it because the
     * field is read only when onScrolled runs.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Pull-to-refresh reloads the current tab with a cleared list; hideLoading later stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        //reload the current event list
        getEventList(eventType, true);
    }
}
