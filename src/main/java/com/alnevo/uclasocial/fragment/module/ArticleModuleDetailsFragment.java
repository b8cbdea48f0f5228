/*
 * Shows one article's picture, title, content and date as the view half of a presenter contract.
 * The article arrives under EXTRA_ARTICLE in the arguments, and onCreate reads it. onViewCreated
 * either renders it at once or, when its content is empty, asks the presenter to fetch details by
 * article id. The presenter is subscribed in onResume and unsubscribed in onPause. The more button
 * passes the article URL to the presenter, and openMoreDetails opens a URL either in an external
 * browser or in a WebViewFragment inside the host DetailsActivity.
 */
package com.alnevo.uclasocial.fragment.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.fragment.webview.WebViewFragment;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.Article;
import com.alnevo.uclasocial.presenters.module.details.ArticleModuleDetailsPresenterImpl;
import com.alnevo.uclasocial.presenters.module.details.IArticleModuleDetailsContract;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.Utils;

public class ArticleModuleDetailsFragment extends BaseFragment implements IArticleModuleDetailsContract.IView {

    @BindView(R.id.fragment_article_module_details_flt_loading)
    FrameLayout fltLoading;
    @BindView(R.id.fragment_article_module_details_img_picture)
    ImageView imgPicture;
    @BindView(R.id.fragment_article_module_details_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_article_module_details_tv_content)
    TextView tvContent;
    @BindView(R.id.fragment_article_module_details_tv_date)
    TextView tvDate;

    @BindView(R.id.fragment_article_module_details_btn_more)
    Button btnShowMore;

    /**
     * Starts as the argument article and is replaced by each non-null article given to
     * loadArticleModuleDetails, so later clicks use the latest URL and browser flag.
     */
    private Article mArticle;

    private IArticleModuleDetailsContract.IPresenter mPresenter;

    public static final String EXTRA_ARTICLE = "EXTRA_ARTICLE";
    public static final String TAG = ArticleModuleDetailsFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_module_details;
    }

    /**
     * Gives a fragment with no arguments, so mArticle stays null and onViewCreated renders nothing
     * and requests nothing.
     */
    public static BaseFragment getInstance() {
        return getInstance(null);
    }

    /**
     * Arguments are set only for a non-null bundle; a null bundle leaves getArguments null, which
     * onCreate handles.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        ArticleModuleDetailsFragment fragment = new ArticleModuleDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onResume subscribes it and before onViewCreated may call
        // it; getPresenter caches it, so repeated calls reuse one instance.
        mPresenter = getPresenter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_ARTICLE)) {
                this.mArticle = bundle.getParcelable(EXTRA_ARTICLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any rendering, because loadArticleModuleDetails writes straight
        // into the bound views.
        ButterKnife.bind(this, view);
        if (mArticle == null) {
            return;
        }
        // When content is null or empty, details are requested by article id instead of showing
        // the partial article; otherwise it is rendered with no request.
        if (mArticle.getContent() == null || TextUtils.isEmpty(mArticle.getContent())) {
            mPresenter.getArticleModuleDetails(mArticle.getArticleId());
        } else {
            loadArticleModuleDetails(mArticle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void openMoreDetails(String url) {
        // The same generated URL feeds both branches: the browser intent and the web view's
        // EXTRA_URL argument.
        String generateUrl = Utils.generateUrlLink(url);

        // "1" means the article should be opened in the external browser
        if ("1".equals(mArticle.getIsLanchBySafari())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(generateUrl));
            startActivity(intent);
        } else {
            // This branch needs the host activity to be a DetailsActivity, because the web view is
            // shown through its replaceFragment.
            DetailsActivity mActivity = (DetailsActivity) getActivity();
            Bundle args = new Bundle();
            args.putString("EXTRA_URL", generateUrl);
            mActivity.replaceFragment(WebViewFragment.getInstance(args), true);
        }
    }

    @Override
    public void loadArticleModuleDetails(Article article) {
        // A null article is ignored and the views keep whatever visibility they already have.
        if (article != null) {
            // Views are made visible before they are filled, so a fetched article appears as soon
            // as it is set.
            showView();
            this.mArticle = article;
            // A new ImageLoader is created on every call to load the picture into imgPicture.
            ImageLoader mImageLoader = new ImageLoader(getActivity());
            mImageLoader.DisplayImage(article.getImageUrl(), imgPicture);

            tvTitle.setText(article.getTitle());
            tvContent.setText(article.getContent());
            // The raw creation value is formatted by DateHelper and then placed into the localized
            // date template.
            tvDate.setText(getString(R.string.article_details_text_date,
                    DateHelper.getArticleDate(article.getCreatedAt())));
        }
    }

    @Override
    public void showProgressLoading() {
        fltLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressLoading() {
        fltLoading.setVisibility(View.GONE);
    }

    /**
     * Only the five content views are toggled here; the loading overlay is controlled separately
     * by showProgressLoading and hideProgressLoading.
     */
    @Override
    public void showView() {
        imgPicture.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
        tvDate.setVisibility(View.VISIBLE);
        btnShowMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorRequest(int errorCode) {
        // Only codes 1 and 9 produce a message; any other code is silently ignored.
        switch (errorCode) {
            case 1: {
                AlnevoErrorManager.getInstance().showMessageInvalidToken(getActivity());
                break;
            }
            case 9: {
                AlertHelper.showMessageInvalidAlert(getActivity());
                break;
            }
        }
    }

    @Override
    public IArticleModuleDetailsContract.IPresenter getPresenter() {
        // Created lazily on the first call and bound to this view and its host activity.
        if (mPresenter == null) {
            mPresenter = new ArticleModuleDetailsPresenterImpl(this, getActivity());
        }
        return mPresenter;
    }

    @OnClick(R.id.fragment_article_module_details_btn_more)
    void clickMoreDetails() {
        // Does nothing when no article was supplied, so the presenter never receives a URL from a
        // null article.
        if (mArticle == null) {
            return;
        }
        mPresenter.clickShowMoreDetails(mArticle.getUrl());
    }

    @Override
    public void setTextForMoreButton(String text) {
        btnShowMore.setText(text);
    }
}
