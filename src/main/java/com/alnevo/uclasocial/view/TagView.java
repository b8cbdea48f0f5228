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

/**
 * Italic tag button. Only the constructor that takes a listener makes the button clickable.
 */
public class TagView extends RelativeLayout {
	private Context mContext;
	private Button btnTagName;
	private String tagName;
	private OnClickListener clickListener;
	/**
	 * Appended after every tag name, both in setupViews and in setTagName.
	 */
	private static String additionText = "\u00a0";
	
	/**
	 * tag constructor with tagName
	 * @param context
	 * @param tagName
	 */
	public TagView(Context context, String tagName) {
		super(context);
		this.mContext = context;
		this.tagName = tagName;
		
		setupViews();
	}
	
	/**
	 * tag constructor with tag object
	 * @param context
	 * @param tag
	 */
	public TagView(Context context, Tag tag, OnClickListener clickListener) {
		super(context);
		this.mContext = context;
		// The tag must be non-null, since its name is read directly.
		this.tagName = tag.getTagName();
		this.clickListener = clickListener;
		
		// The listener must be assigned before setupViews, which wires the button only when it is
		// non-null.
		setupViews();
	}
	
	/**
	 * tag constructor with tag object
	 * @param context
	 * @param tag
	 */
	public TagView(Context context, Tag tag) {
		super(context);
		this.mContext = context;
		this.tagName = tag.getTagName();
		
		setupViews();
	}
	
	/**
	 * constructor
	 * @param context
	 */
	public TagView(Context context) {
		super(context);
        this.mContext = context;
        this.tagName = "";
        
        setupViews();
	}
	
	/**
	 * constructor
	 * @param context
	 */
	public TagView(Context context, AttributeSet attrs) {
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
	public TagView(Context context, AttributeSet attrs, int defStyle) {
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
		inflater.inflate(R.layout.view_tag, this, true);
		
		btnTagName = (Button) findViewById(R.id.btnTagName);
		// The name is parsed as HTML here, so characters such as '<' or '&' in it are read as
		// markup.
		btnTagName.setText(Html.fromHtml("<i>" + this.tagName + additionText + "</i>"));
		if (clickListener != null) {
			btnTagName.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					clickListener.onClick(v);
				}
			});
		}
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
		// This sets plain text, so after a rename the name is no longer italic.
		btnTagName.setText(tagName + additionText);
	}
	
	/**
	 * Set button background resource
	 * @param resid
	 */
	public void setBackground(int resid) {
		// Only the button gets the resource, not this layout. The int overload sits beside
		// View.setBackground(Drawable).
		btnTagName.setBackgroundResource(resid);
	}
}
