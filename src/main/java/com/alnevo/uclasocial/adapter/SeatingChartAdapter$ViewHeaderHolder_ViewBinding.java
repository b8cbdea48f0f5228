/*
 * Attaches the header text view of SeatingChartAdapter.ViewHeaderHolder by id, failing with the
 * field name if the view is absent or not a TextView, and clears it again in unbind.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class SeatingChartAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private SeatingChartAdapter.ViewHeaderHolder target;

  @UiThread
  public SeatingChartAdapter$ViewHeaderHolder_ViewBinding(SeatingChartAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatingChartAdapter.ViewHeaderHolder target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_header = null;
  }
}
