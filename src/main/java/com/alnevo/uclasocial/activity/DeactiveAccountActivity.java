/*
 * Lets a signed-in user deactivate their account after re-entering their password. Tapping
 * continue sends the trimmed password to a DeactivateAccountController for checking. On success a
 * confirmation dialog opens, and confirming it sends the same field's text again to deactivate the
 * account, after which AlnevoErrorManager logs the user out. The controller is created lazily and
 * shared by both requests. A forgot-password button opens the reset screen instead, and failures
 * of either request are shown in an alert.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.DeactivateAccountController;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

public class DeactiveAccountActivity extends ParentActivityV2 {

    Button btnForgotPassword;
    EditText txtPassword;
    Button btnContinue;

    /**
     * Created on first use by checkPassword or deactiveAccount and reused afterwards, so both
     * requests go through one instance.
     */
    DeactivateAccountController deactivateAccountController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        // The views below are looked up with findViewById only after setupChildView has received
        // this layout, so this order must stay.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_deactivate_account, null);
        setupChildView(contentView);

        setTitle(getString(R.string.deactivate));
        disableSlidingMenu();
        showBackButton();

        btnForgotPassword = (Button)findViewById(R.id.button_forgot_password);
        // The activity itself is the click listener, and onClick routes each click by view id.
        btnForgotPassword.setOnClickListener(this);
        txtPassword = (EditText)findViewById(R.id.textview_password);
        btnContinue = (Button)findViewById(R.id.button_continue);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so clicks on its own views keep working. Ids not
        // handled here fall to the default branch and do nothing.
        super.onClick(v);

        int vId = v.getId();
        switch (vId) {
            case R.id.button_continue:
                checkPassword();
                break;
            case R.id.button_forgot_password: {
                gotoForgotPasswordScreen();
            }
            break;
            default:
                break;
        }
    }

    private void openDeactivateConfirmationDialog() {
        CustomDialogUtils.showDeactivateConfirmationDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deactiveAccount();
            }
        });
    }

    private void gotoForgotPasswordScreen() {
        FlurryHelper.logEvent("TapForgotPasswordButton");
        Intent intent = new Intent(this, ForgotPasswordActivityV2.class);
        startActivity(intent);
        ViewUtils.transitionActivitiesLeft(this);
    }

    /**
     * Only verifies the password; deactivation waits until the user confirms in the dialog that
     * opens on success.
     */
    private void checkPassword() {
        if (deactivateAccountController == null) {
            deactivateAccountController = new DeactivateAccountController();
        }
        deactivateAccountController.checkPassword(this, txtPassword.getText().toString().trim(), new DeactivateAccountController.ResponseCallback() {
            @Override
            public void success(Object objectReturn) {
                openDeactivateConfirmationDialog();
            }

            @Override
            public void fail(int errorCode) {
                switch (errorCode) {
                    // incorrect password
                    case 84:
                        // The rejected password is cleared so the user retypes it before tapping
                        // continue again. Any other error code leaves the field as it is and shows
                        // a generic message.
                        txtPassword.setText("");
                        AlertHelper.showMessageAlert(DeactiveAccountActivity.this, getString(R.string.wrong_pass));
                        break;

                    default:
                        AlertHelper.showMessageAlert(DeactiveAccountActivity.this, getString(R.string.Error_orther));
                        break;
                }
            }
        });
    }

    /**
     * call from dialog deactive
     */
    private void deactiveAccount() {
        if (deactivateAccountController == null) {
            deactivateAccountController = new DeactivateAccountController();
        }
        // Reads the password field again rather than a saved copy, so it sends whatever text the
        // field holds when the dialog is confirmed, trimmed of surrounding spaces.
        deactivateAccountController.deactivateAccount(this, txtPassword.getText().toString().trim(), new DeactivateAccountController.ResponseCallback() {
            @Override
            public void success(Object objectReturn) {
                // Deactivation succeeded, so the session is ended by logging out through the error
                // manager, with this activity as context.
                AlnevoErrorManager.getInstance().logOut(DeactiveAccountActivity.this);
            }

            @Override
            public void fail(int errorCode) {
                switch (errorCode) {
                    // incorrect password
                    case 84:
                        txtPassword.setText("");
                        AlertHelper.showMessageAlert(DeactiveAccountActivity.this, getString(R.string.wrong_pass));
                        break;

                    default:
                        AlertHelper.showMessageAlert(DeactiveAccountActivity.this, getString(R.string.Error_orther));
                        break;
                }
            }
        });
    }

    private void initData() {

    }
}
