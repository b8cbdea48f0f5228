/*
 * Shared base for the group-creation fragments. It takes the hosting activity as
 * ICreateGroupStreamListener on attach and holds the root view that subclasses inflate. Subclasses
 * use the listener to pop themselves and check isFragmentValid before touching views from
 * callbacks.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alnevo.uclasocial.interfaces.ICreateGroupStreamListener;

public class GroupBaseFragment extends Fragment {

    protected ICreateGroupStreamListener createGroupStreamListener;
    protected View mRootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here reports a wrong host at attach time rather than at the first button press.
        if (activity instanceof ICreateGroupStreamListener) {
            createGroupStreamListener = (ICreateGroupStreamListener) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implement ICreateGroupStreamListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        createGroupStreamListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public boolean isFragmentValid() {
        return this.getView() != null && this.getActivity() != null && !isDetached();
    }
}
