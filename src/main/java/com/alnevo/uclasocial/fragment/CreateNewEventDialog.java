/*
 * A two-page dialog for creating an event: the first page takes a title, a tagged description and
 * an image, and the second takes location fields, a date and time, and a show or hide choice for
 * the creator. handleCurrentEventMode swaps the pages with slide animations and records the page
 * in currentEventMode, which the Next button, the back button and the system back key all read.
 * Next on the first page validates and advances; on the second it validates, builds an
 * EventCreationObject, serializes it to JSON and posts it, either through StreamManager topic
 * creation or through PostStatusController. The chosen event bitmap is recycled once posting
 * succeeds or the dialog goes away.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.PostStatusController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.EventCreationObject;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.template.EdittextCustomShowPopupTagUser;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.DateTimePickerHelper;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CreateNewEventDialog extends BaseDialogFragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Page indices: handleCurrentEventMode steps between them with +1 and -1, so the location page
     * must stay exactly one above the name page.
     */
    public static final int CREATE_EVENT_NAME_MODE = 0;
    public static final int CREATE_EVENT_LOCATION_MODE = CREATE_EVENT_NAME_MODE + 1;
    private static final int MIN_ANSWER_NUMBER = 2;
    private static final int MAX_ANSWER_NUMBER = 4;
    @BindView(R.id.relatelayout_create_event_name) RelativeLayout rlCreateEventName;
    @BindView(R.id.relatelayout_location) RelativeLayout rllocationName;
    @BindView(R.id.edittext_event_location) EditText txtLocationName;
    @BindView(R.id.edittext_event_address) EditText txtAddress;
    @BindView(R.id.edittext_event_city) EditText txtCity;
    @BindView(R.id.edittext_event_state) EditText txtState;
    @BindView(R.id.button_event_date) Button btnDate;
    @BindView(R.id.button_next) Button btnNext;
    @BindView(R.id.button_back_post_and_create_introduction) Button btnBack;
    @BindView(R.id.radioButton_hide) RadioButton rbHide;
    @BindView(R.id.radioButton_show) RadioButton rbShow;

    private View mRootView;
    private RelativeLayout rlDeleteTopic;
    private RelativeLayout rlEditTopic;
    private RelativeLayout rlTopicExist;
    private ScrollView scrollviewPollAnswers;
    private ImageView btnCancel;
    private Button btnDeleteTopic;
    private TextView lblTitle;
    private EditText txtEventTitle;
    private EdittextCustomShowPopupTagUser txtEventContent;
    private TextView lblLimitCharacters;
    private CircleImageView imgUploadImage;
    private TextView lblUploadImage;
    /**
     * Read from the arguments in onCreate, defaulting to empty strings, and passed on only in the
     * non-topic branch of startPost.
     */
    private String topicId = "";
    private String fanpageId = "";
    /**
     * The Next button, the back button and the system back key read this to decide whether to
     * advance, step back or close.
     */
    private int currentEventMode = CREATE_EVENT_NAME_MODE;
    private TopicObject topicObject;
    /**
     * bmTopic comes from the caller and is sent only when a topic is created; bmEvent is the
     * picked image, which must exist before the name page can be left and which releaseEventBitmap
     * recycles.
     */
    private Bitmap bmTopic;
    private Bitmap bmEvent;
    private StreamManager.ITopicListener topicListener;
    private PostTextStatusListener postTextStatusListener;
    private boolean needToCreateTopic;
    /**
     * Tags picked from the suggestion popup, in tap order; they are passed with the description
     * when the post content is built.
     */
    private ArrayList<TagPatternModel> listPatternSelected;
    private ImageLoader imageLoader;
    private String eventName;
    private String eventDescription;
    private String eventLocationName;
    private String eventStreet;
    private String eventCity;
    private String eventState;
    /**
     * On every edit, refreshes the counter label against a 140 character limit and lets the helper
     * decide whether to show the tag suggestion popup, sized to the content field's measured
     * width.
     */
    private TextWatcher textWacher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Utils.calculateLimitTextInPost(txtEventContent, lblLimitCharacters, 140);
            PopupTagPatternHelper.calculateToShowPopupTagSuggestion(getActivity(), txtEventContent, tagClickListener, txtEventContent.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * The tapped view's tag holds a TagPatternModel: its name is inserted into the text and the
     * model is appended to listPatternSelected, so tapping the same tag twice stores it twice.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String textNewText_try2 = ((TagPatternModel) view.getTag()).getName();
            PopupTagPatternHelper.setTextAfterSelectTagUser(txtEventContent, textNewText_try2);
            TagPatternModel tagPatternSelected = (TagPatternModel) view.getTag();
            listPatternSelected.add(tagPatternSelected);
        }
    };
    /**
     * Both radio buttons share this listener, so their selected state is resynced whenever either
     * one changes.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            handleCheckBoxShowHideChecked(compoundButton, b);
        }
    };
    /**
     * eventDate holds the picked day in milliseconds, with the picked time added in onTimeSet;
     * eventDateStr first holds the formatted day and is replaced by the button text when posting.
     */
    long eventDate = 0;
    String eventDateStr = "";

    public void setBmTopic(Bitmap bmTopic) {
        this.bmTopic = bmTopic;
    }

    public void setTopicObject(TopicObject topicObject) {
        this.topicObject = topicObject;
    }

    public void setPostTextStatusListener(PostTextStatusListener postTextStatusListener) {
        this.postTextStatusListener = postTextStatusListener;
    }

    public void setTopicListener(StreamManager.ITopicListener topicListener) {
        this.topicListener = topicListener;
    }

    public static CreateNewEventDialog newInstance() {
        return new CreateNewEventDialog();
    }

    /**
     * The ids and the flag go into the arguments bundle, which onCreate reads back. topicObject
     * and the bitmap are set on fields only when non-null, so they are not in the arguments and
     * are not restored if the system recreates the fragment.
     */
    public static CreateNewEventDialog newInstance(String topicID, String fanpageID,
                                                   boolean needToCreateTopic,
                                                   TopicObject topicObject, Bitmap bitmap) {
        CreateNewEventDialog fragment = new CreateNewEventDialog();

        Bundle args = new Bundle();
        args.putString("TopicID", topicID);
        args.putString("FanPage", fanpageID);
        args.putBoolean("needToCreateTopic", needToCreateTopic);
        if (topicObject != null){
            fragment.setTopicObject(topicObject);
        }
        if (bitmap != null){
            fragment.setBmTopic(bitmap);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to empty ids and false, and false selects the
        // PostStatusController branch in startPost.
        if (getArguments() != null) {
            topicId = getArguments().getString("TopicID", "");
            fanpageId = getArguments().getString("FanPage", "");
            needToCreateTopic = getArguments().getBoolean("needToCreateTopic", false);
        }
    }

    /**
     * Creates the dialog; back press returns to the previous page before closing
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On the name page back closes the dialog as usual; on the location page it steps back one
        // page instead.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (currentEventMode == CREATE_EVENT_NAME_MODE) {
                    super.onBackPressed();
                } else {
                    handleCurrentEventMode(currentEventMode - 1);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.create_event_view, container, false);
        lblTitle = (TextView) mRootView.findViewById(R.id.textview_create_topic_title);
        txtEventTitle = (EditText) mRootView.findViewById(R.id.edittext_event_name);
        txtEventContent = (EdittextCustomShowPopupTagUser) mRootView.findViewById(R.id.edittext_event_content);
        lblLimitCharacters = (TextView) mRootView.findViewById(R.id.textview_140_limit_characters);

        imgUploadImage = (CircleImageView) mRootView.findViewById(R.id.button_upload_icon_for_event);
        imgUploadImage.setOnClickListener(this);
        lblUploadImage = (TextView) mRootView.findViewById(R.id.textview_upload_image);
        txtEventContent.addTextChangedListener(textWacher);
        btnCancel = (ImageView) mRootView.findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(this);
        // The views found by hand above do not depend on this call, but btnBack, btnDate, btnNext
        // and both radio buttons are assigned only by bind, so their listeners must be set after
        // it.
        ButterKnife.bind(this, mRootView);
        btnBack.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        rbHide.setOnCheckedChangeListener(checkedChangeListener);
        rbShow.setOnCheckedChangeListener(checkedChangeListener);
        // A new list is created with each new view, so tags from an earlier view are not carried
        // over.
        listPatternSelected = new ArrayList<TagPatternModel>();
        // While a finger is on the description field the parent is told not to intercept, so a
        // drag scrolls the text rather than the enclosing layout. Interception is allowed again on
        // ACTION_UP, and returning false leaves the EditText's own handling in place.
        txtEventContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edittext_event_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                return false;
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is set up here rather than in onCreateView's caller path, because the
        // bound views exist only once onCreateView has run.
        handleCurrentEventMode(CREATE_EVENT_NAME_MODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
            case R.id.button_cancel_delete:
                dismiss();
                break;
            case R.id.button_next:
                handleClickOnNextButton();
                break;
            case R.id.button_back_post_and_create_introduction:
                handleCurrentEventMode(currentEventMode - 1);
                break;
            case R.id.button_upload_icon_for_event:
                handleClickOnUploadImage();
                break;
            case R.id.button_event_date:
                // Opens the date picker; onDateSet then opens the time picker in turn.
                DateTimePickerHelper.pickDate(getActivity().getFragmentManager(), this);
                break;
            default:
                break;
        }
    }

    //Handle Show & Hide
    private void handleCheckBoxShowHideChecked(CompoundButton button, boolean isChecked) {
        // Both are cleared first, then only the button that fired is selected, and only if it is
        // now checked, so after a switch the selected state ends on the checked button.
        rbShow.setSelected(false);
        rbHide.setSelected(false);
        switch (button.getId()) {
            case R.id.radioButton_hide:
                rbHide.setSelected(rbHide.isChecked());
                break;
            case R.id.radioButton_show:
                rbShow.setSelected(rbShow.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Validates the name page, or posts the event from the location page
     */
    private void handleClickOnNextButton() {
        if (currentEventMode == CREATE_EVENT_NAME_MODE) {
            checkDataWhenClickOnNextButton();
        } else {
            getEventContent();
        }
    }

    /**
     * Checks the trimmed title, then the description, then the image, and stops at the first
     * failure without changing the page; a missing event image also keeps the user on this page.
     */
    private void checkDataWhenClickOnNextButton() {
        //Event title
        eventName = getTextFromEdittext(txtEventTitle);
        if (eventName.isEmpty()) {
            showAlertEmptyField(txtEventTitle, getActivity().getString(R.string.please_input_event_name));
            return;
        }

        //Event description
        eventDescription = getTextFromEdittext(txtEventContent);
        if (eventDescription.isEmpty()) {
            showAlertEmptyField(txtEventContent, getActivity().getString(R.string.please_input_event_description));
            return;
        }

        if (bmEvent == null) {
            return;
        }

        handleCurrentEventMode(currentEventMode + 1);
    }

    /**
     * Open a popup dialog to select image for event
     */
    private void handleClickOnUploadImage() {
        openTakePhotoDialog(getActivity());
    }

    /**
     * The dialog offers camera or gallery, and both start an activity through getActivity() with
     * the IMG_EVENT type; the context parameter is not used.
     */
    public void openTakePhotoDialog(Context context) {
        CustomDialogUtils.openTakePhotoDialog(getActivity(), true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.startCameraActivity(getActivity(), Utils.TYPE_OF_IMAGE.IMG_EVENT);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.startPickImage(getActivity(), Utils.TYPE_OF_IMAGE.IMG_EVENT);

            }
        });
    }

    /**
     * Reads the bitmap stored under the "data" extra of a result Intent and shows it on the upload
     * button. A null or recycled bitmap is still stored in bmEvent but not shown, and a null
     * bmEvent keeps Next from leaving the name page.
     */
    public void updateEventImage(Intent data) {
        Bundle extras = data.getExtras();
        bmEvent = (Bitmap) extras.get("data");
        if (bmEvent != null && !bmEvent.isRecycled())
            imgUploadImage.setImageBitmap(bmEvent);
    }

    /**
     * Switches between the name page and the location page with a slide animation
     */
    private void handleCurrentEventMode(final int mode) {
        // Both panels stay VISIBLE, and the inactive one is only moved off screen by one screen
        // width. For example, on a 1080 pixel wide screen, going back to the name page slides it
        // from -1080 to 0 while the location panel slides from 0 to 1080, both over 700 ms with
        // strong deceleration.
        currentEventMode = mode;
        // Hidden up front and shown again only for the location page; any other mode value hides
        // it and leaves the panels where they are.
        btnBack.setVisibility(View.GONE);

        switch (currentEventMode) {
            case CREATE_EVENT_NAME_MODE: {
                rlCreateEventName.setVisibility(View.VISIBLE);
                btnNext.setText(getString(R.string.next));
                btnBack.setVisibility(View.GONE);

                //Animation
                rlCreateEventName.setTranslationX(-ViewUtils.getScreenWidth(getActivity()));
                rlCreateEventName.animate().translationX(0).
                        setInterpolator(new DecelerateInterpolator(3.f)).setDuration(700).start();
                rllocationName.setTranslationX(0);
                rllocationName.animate().translationX(ViewUtils.getScreenWidth(getActivity())).
                        setInterpolator(new DecelerateInterpolator(3.f)).setDuration(700).start();
                rllocationName.setVisibility(View.VISIBLE);
                break;
            }
            case CREATE_EVENT_LOCATION_MODE: {
                // On the last page Next becomes Post, and its click posts instead of advancing.
                btnNext.setText(getString(R.string.text_Post));
                //Location page animation
                rllocationName.setVisibility(View.VISIBLE);
                rllocationName.setTranslationX(ViewUtils.getScreenWidth(getActivity()));
                rllocationName.animate().translationX(0).
                        setInterpolator(new DecelerateInterpolator(3.f)).setDuration(700).start();
                btnBack.setVisibility(View.VISIBLE);
                rlCreateEventName.setTranslationX(0);
                rlCreateEventName.animate().translationX(-ViewUtils.getScreenWidth(getActivity())).
                        setInterpolator(new DecelerateInterpolator(3.f)).setDuration(700).start();
                rlCreateEventName.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    //Play with data time
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The day is stored before the time picker opens, so eventDate always restarts from the
        // chosen day before a time is added to it.
        eventDate = DateHelper.getMillisFromDatePicker(year, monthOfYear, dayOfMonth);
        eventDateStr = DateHelper.getDateLongFormat(getActivity(), eventDate);
        DateTimePickerHelper.pickTime(getActivity().getFragmentManager(), this);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The time offset is added to the day value, and the button then shows the formatted day
        // followed by the formatted time of the combined value.
        long milli = DateHelper.getMillisFromTimePicker(hourOfDay, minute);
        eventDate += milli;
        String timeFromMillis = DateHelper.getTimeFromMillisecond(getActivity(), eventDate);
        String date = eventDateStr + " " + timeFromMillis;
        btnDate.setText(date);
    }


    public enum TYPE_OF_IMAGE {
        IMG_TOPIC,
        IMG_EVENT;
    }

    /**
     * Gets content for client and does other validations before posting
     */
    private void getEventContent() {
        // Validates location, address, city, state and then the date text, in that order, and
        // stops at the first empty one.
        eventLocationName = getTextFromEdittext(txtLocationName);
        if (eventLocationName.isEmpty()) {
            showAlertEmptyField(txtLocationName, getActivity().getString(R.string.please_input_event_location));
            return;
        }

        eventStreet = getTextFromEdittext(txtAddress);
        if (eventStreet.isEmpty()) {
            showAlertEmptyField(txtAddress, getActivity().getString(R.string.please_input_event_address));
            return;
        }
        eventCity = getTextFromEdittext(txtCity);
        if (eventCity.isEmpty()) {
            showAlertEmptyField(txtCity, getActivity().getString(R.string.please_input_event_city));
            return;
        }
        eventState = getTextFromEdittext(txtState);
        if (eventState.isEmpty()) {
            showAlertEmptyField(txtState, getActivity().getString(R.string.please_input_event_state));
            return;
        }
        // Only the button text is checked for emptiness; the time that is sent comes from
        // eventDate.
        eventDateStr = btnDate.getText().toString();
        if (eventDateStr.isEmpty()) {
            return;
        }

        EventCreationObject eventCreationObject = new EventCreationObject();
        eventCreationObject.setEventName(eventName);
        // The description and the chosen tags are converted together into a status model and
        // stored as its JSON string, so the event JSON carries that string as a nested value.
        String contentForPostEventNoMentionID = new Gson().toJson(Utils.convertContentPostToStatusModel(eventDescription,listPatternSelected));
        eventCreationObject.setEventDescription(contentForPostEventNoMentionID);
        eventCreationObject.setEventLocationName(eventLocationName);
        eventCreationObject.setEventStreetAddress(eventStreet);
        eventCreationObject.setEventCity(eventCity);
        eventCreationObject.setEventState(eventState);
        // Hide checked sends 0; anything else, including neither button being checked, sends 1.
        int isShowCreator = rbHide.isChecked() ? 0 : 1;
        eventCreationObject.setIsShowProfile(isShowCreator);

        // The UTC value goes only into the request; eventDate keeps the local time.
        eventCreationObject.setTime(DateHelper.convertCurrentTimeToUTCTime(eventDate));


        Gson gson = new Gson();
        String eventJson = gson.toJson(eventCreationObject);
        // bmTopic is used only by the topic branch of startPost.
        startPost(eventJson, this.bmTopic, this.bmEvent);
    }

    /**
     * Sends a request to server for post event
     */
    private void startPost(String pollJson, Bitmap bitmapTopic, Bitmap bitmapEvent) {
        // With needToCreateTopic, the event JSON goes along with topic creation. Only success
        // dismisses the dialog; existing-topic and error results are forwarded to topicListener
        // and the dialog stays open, and the delete and edit callbacks are ignored.
        if (needToCreateTopic) {
            StreamManager.getInstance().createTopic(getActivity(), topicObject, bitmapTopic, bitmapEvent, pollJson, new StreamManager.ITopicListener() {
                @Override
                public void topicExisted(TopicObject topicObject) {
                    topicListener.topicExisted(topicObject);
                }

                @Override
                public void error(Integer errorCode, String message) {
                    topicListener.error(errorCode, message);
                }

                @Override
                public void createTopicSuccessfull(TopicObject topic) {
                    dismiss();
                    topicListener.createTopicSuccessfull(topic);
                }

                @Override
                public void deleteTopicSuccessfull(TopicObject topicObject) {

                }

                @Override
                public void editTopicSuccessfull(TopicObject topicObject) {

                }
            });

        } else {
            // Otherwise the event is posted under topicId and fanpageId. Success closes the
            // dialog, recycles the image and notifies postTextStatusListener if one is set; any
            // failure shows a generic error alert and leaves the dialog open.
            PostStatusController.getInstance().createEvent(getActivity(), pollJson, topicId, fanpageId, bitmapEvent, new PostTextStatusListener() {
                @Override
                public void postTextStatusSuccessfull() {
                    dismiss();
                    releaseEventBitmap();
                    if (postTextStatusListener != null) {
                        postTextStatusListener.postTextStatusSuccessfull();
                    }
                }

                @Override
                public void postTextStatusUnSuccessfull(Integer errorCode) {
                    AlertHelper.showMessageAlert(getActivity(),
                            getActivity().getString(R.string.Error_title),
                            getActivity().getString(R.string.Error_orther));

                }
            });
        }

    }

    /**
     * Gets data from view, conver it to string and remove space on both side
     */
    private String getTextFromEdittext(EditText textView) {
        return textView.getText().toString().trim();
    }

    private void showAlertEmptyField(EditText editText, String alertMessage) {
    }

    /**
     * Guarded so that repeated calls do nothing: the success path, onDismiss and onDestroy can
     * each reach this for the same bitmap, and only the first call recycles it.
     */
    private void releaseEventBitmap() {
        if (bmEvent != null && !bmEvent.isRecycled()) {
            bmEvent.recycle();
            bmEvent = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseEventBitmap();
    }

    /**
     * Releasing here as well covers closing by the cancel button or the back key, not only the
     * success path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        releaseEventBitmap();
    }
}
