/*
 * Popup content that lets the user order public groups by recent activity or alphabetically. The
 * public constructor inflates the popup layout into this view and binds its widgets. A tap on a
 * row reports the matching group type to the listener set through setSelectOrderListener. initData
 * marks the current order by showing that row's image and giving its label the semibold font, the
 * other row regular.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;

/**
 * | Image | Label (group type)
 * | Image | Label
 */
public class GroupOrderView extends LinearLayout {

    @BindView(R.id.lnContainer) LinearLayout lnContainer;

    /**
     * Bound by ButterKnife in setupViews, so they stay null in views built by the private
     * constructors, which skip it.
     */
    @BindView(R.id.rl_recent_activity) RelativeLayout rlRecent;
    @BindView(R.id.img_recent_activity) ImageView imgRecent;
    @BindView(R.id.lbl_recent_activity) TextView lblRecent;

    @BindView(R.id.rl_alphabetical) RelativeLayout rlAlphabetical;
    @BindView(R.id.img_alphabetical) ImageView imgAlphabetical;
    @BindView(R.id.lbl_alphabetical) TextView lblAlphabetical;

    /**
     * Must be set before a row is tapped, because both click handlers call it directly.
     */
    ISelectOrderListener mSelectOrderListener;
    public void setSelectOrderListener(ISelectOrderListener selectOrderListener) {
        mSelectOrderListener = selectOrderListener;
    }

    public GroupOrderView(Context context) {
        super(context);

        setupViews();
    }

    /**
     * The attribute constructors are private and skip setupViews, so only the single-argument
     * constructor produces a working view.
     */
    private GroupOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GroupOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewContent = inflater.inflate(R.layout.group_order_popup, this, true);
        // viewContent is this view, because the layout was attached to it, so binding searches
        // this view's children.
        ButterKnife.bind(this, viewContent);

        rlRecent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectOrderListener.selected(GroupListContainerFragment.GROUP_TYPE.PUBLIC_RECENT_GROUP);
            }
        });

        rlAlphabetical.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectOrderListener.selected(GroupListContainerFragment.GROUP_TYPE.PUBLIC_ALPHABET_GROUP);
            }
        });
    }

    /**
     *
     * @param groupType current selected group type
     */
    public void initData(GroupListContainerFragment.GROUP_TYPE groupType) {
        // Any other group type leaves visibility and fonts as they were.
        if(groupType == GroupListContainerFragment.GROUP_TYPE.PUBLIC_RECENT_GROUP) {
            imgRecent.setVisibility(View.VISIBLE);
            imgAlphabetical.setVisibility(View.GONE);
            // Fonts are loaded from assets on every call, using asset paths held in string
            // resources.
            lblRecent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_opensanss_semibold)));
            lblAlphabetical.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_opensanss_regular)));
        } else if(groupType == GroupListContainerFragment.GROUP_TYPE.PUBLIC_ALPHABET_GROUP) {
            imgRecent.setVisibility(View.GONE);
            imgAlphabetical.setVisibility(View.VISIBLE);
            lblRecent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_opensanss_regular)));
            lblAlphabetical.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_opensanss_semibold)));
        }

    }

    /**
     * Receives the group type picked by a row tap.
     */
    public interface ISelectOrderListener {
        void selected(GroupListContainerFragment.GROUP_TYPE groupType);
    }
}
