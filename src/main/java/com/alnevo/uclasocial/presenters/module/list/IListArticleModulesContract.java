/*
 * Contract for a paged list of article modules. The presenter loads, refreshes or extends the list
 * for a network id. The view replaces or appends items, toggles refresh and progress indicators,
 * resets its endless-scroll listener and shows error codes.
 */
package com.alnevo.uclasocial.presenters.module.list;

import com.alnevo.uclasocial.object.Article;
import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

import java.util.ArrayList;

public interface IListArticleModulesContract {
    interface IPresenter extends IBasePresenter {
        void clickArticleModuleItem(Article article);
        void getListArticleModules(int networkId);
        void refreshListArticleModules(int networkId);
        void addMoreArticleModules(int networkId,int page);
    }

    interface IView extends IBaseView<IPresenter> {
        void openModuleDetails(Article article);
        void setArrModule(ArrayList<Article> arrArticle);
        void addArrModule(ArrayList<Article> arrGlobalFeed);
        void setRefreshing(Boolean isEnable);
        void showProgressLoading();
        void hideProgressLoading();
        void resetEndlessScrollListener();
        void showErrorRequest(int code);
    }
}
