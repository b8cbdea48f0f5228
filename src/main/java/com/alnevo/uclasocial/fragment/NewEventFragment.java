/*
 * Drives a form that creates or edits one event: the name field, date and end pickers, photo, and
 * links to the description and location screens all change one shared EventObject and one photo
 * bitmap. After each change the form is redrawn by binDataEventChanged and the presenter's
 * shouldEnableCreateEventButton is asked again, and the presenter answers through the NewEventView
 * methods such as enableCreateEventButton. The description and location screens get the same
 * EventObject and post it on the event bus, which reaches binDataEventChanged while the view
 * exists. Next sends the name to the presenter, and exitScreen hands the finished event back to
 * the activity as its result.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.presenters.newEvent.NewEventPresenter;
import com.alnevo.uclasocial.presenters.newEvent.NewEventPresenterImpl;
import com.alnevo.uclasocial.presenters.newEvent.NewEventView;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.DateTimePickerHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.SnackBarUlti;
import com.alnevo.uclasocial.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class NewEventFragment extends EventBaseFragment implements View.OnClickListener,  DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, NewEventView {

    /**
     * The event being edited. It is passed as-is to the description and location screens, and
     * binDataEventChanged may replace it with the object posted on the bus.
     */
    EventObject eventObject;
    /**
     * Photo to upload with the event, from the image loader, the photo result in onActivityResult
     * or the saved state; null means no photo yet.
     */
    Bitmap bmEvent;

    /**
     * Scratch time for the picker chain: onDateSet stores the picked day's millis and onTimeSet
     * adds the picked hour and minute to it.
     */
    long dateStamp = 0;

    @BindView(R.id.image_event_photo) ImageView imgEventPhoto;
    @BindView(R.id.textview_title) TextView lblTitle;
    @BindView(R.id.button_cancel) Button btnCancel;
    @BindView(R.id.button_next) Button btnNext;
    @BindView(R.id.button_add_photo) Button btnAddPhoto;
    @BindView(R.id.edittext_event_name) EditText etEventName;
    @BindView(R.id.button_clear) Button btnClear;
    @BindView(R.id.textview_description_content) TextView lblDescriptionContent;
    @BindView(R.id.relativelayout_description) RelativeLayout rlDescription;
    @BindView(R.id.new_event_tv_description_hint) TextView tvDescriptionHint;
    @BindView(R.id.new_event_tv_date_hint) TextView tvDateHint;
    @BindView(R.id.textview_even_date_content) TextView lblEventDateContent;
    @BindView(R.id.relativelayout_even_date) RelativeLayout rlEventDate;
    @BindView(R.id.new_event_tv_end_hint) TextView tvEndHint;
    @BindView(R.id.textview_even_end_content) TextView lblEventEndContent;
    @BindView(R.id.relativelayout_even_end) View rlEventEnd;
    @BindView(R.id.new_event_tv_location_hint) TextView tvLocationHint;
    @BindView(R.id.textview_even_location_content) TextView lblEventLocationContent;
    @BindView(R.id.relativelayout_even_location) RelativeLayout rlEventLocation;

    /**
     * Keeps the bold typeface from being loaded again on every keystroke; it is reset when the
     * field empties, so the next first character loads bold again.
     */
    boolean alreadySetBoldForEventName;

    /**
     * Tells onDateSet and onTimeSet whether the chain was started from the end row, and so which
     * of the two event times to write.
     */
    private boolean isEndDateClick;

    CustomLoadingDialogHelper mDialogHelper;

    NewEventPresenter mNewEventPresenter;

    public void setEventCreationObject (EventObject eventCreationObject) {
        this.eventObject = eventCreationObject;
    }

    @Override
    public int initLayout() {
        return R.layout.new_event;
    }

    /**
     * The event is also kept in the arguments, from which onCreate takes it back after the system
     * recreates the fragment.
     */
    public static NewEventFragment newInstance(EventObject eventObject) {
        NewEventFragment fragment = new NewEventFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EVENT_OBJECT", eventObject);
        fragment.setArguments(bundle);
        // Setting the field as well means onCreate reads the arguments only when the fragment has
        // been recreated and the field starts out null.
        fragment.setEventCreationObject(eventObject);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (eventObject == null) {
            eventObject = getArguments().getParcelable("EVENT_OBJECT");
        }
        // The picked photo is not part of the event, so it is kept over a recreation by the
        // saved state.
        if (savedInstanceState != null) {
            bmEvent = savedInstanceState.getParcelable("EVENT_PHOTO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("EVENT_PHOTO", bmEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initViews() {
        // The presenter must exist before binDataEventChanged below, which calls it at its end.
        mNewEventPresenter = new NewEventPresenterImpl(this);
        mNewEventPresenter.shouldEnableCreateEventButton(eventObject, bmEvent);

        binDataEventChanged(eventObject);

        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        // An event that already has an id is being edited, so the button says save and the title
        // says edit; without an id it is a new event.
        btnNext.setText(! TextUtils.isEmpty(eventObject.getId()) ? R.string.save : R.string.create);
        btnNext.setEnabled(false);
        lblTitle.setText(!TextUtils.isEmpty(eventObject.getId()) ? R.string.edit_event : R.string.new_event);
        btnAddPhoto.setOnClickListener(this);
        imgEventPhoto.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        rlEventDate.setOnClickListener(this);
        rlEventEnd.setOnClickListener(this);
        rlEventLocation.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        etEventName.clearFocus();

        // The watcher is attached after the first bind, so filling the field from the event does
        // not mark it edited; later calls to binDataEventChanged set the text again and do mark
        // it.
        etEventName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (! alreadySetBoldForEventName) {
                        etEventName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_bold)), Typeface.BOLD);
                        alreadySetBoldForEventName = true;
                    }
                } else {
                    etEventName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getActivity().getResources().getString(R.string.font_opensanss_regular)), Typeface.NORMAL);
                    btnClear.setVisibility(View.GONE);
                    alreadySetBoldForEventName = false;
                }

                // Any change to the name, even one back to the same text, marks the event edited
                // and shows Next, then stores the trimmed name and rechecks the button.
                eventObject.setIsEdited("1");
                btnNext.setVisibility(View.VISIBLE);
                eventObject.setEventName(etEventName.getText().toString().trim());

                mNewEventPresenter.shouldEnableCreateEventButton(eventObject, bmEvent);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setFilters replaces the field's filter array, so the emoji filter is the only one left
        // on this field.
        InputFilter[] inputFilters = {Utils.getEditTextFilterEmoji()};
        etEventName.setFilters(inputFilters);


        // An existing event shows its stored photo; only a completed load sets bmEvent, so after a
        // failed or cancelled load the button check still sees no photo.
        if (! TextUtils.isEmpty(eventObject.getEventPhoto())) {
            ImageLoader.getInstance().displayImage(eventObject.getEventPhoto(), imgEventPhoto, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    bmEvent = loadedImage;
                    btnAddPhoto.setVisibility(View.GONE);

                    mNewEventPresenter.shouldEnableCreateEventButton(eventObject, bmEvent);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                getActivity().onBackPressed();
                break;
            case R.id.button_next:
                nextClicked();
                break;
            case R.id.button_clear:
                etEventName.setText("");
                break;
            case R.id.button_add_photo:
            case R.id.image_event_photo:
            case R.id.image_group_photo:
                addPhotoClicked();
                break;
            case R.id.relativelayout_description:
                NewEventFragment.this.pushChildFragment(EventAddDescriptionFragment.newInstance(eventObject), false);
                break;
            case R.id.relativelayout_even_date:
                isEndDateClick = false;
                DateTimePickerHelper.pickDate(getActivity().getFragmentManager(), this);
                break;

            case R.id.relativelayout_even_end:
                isEndDateClick = true;
                Calendar defaultCalendar = null;
                // With no start time the picker gets no minimum; otherwise the end may not be
                // earlier than one minute after the start, for example start 1,000,000 ms gives a
                // minimum of 1,060,000 ms.
                if (eventObject.getTime() != 0) {
                    defaultCalendar = Calendar.getInstance();
                    defaultCalendar.setTimeInMillis(eventObject.getTime() + 60 * 1000);
                }
                new DateTimePickerHelper.Builder(getActivity().getFragmentManager())
                        .minDateTime(defaultCalendar)
                        .cancelText(R.string.clean, di -> {
                            eventObject.setEndTime(0);
                            binDataEventChanged(eventObject);
                        })
                        .pickDate(this);
                break;

            case R.id.relativelayout_even_location:
                NewEventFragment.this.pushChildFragment(EventAddLocationFragment.newInstance(eventObject), false);
                break;
            default:
                break;
        }
    }

    private void addPhotoClicked() {
        // The photo dialog is opened only when the host activity is a ParentActivityV2; in any
        // other host the tap does nothing.
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity()).openTakePhotoDialog(getActivity(), CustomDialogUtils.TAKE_PHOTO_DIALOG_TYPE.GROUP);
        }
    }

    private void nextClicked () {
        // Creation is not started here: the presenter first checks the name taken from the event,
        // not the text field, and answers through the NewEventView methods.
        mNewEventPresenter.checkEventName(eventObject.getEventName());
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused, and a second show while it is visible is skipped.
        if (mDialogHelper == null) {
            mDialogHelper = new CustomLoadingDialogHelper(getContext(), true, "");
        }
        if (! mDialogHelper.isShowing()) {
            mDialogHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mDialogHelper != null && mDialogHelper.isShowing()) {
            mDialogHelper.dismiss();
        }
    }

    @Override
    public void enableCreateEventButton(boolean enable) {
        btnNext.setEnabled(enable);
    }

    @Override
    public void showError(String message) {
        AlertHelper.showMessageAlert(getContext(), message);
    }

    @Override
    public void createEvent() {
        mNewEventPresenter.createNewEvent(eventObject, bmEvent);
    }

    @Override
    public void exitScreen(EventObject eventObject) {
        // The result goes on the activity's own starting intent under the same key used for the
        // arguments; the cast picks the Parcelable overload of putExtra.
        Intent intent = getActivity().getIntent();
        intent.putExtra("EVENT_OBJECT", (android.os.Parcelable) eventObject);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        mNewEventPresenter.onDestroy();

        // The bitmap is recycled here when the screen really goes away, so nothing may draw it
        // after that. When the system recreates the screen, the saved state still holds it.
        if ((isRemoving() || getActivity().isFinishing()) && bmEvent != null && ! bmEvent.isRecycled()) {
            bmEvent.recycle();
            bmEvent = null;
        }

        super.onDestroy();
    }

    private void updateEventPhoto() {
        if (bmEvent != null) {
            imgEventPhoto.setImageBitmap(bmEvent);
            btnAddPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped, so data is not null in the cases below.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Each OK result with these codes is passed on to the host activity: 1337 to
            // getImagePath, 1338 to startCropImage with Config.imgPath, and only 1339 carries the
            // bitmap that this screen keeps.
            case 1337:
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).getImagePath(data, false);
                }
                break;
            case 1338:
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).startCropImage(Config.imgPath, data, false);
                }
                break;
            case 1339:
                // The bitmap is read from the "data" extra; the event's photo string is emptied
                // even when no bitmap came back, and the button state is checked again in both
                // cases.
                bmEvent = (Bitmap) data.getExtras().get("data");
                eventObject.setEventPhoto("");
                if (bmEvent != null) {
                    updateEventPhoto();
                } else {
                    SnackBarUlti.showSnackBar(getActivity(), "Could not load image. Please try again!");
                }
                mNewEventPresenter.shouldEnableCreateEventButton(eventObject, bmEvent);
                break;
        }
    }

    @Subscribe
    public void binDataEventChanged(EventObject eventObject) {
        // The visibility check uses the previous object, before it is replaced below
        btnNext.setVisibility("1".equals(this.eventObject.getIsEdited()) || TextUtils.isEmpty(this.eventObject.getId()) ? View.VISIBLE : View.INVISIBLE);
        this.eventObject = eventObject;

        etEventName.setText(this.eventObject.getEventName());
        // Each of the description, date, end and location rows shows either its hint or its
        // content, never both; an empty string or a zero time counts as unset.
        if (this.eventObject.getEventDescription().isEmpty()) {
            tvDescriptionHint.setVisibility(View.VISIBLE);
            lblDescriptionContent.setVisibility(View.GONE);
        } else {
            tvDescriptionHint.setVisibility(View.GONE);
            lblDescriptionContent.setVisibility(View.VISIBLE);

            lblDescriptionContent.setText(this.eventObject.getEventDescription());
        }

        if (this.eventObject.getTime() > 0) {
            tvDateHint.setVisibility(View.GONE);
            lblEventDateContent.setVisibility(View.VISIBLE);


            String stringDate = DateHelper.convertUTCToLocalTimeWithEventDay(this.eventObject.getTime());
            lblEventDateContent.setText(stringDate);
        } else {
            tvDateHint.setVisibility(View.VISIBLE);
            lblEventDateContent.setVisibility(View.GONE);
        }

        if (this.eventObject.getEndTime() > 0) {
            tvEndHint.setVisibility(View.GONE);
            lblEventEndContent.setVisibility(View.VISIBLE);

            String stringDate = DateHelper.convertUTCToLocalTimeWithEventDay(this.eventObject.getEndTime());
            lblEventEndContent.setText(stringDate);
        } else {
            tvEndHint.setVisibility(View.VISIBLE);
            lblEventEndContent.setVisibility(View.GONE);
        }

        // Location text is the name, street, city and state joined by single spaces, so an empty
        // street leaves two spaces between the name and the city.
        if (! this.eventObject.getEventLocationName().isEmpty()) {
            tvLocationHint.setVisibility(View.GONE);
            lblEventLocationContent.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(this.eventObject.getEventLocationName())
                    .append(" ")
                    .append(this.eventObject.getEventStreetAddress())
                    .append(" ")
                    .append(this.eventObject.getEventCity())
                    .append(" ")
                    .append(this.eventObject.getEventState());
            lblEventLocationContent.setText(sb.toString());
        } else {
            tvLocationHint.setVisibility(View.VISIBLE);
            lblEventLocationContent.setVisibility(View.GONE);
        }

        // The photo is not part of the event, so bmEvent, when set, is simply drawn again and the
        // add-photo button stays hidden.
        updateEventPhoto();

        mNewEventPresenter.shouldEnableCreateEventButton(this.eventObject, bmEvent);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Both branches go on to a time picker, whose onTimeSet adds the time to this value; the
        // date must therefore always be picked first.
        dateStamp = DateHelper.getMillisFromDatePicker(year, month, day);

        if (! isEndDateClick) {
            DateTimePickerHelper.pickTime(getActivity().getFragmentManager(), this);
        } else {
            Calendar defaultCalendar = null;
            // The end time's minimum depends on the start: no start gives the current time as
            // minimum; a picked day at or before the start's millis gives start plus one minute; a
            // later day gives no minimum.
            long timestamp = eventObject.getTime();
            if (timestamp == 0) {
                defaultCalendar = Calendar.getInstance();
            } else if (dateStamp <= timestamp) {
                // End must be at least one minute after the start
                defaultCalendar = Calendar.getInstance();
                defaultCalendar.setTimeInMillis(timestamp + 60 * 1000);
            }
            new DateTimePickerHelper.Builder(getActivity().getFragmentManager())
                    .cancelText(R.string.clean, di -> {
                        eventObject.setEndTime(0);
                        binDataEventChanged(eventObject);
                    })
                    .minDateTime(defaultCalendar)
                    .pickTime(this);
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int minute, int second) {
        // Adds the picked hour and minute to the day stored by onDateSet, converts the sum with
        // getTimeInMillisUTC and writes it as start or end according to isEndDateClick.
        long timeMills = DateHelper.getMillisFromTimePicker(hour, minute);
        dateStamp += timeMills;

        if (! isEndDateClick) {
            eventObject.setTime(DateHelper.getTimeInMillisUTC(dateStamp));
        } else {
            eventObject.setEndTime(DateHelper.getTimeInMillisUTC(dateStamp));
        }
        // Marking the event edited before the redraw keeps Next visible for an event that already
        // has an id.
        eventObject.setIsEdited("1");
        binDataEventChanged(eventObject);
    }
}
