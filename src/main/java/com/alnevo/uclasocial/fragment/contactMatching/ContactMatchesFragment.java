/*
 * Provides the contact-matching list for contact type 0, using ContactMatchesAdapter for its rows.
 * It registers on the event bus after the base view setup and unregisters when the view is
 * destroyed. Bus signals are passed to the base class's new-match handling.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.adapter.contactMatching.BaseContactMatchesAdapter;
import com.alnevo.uclasocial.adapter.contactMatching.ContactMatchesAdapter;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.squareup.otto.Subscribe;

public class ContactMatchesFragment extends BaseContactMatchFragment {
    ContactMatchesAdapter mContactMatchesAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after super, because the base handler needs the presenter that
        // initViews creates.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops bus events from reaching a fragment whose views and presenter
        // have been torn down.
        EventBusHelper.getInstance().unregister(this);
    }

    public static ContactMatchesFragment newInstance(Bundle bundle) {
        ContactMatchesFragment fragment = new ContactMatchesFragment();
        // A null bundle leaves the fragment with no arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public BaseContactMatchesAdapter getContactListAdapter() {
        mContactMatchesAdapter = new ContactMatchesAdapter(getActivity());
        return mContactMatchesAdapter;
    }

    @Override
    @Subscribe
    public void receivedHasNewContactMatchesSignal(OutreachContactMatchingBusObject object) {
        super.receivedHasNewContactMatchesSignal(object);
    }

    @Override
    protected int getContactType() {
        // Type 0 is sent with every list request and is used when checking new-match signals.
        return 0;
    }
}
