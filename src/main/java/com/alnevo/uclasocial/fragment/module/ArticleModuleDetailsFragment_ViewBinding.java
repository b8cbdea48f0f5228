/*
 * Links ArticleModuleDetailsFragment's annotated fields to views in its inflated layout and routes
 * the more button's clicks to clickMoreDetails. The constructor performs every lookup and the
 * listener setup. unbind reverses them exactly once by clearing the fields and detaching the
 * listener.
 */
package com.alnevo.uclasocial.fragment.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ArticleModuleDetailsFragment_ViewBinding implements Unbinder {
  private ArticleModuleDetailsFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View btnMoreView;

  @UiThread
  public ArticleModuleDetailsFragment_ViewBinding(final ArticleModuleDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout and the fields must match.
    target.fltLoading = Utils.findRequiredViewAsType(source, R.id.fragment_article_module_details_flt_loading, "field 'fltLoading'", FrameLayout.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.fragment_article_module_details_img_picture, "field 'imgPicture'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_article_module_details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.fragment_article_module_details_tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.fragment_article_module_details_tv_date, "field 'tvDate'", TextView.class);
    // The button is found once as a plain View and then cast, so a single instance serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_article_module_details_btn_more, "field 'btnShowMore' and method 'clickMoreDetails'");
    target.btnShowMore = Utils.castView(view, R.id.fragment_article_module_details_btn_more, "field 'btnShowMore'", Button.class);
    btnMoreView = view;
    // The debouncing listener suppresses rapid repeat taps, so clickMoreDetails is not triggered
    // several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMoreDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleModuleDetailsFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fltLoading = null;
    target.imgPicture = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
    target.btnShowMore = null;

    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
