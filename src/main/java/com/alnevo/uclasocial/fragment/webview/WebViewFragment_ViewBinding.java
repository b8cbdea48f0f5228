/*
 * Connects WebViewFragment's view fields and its onClick handler to the views in an inflated
 * layout. The constructor looks up each view by id, stores it in the fragment and attaches a click
 * listener that forwards to target.onClick. The four clicked views are also kept here so unbind
 * can detach their listeners. unbind nulls the fragment's fields and may run once; a second call
 * throws IllegalStateException.
 */
package com.alnevo.uclasocial.fragment.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View buttonStopView;
  private View buttonBackView;
  private View buttonForwardView;
  private View buttonShareView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or it has the wrong type, and the
    // message names the field.
    target.lnController = Utils.findRequiredViewAsType(source, R.id.lnController, "field 'lnController'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.fragment_web_view_wv, "field 'wv'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_stop, "field 'button_stop' and method 'onClick'");
    target.button_stop = Utils.castView(view, R.id.button_stop, "field 'button_stop'", ImageButton.class);
    buttonStopView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'button_back' and method 'onClick'");
    target.button_back = Utils.castView(view, R.id.button_back, "field 'button_back'", ImageButton.class);
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_forward, "field 'button_forward' and method 'onClick'");
    target.button_forward = Utils.castView(view, R.id.button_forward, "field 'button_forward'", ImageButton.class);
    buttonForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share button only gets a click listener, since the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onClick'");
    buttonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnController = null;
    target.rlContainer = null;
    // After this, wv is null, which destroyWebView's null check allows for.
    target.wv = null;
    target.button_stop = null;
    target.button_back = null;
    target.button_forward = null;

    // Detaching the listeners stops the views from calling into the fragment once it is unbound.
    buttonStopView.setOnClickListener(null);
    buttonStopView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonForwardView.setOnClickListener(null);
    buttonForwardView = null;
    buttonShareView.setOnClickListener(null);
    buttonShareView = null;
  }
}
