/*
 * Fills the image, title and summary fields of MembershipDetailFragmentDemo.ViewHolder from a view
 * tree, and clears them again in unbind. Each lookup is required and typed, so a missing view or a
 * view of the wrong class fails at bind time.
 */
package com.alnevo.uclasocial.fragment.membershipDemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.template.CustomFontTextViewBold;
import com.alnevo.uclasocial.view.image.RectangleImageView;

public class MembershipDetailFragmentDemo$ViewHolder_ViewBinding implements Unbinder {
    private MembershipDetailFragmentDemo.ViewHolder target;

    @UiThread
    public MembershipDetailFragmentDemo$ViewHolder_ViewBinding(MembershipDetailFragmentDemo.ViewHolder target, View source) {
        this.target = target;

        // Looks up and casts in one step; a view that is not a RectangleImageView throws instead
        // of being assigned.
        target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'mImgPicture'", RectangleImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomFontTextViewBold.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", CustomFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipDetailFragmentDemo.ViewHolder target = this.target;
        // Guards against unbinding twice; the target is cleared before its fields so that a
        // repeated call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the views it held.
        target.mImgPicture = null;
        target.mTvTitle = null;
        target.mTvSummary = null;
    }
}
