/*
 * Collects the first step of creating a group: a photo, a name, a description and at least one
 * category, with Next enabled only when all four are present. The photo comes back through
 * onActivityResult in three stages that the hosting ParentActivityV2 drives. The description and
 * categories arrive as bus events after the listener opens separate screens for them. Every input
 * path ends in checkToEnableNextButton. Next asks GroupCategoriesController whether the trimmed
 * name is taken, and only when it is not does it copy the inputs into the shared
 * GroupCreationObject and hand it to the privacy step.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupCategoriesBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupDescriptionBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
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

public class NewGroupFragment extends GroupBaseFragment implements View.OnClickListener {

    @BindView(R.id.textview_title)
    TextView lblTitle;

    @BindView(R.id.button_cancel)
    Button btnCancel;

    @BindView(R.id.button_next)
    Button btnNext;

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

    @BindView(R.id.linearlayout_category_title)
    LinearLayout lnCategoriesTitle;

    @BindView(R.id.linearlayout_description_title)
    LinearLayout lnDescriptionTitle;

    @BindView(R.id.category_overlay)
    FrameLayout frGroupCategoriesOverlay;

    /**
     * Set only by the cropped-image result. While it is null the Next gate stays closed.
     */
    Bitmap bmGroup;
    /**
     * Last description received from the bus. The gate and Next read the label's text rather than
     * this field.
     */
    String descriptionContent;
    /**
     * Stops the bold typeface from being loaded from assets again on every keystroke. It is reset
     * when the field empties, so the next first character switches to bold again.
     */
    boolean alreadySetBoldForGroupName;

    /**
     * Shared with the later steps. It is written only when the name check reports that the name is
     * free.
     */
    GroupCreationObject groupCreationObject;

    public void setGroupCreationObject(GroupCreationObject groupCreationObject){
        this.groupCreationObject = groupCreationObject;
    }

    /**
     * The creation object is passed through a setter, and nextClicked writes into it. It is also
     * kept in the arguments, from which onCreate takes it back after the system recreates the
     * fragment.
     */
    public static NewGroupFragment newInstance(GroupCreationObject groupCreationObject) {
        NewGroupFragment f = new NewGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GROUP_OBJECT", groupCreationObject);
        f.setArguments(bundle);
        f.setGroupCreationObject(groupCreationObject);
        return f;
    }

    /**
     * Holds the full list from the last category result, with both selected and unselected
     * entries, and is sent back whenever the category screen is reopened. It is empty until the
     * first result arrives.
     */
    ArrayList<GroupCategoryObject> listGroupCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system has no setter call, so the field is null and the
        // object is read back from the arguments.
        if (groupCreationObject == null) {
            groupCreationObject = getArguments().getParcelable("GROUP_OBJECT");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the fragment is registered once for
        // each view it builds.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.new_group, container, false);

        // Binding must come before setupView, which dereferences every bound field.
        ButterKnife.bind(this, mRootView);

        setupView();

        // Registering here lets the @Subscribe methods receive description and category results.
        // Those methods touch bound views, so the bus is registered with each new view and dropped
        // as soon as that view is destroyed.
        EventBusHelper.getInstance().register(this);
        return mRootView;
    }

    private void setupView() {
        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setVisibility(View.VISIBLE);
        lblTitle.setText(R.string.new_group);
        btnAddPhoto.setOnClickListener(this);
        imgGroupPhoto.setOnClickListener(this);
        rlDescription.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // Four areas open the same category screen: the row, its title, the chip view and the
        // overlay over it.
        rlCategories.setOnClickListener(this);
        lnCategoriesTitle.setOnClickListener(this);
        groupSelectedView.setOnClickListener(this);
        groupSelectedView.allowCollapse(false);
        groupSelectedView.setTextColor(getResources().getColor(R.color.black));
        groupSelectedView.setBgCountViewInt(R.drawable.bg_category_selected);
        frGroupCategoriesOverlay.setOnClickListener(this);

        // A new empty list with each view, so category picks from an earlier view are not sent to
        // the category screen again.
        listGroupCategories = new ArrayList<>();

        etGroupName.clearFocus();
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Example: typing "a" into an empty field gives length 1 with the flag false, so
                // bold is loaded and the flag set. Typing "b" then skips the load. Clearing the
                // field reloads regular and resets the flag.
                if (s.toString().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);

                    if (!alreadySetBoldForGroupName){
                        etGroupName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                getActivity().getResources().getString(R.string.font_opensanss_bold)), Typeface.BOLD);
                        alreadySetBoldForGroupName = true;
                    }
                } else {
                    etGroupName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                            getActivity().getResources().getString(R.string.font_opensanss_regular)), Typeface.NORMAL);
                    btnClear.setVisibility(View.GONE);
                    alreadySetBoldForGroupName = false;
                }

                // Runs on every edit, including the setText("") that the clear button makes.
                checkToEnableNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // setFilters replaces any filters the layout gave the field, leaving only this one from
        // Utils.
        etGroupName.setFilters(new InputFilter[] { Utils.getEditTextFilterEmoji() });

        // Initial state: with no photo yet, Next starts disabled.
        checkToEnableNextButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel: {
                // Cancel finishes the whole host activity, not only this step.
                getActivity().finish();
                break;
            }
            case R.id.button_next: {
                nextClicked();
                break;
            }
            case R.id.button_add_photo:
            case R.id.image_group_photo: {
                addPhotoClicked();
                break;
            }

            case R.id.button_clear: {
                // The text watcher sees this change, so the clear button hides, the typeface
                // returns to regular and Next is re-checked.
                etGroupName.setText("");
                break;
            }
            case R.id.relativelayout_description: {
                // Sends the current label text so the description screen can start from it. The
                // result comes back through receivedDescription.
                createGroupStreamListener.openGroupDescription(lblDescriptionContent.getText().toString());
                break;
            }
            case R.id.relativelayout_category:
            case R.id.linearlayout_category_title:
            case R.id.group_selected:
            case R.id.category_overlay: {
                // The result comes back through receivedCategoriesSelected, which refills this
                // same list.
                createGroupStreamListener.openGroupCategories(listGroupCategories);
                break;
            }
            default:
                break;
        }
    }

    private void addPhotoClicked() {
        // Only a ParentActivityV2 host can show the photo dialog. With any other host the tap does
        // nothing.
        if (getActivity() instanceof ParentActivityV2) {
            ParentActivityV2 userActivity = (ParentActivityV2) getActivity();
            userActivity.openTakePhotoDialog(getActivity(), CustomDialogUtils.TAKE_PHOTO_DIALOG_TYPE.GROUP);
        }
    }

    private void nextClicked() {

        String groupName = etGroupName.getText().toString().trim();

        // The callback gives one of three outcomes. Only notExisted moves the flow forward.
        GroupCategoriesController.getInstance().checkGroupName(getActivity(), groupName,
                new GroupCategoriesController.ICheckGroupNameListener() {
            @Override
            public void notExisted() {
                // The inputs are read again when the answer arrives, not when Next was pressed, so
                // edits made in between are what gets stored.
                groupCreationObject.setBmGroup(bmGroup);
                groupCreationObject.setGroupName(etGroupName.getText().toString().trim());
                groupCreationObject.setGroupDes(lblDescriptionContent.getText().toString().trim());
                // Only the categories shown as selected in the chip view are stored, not the full
                // list kept in listGroupCategories.
                groupCreationObject.setListGroupCategoriesSelected(groupSelectedView.getListGroupCategoriesSelected());
                createGroupStreamListener.openSelectPrivacy(groupCreationObject);
            }

            @Override
            public void existed(GroupStreamObject group) {
                // A taken name only shows a message. Nothing is stored and the screen stays as it
                // is.
                AlertHelper.showMessageAlert(getActivity(), getString(R.string.group_existed));
            }

            @Override
            public void error(int errorCode) {
                AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so bmGroup keeps any earlier photo.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // picked image: resolve its path
            case 1337:
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).getImagePath(data, false);
                }
                break;

            // image ready: start cropping it
            case 1338: {
                if (getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) getActivity()).startCropImage(Config.imgPath, data, false);
                }
                break;
            }

            // cropped image returned as bitmap extra
            case 1339: {
                // bmGroup is replaced even when the extra holds no bitmap. In that case the gate
                // below disables Next, while the image view keeps whatever it showed before.
                bmGroup = (Bitmap) data.getExtras().get("data");
                if (bmGroup != null) {
                    updateGroupPhoto(bmGroup);
                } else {
                    SnackBarUlti.showSnackBar(getActivity(), "Could not load image. Please try again!");
                }

                // Re-checked in both cases, because bmGroup has just changed.
                checkToEnableNextButton();

                break;
            }

            default:
                break;
        }
    }

    /**
     * Next needs a photo, a non-blank name, non-blank description text and at least one selected
     * category.
     */
    private void checkToEnableNextButton(){
        // Example: with a photo, a description and two categories but a name of "   ", trim gives
        // an empty string, so Next stays disabled.
        boolean isNextBtnEnable = bmGroup != null
                && !etGroupName.getText().toString().trim().isEmpty()
                && !lblDescriptionContent.getText().toString().trim().isEmpty()
                && groupSelectedView.getListGroupCategoriesSelected().size() > 0;

        btnNext.setEnabled(isNextBtnEnable);

    }

    @Override
    public void onDestroy() {

        // recycle frees the pixel memory at once. Nulling the field makes later null checks treat
        // the photo as absent. After Next the creation object holds the same bitmap, so it is
        // recycled only when the screen really goes away, not when the system recreates it.
        if ((isRemoving() || getActivity().isFinishing()) && bmGroup != null && !bmGroup.isRecycled()) {
            bmGroup.recycle();
            bmGroup = null;
        }

        super.onDestroy();
    }

    /**
     * Once a photo is shown, the add-photo button stays hidden. The image itself is still
     * clickable and opens the same dialog to replace the photo.
     */
    private void updateGroupPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            imgGroupPhoto.setImageBitmap(bitmap);
            btnAddPhoto.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void receivedDescription(GroupDescriptionBusObject groupDescriptionBusObject){
        descriptionContent = groupDescriptionBusObject.getDescription();

        // An empty description shows the placeholder title and empties the label, which closes the
        // gate. Otherwise the title hides and the label shows the text.
        if(descriptionContent.isEmpty()){
            lnDescriptionTitle.setVisibility(View.VISIBLE);
            lblDescriptionContent.setText("");
            lblDescriptionContent.setVisibility(View.GONE);
        }else {
            lnDescriptionTitle.setVisibility(View.GONE);
            lblDescriptionContent.setVisibility(View.VISIBLE);
            lblDescriptionContent.setText(groupDescriptionBusObject.getDescription());
        }
        checkToEnableNextButton();
    }

    @Subscribe
    public void receivedCategoriesSelected(GroupCategoriesBusObject groupCategoriesBusObject){
        if(listGroupCategories == null){
            listGroupCategories = new ArrayList<>();
        }

        // Both the list and the chip view are emptied before refilling, so a repeated result
        // replaces the earlier picks instead of adding to them.
        listGroupCategories.clear();
        groupSelectedView.removeAllItems();

        // The whole list is kept so the category screen can be reopened with every entry. Only the
        // selected entries become chips.
        listGroupCategories.addAll(groupCategoriesBusObject.getListGroupCategories());

        for(int i = 0; i < listGroupCategories.size(); i++){
            GroupCategoryObject groupCategoryObject = listGroupCategories.get(i);

            if(groupCategoryObject.isSelected()){
                groupSelectedView.addObject(groupCategoryObject);
            }
        }
        // INVISIBLE, rather than GONE, keeps the title's space in the layout while the chips show.
        if(groupSelectedView.getListGroupCategoriesSelected().size() == 0){
            groupSelectedView.setVisibility(View.GONE);
            lnCategoriesTitle.setVisibility(View.VISIBLE);
        }else {
            groupSelectedView.setVisibility(View.VISIBLE);
            lnCategoriesTitle.setVisibility(View.INVISIBLE);
        }

        // The overlay gets the chip view's own LayoutParams object, so it takes the same size and
        // position and catches taps over the chips.
        frGroupCategoriesOverlay.setLayoutParams(groupSelectedView.getLayoutParams());

        // Category count is one of the four gate conditions, so an empty selection disables Next.
        checkToEnableNextButton();
    }
}
