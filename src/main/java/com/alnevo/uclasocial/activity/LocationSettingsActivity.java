/*
 * Shows the current user's "only show country" privacy setting as a checkbox and keeps it in step
 * with the server. On creation the user's cached location is read, the checkbox is filled from the
 * cached flag, and a background lookup turns the location into a country. The setting row stays
 * hidden until that lookup succeeds, and the result picks a state label or a country label.
 * Clicking the checkbox starts a second background task that sends the new value, then either
 * stores it on the cached user or puts the checkbox back. Both tasks share one loading-dialog
 * field.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LocationInfoGoogleAPIModel;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

public class LocationSettingsActivity extends ParentActivityV2 {

    private RelativeLayout rlLocation;
    private Context mContext;

    private CheckBox ckLocationSetting;
    private Location mLocation;
    private boolean locationSettingIsChecked;
    private TextView txtShowLocation;

    /**
     * Shared by both background tasks: each creates a fresh dialog in onPreExecute, and each
     * onPostExecute dismisses whatever instance the field holds at that moment.
     */
    public CustomLoadingDialogHelper mDiagHelper;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once here, before any task runs; GetCurrentCountryAsync later reads this field on
        // its background thread.
        mLocation = AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation();
        setupView();
        setData();
    }

    private void setupView(){
        ViewGroup vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_location_settings, null);
        // The inflated layout is handed to the parent before any findViewById below, since those
        // lookups search the attached content.
        setupChildView(vg);
        setTitle(getString(R.string.text_settings_location));
        disableSlidingMenu();
        showBackButton();
        ckLocationSetting = (CheckBox) findViewById(R.id.checkbox_location_setting);
        locationSettingIsChecked = AlnevoUsersManager.getInstance().getCurrentUser().isOnlyShowCountry();
        // Seeds the checkbox from the cached user flag; UpdateLocationSettingAsync falls back to
        // the same flag when the update fails.
        ckLocationSetting.setChecked(locationSettingIsChecked);
        ckLocationSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs, the checkbox has already toggled, so the task
                // sends the new value.
                new UpdateLocationSettingAsync().execute();
            }
        });
        txtShowLocation = (TextView)findViewById(R.id.textview_location_setting);
        rlLocation = (RelativeLayout)findViewById(R.id.relativelayout_location);
        // Hidden until GetCurrentCountryAsync gets a result, so a missing location or network
        // leaves the row invisible.
        showLocationItemsSetting(false);
    }

    private void setData(){
        // With no network the lookup is never started, so no dialog appears and the row stays
        // hidden.
        if (!AlnevoApplication.isNetworkAvailable(this)){
            AlertHelper.showNetWorkErrorAlert(mContext);
            return;
        }
        new GetCurrentCountryAsync().execute();
    }

    private void setTextForShowLocation(String str){
        txtShowLocation.setText(str);
    }

    private void showLocationItemsSetting(boolean isShow){
        if (isShow){
            rlLocation.setVisibility(View.VISIBLE);
        } else {
            rlLocation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class GetCurrentCountryAsync extends AsyncTask<Void,Void,LocationInfoGoogleAPIModel>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDiagHelper = new CustomLoadingDialogHelper(LocationSettingsActivity.this);
            mDiagHelper.showLoadingDialog();
        }

        @Override
        protected LocationInfoGoogleAPIModel doInBackground(Void... params) {
            LocationInfoGoogleAPIModel locationInfoGoogleAPIModel = null;
            // With no stored location no request is made and null is returned, which onPostExecute
            // treats like a failed lookup.
            if (mLocation != null){
                locationInfoGoogleAPIModel = AlnevoWebService.getLocationInfoFromGoogleApi(mLocation.getLatitude(),mLocation.getLongitude());
            }
            return locationInfoGoogleAPIModel;
        }

        @Override
        protected void onPostExecute(LocationInfoGoogleAPIModel locationInfoGoogleAPIModel) {
            super.onPostExecute(locationInfoGoogleAPIModel);
            if (mDiagHelper != null && mDiagHelper.isShowing()){
                mDiagHelper.dismiss();
            }
            String str;
            if (locationInfoGoogleAPIModel != null){
                showLocationItemsSetting(true);
                // Compares the country name ignoring case; e.g. "united states" picks the state
                // label, and any other name picks the country label.
                if (locationInfoGoogleAPIModel.getCountryName().equalsIgnoreCase("United States")){
                    str = mContext.getString(R.string.text_only_show_my_state);
                } else {
                    str = mContext.getString(R.string.text_only_show_my_country);
                }
                setTextForShowLocation(str);
            } else {
                // A null result, whether from no location or a failed request, hides the row and
                // shows an error alert.
                showLocationItemsSetting(false);
                AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.could_not_get_your_country));
            }
        }
    }

    private class UpdateLocationSettingAsync extends AsyncTask<Void,Void,Boolean>{

        boolean onlyShowCountry;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Captured on the UI thread before the background step, so doInBackground never reads
            // the view.
            onlyShowCountry = ckLocationSetting.isChecked();
            mDiagHelper = new CustomLoadingDialogHelper(LocationSettingsActivity.this);
            mDiagHelper.showLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isUpdated = AlnevoWebService.updatePrivacyLocation(mContext, onlyShowCountry);
            return isUpdated;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mDiagHelper != null && mDiagHelper.isShowing()){
                mDiagHelper.dismiss();
            }
            // doInBackground always returns a boxed primitive, so unboxing here never meets null.
            if (aBoolean){
                // On failure the cached flag keeps its old value, and the checkbox is reset to
                // that value.
                AlnevoUsersManager.getInstance().getCurrentUser().setOnlyShowCountry(ckLocationSetting.isChecked());
            } else {
                ckLocationSetting.setChecked(AlnevoUsersManager.getInstance().getCurrentUser().isOnlyShowCountry());
                AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
            }
        }
    }
}
