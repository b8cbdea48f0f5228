/*
 * Base for event screens. Subclasses give a layout id and a setup step: onCreateView inflates and
 * binds, and onViewCreated then calls initViews, so bound fields are filled by the time it runs.
 * Push and pop go through the host when it is CreateEventActivity; otherwise a push does nothing
 * and a pop acts as back.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alnevo.uclasocial.activity.CreateEventActivity;

/**
 * Base for the event screens: inflates initLayout(), binds it, then runs initViews(). Screens of
 * the event creation stack push and pop through CreateEventActivity.
 */
public abstract class EventBaseFragment extends Fragment {
    protected View mRootView;

    public abstract int initLayout();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Nothing happens when the fragment is hosted elsewhere or detached, since getActivity() is
     * then not a CreateEventActivity.
     */
    public void pushChildFragment(Fragment fragment, boolean addAnimation) {
        if (getActivity() instanceof CreateEventActivity) {
            ((CreateEventActivity) getActivity()).pushFragment(fragment, addAnimation);
        }
    }

    public void popFragment() {
        if (getActivity() instanceof CreateEventActivity) {
            ((CreateEventActivity) getActivity()).popFragment();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
