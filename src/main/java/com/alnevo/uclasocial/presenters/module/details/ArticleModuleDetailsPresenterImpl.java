/*
 * Loads one article by id through a reusable request object and drives the details view. Progress
 * is shown before the call and hidden on either outcome. On success the article is bound, the
 * more-details button is labelled and the view is revealed. The request keeps its id and callback
 * between calls, so each getArticleModuleDetails call replaces them before executing, and
 * unSubscribe tears the request down.
 */
package com.alnevo.uclasocial.presenters.module.details;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.object.Article;
import com.dralara.request.ArticleModuleDetailsRequest;

public class ArticleModuleDetailsPresenterImpl implements IArticleModuleDetailsContract.IPresenter {
    private final IArticleModuleDetailsContract.IView mView;
    private ArticleModuleDetailsRequest mArticleModuleDetailsRequest;
    private Context mContext;
    public ArticleModuleDetailsPresenterImpl(IArticleModuleDetailsContract.IView iArticleModuleDetailsView, Context context) {
        mView = iArticleModuleDetailsView;
        mArticleModuleDetailsRequest = new ArticleModuleDetailsRequest();
        mContext = context;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void clickShowMoreDetails(String url) {
        mView.openMoreDetails(url);
    }

    @Override
    public void getArticleModuleDetails(String id){
        mView.showProgressLoading();
        mArticleModuleDetailsRequest.setArticleId(id);
        mArticleModuleDetailsRequest.setGeneralWSCallback(new IGeneralWSCallback<Article>() {
            @Override
            public void success(Article object) {
                mView.hideProgressLoading();
                mView.loadArticleModuleDetails(object);
                // Runs after the article is bound so the label is set last; an empty or null
                // button title falls back to the read-more string.
                setTextForMoreButton(object.getDetailButtonTitle());
                mView.showView();

            }

            @Override
            public void fail(int code) {
                mView.hideProgressLoading();
                mView.showErrorRequest(code);
            }
        });
        mArticleModuleDetailsRequest.onExecute();
    }

    @Override
    public void setTextForMoreButton(String text) {
        if (null != mView) {
            // isEmpty is true for both null and "", so either one gets the default label from
            // resources.
            if (TextUtils.isEmpty(text)) {
                text = mContext.getString(R.string.article_details_text_read_more);
            }
            mView.setTextForMoreButton(text);
        }
    }

    @Override
    public void unSubscribe() {
        mArticleModuleDetailsRequest.onDestroy();
    }
}
