/*
 * Runs the settings screen. On view creation it binds its views with ButterKnife and fills in the
 * app version text, and on each resume it sets the host activity's title. Each button handler
 * opens another screen or starts logout. Account, privacy and terms all open DetailsActivity with
 * a fragment type; privacy and terms also pass a URL and a title in a Bundle for a web view.
 * Logout runs only from the listener given to the confirmation dialog.
 */
package com.alnevo.uclasocial.fragment.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.NotificationsActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;

public class SettingsFragment extends BaseFragment {
    /**
     * Tag passed to FlurryHelper when the version lookup fails.
     */
    public static final String TAG = "SettingsFragment";


    @BindView(R.id.fragment_settings_tv_version)
    TextView txtVersion;

    /**
     * Returns a new fragment with no arguments each time.
     */
    public static BaseFragment getInstance() {
        return new SettingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before getAppVersion because it fills txtVersion, which getAppVersion
        // writes to.
        ButterKnife.bind(this, view);
        getAppVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a ParentActivityV2 host gets the settings title; other hosts keep theirs. Because
        // this runs on every resume, coming back from another screen restores the title.
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity()).setTitle(getString(R.string.text_settings));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.fragment_settings_btn_notifications)
    void clickNotificationsButton() {
        startActivity(new Intent(getActivity(), NotificationsActivity.class));
    }

    @OnClick(R.id.fragment_settings_btn_account)
    void clickAccountButton() {
        // A user flagged as view-only gets an alert, chosen by the id passed to
        // MessageAlertManager, instead of the account screen.
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(getActivity(), 87, true);
        } else {
            // Passes a null bundle because the account fragment is given no extras.
            Intent details = DetailsActivity.getInstance(getContext(), null, DetailsActivity.EnumsFragment.ACCOUNT_FRAGMENT);
            getContext().startActivity(details);
        }
    }

    @OnClick(R.id.fragment_settings_btn_privacy)
    void clickPrivacyButton() {
        Bundle bundle = new Bundle();
        // Sends the privacy link and title under the keys EXTRA_URL and EXTRA_TITLE;
        // clickTermButton uses the same keys with the terms strings.
        bundle.putString("EXTRA_URL", getString(R.string.private_link));
        bundle.putString("EXTRA_TITLE", getString(R.string.text_privacy_policy));
        startActivity(DetailsActivity.getInstance(getActivity(), bundle, DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
    }

    @OnClick(R.id.fragment_settings_btn_term_and_condition)
    void clickTermButton() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", getString(R.string.term_link));
        bundle.putString("EXTRA_TITLE", getString(R.string.term_setting_conditions));
        startActivity(DetailsActivity.getInstance(getActivity(), bundle, DetailsActivity.EnumsFragment.WEB_VIEW_FRAGMENT));
    }

    @OnClick(R.id.fragment_settings_btn_logout)
    void clickLogoutButton() {
        // Logout happens only when the dialog invokes this listener; closing the dialog any other
        // way leaves the session alone.
        CustomDialogUtils.ShowDialogOkCancel(getActivity(), getString(R.string.text_settings_log_out_msg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlnevoErrorManager.getInstance().logOut(getActivity());
                    }
                });
    }

    private void getAppVersion() {
        // This fallback is shown when the package lookup throws.
        String versionName = "0.8";
        try {
            // Flags value 0 asks for basic PackageInfo, which is enough to read the manifest's
            // versionName.
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FlurryHelper.logException("getAppVersion", TAG, e);
            e.printStackTrace();
        }
        // The version is filled into the text_setting_version format string; for example, a format
        // "Version %s" with versionName "1.2" shows "Version 1.2".
        txtVersion.setText(String.format(getActivity().getResources().getString(R.string.text_setting_version), versionName));
    }
}
