/*
 * Holds the views of one article row, looked up once in the constructor. bind fills them with the
 * article's title, creation time and picture, and attaches the caller's click listener to the
 * whole row.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Article;

/**
 * Row of an article list: picture, title and date; a tap opens the article.
 */
public class ArticleModuleHolder extends RecyclerView.ViewHolder {
    private ImageView imgArticle;
    private TextView lblTitle;
    private TextView lblDate;
    private ImageLoader imageLoader;

    public ArticleModuleHolder(View itemView) {
        super(itemView);
        imgArticle = (ImageView) itemView.findViewById(R.id.img_article);
        lblTitle = (TextView) itemView.findViewById(R.id.txt_article_title);
        lblDate = (TextView) itemView.findViewById(R.id.txt_article_date);
        // Each holder gets its own ImageLoader built from the row's context.
        imageLoader = new ImageLoader(itemView.getContext());
    }

    public void bind(Article article, View.OnClickListener listener) {
        lblTitle.setText(article.getTitle());
        // The creation time is shown as its value turned into text, without date formatting.
        lblDate.setText(String.valueOf(article.getCreatedAt()));
        imageLoader.DisplayImage(article.getImageUrl(), imgArticle);
        itemView.setOnClickListener(listener);
    }
}
