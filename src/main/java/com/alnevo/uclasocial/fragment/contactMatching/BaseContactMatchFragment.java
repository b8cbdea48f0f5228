/*
 * An abstract fragment that shows a searchable, paged list of contacts and serves as the view side
 * of a contact-matches presenter. After the view is created, initViews builds the presenter from
 * the application's web service and the current user's token. It then attaches the subclass's
 * adapter and hooks up both the search key and a scroll listener. Searching and scrolling both go
 * through startGetContacts, which stores the keyword and the request, then asks the presenter for
 * a page. The presenter calls back into the show, hide and bind methods here. Subclasses supply
 * the adapter and a contact type, and each request carries that type.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.contactMatching.BaseContactMatchesAdapter;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.alnevo.uclasocial.presenters.contactMatching.ContactMatchesPresenter;
import com.alnevo.uclasocial.presenters.contactMatching.ContactMatchesPresenterImpl;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactRequestEntity;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class BaseContactMatchFragment extends BaseFragment implements ContactMatchesPresenter.View {

    @BindView(R.id.recycleViewContactList)
    RecyclerView rcylContactList;
    @BindView(R.id.txtSearch)
    CustomFontEdittextView txtSearch;
    @BindView(R.id.lnContactListContainer)
    LinearLayout lnContactListContainer;
    @BindView(R.id.btn_clear)
    CustomFontButton btnClear;
    @BindView(R.id.relativelayout_search)
    RelativeLayout rlSearch;
    @BindView(R.id.lnWaitingView)
    LinearLayout lnWaitingView;
    @BindView(R.id.lblEarnPoints)
    CustomFontTextView lblEarnPoints;
    @BindView(R.id.lblWaitingView)
    CustomFontTextView lblWaitingView;
    protected AlnevoWebServiceV2 mAlnevoWebService;
    protected BaseContactMatchesAdapter mBaseContactMatchesAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    private CustomLoadingDialogHelper mDiaglogHelper;
    /**
     * This field is not read in the shown code, because startGetContacts takes a parameter of the
     * same name that hides it. The page number actually used is read back from
     * contactRequestEntity.
     */
    protected int currentPage = 0;
    /**
     * Holds the last searched keyword, starting empty. The scroll listener reuses it so later
     * pages keep the current search.
     */
    protected String keyword = "";

    protected ContactMatchesPresenter.Presenter presenter;
    /**
     * Holds the last request sent. It stays null until the first startGetContacts call, and
     * receivedHasNewContactMatchesSignal checks it before acting. The scroll listener reads its
     * page number to work out the next page.
     */
    protected ContactRequestEntity contactRequestEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.contact_matches_fragment;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view. This must happen before onViewCreated
        // runs initViews, which uses those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void initViews() {
        //init presenter
        mAlnevoWebService = ((AlnevoApplication) getActivity().getApplication()).getService();
        // The token is read once here, so every request made through this presenter uses the user
        // who was signed in when the view was built.
        String token = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        presenter = new ContactMatchesPresenterImpl(this, mAlnevoWebService, token);
        //init adapter
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcylContactList.setLayoutManager(mLinearLayoutManager);
        // This listener pauses image loading while scrolling and also drives pagination through
        // its inner listener.
        rcylContactList.addOnScrollListener(pauseOnScrollListener);
        mBaseContactMatchesAdapter = getContactListAdapter();
        // Row actions from the adapter reach the presenter through clickToChangeStatusLister.
        mBaseContactMatchesAdapter.setClickToChangeStatusLister(clickToChangeStatusLister);
        rcylContactList.setAdapter(mBaseContactMatchesAdapter);

        txtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the IME search action starts a search, and it always restarts at page 1 as a new
        // search. Any other action returns false so the default handling still runs.
        txtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AlnevoApplication.hideKeyboard(getActivity());
                startGetContacts(1, txtSearch.getText().toString(), true);
                return true;
            }
            return false;
        });
    }

    public interface OnClickActionsStatusLister {
        void contactStatusChange(String contactId, int status);

        void contactedTypeUpdate(String contactId, int type);

        void contactFeedbackUpdate(String contactId, int feedbackType);
    }

    protected abstract BaseContactMatchesAdapter getContactListAdapter();


    /**
     * Passes each adapter row action straight to the matching presenter signal, keeping the
     * contact id and code unchanged.
     */
    protected OnClickActionsStatusLister clickToChangeStatusLister = new OnClickActionsStatusLister() {
        @Override
        public void contactStatusChange(String contactId, int status) {
            presenter.sendChangeContactStatusSignal(contactId, status);
        }

        @Override
        public void contactedTypeUpdate(String contactId, int type) {
            presenter.sendChangeContactedTypeSignal(contactId, type);
        }

        @Override
        public void contactFeedbackUpdate(String contactId, int feedbackType) {
            presenter.sendUpdateContactFeedbackTypeSignal(contactId, feedbackType);
        }
    };

    @Override
    public void bindAllContactsOnView(ArrayList<ContactMatchingObject> contactMatchingObjects) {
        mBaseContactMatchesAdapter.setItems(contactMatchingObjects);
    }

    @Override
    public void clearTextSearch() {
        txtSearch.setText("");
    }

    @Override
    public void startGetContacts(int currentPage, String keyword, boolean newSearch) {
        // The box is refilled with the keyword, and the keyword is kept so the next page is
        // requested with it. For example, page 3 of "ann" is fetched with "ann".
        txtSearch.setText(keyword);
        this.keyword = keyword;
        // The contact type comes from the subclass, so the two list variants send different types
        // with the same page and keyword.
        contactRequestEntity = new ContactRequestEntity(currentPage, keyword, getContactType());
        presenter.startGetContactList(contactRequestEntity, newSearch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter when the view is torn down, so it no longer drives views that are
        // gone.
        presenter.destroy();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for every later showLoading call.
        if (mDiaglogHelper == null) {
            mDiaglogHelper = new CustomLoadingDialogHelper(getActivity());
        }
        mDiaglogHelper.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        // Does nothing if loading was never shown or has already been dismissed.
        if (mDiaglogHelper != null && mDiaglogHelper.isShowing()) {
            mDiaglogHelper.dismiss();
        }
    }

    @Override
    public void showError(String message) {

        // The message is treated as an error code in text form. It is converted to an int so
        // MessageAlertManager can choose the alert.
        int code = MessageAlertManager.getInstance().convertStringCodeToInt(message);
        MessageAlertManager.getInstance().showAlert(getActivity(), code, true);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showWaitingView() {
        lnWaitingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTextForEmptyData(String text) {
        lblWaitingView.setText(text);
    }

    @Override
    public void hideWaitingView() {
        lnWaitingView.setVisibility(View.GONE);
    }

    @Override
    public void showContactListView() {
        lnContactListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContactListView() {
        lnContactListContainer.setVisibility(View.GONE);
    }

    protected abstract int getContactType();

    @Override
    public void receivedHasNewContactMatchesSignal(OutreachContactMatchingBusObject object) {
        // Signals are ignored until a first request exists or while the activity is finishing.
        // Otherwise the presenter check runs on the UI thread, using the last request's contact
        // type.
        if (contactRequestEntity != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> presenter.checkHasNewContactMatchesSignalType(contactRequestEntity.getContactType()));
        }
    }

    /**
     * Wraps an inner scroll listener that loads the next page once the end of the list comes into
     * view.
     */
    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(), false, true, new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = mLinearLayoutManager.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int lastFirstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

            // Lists with zero or one item never trigger paging.
            if (totalItemCount > 1) {
                // For example, with 10 items, the first visible at position 4 and 6 visible, 6 + 4
                // >= 10, so the next page is requested.
                if (visibleItemCount + lastFirstItemPosition >= totalItemCount) {
                    // Skips the request while the presenter is already fetching, so repeated
                    // scroll events do not send the same page twice.
                    if (!presenter.isGettingData()) {
                        int page = contactRequestEntity.getCurrentPage();
                        // Requests the stored page plus one with the stored keyword and newSearch
                        // false. For example, after page 1 of "bob", the next request is page 2 of
                        // "bob".
                        startGetContacts(++page, keyword, false);
                        Log.v("...", "Last Item Wow !");
                        //Do pagination.. i.e. fetch new data
                    }
                }
            }
        }
    });
}
