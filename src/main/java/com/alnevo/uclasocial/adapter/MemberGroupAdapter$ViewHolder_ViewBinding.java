/*
 * Binds the member row holder's five view fields to views found by id in the row, typed and
 * required, so a missing or wrongly typed view fails when the binding is built. unbind clears
 * every field, and calling it a second time throws IllegalStateException.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MemberGroupAdapter.ViewHolder target;

    @UiThread
    public MemberGroupAdapter$ViewHolder_ViewBinding(MemberGroupAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'txtUserName'", TextView.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'imgSelected'", ImageView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'rlMain'", RelativeLayout.class);
        target.btnOption = Utils.findRequiredViewAsType(source, R.id.button_option, "field 'btnOption'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberGroupAdapter.ViewHolder target = this.target;
        // Clearing target just below is what makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binding no longer holds the
        // holder.
        this.target = null;

        target.imgAvatar = null;
        target.txtUserName = null;
        target.imgSelected = null;
        target.rlMain = null;
        target.btnOption = null;
    }
}
