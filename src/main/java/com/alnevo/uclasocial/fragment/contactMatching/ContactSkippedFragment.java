/*
 * Shows the skipped list of contact matches by giving the base fragment a skipped-specific adapter
 * and the type value 2. It is on the shared event bus only while its view exists: it registers in
 * onViewCreated and unregisters in onDestroyView. New-match signals that arrive through the bus go
 * to the base class handling.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.adapter.contactMatching.BaseContactMatchesAdapter;
import com.alnevo.uclasocial.adapter.contactMatching.ContactSkippedAdapter;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.squareup.otto.Subscribe;

public class ContactSkippedFragment extends BaseContactMatchFragment {

    ContactSkippedAdapter mContactSkippedAdapter;

    /**
     * With a null bundle the fragment is returned with no arguments set.
     */
    public static ContactSkippedFragment newInstance(Bundle bundle) {
        ContactSkippedFragment fragment = new ContactSkippedFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    @Subscribe
    public void receivedHasNewContactMatchesSignal(OutreachContactMatchingBusObject hasNewContacts) {
        super.receivedHasNewContactMatchesSignal(hasNewContacts);
    }

    @Override
    protected BaseContactMatchesAdapter getContactListAdapter() {
        // Each call creates a new adapter and replaces the stored one, so the field always refers
        // to the adapter most recently handed to the base class.
        this.mContactSkippedAdapter = new ContactSkippedAdapter(getActivity());
        return this.mContactSkippedAdapter;
    }

    @Override
    protected int getContactType() {
        return 2;
    }
}
