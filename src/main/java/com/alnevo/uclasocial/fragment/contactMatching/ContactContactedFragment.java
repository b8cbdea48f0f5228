/*
 * Provides the contact-matching list for contact type 1, using ContactContactedAdapter for its
 * rows. It is registered on the event bus only between onViewCreated and onDestroyView. During
 * that time, new-match signals are passed to the base class, which asks the presenter to check
 * them against this type.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.adapter.contactMatching.BaseContactMatchesAdapter;
import com.alnevo.uclasocial.adapter.contactMatching.ContactContactedAdapter;
import com.alnevo.uclasocial.presenters.contactMatching.ContactMatchesPresenter;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.squareup.otto.Subscribe;

public class ContactContactedFragment extends BaseContactMatchFragment implements ContactMatchesPresenter.View {
    ContactContactedAdapter mContactContactedAdapter;

    public static ContactContactedFragment newInstance(Bundle bundle) {
        ContactContactedFragment fragment = new ContactContactedFragment();
        // When the bundle is null, no arguments are set, so getArguments stays null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after super, so the presenter and views built by initViews exist
        // before any event can arrive.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    @Subscribe
    public void receivedHasNewContactMatchesSignal(OutreachContactMatchingBusObject object) {
        super.receivedHasNewContactMatchesSignal(object);
    }

    @Override
    public BaseContactMatchesAdapter getContactListAdapter() {
        mContactContactedAdapter = new ContactContactedAdapter(getActivity());
        return mContactContactedAdapter;
    }

    @Override
    protected int getContactType() {
        // Type 1 is sent with every list request and is used when checking new-match signals.
        return 1;
    }
}
