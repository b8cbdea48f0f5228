/*
 * Connects the five view fields of SeatingChartAdapter.SeatingHolder to views in a row layout, and
 * later releases them. The constructor looks up each view by id in the source view and fails,
 * naming the quoted field, if a view is missing or of the wrong type. unbind clears the same
 * fields.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeatingChartAdapter$SeatingHolder_ViewBinding implements Unbinder {
  private SeatingChartAdapter.SeatingHolder target;

  @UiThread
  public SeatingChartAdapter$SeatingHolder_ViewBinding(SeatingChartAdapter.SeatingHolder target,
      View source) {
    this.target = target;

    target.image_bg_my_avatar = Utils.findRequiredViewAsType(source, R.id.image_bg_my_avatar, "field 'image_bg_my_avatar'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUserName'", TextView.class);
    target.txtTable = Utils.findRequiredViewAsType(source, R.id.txt_table, "field 'txtTable'", TextView.class);
    // rlMain is looked up without a type check because the field is a plain View.
    target.rlMain = Utils.findRequiredView(source, R.id.layout_main, "field 'rlMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatingChartAdapter.SeatingHolder target = this.target;
    // unbind may run only once; a second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.image_bg_my_avatar = null;
    target.imgAvatar = null;
    target.txtUserName = null;
    target.txtTable = null;
    target.rlMain = null;
  }
}
