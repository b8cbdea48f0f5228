/*
 * Shows one membership record, loaded through a presenter, and offers two buttons that the
 * presenter handles. The presenter is built once with an iterator that carries the current user's
 * token, the app service and a mapper. It subscribes in onStart and unsubscribes in onStop.
 * Through the view interface the presenter toggles a loading dialog, pushes data to bindView,
 * reports errors or empty data as toasts, goes back, or opens a URL in a web view fragment inside
 * the hosting DetailsActivity.
 */
package com.alnevo.uclasocial.fragment.membershipDemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.fragment.webview.WebViewFragment;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.model.Mapper.MembershipMapperImpl;
import com.alnevo.uclasocial.object.model.Membership;
import com.alnevo.uclasocial.presenters.membershipDemo.membership.IMembershipDetailDemo;
import com.alnevo.uclasocial.presenters.membershipDemo.membership.MemberShipIteratorImpl;
import com.alnevo.uclasocial.presenters.membershipDemo.membership.MembershipDetailPresenterDemoImpl;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.template.CustomFontTextViewBold;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.view.image.RectangleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MembershipDetailFragmentDemo extends BaseFragment implements IMembershipDetailDemo.IView {
    /**
     * Set in onCreate and used by the lifecycle and click methods.
     */
    private IMembershipDetailDemo.IPresenter mPresenter;
    /**
     * Holds the image, title and summary views. It is created in onViewCreated, so bindView works
     * only after that.
     */
    protected ViewHolder mViewHolder;
    /**
     * Created lazily on the first showLoading and then reused for later loads.
     */
    CustomLoadingDialogHelper mDialogHelper;

    public static BaseFragment getInstance() {
        return getInstance(null);
    }

    public static BaseFragment getInstance(Bundle args) {
        MembershipDetailFragmentDemo membershipFragment = new MembershipDetailFragmentDemo();
        if (args != null)
            membershipFragment.setArguments(args);
        return membershipFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onViewCreated, so mViewHolder already exists when the presenter begins
        // delivering data to bindView.
        mPresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with subscribe in onStart, so work started while visible is dropped when the
        // fragment stops.
        mPresenter.unSubscribe();
    }

    @Override
    public IMembershipDetailDemo.IPresenter getPresenter() {
        // Reads the token on every call, so a current user must be signed in whenever this runs.
        String userToken = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        MemberShipIteratorImpl iterator = new MemberShipIteratorImpl(userToken, mApp.getService(), new MembershipMapperImpl());
        // A new iterator is built on each call, but only the first call's iterator is handed to a
        // presenter. Later calls return the cached presenter.
        if (mPresenter == null)
            mPresenter = new MembershipDetailPresenterDemoImpl(this, iterator);
        return mPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is the same view passed in here. The holder binds the three content views,
        // while the next line wires the two button clicks on the fragment.
        mViewHolder = new ViewHolder(getView());
        ButterKnife.bind(this, getView());
    }

    @OnClick(R.id.btn_be_a_member)
    void onBeAMemberClick() {
        mPresenter.onBeAMemberCommand();
    }

    @OnClick(R.id.btn_member)
    void onMemberClick() {
        mPresenter.onMemberCommand();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter drives the dialog through this single switch.
        if (active) {
            showLoading();
        } else {
            hideLoading();
        }
    }


    protected void showLoading() {
        if (mDialogHelper == null)
            mDialogHelper = new CustomLoadingDialogHelper(getActivity(), true, "");
        // Creates the dialog with the activity on first use; later calls show the same instance.
        mDialogHelper.show();
    }

    protected void hideLoading() {
        // A no-op when no dialog was ever created or it is already hidden, so hiding twice is
        // harmless.
        if (mDialogHelper != null && mDialogHelper.isShowing())
            mDialogHelper.dismiss();
    }

    @Override
    public void bindView(Membership data) {
        // ImageLoader fetches the image from the given source and sets it on the view when it
        // arrives, so the picture can appear after the text.
        ImageLoader.getInstance().displayImage(data.getImage(), mViewHolder.mImgPicture);
        mViewHolder.mTvTitle.setText(data.getTitle());
        mViewHolder.mTvSummary.setText(data.getContent());
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDataEmptyInfo() {
        // Uses a fixed string resource because the presenter passes no message for the empty case.
        Toast.makeText(getActivity(), getString(R.string.mes_data_empty), Toast.LENGTH_LONG).show();
    }

    @Override
    public void backToMemberShipScreen() {
        // Delegates to the fragment's own onBackPressed.
        onBackPressed();
    }

    @Override
    public void showInAppBrowser(String url) {
        // The cast requires the host to be a DetailsActivity; any other host throws
        // ClassCastException here.
        DetailsActivity activity = ((DetailsActivity) getActivity());
        Bundle bundle = new Bundle();
        // Only the URL is passed, so the web view fragment gets no title extra from this path.
        bundle.putString("EXTRA_URL", url);
        activity.replaceFragment(WebViewFragment.getInstance(bundle), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membership_detail_demo;
    }

    /**
     * Groups the three content views so bindView can reach them through one object.
     */
    static class ViewHolder {
        @BindView(R.id.img_picture)
        RectangleImageView mImgPicture;
        @BindView(R.id.tv_title)
        CustomFontTextViewBold mTvTitle;
        @BindView(R.id.tv_summary)
        CustomFontTextView mTvSummary;

        ViewHolder(View view) {
            // Field binding is done by the view-binding class named for this holder.
            ButterKnife.bind(this, view);
        }
    }
}
