/*
 * Reuses the bottom photo-choice dialog as an event menu by relabelling its two buttons. Clicks
 * still report through onPressTakePhoto for edit and onPressChooosePhoto for delete, and cancel
 * keeps its behaviour.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alnevo.uclasocial.R;

/**
 * The photo-choice dialog with its buttons relabelled: the first edits the event, the second
 * deletes it.
 */
public class EditDeleteEventDialogFragment extends AddPhotoSelectionDialogFrament {

    public static EditDeleteEventDialogFragment newInstance() {
        return new EditDeleteEventDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, wires the clicks and places the window, so only the
        // labels change here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((Button) rootView.findViewById(R.id.btn_take_photo)).setText(R.string.edit_event);
        ((Button) rootView.findViewById(R.id.btn_choose_photo)).setText(R.string.delete_event);
        return rootView;
    }
}
