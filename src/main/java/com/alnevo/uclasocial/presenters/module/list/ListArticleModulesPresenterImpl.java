/*
 * Fetches article modules for a network id in pages and pushes them to the list view through three
 * flows. The first is an initial load of page 1 behind a progress indicator. The second is a
 * pull-to-refresh of page 1 that ends with the refresh indicator off. The third loads a later page
 * and appends its items. All three share one request object, so each call overwrites its module
 * id, page and callback before executing, and unSubscribe destroys it.
 */
package com.alnevo.uclasocial.presenters.module.list;

import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.Article;
import com.dralara.request.ArticleModulesListRequest;

import java.util.ArrayList;

public class ListArticleModulesPresenterImpl implements IListArticleModulesContract.IPresenter{
    private final IListArticleModulesContract.IView mView;
    private ArticleModulesListRequest mArticleModulesListRequest;
    public ListArticleModulesPresenterImpl(IListArticleModulesContract.IView iListArticleModulesView) {
        mView = iListArticleModulesView;
        mArticleModulesListRequest = new ArticleModulesListRequest();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mArticleModulesListRequest.onDestroy();
    }

    @Override
    public void clickArticleModuleItem(Article article) {
        mView.openModuleDetails(article);
    }

    @Override
    public void getListArticleModules(int networkId) {
        mView.showProgressLoading();
        executeRequest(networkId,1, new IGeneralWSCallback<ArrayList<Article>>() {
            @Override
            public void success(ArrayList<Article> arrGlobalFeeds) {
                mView.hideProgressLoading();
                mView.setArrModule(arrGlobalFeeds);
            }

            @Override
            public void fail(int code) {
                mView.hideProgressLoading();
                mView.showErrorRequest(code);
            }
        });
    }

    @Override
    public void refreshListArticleModules(int networkId) {
        // Resetting the endless-scroll listener first lets paging start again from page 1 once the
        // refreshed list replaces the old one.
        mView.resetEndlessScrollListener();
        executeRequest(networkId,1, new IGeneralWSCallback<ArrayList<Article>>() {
            @Override
            public void success(ArrayList<Article> arrGlobalFeeds) {
                mView.setArrModule(arrGlobalFeeds);
                // The refresh indicator is cleared on both outcomes, so a failed refresh also ends
                // it.
                mView.setRefreshing(false);
            }

            @Override
            public void fail(int code) {
                mView.showErrorRequest(code);
                mView.setRefreshing(false);
            }
        });
    }

    @Override
    public void addMoreArticleModules( int networkId,final int page) {
        mView.showProgressLoading();
        executeRequest(networkId,page, new IGeneralWSCallback<ArrayList<Article>>() {
            @Override
            public void success(ArrayList<Article> arrGlobalFeeds) {
                mView.hideProgressLoading();
                // addArrModule appends, unlike setArrModule used for page 1, so a page such as 3
                // extends the list already shown.
                mView.addArrModule(arrGlobalFeeds);
            }

            @Override
            public void fail(int code) {
                mView.hideProgressLoading();
                mView.showErrorRequest(code);
            }
        });
    }

    private void executeRequest(int networkId, int page, IGeneralWSCallback<ArrayList<Article>> generalWSCallback){
        // All three setters run before onExecute because the shared request would otherwise keep
        // values from the previous call.
        mArticleModulesListRequest.setModuleId(networkId);
        mArticleModulesListRequest.setPage(page);
        mArticleModulesListRequest.setGeneralWSCallback(generalWSCallback);
        mArticleModulesListRequest.onExecute();
    }
}
