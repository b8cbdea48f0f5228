/*
 * Shows a tag name as an italic button inside the transparent tag layout and forwards taps to an
 * optional listener. Every constructor sets the context and name before setupViews, which inflates
 * the layout, fills the button and installs the click handler. Constructors given neither a Tag
 * nor a name start with an empty string.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Tag;

public class TagViewTransparent extends RelativeLayout {
	private Context mContext;
	private Button btnTagName;
	private String tagName;
	private OnClickListener clickListener;
	/**
	 * A non-breaking space appended after every tag name, placed inside the italic markup in
	 * setupViews.
	 */
	private static String additionText = "\u00a0";
	
	/**
	 * tag constructor with tagName
	 * @param context
	 * @param tagName
	 */
	public TagViewTransparent(Context context, String tagName, OnClickListener onclickListener) {
		super(context);
		this.mContext = context;
		this.tagName = tagName;
		this.clickListener = onclickListener;
		
		setupViews();
	}
	
	/**
	 * tag constructor with tag object
	 * @param context
	 * @param tag
	 */
	public TagViewTransparent(Context context, Tag tag) {
		super(context);
		this.mContext = context;
		// The Tag must be non-null because its name is read here, and no listener is set, so taps
		// do nothing.
		this.tagName = tag.getTagName();
		
		setupViews();
	}
	
	/**
	 * constructor
	 * @param context
	 */
	public TagViewTransparent(Context context) {
		super(context);
        this.mContext = context;
        this.tagName = "";
        
        setupViews();
	}
	
	/**
	 * constructor
	 * @param context
	 */
	public TagViewTransparent(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.mContext = context;
        this.tagName = "";
        
        setupViews();
	}
	
	/**
	 * constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TagViewTransparent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.tagName = "";
		
		setupViews();
	}
	
	/**
	 * setup views
	 */
	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.view_tag_transparent, this, true);
		
		btnTagName = (Button) findViewById(R.id.btnTagName);
		// Builds a small HTML string, e.g. the name news becomes an italic news followed by a
		// non-breaking space.
		btnTagName.setText(Html.fromHtml("<i>" + this.tagName + additionText + "</i>"));
		btnTagName.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// The handler is registered even when no listener exists, so the button still
				// takes taps but nothing is forwarded.
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});
	}
	
	/**
	 * Get tag name
	 * @return tag name
	 */
	public String getTagName() {
		return this.tagName;
	}
	
	/**
	 * Set tag name
	 * @param tagName
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
		// Sets plain text, so a renamed tag loses the italic styling from setupViews but keeps the
		// trailing non-breaking space.
		btnTagName.setText(tagName + additionText);
	}
	
	/**
	 * Set button background resource
	 * @param resid
	 */
	public void setBackgrounf(int resid) {
		// Changes only the button's background and leaves this layout's own background untouched.
		btnTagName.setBackgroundResource(resid);
	}
}
