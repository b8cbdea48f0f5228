/*
 * Donate screen in a presenter pattern. The button click goes to the presenter, which may call
 * back openPaymentScreen to show the payment fragment. The presenter is made lazily on first use,
 * subscribed in onResume and unsubscribed in onPause.
 */
package com.alnevo.uclasocial.fragment.donate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.presenters.donate.DonatePresenterImpl;
import com.alnevo.uclasocial.presenters.donate.IDonateContract;

/**
 * Donate entry of the home screen; its button leads to the amount pad.
 */
public class DonateFragment extends BaseFragment implements IDonateContract.IView {
    private IDonateContract.IPresenter mPresenter;

    public static BaseFragment getInstance() {
        return new DonateFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.button_donate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().clickDonateButton();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().unSubscribe();
    }

    @Override
    public IDonateContract.IPresenter getPresenter() {
        // Lazy creation gives the click listener, onResume and onPause one shared presenter,
        // whichever of them asks first.
        if (mPresenter == null)
            mPresenter = new DonatePresenterImpl(this);
        return mPresenter;
    }

    @Override
    public void openPaymentScreen() {
        // Replaces the content of this fragment's parent container, found by the parent's id, with
        // the payment fragment. getView() must be non-null here, so it has to be called while the
        // view exists. The back stack entry lets back return to this screen.
        getFragmentManager().beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), new DonatePaymentFragment())
                .addToBackStack(DonatePaymentFragment.class.getName())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_donate;
    }
}
