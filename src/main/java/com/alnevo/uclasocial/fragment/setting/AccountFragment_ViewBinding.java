/*
 * Connects an AccountFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id in source, stores six of them in the fragment's fields, and gives ten
 * views debouncing click listeners that call the fragment's click methods. The views that carry
 * listeners are also kept in this object's fields so unbind can detach them later. Construct it
 * once on the UI thread, then call unbind once; a second unbind throws.
 */
package com.alnevo.uclasocial.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click calls; unbind nulls it, which also marks the
   * bindings as cleared.
   */
  private AccountFragment target;

  /**
   * Each View field below holds a view only so unbind can remove its click listener; none of them
   * is handed to the fragment.
   */
  private View rltLocationView;

  private View btnFilterView;

  private View fltFacebookView;

  private View fltLinkedInView;

  private View btnLocationView;

  private View btnBlockView;

  private View btnChangePassView;

  private View btnLinkedInConnectView;

  private View btnFacebookConnectView;

  private View btnDeactivateView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent from source or the
    // view is not a TextView, so the layout must contain every id used here.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.fragment_account_tv_username, "field 'tvUserName'", TextView.class);
    // This view is both a fragment field and a click target, so it is looked up once and the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fragment_account_rlt_location, "field 'rltLocation' and method 'clickLocation'");
    target.rltLocation = Utils.castView(view, R.id.fragment_account_rlt_location, "field 'rltLocation'", RelativeLayout.class);
    rltLocationView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it re-enables itself
    // after a previous click, so a fast double tap calls clickLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocation();
      }
    });
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.fragment_account_tv_location, "field 'tvLocationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_filter, "field 'btnFilter' and method 'clickFilterButton'");
    target.btnFilter = Utils.castView(view, R.id.fragment_account_btn_filter, "field 'btnFilter'", Button.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilterButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_flt_facebook_connect, "field 'fltFacebookConnect' and method 'clickLoginFacebookButton'");
    target.fltFacebookConnect = Utils.castView(view, R.id.fragment_account_flt_facebook_connect, "field 'fltFacebookConnect'", FrameLayout.class);
    fltFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_flt_linked_in_connect, "field 'fltLinkedInConnect' and method 'clickLoginLinkedInButton'");
    target.fltLinkedInConnect = Utils.castView(view, R.id.fragment_account_flt_linked_in_connect, "field 'fltLinkedInConnect'", FrameLayout.class);
    fltLinkedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginLinkedInButton();
      }
    });
    // The location button gets no field, only a click binding, and it calls the same clickLocation
    // as the location row above.
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_location, "method 'clickLocation'");
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_block, "method 'clickBlockButton'");
    btnBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlockButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_change_pass, "method 'clickChangePassButton'");
    btnChangePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangePassButton();
      }
    });
    // This button and the LinkedIn frame above both call clickLoginLinkedInButton; the id lacks
    // the fragment_account prefix but must still be in this layout.
    view = Utils.findRequiredView(source, R.id.button_linkedin_connect, "method 'clickLoginLinkedInButton'");
    btnLinkedInConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginLinkedInButton();
      }
    });
    // Like the LinkedIn pair, this button shares its handler with the Facebook frame.
    view = Utils.findRequiredView(source, R.id.button_facebook_connect, "method 'clickLoginFacebookButton'");
    btnFacebookConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginFacebookButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_deactivate, "method 'clickDeactivateButton'");
    btnDeactivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeactivateButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the teardown makes any later call hit the check above.
    this.target = null;

    // After this the fragment's view fields are null, so touching them before a new bind raises a
    // NullPointerException.
    target.tvUserName = null;
    target.rltLocation = null;
    target.tvLocationTitle = null;
    target.btnFilter = null;
    target.fltFacebookConnect = null;
    target.fltLinkedInConnect = null;

    // Each anonymous listener holds the fragment through the captured target, so removing it cuts
    // the path from the view back to the fragment.
    rltLocationView.setOnClickListener(null);
    rltLocationView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    fltFacebookView.setOnClickListener(null);
    fltFacebookView = null;
    fltLinkedInView.setOnClickListener(null);
    fltLinkedInView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnBlockView.setOnClickListener(null);
    btnBlockView = null;
    btnChangePassView.setOnClickListener(null);
    btnChangePassView = null;
    btnLinkedInConnectView.setOnClickListener(null);
    btnLinkedInConnectView = null;
    btnFacebookConnectView.setOnClickListener(null);
    btnFacebookConnectView = null;
    btnDeactivateView.setOnClickListener(null);
    btnDeactivateView = null;
  }
}
