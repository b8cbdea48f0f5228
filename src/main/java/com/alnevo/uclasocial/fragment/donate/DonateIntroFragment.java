/*
 * First donate screen, with back and donate buttons that both act through the host activity.
 */
package com.alnevo.uclasocial.fragment.donate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.DonateActivity;

/**
 * First donate screen: why to give, with a button to the amount pad.
 */
public class DonateIntroFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.donate_intro, container, false);
        view.findViewById(R.id.button_back).setOnClickListener(this);
        view.findViewById(R.id.button_donate).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Back uses the activity's own back handling; the donate branch casts the host to
        // DonateActivity, so this fragment must be hosted by one.
        if (v.getId() == R.id.button_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.button_donate) {
            ((DonateActivity) getActivity()).openPayment();
        }
    }
}
