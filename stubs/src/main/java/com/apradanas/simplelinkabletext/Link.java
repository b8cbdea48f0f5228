// Stand-in for the unserved simplelinkabletext library: a piece of text to turn into a coloured, clickable link.
package com.apradanas.simplelinkabletext;

public class Link {

    public interface OnClickListener {
        void onClick(String text);
    }

    final String mText;
    int mTextColor;
    OnClickListener mClickListener;

    public Link(String text) {
        mText = text;
    }

    public Link setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public Link setClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }
}
