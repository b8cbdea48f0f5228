/*
 * Hosts a three-page contact screen: a tab bar for matches, contacted and skipped, each with a
 * count badge, above a pager whose pages are child list fragments. A tab click goes through
 * updateCurrentTab, which restyles the bar and moves the pager. The pager's page-selected listener
 * then asks that page's fragment to load its contacts, so loading follows page changes rather than
 * clicks. Counts arrive from the presenter or from bus events, and both write the same badge
 * labels. The presenter decides when the overlays and the contact-access confirmation appear, and
 * the host activity's info and refresh buttons point at this fragment while its view lives.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.BusEventObjects.ContactContactedNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactMatchesNumberObject;
import com.alnevo.uclasocial.BusEventObjects.ContactSkippedNumberObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.adapter.contactMatching.ContactMatchingViewPagerAdapter;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.fragment.dialogFragment.ConfirmationDialogFragment;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.presenters.contactMatching.ContactMatchingContainerPresenter;
import com.alnevo.uclasocial.presenters.contactMatching.ContactMatchingContainerPresenterImpl;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.view.viewPager.CustomViewPager;
import com.squareup.otto.Subscribe;

public class ContactMatchingContainerFragment extends BaseFragment implements ContactMatchingContainerPresenter.View, View.OnClickListener {
    /**
     * Page indexes. They match the order in which bindTabs adds the fragments, and they are the
     * values updateCurrentTab and startGetData switch on.
     */
    public static final int TAB_MATCHES = 0;
    public static final int TAB_CONTACTED = 1;
    public static final int TAB_SKIPPED = 2;

    @BindView(R.id.viewpager) CustomViewPager viewpager;
    @BindView(R.id.linearlayout_tabbar) LinearLayout lnTabBar;

    /**
     * Each tab is a RelativeLayout whose child 0 is the label and child 1 the count badge;
     * updateCurrentTab restyles them by that position, not by these fields.
     */
    @BindView(R.id.rl_matches) RelativeLayout rlMatches;
    @BindView(R.id.lbl_matches) AppCompatTextView lblMatches;
    @BindView(R.id.lbl_matches_number) AppCompatTextView lblMatchesNumber;

    @BindView(R.id.rl_contacted) RelativeLayout rlContacted;
    @BindView(R.id.lbl_contacted) AppCompatTextView lblContacted;
    @BindView(R.id.lbl_contacted_number) AppCompatTextView lblContactedNumber;

    @BindView(R.id.rl_skipped) RelativeLayout rlSkipped;
    @BindView(R.id.lbl_skipped) AppCompatTextView lblSkipped;
    @BindView(R.id.lbl_skipped_number) AppCompatTextView lblSkippedNumber;

    /**
     * Built in onCreateView, so it is null before the view is created.
     */
    private ContactMatchingContainerPresenter.Presenter mPresenter;

    /**
     * Replaced with new instances on each bindTabs call; startGetData calls into whichever
     * instances these fields hold at that moment.
     */
    private ContactMatchesFragment contactMatchesFragment;
    private ContactContactedFragment contactContactedFragment;
    private ContactSkippedFragment contactSkippedFragment;
    private AlnevoWebServiceV2 mWebService;
    /**
     * Kept in fields so the button listeners, which are built before the dialogs exist, can reach
     * the dialog and dismiss it.
     */
    private ConfirmationDialogFragment matchingContactDialogConfirmation;
    private ConfirmationDialogFragment pendingMatchingDialog;

    /**
     * A null bundle leaves the fragment's arguments unset rather than empty.
     */
    public static ContactMatchingContainerFragment newInstance(Bundle bundle) {
        ContactMatchingContainerFragment fragment = new ContactMatchingContainerFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The view comes from the base class, and the fields are bound to it here, before
        // setupViews or any bus event touches them.
        ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so count events reach this fragment only
        // while its labels exist.
        EventBusHelper.getInstance().register(this);
        mWebService = ((AlnevoApplication) getActivity().getApplication()).getService();
        mPresenter = new ContactMatchingContainerPresenterImpl(this, mWebService);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Runs after setupViews, so any overlay the presenter opens appears over a tab bar and
        // pager that are already built.
        mPresenter.checkToShowContactOverlay(getActivity());
    }

    @Override
    public void setupViews() {
        setTitle(getString(R.string.menu_contact_matching));
        showInfoAndRefreshButton();

        ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startGetData(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        };
        // Added before selectMatchesTab, so every later page change, from a tab click or a swipe,
        // loads that page's contacts.
        viewpager.addOnPageChangeListener(pagerListener);
        viewpager.setOffscreenPageLimit(0);

        // bindTabs must come first: selectMatchesTab calls setCurrentItem, which needs the adapter
        // and its three pages in place.
        bindTabs();
        selectMatchesTab();

        // Load the data of the initial page once the pager has been laid out
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first callback so the load runs once; left in place,
                        // every later layout pass would reload the current page. Page 0 is already
                        // current when selectMatchesTab runs, so no page change fires for it, and
                        // this call does the first load.
                        viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        pagerListener.onPageSelected(viewpager.getCurrentItem());
                    }
                }
        );
    }

    @Override
    public void checkToShowGetContactDialog() {
        // Reached from the refresh button; the presenter decides whether and which dialog to show.
        mPresenter.checkToShowGetContactDialog();
    }

    @Override
    public void bindTabs() {
        // Added in the same order as the TAB constants, so position 0 is matches, 1 contacted and
        // 2 skipped.
        contactMatchesFragment = ContactMatchesFragment.newInstance(null);
        contactContactedFragment = ContactContactedFragment.newInstance(null);
        contactSkippedFragment = ContactSkippedFragment.newInstance(null);

        ContactMatchingViewPagerAdapter viewPagerAdapter = new ContactMatchingViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment(contactMatchesFragment);
        viewPagerAdapter.addFragment(contactContactedFragment);
        viewPagerAdapter.addFragment(contactSkippedFragment);
        viewpager.setAdapter(viewPagerAdapter);
    }

    @Override
    @OnClick(R.id.rl_matches)
    public void selectMatchesTab() {
        updateCurrentTab(TAB_MATCHES);
    }

    @Override
    @OnClick(R.id.rl_contacted)
    public void selectContactedTab() {
        updateCurrentTab(TAB_CONTACTED);
    }

    @Override
    @OnClick(R.id.rl_skipped)
    public void selectSkippedTab() {
        updateCurrentTab(TAB_SKIPPED);
    }

    @Override
    public void updateMatchesNumber(int number) {
        lblMatchesNumber.setText(String.valueOf(number));
    }

    @Override
    public void updateContactedNumber(int number) {
        lblContactedNumber.setText(String.valueOf(number));
    }

    @Override
    public void updateSkippedNumber(int number) {
        lblSkippedNumber.setText(String.valueOf(number));
    }

    @Override
    public void updateCurrentTab(int tab) {
        // Resets every tab first: only RelativeLayout children of the bar count as tabs, and any
        // other child is skipped.
        for (int i = 0; i < lnTabBar.getChildCount(); i++) {
            View viewLayout = lnTabBar.getChildAt(i);
            if (viewLayout instanceof RelativeLayout) {
                for (int j = 0; j < ((RelativeLayout) viewLayout).getChildCount(); j++) {
                    View lblTab = ((RelativeLayout) viewLayout).getChildAt(j);
                    if (lblTab instanceof AppCompatTextView) {
                        // Child 0 is the label, set to grey; child 1 is the badge, set to white
                        // text on a grey oval.
                        if (j == 0) {
                            ((AppCompatTextView) lblTab).setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_setting));
                        } else if (j == 1) {
                            ((AppCompatTextView) lblTab).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                            ((AppCompatTextView) lblTab).setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xml_bg_oval_gray));
                        }
                    }
                }
                // Re-enables every tab so the one selected before becomes clickable again.
                viewLayout.setEnabled(true);
            }
        }

        // Styles only the chosen tab. For example, tab 1 disables rlContacted, colours its label
        // with the brand colour and gives its badge a red oval. A value other than the three
        // constants leaves every tab in the reset style.
        switch (tab) {
            case TAB_MATCHES: {
                rlMatches.setEnabled(false);
                lblMatches.setTextColor(ContextCompat.getColor(getContext(), R.color.alnevo_general_color));
                lblMatchesNumber.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xml_bg_oval_red));
            }
            break;

            case TAB_CONTACTED: {
                rlContacted.setEnabled(false);
                lblContacted.setTextColor(ContextCompat.getColor(getContext(), R.color.alnevo_general_color));
                lblContactedNumber.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xml_bg_oval_red));
            }
            break;

            case TAB_SKIPPED: {
                rlSkipped.setEnabled(false);
                lblSkipped.setTextColor(ContextCompat.getColor(getContext(), R.color.alnevo_general_color));
                lblSkippedNumber.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xml_bg_oval_red));
            }
            break;
        }
        // When this changes the page, the pager listener fires and startGetData loads that page.
        // For tab 2 that means contactSkippedFragment.startGetContacts(1, "", true).
        viewpager.setCurrentItem(tab);
    }

    @Override
    public void startGetData(int position) {
        // Every tab is loaded with the same arguments; a position outside the three constants
        // loads nothing.
        switch (position) {
            case TAB_MATCHES: {
                contactMatchesFragment.startGetContacts(1, "", true);
            }
            break;

            case TAB_CONTACTED: {
                contactContactedFragment.startGetContacts(1, "", true);
            }
            break;

            case TAB_SKIPPED: {
                contactSkippedFragment.startGetContacts(1, "", true);
            }
            break;
        }
    }

    @Override
    public void showContactMatchingOverlay() {
        // The first callback opens the terms page, and the second asks for permission to read the
        // phone's contacts.
        CustomDialogUtils.showContactMatchingOverlay(getActivity(), view -> openTermAndConditional(), view -> showGetPhoneContactsDialogConfirmation());
    }

    @Override
    public void showContactRerunMatchOverlay() {
        CustomDialogUtils.showContactRerunMatchOverlay(getActivity(), view -> {
            // The rerun overlay has a single callback, which goes straight to the presenter
            // without the confirmation dialog.
            mPresenter.startGetPhoneContacts();
        });
    }

    @Override
    public void showGetPhoneContactsDialogConfirmation() {
        // Not cancelable, so the user must press a button; the No listener does nothing of its
        // own.
        matchingContactDialogConfirmation = ConfirmationDialogFragment.builder()
                .withContent(getString(R.string.allow_access_contacts))
                .setCancelable(false)
                .setNegativeText(getString(R.string.No))
                .setPositiveText(getString(R.string.Yes))
                .withNegativeListener(view -> {
                })
                .withPositiveListener(view -> {
                    // The dialog is dismissed before the presenter is signalled, so whatever the
                    // presenter shows next is not stacked under it.
                    matchingContactDialogConfirmation.dismiss();
                    mPresenter.sendGetPhoneContactSignal();
                })
                .build();

        matchingContactDialogConfirmation.show(getChildFragmentManager(), matchingContactDialogConfirmation.getTag());
    }

    @Override
    public void showWaitingPhoneDialog() {
        // Confirms that matching has been requested; OK only dismisses it.
        pendingMatchingDialog = ConfirmationDialogFragment.builder()
                .withContent(getString(R.string.the_app_may_take_some_time_to_see))
                .setPositiveText(getString(R.string.OK))
                .withPositiveListener(view -> {
                    pendingMatchingDialog.dismiss();
                })
                .build();

        pendingMatchingDialog.show(getChildFragmentManager(), pendingMatchingDialog.getTag());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setTitle(String title) {
        // The title is set only when the host is a ParentActivityV2; any other host keeps its own
        // title.
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity()).setTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_matching_container_view;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the host activity's buttons are hidden while it is still reachable;
        // only their visibility is reset.
        hideInfoAndRefreshButton();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showInfoAndRefreshButton() {
        // Marks the host as a root screen, shows its info and refresh buttons and sends their
        // clicks to onClick below.
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity()).isRootActivity(true);
            ((ParentActivityV2) getActivity()).getInfoButton().setVisibility(View.VISIBLE);
            ((ParentActivityV2) getActivity()).getInfoButton().setOnClickListener(this);
            ((ParentActivityV2) getActivity()).getBtnRefresh().setVisibility(View.VISIBLE);
            ((ParentActivityV2) getActivity()).getBtnRefresh().setOnClickListener(this);
            ((ParentActivityV2) getActivity()).hideConversationsRightMenu();
        }
    }

    @Override
    public void hideInfoAndRefreshButton() {
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity()).getInfoButton().setVisibility(View.GONE);
            ((ParentActivityV2) getActivity()).getBtnRefresh().setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe
    public void receivedTotalContactMatchesNumber(ContactMatchesNumberObject object) {
        // Bus events carry the totals; each subscriber writes its count straight into the matching
        // badge.
        lblMatchesNumber.setText(String.valueOf(object.getNumber()));
    }

    @Override
    @Subscribe
    public void receivedTotalContactContactedNumber(ContactContactedNumberObject object) {
        lblContactedNumber.setText(String.valueOf(object.getNumber()));
    }

    @Override
    @Subscribe
    public void receivedTotalContactSkippedNumber(ContactSkippedNumberObject object) {
        lblSkippedNumber.setText(String.valueOf(object.getNumber()));
    }

    @Override
    public void onClick(View view) {
        // Only the host's info and refresh buttons are handled; any other view id is ignored.
        switch (view.getId()) {
            case R.id.btnInfo: {
                openTermAndConditional();
            }
            break;

            case R.id.btnRefresh: {
                checkToShowGetContactDialog();
            }
            break;

            default: {
            }
            break;
        }
    }

    @Override
    public void openTermAndConditional() {
        // DetailsActivity reads the URL and title from these keys and shows the page in its web
        // view fragment.
        Bundle b = new Bundle();
        b.putString("EXTRA_URL", getString(R.string.outreach_link));
        b.putString("EXTRA_TITLE", getString(R.string.text_privacy_policy));
        Intent intent = DetailsActivity.getInstance(
                getActivity(),
                b,
                DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT);
        getActivity().startActivity(intent);
    }
}
