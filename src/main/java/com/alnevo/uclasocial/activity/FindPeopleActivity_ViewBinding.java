/*
 * Uses ButterKnife to bind FindPeopleActivity's view fields to views looked up by id, and clears
 * them again on unbind. The constructors look up each view once and assign it straight into the
 * activity's fields, which therefore cannot be private. unbind nulls those same fields and may run
 * only once per binding.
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
import com.alnevo.uclasocial.template.CustomFontAutoCompleteTextView;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;

public class FindPeopleActivity_ViewBinding implements Unbinder {
  private FindPeopleActivity target;

  @UiThread
  public FindPeopleActivity_ViewBinding(FindPeopleActivity target) {
    // Binding against the window's decor view searches the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPeopleActivity_ViewBinding(FindPeopleActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given type,
    // naming the field in the message.
    target.edittextSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'edittextSearch'", CustomFontEdittextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", CustomFontButton.class);
    target.btnSearchIcon = Utils.findRequiredViewAsType(source, R.id.btn_search_icon, "field 'btnSearchIcon'", Button.class);
    target.txtCurrentLocation = Utils.findRequiredViewAsType(source, R.id.txt_current_location, "field 'txtCurrentLocation'", CustomFontAutoCompleteTextView.class);
    target.alphabetIndexer = Utils.findRequiredViewAsType(source, R.id.alphabet_index, "field 'alphabetIndexer'", LinearLayout.class);
    target.alphabetPeople = Utils.findRequiredViewAsType(source, R.id.alphabet_people, "field 'alphabetPeople'", RecyclerView.class);
    target.nearbyPeople = Utils.findRequiredViewAsType(source, R.id.nearby_people, "field 'nearbyPeople'", RecyclerView.class);
    target.textivewFollowTitleEmpty = Utils.findRequiredViewAsType(source, R.id.textivew_follow_title_empty, "field 'textivewFollowTitleEmpty'", CustomFontTextView.class);
    target.btnClearLocation = Utils.findRequiredViewAsType(source, R.id.btn_clear_location, "field 'btnClearLocation'", Button.class);
    // Bound as a plain View, so no type check applies.
    target.nearbyContainer = Utils.findRequiredView(source, R.id.nearby_container, "field 'nearbyContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPeopleActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.edittextSearch = null;
    target.btnClear = null;
    target.btnSearchIcon = null;
    target.txtCurrentLocation = null;
    target.alphabetIndexer = null;
    target.alphabetPeople = null;
    target.nearbyPeople = null;
    target.textivewFollowTitleEmpty = null;
    target.btnClearLocation = null;
    target.nearbyContainer = null;
  }
}
