/*
 * Shows a module's articles in a paged, pull-to-refresh list and acts as the view of a list
 * presenter. The module comes from the EXTRA_MODULE argument. Its id drives the first request in
 * onViewCreated, each swipe refresh and each endless-scroll page load, while the presenter feeds
 * results back through setArrModule and addArrModule and shows or hides a loading row. On resume
 * the presenter is subscribed and the module name becomes the activity title; on pause the
 * presenter is unsubscribed. openModuleDetails starts DetailsActivity with the article under
 * ArticleModuleDetailsFragment's EXTRA_ARTICLE key.
 */
package com.alnevo.uclasocial.fragment.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.adapter.ListArticleModulesAdapter;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.listener.EndlessRecyclerOnScrollListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.Article;
import com.alnevo.uclasocial.object.Module;
import com.alnevo.uclasocial.object.base.BaseObject;
import com.alnevo.uclasocial.presenters.module.list.IListArticleModulesContract;
import com.alnevo.uclasocial.presenters.module.list.ListArticleModulesPresenterImpl;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.view.recyclerview.VerticalSpaceItemDecoration;

import java.util.ArrayList;

public class ListArticleModulesFragment extends BaseFragment implements IListArticleModulesContract.IView {

    @BindView(R.id.fragment_list_article_modules_srl_module)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.fragment_list_article_modules_rcv_module)
    RecyclerView rcvArticleModules;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private ListArticleModulesAdapter mAdapter;
    private IListArticleModulesContract.IPresenter mPresenter;
    /**
     * This single placeholder instance is added to and removed from the adapter as the loading
     * row; reusing the same object lets containItem and removeItem find it.
     */
    private BaseObject loadingObj = new BaseObject();

    public static final String TAG = ListArticleModulesFragment.class.getSimpleName();
    public static final String EXTRA_MODULE = "EXTRA_MODULE";

    private Module mModule;

    public static BaseFragment getInstance() {
        return getInstance(null);
    }

    public static BaseFragment getInstance(Bundle bundle) {
        ListArticleModulesFragment fragment = new ListArticleModulesFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article_modules;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize data
        mPresenter = getPresenter();
        // The adapter is built with the presenter, so getPresenter must run first.
        mAdapter = new ListArticleModulesAdapter(mPresenter);

        // Get Arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_MODULE)) {
                mModule = bundle.getParcelable(EXTRA_MODULE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register subscribe for Presenter
        mPresenter.subscribe();
        // The title is set only when a module was supplied and the host is a ParentActivityV2.
        if (mModule != null) {
            if (getActivity() instanceof ParentActivityV2) {
                ((ParentActivityV2) getActivity()).setTitle(mModule.getName());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a module there is nothing to reload, so the spinner is stopped at once
                // instead of being left running.
                if (mModule == null) {
                    srlRefresh.setRefreshing(false);
                    return;
                }
                mPresenter.refreshListArticleModules(mModule.getModuleId());
            }
        });

        // Config RecycleView
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rcvArticleModules.setLayoutManager(manager);

        // The listener computes the page number, and each page request uses the current module id.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                LogUtils.logI(TAG, "Page: " + page);
                mPresenter.addMoreArticleModules(mModule.getModuleId(), page);
            }
        };
        rcvArticleModules.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Config space between items
        Resources r = getActivity().getResources();
        // Converts 15 dp to pixels for the gap between rows; for example, at a density of 2.0 this
        // gives 30 px, and the int cast drops any fraction.
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15.0F, r.getDisplayMetrics());
        rcvArticleModules.addItemDecoration(new VerticalSpaceItemDecoration((int) space));
        rcvArticleModules.setAdapter(mAdapter);

        // Make a request to get list of Articles
        if (mModule != null) {
            // With no module, no request is made and the list stays empty.
            mPresenter.getListArticleModules(mModule.getModuleId());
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
    public void openModuleDetails(Article article) {
        // Casting the context assumes the fragment is attached to an Activity.
        AlnevoApplication.hideKeyboard((Activity) getContext());
        Bundle args = new Bundle();
        args.putParcelable(ArticleModuleDetailsFragment.EXTRA_ARTICLE, article);
        Intent intent = DetailsActivity.getInstance(getContext(), args, DetailsActivity.EnumsFragment.ARTICLE_MODULE_DETAILS_FRAGMENT);
        getContext().startActivity(intent);

    }

    @Override
    public void resetEndlessScrollListener() {
        mEndlessRecyclerOnScrollListener.resetListener();
    }

    @Override
    public void setArrModule(ArrayList<Article> pArticles) {
        mAdapter.setArrModule(pArticles);
    }

    @Override
    public void setRefreshing(Boolean pIsRefreshing) {
        srlRefresh.setRefreshing(pIsRefreshing);
    }

    @Override
    public void addArrModule(ArrayList<Article> pArticles) {
        mAdapter.addArrModule(pArticles);
    }

    @Override
    public void showProgressLoading() {
        // Removing any existing loading row first ensures the adapter never holds two copies of
        // it.
        if (mAdapter.containItem(loadingObj)) {
            mAdapter.removeItem(loadingObj);
        }
        mAdapter.addItem(loadingObj);
        // The flag tells the scroll listener that a loading row is in the list;
        // hideProgressLoading clears it again.
        mEndlessRecyclerOnScrollListener.setHasLoadingItem(true);
    }

    @Override
    public void hideProgressLoading() {
        mAdapter.removeItem(loadingObj);
        mEndlessRecyclerOnScrollListener.setHasLoadingItem(false);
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
    public IListArticleModulesContract.IPresenter getPresenter() {
        // Created lazily once and given only this view; onCreate calls this before building the
        // adapter.
        if (mPresenter == null) {
            mPresenter = new ListArticleModulesPresenterImpl(this);
        }
        return mPresenter;
    }

}
