/*
 * Binds ListArticleModulesFragment's refresh layout and recycler view to its inflated layout in
 * the constructor, and clears both fields once in unbind.
 */
package com.alnevo.uclasocial.fragment.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ListArticleModulesFragment_ViewBinding implements Unbinder {
  private ListArticleModulesFragment target;

  @UiThread
  public ListArticleModulesFragment_ViewBinding(ListArticleModulesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_list_article_modules_srl_module, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rcvArticleModules = Utils.findRequiredViewAsType(source, R.id.fragment_list_article_modules_rcv_module, "field 'rcvArticleModules'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListArticleModulesFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rcvArticleModules = null;
  }
}
