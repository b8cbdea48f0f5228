/*
 * Contract pairing the article-details presenter with its view. The presenter fetches an article
 * by id and sets the more-details button label. The view shows progress, errors, the article and
 * the label, and opens a url.
 */
package com.alnevo.uclasocial.presenters.module.details;

import com.alnevo.uclasocial.object.Article;
import com.alnevo.uclasocial.presenters.base.IBasePresenter;
import com.alnevo.uclasocial.presenters.base.IBaseView;

public interface IArticleModuleDetailsContract {
    interface IPresenter extends IBasePresenter {
        void clickShowMoreDetails(String url);
        void getArticleModuleDetails(String id);
        void setTextForMoreButton(String text);
    }

    interface IView extends IBaseView<IPresenter> {
        void loadArticleModuleDetails(Article article);
        void openMoreDetails(String url);
        void showProgressLoading();
        void hideProgressLoading();
        void showErrorRequest(int code);
        void setTextForMoreButton(String text);
        void showView();
    }
}
