/*
 * Fills and clears the eight view fields of SeatingChartActivity. The one-argument constructor
 * searches under the activity window's decor view, and each lookup requires a view with that id
 * and type. unbind sets every field back to null.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class SeatingChartActivity_ViewBinding implements Unbinder {
  private SeatingChartActivity target;

  @UiThread
  public SeatingChartActivity_ViewBinding(SeatingChartActivity target) {
    // Delegates to the two-argument constructor with the decor view, so the layout must already be
    // attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatingChartActivity_ViewBinding(SeatingChartActivity target, View source) {
    this.target = target;

    // Each string names the field in the error raised when the view is missing or of the wrong
    // type.
    target.edittextSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'edittextSearch'", CustomFontEdittextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", CustomFontButton.class);
    target.btnSearchIcon = Utils.findRequiredViewAsType(source, R.id.btn_search_icon, "field 'btnSearchIcon'", Button.class);
    target.btnLastName = Utils.findRequiredViewAsType(source, R.id.btn_lastName, "field 'btnLastName'", Button.class);
    target.btnTable = Utils.findRequiredViewAsType(source, R.id.btn_table, "field 'btnTable'", Button.class);
    target.listSeatingChart = Utils.findRequiredViewAsType(source, R.id.list_seating_chart, "field 'listSeatingChart'", RecyclerView.class);
    target.textivewFollowTitleEmpty = Utils.findRequiredViewAsType(source, R.id.textivew_follow_title_empty, "field 'textivewFollowTitleEmpty'", CustomFontTextView.class);
    target.lnIndex = Utils.findRequiredViewAsType(source, R.id.lnIndex, "field 'lnIndex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatingChartActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextSearch = null;
    target.btnClear = null;
    target.btnSearchIcon = null;
    target.btnLastName = null;
    target.btnTable = null;
    target.listSeatingChart = null;
    target.textivewFollowTitleEmpty = null;
    target.lnIndex = null;
  }
}
