/*
 * Binds the intro dialog's single button from the inflated root and releases it. The constructor
 * requires a Button with that id, and unbind nulls the field once, throwing if called again after
 * the target is cleared.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class FeedIntroDialogFrament_ViewBinding implements Unbinder {
  private FeedIntroDialogFrament target;

  @UiThread
  public FeedIntroDialogFrament_ViewBinding(FeedIntroDialogFrament target, View source) {
    this.target = target;

    target.btnSoundGreats = Utils.findRequiredViewAsType(source, R.id.button_sounds_greats, "field 'btnSoundGreats'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedIntroDialogFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSoundGreats = null;
  }
}
