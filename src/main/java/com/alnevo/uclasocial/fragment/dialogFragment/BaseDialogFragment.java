/*
 * Layout-driven base for dialog fragments: subclasses supply a layout id and a setup step.
 */
package com.alnevo.uclasocial.fragment.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Borderless dialog that inflates getResourceLayout(), binds it and then runs setupViews().
 */
public abstract class BaseDialogFragment extends com.alnevo.uclasocial.fragment.BaseDialogFragment {

    public abstract int getResourceLayout();

    public abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getResourceLayout(), container, false);
        ButterKnife.bind(this, rootView);
        // setupViews runs after ButterKnife binding, so bound fields are filled, but before the
        // view is returned to the dialog.
        setupViews();
        return rootView;
    }
}
