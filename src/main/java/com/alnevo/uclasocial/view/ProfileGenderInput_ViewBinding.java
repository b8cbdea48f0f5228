/*
 * Fills the two button fields of a ProfileGenderInput by looking up their ids in a source view,
 * and clears them again on unbind.
 */
package com.alnevo.uclasocial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ProfileGenderInput_ViewBinding implements Unbinder {
	private ProfileGenderInput target;

	@UiThread
	public ProfileGenderInput_ViewBinding(ProfileGenderInput target) {
		// With no separate source view, the target itself is searched for the buttons.
		this(target, target);
	}

	@UiThread
	public ProfileGenderInput_ViewBinding(ProfileGenderInput target, View source) {
		this.target = target;

		// The quoted field name only labels the error raised when the id is missing or is not a
		// Button.
		target.btnMale = Utils.findRequiredViewAsType(source, R.id.button_male, "field 'btnMale'", Button.class);
		target.btnFemale = Utils.findRequiredViewAsType(source, R.id.button_female, "field 'btnFemale'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProfileGenderInput target = this.target;
		// A second unbind throws, because the first one nulls the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnMale = null;
		target.btnFemale = null;
	}
}
