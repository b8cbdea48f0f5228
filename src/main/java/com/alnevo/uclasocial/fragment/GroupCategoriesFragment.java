/*
 * Shows the list of group categories, lets the user select some and returns the list through the
 * event bus. Categories passed to newInstance are copied in and shown at once. When none were
 * passed, onCreateView asks GroupCategoriesController for them, showing a progress bar while
 * loading and a retry button on failure. Save checks that at least one category is selected, posts
 * the whole list in a GroupCategoriesBusObject and pops this screen through the listener from
 * GroupBaseFragment; back pops it without posting.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupCategoriesBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.GroupCategoryAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.SnackBarUlti;

import java.util.ArrayList;

public class GroupCategoriesFragment extends GroupBaseFragment implements View.OnClickListener {

    @BindView(R.id.textview_title)
    TextView lblTitle;
    @BindView(R.id.button_back)
    Button btnCancel;
    @BindView(R.id.button_next)
    Button btnNext;
    @BindView(R.id.recyclerview_category_list)
    RecyclerView recyclerViewGroupCategories;
    @BindView(R.id.button_try_again)
    Button btnTryAgain;
    @BindView(R.id.loading)
    ProgressBar prLoading;


    GroupCategoryAdapter groupCategoryAdapter;

    /**
     * Owned by this fragment: it is filled only by copying, never by keeping the caller's list,
     * and it is the list that Save scans and posts.
     */
    ArrayList<GroupCategoryObject> listGroupCategories;

    /**
     * Arguments go through setArguments, but the category list is only held in a field, so a
     * fragment the system recreates starts with no list and loads it from the controller.
     */
    public static GroupCategoriesFragment newInstance(Bundle bundle, ArrayList<GroupCategoryObject> listGroupCategories) {
        GroupCategoriesFragment fragment = new GroupCategoriesFragment();
        fragment.setArguments(bundle);
        fragment.setListGroupCategories(listGroupCategories);
        return fragment;
    }

    public void setListGroupCategories(ArrayList<GroupCategoryObject> listGroupCategories) {
        if(this.listGroupCategories == null) {
            this.listGroupCategories = new ArrayList<>();
        }
        // A null argument keeps whatever list is already held, or the empty one just created;
        // otherwise the contents are replaced by a copy of the argument's elements.
        if(listGroupCategories != null) {
            this.listGroupCategories.clear();
            this.listGroupCategories.addAll(listGroupCategories);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.group_category, container, false);
        ButterKnife.bind(this, mRootView);
        setupViews();
        // Must follow setupViews, since both branches use the adapter it creates.
        initGroupCategories();
        return mRootView;
    }

    private void setupViews() {
        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);

        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.save));
        btnNext.setVisibility(View.VISIBLE);

        lblTitle.setText(getResources().getString(R.string.group_categories));

        btnTryAgain.setOnClickListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewGroupCategories.setLayoutManager(mLinearLayoutManager);
        groupCategoryAdapter = new GroupCategoryAdapter(getActivity());
        recyclerViewGroupCategories.setAdapter(groupCategoryAdapter);
    }

    private void initGroupCategories() {
        // A null or empty list counts as nothing passed in; for example, newInstance(bundle, null)
        // ends up here and starts a load.
        if(listGroupCategories == null || listGroupCategories.size() == 0) {
            listGroupCategories = new ArrayList<GroupCategoryObject>();
            getCategories();
        } else {
            groupCategoryAdapter.setListGroupcategories(listGroupCategories);
        }
    }

    private void getCategories() {
        GroupCategoriesController.getInstance().getGroupCategories(new GroupCategoriesController.IGetGroupCategoriesListener() {
            @Override
            public void beforeGetData() {
                btnTryAgain.setVisibility(View.GONE);
                prLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(final ArrayList<GroupCategoryObject> listGroupCategoriesTmp) {
                if (!isFragmentValid()) {
                    return;
                }

                // runOnUiThread moves the view and list updates to the main thread, or runs them
                // at once if already there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnTryAgain.setVisibility(View.GONE);
                        prLoading.setVisibility(View.GONE);
                        listGroupCategories.clear();
                        // addAll copies references, so the fragment's list and the list given to
                        // the adapter hold the same element objects; a selection flag set on an
                        // element through either list is seen by handleClickNextButton.
                        listGroupCategories.addAll(listGroupCategoriesTmp);
                        groupCategoryAdapter.setListGroupcategories(listGroupCategoriesTmp);
                    }
                });
            }

            @Override
            public void fail(int errorCode) {
                if (!isFragmentValid()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the retry button shows; the list keeps whatever it held before.
                        btnTryAgain.setVisibility(View.VISIBLE);
                        prLoading.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            case R.id.button_next:
                handleClickNextButton();
                break;
            case R.id.button_try_again:
                getCategories();
                break;
        }
    }

    private void handleClickNextButton() {
        boolean isHaveCategories = false;
        // Stops at the first selected element; with three categories and only the second selected,
        // the loop ends at i = 1.
        for (int i = 0; i < listGroupCategories.size(); i++) {
            GroupCategoryObject mGroupCategoryObject = listGroupCategories.get(i);
            if(mGroupCategoryObject.isSelected()) {
                isHaveCategories = true;
                break;
            }
        }

        if(isHaveCategories) {
            // Posts every category, selected or not, so receivers must read each element's flag.
            EventBusHelper.getInstance().notifyGroupCategoriesSelectedChanged(new GroupCategoriesBusObject(listGroupCategories));
            createGroupStreamListener.popFragmentToOutofBackStack();
        } else {
            // Without a selection the screen stays open and only a snackbar appears.
            SnackBarUlti.showSnackBar(getActivity(), getString(R.string.please_select_at_lease_once_category));
        }
    }

}
