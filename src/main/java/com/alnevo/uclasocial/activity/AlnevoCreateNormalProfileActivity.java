/*
 * Customizes the default normal-profile creation screen to collect one username instead of first
 * and last names, and installs a presenter whose local check covers only the username and email.
 * It also reports that an unknown gender is allowed.
 */
package com.alnevo.uclasocial.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.defaults.DefaultCreateNormalProfileActivity;
import com.alnevo.uclasocial.presenter.AlnevoCreateNormalProfilePresenterImpl;

public class AlnevoCreateNormalProfileActivity extends DefaultCreateNormalProfileActivity {
    @BindView(R.id.edittext_user_name)
    EditText edtUsername;

    @Override
    protected void setupViews() {
        // Assigned before the base setup runs, so any use of it there already sees TAB_UNKNOWN.
        CURRENT_TAB = TAB_UNKNOWN;
        super.setupViews();
        edtUsername.setVisibility(View.VISIBLE);
        edtFirstName.setVisibility(View.GONE);
        edtLastName.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData() so it replaces whatever presenter the base assigned.
        // isProfileFieldsValid casts to this type, so it depends on this assignment.
        mCreateNormalProfilePresenter = new AlnevoCreateNormalProfilePresenterImpl(this);
    }

    @Override
    public boolean isProfileFieldsValid() {
        // The cast only holds because initData installed the Alnevo presenter; any other presenter
        // type would throw ClassCastException here.
        return ((AlnevoCreateNormalProfilePresenterImpl)mCreateNormalProfilePresenter)
                .validateLocal(edtUsername.getText().toString(),
                        edtEmail.getText().toString());
    }

    @Override
    protected boolean hasUnknownGender() {
        return true;
    }
}
