/*
 * Shows an existing group's settings and lets the user change its name, photo, description,
 * categories and privacy. It then saves the edited group through GroupCategoriesController, or
 * deletes the group after the user confirms. A deep copy of the group, made in setupView, receives
 * every edit, while the original stays the baseline; after each edit checkToEnableSaveButton
 * compares the two to set the save button's state. Description, category, privacy and whole-group
 * updates arrive as Otto bus events, which are handled only between onCreateView and
 * onDestroyView. A picked photo arrives through onActivityResult and is kept in bmGroup across
 * recreation, and a successful save writes the copy's values back onto the original before the
 * listener is told.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupCategoriesBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupDescriptionBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.PrivacyChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.SnackBarUlti;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.GroupCategoryCompletionView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;

public class EditGroupFragment extends GroupBaseFragment implements View.OnClickListener {

    //////////////// Declaration ////////////////
    @BindView(R.id.textview_title)
    TextView lblTitle;
    /**
     * The bound view fields are package-private because EditGroupFragment_ViewBinding assigns them
     * directly during the ButterKnife.bind call in onCreateView; they hold views only while a view
     * is bound.
     */
    @BindView(R.id.button_back)
    Button btnBack;
    @BindView(R.id.button_next)
    Button btnSave;

    @BindView(R.id.button_add_photo)
    Button btnAddPhoto;
    @BindView(R.id.image_group_photo)
    ImageView imgGroupPhoto;
    @BindView(R.id.edittext_group_name)
    EditText etGroupName;
    @BindView(R.id.button_clear)
    Button btnClear;
    @BindView(R.id.textview_description_content)
    TextView lblDescriptionContent;
    @BindView(R.id.relativelayout_description)
    RelativeLayout rlDescription;
    @BindView(R.id.relativelayout_category)
    RelativeLayout rlCategories;
    @BindView(R.id.group_selected)
    GroupCategoryCompletionView groupSelectedView;
    @BindView(R.id.textview_privacy_content)
    TextView lblPrivacy;
    @BindView(R.id.textview_member_content)
    TextView lblTotalMembers;
    @BindView(R.id.relativelayout_member)
    RelativeLayout rlTotalMembers;
    @BindView(R.id.relativelayout_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.btn_delete_group)
    Button btnDeleteGroup;
    @BindView(R.id.category_overlay)
    FrameLayout frGroupCategoriesOverlay;
    /**
     * Created anew for each view; it loads the group's stored photo into imgGroupPhoto only when
     * no bitmap has been picked.
     */
    ImageLoader imageLoader;
    /**
     * Bitmap picked on this screen, or null. When set, it is shown instead of the stored photo and
     * always enables the save button.
     */
    Bitmap bmGroup;
    /**
     * True once the bold typeface has been applied for the current non-empty name, so the font
     * asset is loaded once rather than on every keystroke; it is reset when the field becomes
     * empty.
     */
    boolean alreadySetBoldForGroupName;
    /**
     * Last description passed to updateDescription; it is written and read only there.
     */
    String descriptionContent;
    //////////////// GroupStreamObject ////////////////
    GroupStreamObject groupStreamOriginalObject;
    /**
     * Deep copy that every UI edit writes into. The original is the comparison baseline; only
     * getCategories, which replaces its category list, and a successful save change it.
     */
    GroupCreationObject groupStreamEdittedObject;

    /**
     * Called by newInstance. onCreate reads the arguments only when this is still null, so a value
     * set here wins.
     */
    public void setGroupStreamOriginalObject(GroupStreamObject groupStreamObject) {
        this.groupStreamOriginalObject = groupStreamObject;
    }

    //////////////// Ultility ////////////////
    public static EditGroupFragment newInstance(GroupStreamObject groupStreamObject) {
        // The group is kept in a field and also in the arguments bundle, from which onCreate takes
        // it back if the system recreates the fragment.
        EditGroupFragment fragment = new EditGroupFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads back.
        bundle.putParcelable("GROUP_OBJECT", groupStreamObject);
        fragment.setArguments(bundle);
        fragment.setGroupStreamOriginalObject(groupStreamObject);
        return fragment;
    }

    //////////////// LifeCircle ////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was not built through newInstance in this process, for example
        // after the system recreated it; the arguments bundle then supplies the group.
        if (groupStreamOriginalObject == null) {
            groupStreamOriginalObject = getArguments().getParcelable("GROUP_OBJECT");
        }
        // The picked photo is not part of the group, so it is kept over a recreation by the saved
        // state.
        if (savedInstanceState != null) {
            bmGroup = savedInstanceState.getParcelable("GROUP_PHOTO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null photo is stored as null, so onCreate restores null.
        outState.putParcelable("GROUP_PHOTO", bmGroup);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of onCreateView, so bus handlers run only while
        // the views they update are bound.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.edit_group, container, false);
        ButterKnife.bind(this, mRootView);
        imageLoader = new ImageLoader(getActivity());
        // setupView must run first, because it creates the edited copy that updateCurrentUI and
        // the text watcher write into.
        setupView();
        // Fills the views from the copy. setText on the name field fires the text watcher, which
        // also stores the trimmed name and rechecks the save button.
        updateCurrentUI(groupStreamEdittedObject);
        // The result comes back later through a listener and replaces the category lists of both
        // objects.
        getCategories();
        // Registered only after the views and the copy exist, since every handler uses them.
        EventBusHelper.getInstance().register(this);
        return mRootView;
    }

    private void setupView() {

        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);

        // The layout's next button acts as Save here; onClick routes its id, button_next, to
        // nextClicked.
        btnSave.setOnClickListener(this);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setText(getString(R.string.save));

        lblTitle.setText(R.string.group_setting);
        btnAddPhoto.setOnClickListener(this);
        imgGroupPhoto.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        rlCategories.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        rlTotalMembers.setOnClickListener(this);
        btnDeleteGroup.setOnClickListener(this);
        groupSelectedView.setOnClickListener(this);
        groupSelectedView.allowCollapse(true);
        groupSelectedView.setEllipsizeLine(1);
        groupSelectedView.setTextColor(getResources().getColor(R.color.black));
        groupSelectedView.setBgCountViewInt(R.drawable.bg_category_selected);

        // Tapping the overlay opens the categories screen, like tapping the chip view or its row.
        frGroupCategoriesOverlay.setOnClickListener(this);

        // SerializationUtils.clone deep-copies through Java serialization, so the copy shares no
        // nested objects, such as category entries, with the original. The cast needs the
        // original's runtime type to be GroupCreationObject. Because this runs in every
        // onCreateView, a recreated view starts again from the original.
        groupStreamEdittedObject = (GroupCreationObject) SerializationUtils.clone(groupStreamOriginalObject);

        etGroupName.clearFocus();
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including setText from updateCurrentUI and the clear
                // button. Example: typing "  Chess " stores "Chess" in the copy; emptying the
                // field stores "" and hides the clear button.
                if (charSequence.toString().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (!alreadySetBoldForGroupName) {
                        // The bold font is loaded only on the change from empty to non-empty text.
                        etGroupName.setTypeface(Typeface.createFromAsset(
                                getActivity().getAssets(),
                                getActivity().getResources().getString(
                                        R.string.font_opensanss_bold)));
                        alreadySetBoldForGroupName = true;
                    }
                } else {
                    // The regular font is loaded again on each change that leaves the field empty.
                    etGroupName.setTypeface(Typeface
                            .createFromAsset(
                                    getActivity().getAssets(),
                                    getActivity()
                                            .getResources()
                                            .getString(
                                                    R.string.font_opensanss_regular)));
                    btnClear.setVisibility(View.GONE);
                    alreadySetBoldForGroupName = false;
                }
                groupStreamEdittedObject.setGroupName(etGroupName.getText().toString().trim());

                checkToEnableSaveButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // setFilters replaces the field's whole filter list, so the emoji filter from Utils
        // becomes its only filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = Utils.getEditTextFilterEmoji();
        etGroupName.setFilters(FilterArray);

        // Sets the state before updateCurrentUI fills the views; every later update rechecks it.
        checkToEnableSaveButton();
    }

    private void getCategories() {
        GroupCategoriesController.getInstance().getGroupCategories(new GroupCategoriesController.IGetGroupCategoriesListener() {
            @Override
            public void beforeGetData() {

            }

            @Override
            public void success(ArrayList<GroupCategoryObject> listGroupCategories) {
                // Copies each original category's selected flag onto the fetched entry with the
                // same id, compared ignoring case; fetched entries without a match keep their own
                // flag. Example: if the original holds A as selected and the fetched list is A, B,
                // C, then A becomes selected while B and C stay as fetched.
                for (int i = 0; i < groupStreamOriginalObject.getListGroupCategories().size(); i++) {
                    for (int j = 0; j < listGroupCategories.size(); j++) {
                        if (groupStreamOriginalObject.getListGroupCategories().get(i).getId().equalsIgnoreCase(listGroupCategories.get(j).getId())) {
                            listGroupCategories.get(j).setSelected(groupStreamOriginalObject.getListGroupCategories().get(i).isSelected());
                        }
                    }
                }
                // The original's list becomes the full fetched list, so later comparisons cover
                // every category.
                groupStreamOriginalObject.getListGroupCategories().clear();
                groupStreamOriginalObject.getListGroupCategories().addAll(listGroupCategories);
                // The copy's category list is rebuilt so that the original and the edited object
                // hold the same full category list.
                GroupCreationObject refreshedObject = (GroupCreationObject) SerializationUtils.clone(groupStreamOriginalObject);
                // The copy takes cloned entries rather than the original's own, so toggling a
                // category in the copy leaves the original's flags unchanged.
                groupStreamEdittedObject.getListGroupCategories().clear();
                groupStreamEdittedObject.getListGroupCategories().addAll(refreshedObject.getListGroupCategories());
            }

            // A failed load leaves both lists as they were.
            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * Writes privacy, photo and description into the edited copy through the update helpers, and
     * reads categories from the copy rather than from the argument. A picked bitmap takes priority
     * over the argument's photo URL. updateCategories only adds chips, so a caller must first
     * clear groupSelectedView if it may already hold some.
     */
    private void updateCurrentUI(GroupStreamObject groupStreamObject) {
        etGroupName.setText(groupStreamObject.getGroupName());
        updatePrivacy(groupStreamObject.getIsPrivate());
        if (bmGroup != null) {
            updateGroupPhoto(bmGroup);
        } else {
            imageLoader.DisplayImage(groupStreamObject.getPhoto(), imgGroupPhoto);
        }
        updateDescription(groupStreamObject.getGroupDes());
        updateCategories();
        // The members string is a format template filled with the member count.
        lblTotalMembers.setText(String.format(getString(R.string.members), groupStreamObject.getTotalMember()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_group:
                deleteGroup();
                break;
            case R.id.button_add_photo:
            case R.id.image_group_photo:
                addPhotoClicked();
                break;
            case R.id.button_back:
                // Back leaves through the listener without calling editGroup.
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            case R.id.button_clear:
                // Emptying the text fires the watcher, which stores an empty name, switches to the
                // regular font and hides this button.
                etGroupName.setText("");
                break;
            case R.id.button_next:
                nextClicked();
                break;
            case R.id.linearlayout_category_title:
            case R.id.relativelayout_category:
            case R.id.group_selected:
            case R.id.category_overlay:
                // Passes the copy's own list, so the categories screen receives the current,
                // possibly unsaved, selection.
                createGroupStreamListener.openGroupCategories(groupStreamEdittedObject.getListGroupCategories());
                break;
            case R.id.relativelayout_description:
                // Sends the label's text, which holds the current, possibly unsaved, description.
                createGroupStreamListener.openGroupDescription(lblDescriptionContent.getText().toString());
                break;
            case R.id.relativelayout_member:
                openMembersScreen();
                break;
            case R.id.relativelayout_privacy:
                openPrivacyScreen();
                break;
        }
    }

    private void deleteGroup() {
        AlertHelper.showMessageAlertOKCancel(getActivity(), getResources().getString(R.string.are_you_sure_delete_this_group), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only after OK, and deletes using the original object. On success the
                // listener gets that object through groupDeleted; failure and Cancel do nothing.
                GroupCategoriesController.getInstance().deleteGroup(getActivity(), groupStreamOriginalObject, new GroupCategoriesController.IGroupCallbackListener() {
                    @Override
                    public void prepare() {

                    }

                    @Override
                    public void success() {
                        createGroupStreamListener.groupDeleted(groupStreamOriginalObject);
                    }

                    @Override
                    public void fail(int errorCode) {

                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

    private void openMembersScreen() {
        // Passes the edited copy rather than the original; nextClicked later copies the member
        // count and privacy from it.
        createGroupStreamListener.openMemberGroup(groupStreamEdittedObject);
    }

    private void openPrivacyScreen() {
        createGroupStreamListener.openSelectPrivacy(groupStreamEdittedObject);
    }

    private void addPhotoClicked() {
        // Only a ParentActivityV2 host can open the photo dialog; with any other host the click
        // does nothing. The picked image returns through onActivityResult.
        if (getActivity() instanceof ParentActivityV2) {
            ((ParentActivityV2) getActivity())
                    .openTakePhotoDialog(getActivity(), CustomDialogUtils.TAKE_PHOTO_DIALOG_TYPE.GROUP);
        }
    }

    private void nextClicked() {
        // Sends the edited copy. The original changes only in success, so an error or the existed
        // callback leaves the baseline and the save button as they were.
        GroupCategoriesController.getInstance().editGroup(getActivity(), groupStreamEdittedObject, new GroupCategoriesController.IEditGroupListener() {
            @Override
            public void success() {
                // Name and description are read from the views, and categories from the chip view;
                // the other fields come from the copy.
                groupStreamOriginalObject.setGroupName(etGroupName.getText().toString().trim());
                groupStreamOriginalObject.setGroupDes(lblDescriptionContent.getText().toString().trim());
                groupStreamOriginalObject.setListGroupCategoriesSelected(groupSelectedView.getListGroupCategoriesSelected());
                groupStreamOriginalObject.setIsPrivate(groupStreamEdittedObject.getIsPrivate());
                groupStreamOriginalObject.setTotalMember(groupStreamEdittedObject.getTotalMember());
                groupStreamOriginalObject.setPhoto(groupStreamEdittedObject.getPhoto());
                groupStreamOriginalObject.setNameAlphabet(groupStreamEdittedObject.getNameAlphabet());
                // The updated original is handed to the listener as the result.
                createGroupStreamListener.groupCreated(groupStreamOriginalObject);
            }

            @Override
            public void existed(GroupStreamObject groupStreamObject) {
                // Shows the alert for the fixed code 78 rather than a code from the callback.
                MessageAlertManager.getInstance().showAlert(getContext(), 78, true);
            }

            @Override
            public void error(int errorCode) {
                MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
            }
        });
    }

    private void checkToEnableSaveButton() {
        boolean enableButton = false;

        // The controller's comparison of the original and the copy sets the state, except that a
        // picked bitmap always enables saving.
        enableButton = GroupCategoriesController.getInstance().compare2GroupStreamObjects(groupStreamOriginalObject, groupStreamEdittedObject);

        if (bmGroup != null) {
            enableButton = true;
        }

        btnSave.setEnabled(enableButton);
    }

    @Override
    public void onDestroy() {
        // Both bitmaps are checked with isRecycled because they may be the same object after a
        // photo pick, and recycling twice must be avoided. They are recycled only when the screen
        // really goes away; when the system recreates it, the saved state still holds the photo.
        boolean goingAway = isRemoving() || getActivity().isFinishing();
        if (goingAway && bmGroup != null && !bmGroup.isRecycled()) {
            bmGroup.recycle();
            bmGroup = null;
        }

        if (goingAway && groupStreamEdittedObject.getBmGroup() != null && !groupStreamEdittedObject.getBmGroup().isRecycled()) {
            groupStreamEdittedObject.getBmGroup().recycle();
            groupStreamEdittedObject.setBmGroup(null);
        }

        super.onDestroy();
    }

    //////////////// Util ////////////////
    private void updateGroupPhoto(Bitmap bmPhoto) {
        // A null bitmap is ignored, leaving the view and the copy as they were; otherwise the copy
        // holds this very Bitmap object.
        if (bmPhoto != null) {
            imgGroupPhoto.setImageBitmap(bmPhoto);
            groupStreamEdittedObject.setBmGroup(bmPhoto);
        }
    }

    private void updateDescription(String description) {
        descriptionContent = description;
        // description must not be null, because isEmpty is called on it. An empty description
        // hides the label; the copy stores the value either way.
        if (descriptionContent.isEmpty()) {
            lblDescriptionContent.setText(description);
            lblDescriptionContent.setVisibility(View.GONE);
        } else {
            lblDescriptionContent.setVisibility(View.VISIBLE);
            lblDescriptionContent.setText(description);
        }
        groupStreamEdittedObject.setGroupDes(description);

        checkToEnableSaveButton();
    }

    private void updatePrivacy(int privacy) {
        // A value of 1 shows private, and any other value, such as 0, shows public; the raw value
        // is stored unchanged in the copy.
        lblPrivacy.setText(getString((privacy == 1) ? R.string.text_private : R.string.text_public));
        groupStreamEdittedObject.setIsPrivate(privacy);

        checkToEnableSaveButton();
    }

    private void updateCategories() {
        GroupCategoryObject groupCategoryObject;
        // Adds a chip for each selected category in the copy and never removes any, which is why
        // the event handlers call removeAllItems first. The chip view is hidden when it ends up
        // empty.
        for (int i = 0; i < groupStreamEdittedObject.getListGroupCategories().size(); i++) {
            groupCategoryObject = groupStreamEdittedObject.getListGroupCategories().get(i);
            if (groupCategoryObject.isSelected()) {
                groupSelectedView.addObject(groupCategoryObject);
            }
        }

        if (groupSelectedView.getListGroupCategoriesSelected().size() == 0) {
            groupSelectedView.setVisibility(View.GONE);
        } else {
            groupSelectedView.setVisibility(View.VISIBLE);
        }

        checkToEnableSaveButton();
    }

    //////////////// Activity Result ////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity parentActivty = getActivity();
        // Any result other than OK, such as a cancelled pick, is ignored, so bmGroup keeps its
        // previous value.
        if (resultCode != parentActivty.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only request code 1339 carries the bitmap itself; 1337 passes the data to
            // getImagePath and 1338 to startCropImage with Config.imgPath.
            case 1337:
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).getImagePath(data, false);
                }
                break;

            case 1338:
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).startCropImage(
                            Config.imgPath, data, false);
                }
                break;

            case 1339:
                // The bitmap is read from the "data" extra. If that extra is absent, bmGroup
                // becomes null, a snack bar asks the user to try again, and the save check then
                // depends on the comparison alone.
                bmGroup = (Bitmap) data.getExtras().get("data");
                if (bmGroup != null) {
                    updateGroupPhoto(bmGroup);
                } else {
                    SnackBarUlti.showSnackBar(
                            getActivity(),
                            getActivity().getString(
                                    R.string.could_not_load_image_please_try_again));
                }
                checkToEnableSaveButton();
                break;
        }
    }

    @Subscribe
    public void receivedDescription(GroupDescriptionBusObject groupDescriptionBusObject) {
        // Otto calls the handlers below while the fragment is registered; a new description
        // replaces the copy's and updates the label.
        updateDescription(groupDescriptionBusObject.getDescription());
    }

    @Subscribe
    public void receivedCategoriesSelected(GroupCategoriesBusObject groupCategoriesBusObject) {
        // The chips and the copy's list are replaced outright by the received list, then rebuilt
        // by updateCategories.
        groupSelectedView.removeAllItems();
        groupStreamEdittedObject.getListGroupCategories().clear();
        groupStreamEdittedObject.getListGroupCategories().addAll(groupCategoriesBusObject.getListGroupCategories());
        updateCategories();
    }

    @Subscribe
    public void receivedPrivacyChangedSignal(PrivacyChangedBusObject privacyChangedBusObject) {
        groupStreamEdittedObject.setIsPrivate(privacyChangedBusObject.getPrivacy());
        updatePrivacy(groupStreamEdittedObject.getIsPrivate());
    }

    @Subscribe
    public void receivedGroupStreamObjectWasChanged(GroupStreamChangedBusObject groupStreamChangedBusObject) {
        GroupStreamObject groupStreamObject = groupStreamChangedBusObject.getGroupStreamObject();
        // A null group in the event is ignored. Otherwise the given object refreshes the views and
        // the copy's name, privacy and description, and the original is not touched.
        if(groupStreamObject!=null){
            groupSelectedView.removeAllItems();
            updateCurrentUI(groupStreamObject);
        }
    }
}
