/*
 * Feeds a RecyclerView with article modules mixed with loading placeholders. Rows are typed by
 * content: an Article becomes an article row whose click goes to the presenter's
 * clickArticleModuleItem, and any other object becomes a loading row. onBindViewHolder skips
 * binding while the base adapter reports it is flying, and the real work is in bindData. Callers
 * grow the list with addArrModule or addItem, which do not notify, while setArrModule and
 * removeItem refresh the view themselves.
 */
package com.alnevo.uclasocial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Article;
import com.alnevo.uclasocial.presenters.module.list.IListArticleModulesContract;
import com.alnevo.uclasocial.viewholder.ArticleModuleHolder;
import com.alnevo.uclasocial.viewholder.LoadingHolder;

import java.util.ArrayList;

import dralara.com.flyingscroll.BaseRecycler.FlyingRecyclerAdapter;

public class ListArticleModulesAdapter extends FlyingRecyclerAdapter<RecyclerView.ViewHolder> {

    private final static int TYPE_ARTICLE = 0;
    private final static int TYPE_LOADING = 1;

    /**
     * Holds Articles and placeholder objects side by side, which is why it is typed Object.
     */
    private ArrayList<Object> arrArticles;
    private IListArticleModulesContract.IPresenter mPresenter;

    public ListArticleModulesAdapter(IListArticleModulesContract.IPresenter presenter) {
        arrArticles = new ArrayList<>();
        this.mPresenter = presenter;
    }

    /**
     * Uses the passed list directly, so later changes made by either side are seen by both.
     */
    public ListArticleModulesAdapter(IListArticleModulesContract.IPresenter presenter, ArrayList<Object> arrArticleModules) {
        this.arrArticles = arrArticleModules;
        this.mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ARTICLE:
                View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_article_module, viewGroup, false);
                return new ArticleModuleHolder(groupView);
            case TYPE_LOADING:
                View viewLoading = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
                return new LoadingHolder(viewLoading);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!getFlying()) {
            this.bindData(viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return arrArticles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-Article entry, whatever its class, is drawn as a loading row.
        if (arrArticles.get(position) instanceof Article) {
            return TYPE_ARTICLE;
        } else {
            return TYPE_LOADING;
        }
    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        // Both checks guard against a holder and an entry of different kinds; a loading holder
        // gets nothing bound.
        if (viewHolder instanceof ArticleModuleHolder) {
            if (arrArticles.get(position) instanceof Article) {
                ArticleModuleHolder holder = (ArticleModuleHolder) viewHolder;
                final Article article = (Article) arrArticles.get(position);
                holder.bind(article, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.clickArticleModuleItem(article);
                    }
                });
            }
        }
    }

    /**
     * Replaces all entries, placeholders included, with the given articles and redraws everything.
     */
    public void setArrModule(ArrayList<Article> arr) {
        arrArticles.clear();
        arrArticles.addAll(arr);
        notifyDataSetChanged();
    }

    public void addArrModule(ArrayList<Article> arr) {
        this.arrArticles.addAll(arr);
    }

    public boolean containItem(Object object) {
        return this.arrArticles.contains(object);
    }

    public void addItem(Object object) {
        if (object == null) return;
        this.arrArticles.add(object);
    }

    public void removeItem(Object object) {
        if (object == null) return;
        if (containItem(object)) {
            // The index is read before removal so notifyItemRemoved gets the row's old position;
            // for entries [A, B, marker], removing the marker reports position 2.
            int index = this.arrArticles.indexOf(object);
            this.arrArticles.remove(object);
            this.notifyItemRemoved(index);
        }
    }
}
