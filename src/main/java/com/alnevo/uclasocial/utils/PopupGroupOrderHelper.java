/*
 * Shows a drop-down popup that lets the user order public groups by recent activity or
 * alphabetically. One shared instance holds the popup. initGroupPopup must run first to inflate
 * the layout, bind its views and attach row handlers that dismiss the popup and pass the chosen
 * GROUP_TYPE to the listener. showPopup marks the current order with its check image and a
 * semibold font, then opens or closes the popup under the anchor view. Each initGroupPopup call
 * rebuilds the popup and replaces the listener.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment.GROUP_TYPE;

public class PopupGroupOrderHelper {
    /**
     * Lazily created by getInstance and shared by every caller, so the popup and listener from the
     * latest initGroupPopup apply everywhere.
     */
    static PopupGroupOrderHelper instance;
    private LinearLayout lnContainer;
    /**
     * These view fields are filled by ButterKnife.bind in initGroupPopup from the inflated popup
     * layout and are null before then.
     */
    @BindView(R.id.rl_recent_activity)
    RelativeLayout rlRecent;
    @BindView(R.id.lbl_recent_activity)
    TextView lblRecent;
    @BindView(R.id.img_recent_activity)
    ImageView imgRecent;

    @BindView(R.id.rl_alphabetical)
    RelativeLayout rlAlphabetical;
    @BindView(R.id.lbl_alphabetical)
    TextView lblAlphabetical;
    @BindView(R.id.img_alphabetical)
    ImageView imgAlphabetical;

    public static PopupGroupOrderHelper getInstance() {
        if (instance == null) {
            instance = new PopupGroupOrderHelper();
        }
        return instance;
    }

    /**
     * Both stay null until initGroupPopup; showPopup and hidePopup check popupWindow and do
     * nothing before that.
     */
    PopupWindow popupWindow;
    View popupView;

    public void initGroupPopup(Context context, final ISelectOrderListener iSelectOrderListener) {

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        popupView = inflate.inflate(R.layout.group_order_popup, null);
        // Binding needs the inflated view and must come before the click listeners below, which
        // are set on bound fields.
        ButterKnife.bind(this, popupView);

        lnContainer = (LinearLayout) popupView
                .findViewById(R.id.lnContainer);

        popupWindow = new PopupWindow(
                popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setTouchable(true);
        // A background drawable, together with outside-touchable and focusable, lets the window
        // dismiss on touches outside it and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setFocusable(true);
        popupWindow.update();

        // Each row hides the popup before reporting, so the listener runs with the popup already
        // dismissed.
        rlRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupGroupOrderHelper.this.hidePopup();
                iSelectOrderListener.selected(GroupListContainerFragment.GROUP_TYPE.PUBLIC_RECENT_GROUP);
            }
        });

        rlAlphabetical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupGroupOrderHelper.this.hidePopup();
                iSelectOrderListener.selected(GroupListContainerFragment.GROUP_TYPE.PUBLIC_ALPHABET_GROUP);
            }
        });


    }

    /**
     * Relies on initGroupPopup having bound the views; a grouptype other than the two public
     * orders leaves the marks and fonts as they were.
     */
    public void showPopup(final View viewAnchor, GROUP_TYPE grouptype) {
        if (popupWindow != null) {
            if (grouptype == GroupListContainerFragment.GROUP_TYPE.PUBLIC_RECENT_GROUP) {
                imgRecent.setVisibility(View.VISIBLE);
                imgAlphabetical.setVisibility(View.GONE);
                // Typefaces are loaded from asset paths held in string resources, on every call.
                lblRecent.setTypeface(Typeface.createFromAsset(viewAnchor.getContext().getAssets(), viewAnchor.getContext().getResources().getString(R.string.font_opensanss_semibold)));
                lblAlphabetical.setTypeface(Typeface.createFromAsset(viewAnchor.getContext().getAssets(), viewAnchor.getContext().getResources().getString(R.string.font_opensanss_regular)));

            } else if (grouptype == GroupListContainerFragment.GROUP_TYPE.PUBLIC_ALPHABET_GROUP){
                imgRecent.setVisibility(View.GONE);
                imgAlphabetical.setVisibility(View.VISIBLE);
                lblRecent.setTypeface(Typeface.createFromAsset(viewAnchor.getContext().getAssets(), viewAnchor.getContext().getResources().getString(R.string.font_opensanss_regular)));
                lblAlphabetical.setTypeface(Typeface.createFromAsset(viewAnchor.getContext().getAssets(), viewAnchor.getContext().getResources().getString(R.string.font_opensanss_semibold)));

            }

            // Works as a toggle: calling again while the popup is open closes it instead of
            // showing it twice.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Posting to the anchor delays showAsDropDown until the anchor's queued work runs,
                // so the popup is shown against an attached view.
                viewAnchor.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.showAsDropDown(viewAnchor, 0, 0);
                    }
                });
            }
        }

    }


    public void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    /**
     * Receives the order picked in the popup, after the popup has been hidden.
     */
    public interface ISelectOrderListener {
        public void selected(GROUP_TYPE grouptype);
    }

}
