/*
 * Connects DonateBoardView to its inflated children and undoes that on unbind. The constructor
 * looks up the value TextView and twelve buttons in the source view, stores each button in a field
 * and gives it a listener that calls the matching click method on the target. unbind nulls the
 * target first, then the text field, then removes each button's listener and drops its reference
 * in the same order; it may run once per instance.
 */
package com.alnevo.uclasocial.view.donateboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class DonateBoardView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DonateBoardView target;

  /**
   * Each button field holds one bound view only so unbind can remove its listener later.
   */
  private View view2131298606;

  private View view2131298610;

  private View view2131298609;

  private View view2131298604;

  private View view2131298603;

  private View view2131298608;

  private View view2131298607;

  private View view2131298602;

  private View view2131298605;

  private View view2131298611;

  private View view2131298601;

  private View view2131298600;

  @UiThread
  public DonateBoardView_ViewBinding(DonateBoardView target) {
    // Uses the view itself as the lookup root, which works because DonateBoardView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public DonateBoardView_ViewBinding(final DonateBoardView target, View source) {
    this.target = target;

    // One local is reused for every button lookup before its value is copied into the matching
    // field.
    View view;
    // Lookups throw if an id is missing from source, so a layout without one of these ids fails at
    // bind time, not on the first click.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.view_donate_board_tv_value, "field 'tvValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_one, "method 'clickOneButton'");
    view2131298606 = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled after the
    // previous one, so a quick double tap does not append the same digit twice. The anonymous
    // listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOneButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_two, "method 'clickTwoButton'");
    view2131298610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwoButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_three, "method 'clickThreeButton'");
    view2131298609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThreeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_four, "method 'clickFourButton'");
    view2131298604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFourButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_five, "method 'clickFiveButton'");
    view2131298603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFiveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_six, "method 'clickSixButton'");
    view2131298608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSixButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_seven, "method 'clickSevenButton'");
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSevenButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_eight, "method 'clickEightButton'");
    view2131298602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_nine, "method 'clickNineButton'");
    view2131298605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNineButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_zero, "method 'clickZeroButton'");
    view2131298611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZeroButton();
      }
    });
    // The dot goes through the same path as the digits, so the target's pattern check decides
    // whether it is kept.
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_dot, "method 'clickDotButton'");
    view2131298601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDotButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_donate_board_btn_del, "method 'clickDeleteButton'");
    view2131298600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateBoardView target = this.target;
    // A second call fails here instead of reaching the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the remaining steps leaves the instance marked as unbound even if a
    // later step fails.
    this.target = null;

    target.tvValue = null;

    // Removing each listener breaks the chain from the button back to the target, after which the
    // stored reference is dropped too.
    view2131298606.setOnClickListener(null);
    view2131298606 = null;
    view2131298610.setOnClickListener(null);
    view2131298610 = null;
    view2131298609.setOnClickListener(null);
    view2131298609 = null;
    view2131298604.setOnClickListener(null);
    view2131298604 = null;
    view2131298603.setOnClickListener(null);
    view2131298603 = null;
    view2131298608.setOnClickListener(null);
    view2131298608 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298602.setOnClickListener(null);
    view2131298602 = null;
    view2131298605.setOnClickListener(null);
    view2131298605 = null;
    view2131298611.setOnClickListener(null);
    view2131298611 = null;
    view2131298601.setOnClickListener(null);
    view2131298601 = null;
    view2131298600.setOnClickListener(null);
    view2131298600 = null;
  }
}
