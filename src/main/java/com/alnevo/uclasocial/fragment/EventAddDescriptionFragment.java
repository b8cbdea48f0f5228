/*
 * Edits an event's description. The text box is filled from the shared EventObject, and a counter
 * below it is refreshed on every keystroke against a limit of 200. Save writes the text back into
 * that object, posts it through EventBusHelper and closes the screen, while Cancel closes without
 * touching the object. initViews switches the window to resize for the keyboard and onDestroy
 * switches it back to pan, so both must run for the activity to return to its usual mode.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.Utils;

public class EventAddDescriptionFragment extends EventBaseFragment implements View.OnClickListener {
    @BindView(R.id.textview_title)
    TextView lblTitle;
    @BindView(R.id.button_cancel)
    Button btnCancel;
    @BindView(R.id.button_next)
    Button btnNext;
    @BindView(R.id.txt_description_content)
    EditText etDescription;
    @BindView(R.id.tv_number)
    TextView lblNumber;
    /**
     * Must be non-null by the time initViews reads its description; onCreate takes it from the
     * arguments when the setter was not used.
     */
    EventObject mEventObject;

    public EventAddDescriptionFragment() {
        // Required empty public constructor
    }

    private void setEventObject(EventObject eventObject) {
        this.mEventObject = eventObject;
    }

    /**
     * The event is handed over through a setter, so this fragment edits the caller's own object in
     * place. It is also kept in the arguments, from which onCreate takes it back after the system
     * recreates the fragment.
     */
    public static EventAddDescriptionFragment newInstance(EventObject eventObject) {
        EventAddDescriptionFragment eventAddDescriptionFragment = new EventAddDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EVENT_OBJECT", eventObject);
        eventAddDescriptionFragment.setArguments(bundle);
        eventAddDescriptionFragment.setEventObject(eventObject);
        return eventAddDescriptionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mEventObject == null) {
            mEventObject = getArguments().getParcelable("EVENT_OBJECT");
        }
    }

    @Override
    public void initViews() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.save));
        btnNext.setVisibility(View.VISIBLE);
        lblTitle.setText(getResources().getString(R.string.description));
        // The label is seeded with the limit of 200 before the helper runs, and the " left" suffix
        // is then appended to whatever text the helper leaves in lblNumber.
        CharSequence maxText = String.valueOf(200);
        lblNumber.setText(maxText);
        etDescription.setHint(getString(R.string.let_everyone_know_what_this_event_is_about));
        // The stored text is loaded before the first count, so the counter starts from the
        // existing length. It is also loaded before the watcher is added, so this fill does not
        // pass through onTextChanged.
        etDescription.setText(mEventObject.getEventDescription());
        Utils.calculateLimitTextInPost(etDescription, lblNumber, 200);
        lblNumber.setText(lblNumber.getText().toString() + " " + getResources().getString(R.string.left));
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounted on each change; the watcher writes only to lblNumber, never to
                // etDescription, so it does not trigger itself.
                Utils.calculateLimitTextInPost(etDescription, lblNumber, 200);
                CharSequence maxText = lblNumber.getText().toString() + " " + getResources().getString(R.string.left);
                lblNumber.setText(maxText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setFilters replaces any filters already on the field, so this single filter from Utils
        // is the only one applied to typed or pasted text.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = Utils.getEditTextFilterEmoji();
        etDescription.setFilters(filters);
    }


    @Override
    public int initLayout() {
        return R.layout.group_description;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                AlnevoApplication.hideKeyboard(getActivity(), etDescription);
                popFragment();
                break;
            case R.id.button_next:
                // The description is set before the bus post so listeners see the new text; an
                // empty box is saved as an empty description.
                mEventObject.setIsEdited("1");
                AlnevoApplication.hideKeyboard(getActivity(), etDescription);
                mEventObject.setEventDescription(etDescription.getText().toString());
                EventBusHelper.getInstance().notifyEventChange(mEventObject);
                popFragment();
                break;
        }
    }

    @Override
    public void onDestroy() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroy();
    }
}
