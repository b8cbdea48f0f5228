package com.alnevo.uclasocial.listener;

import android.view.View;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseLoginActivity;

/**
 * Routes the login screen's buttons to the activity. LoginManager may bind a subclass instead;
 * BaseLoginActivity builds it through this constructor.
 */
public class DefaultLoginClickListener implements View.OnClickListener {

    protected final BaseLoginActivity activity;

    public DefaultLoginClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login_facebook:
                activity.facebookButtonClicked();
                break;
            case R.id.button_register:
                activity.registerButtonClicked();
                break;
            case R.id.button_signin:
                activity.signInButtonClicked();
                break;
            default:
                break;
        }
    }
}
