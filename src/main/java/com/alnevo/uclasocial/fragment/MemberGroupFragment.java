/*
 * Lists a group's members in a scrolling list with a search box, loading them through
 * GroupCategoriesController. Two MemberGroupObject holders, one for the plain list and one for
 * keyword results, live in hashMapMember and are passed with every request. A success callback
 * then shows the holder that matches whether the keyword was empty. A load starts once on view
 * creation with an empty keyword, and again on Enter in the search box, on Try again and whenever
 * the list is scrolled to its end. isGettingData, set while a request runs, keeps the scroll
 * trigger from starting overlapping loads.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.MemberGroupAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.MemberGroupObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import java.util.HashMap;

public class MemberGroupFragment extends GroupBaseFragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Keys of hashMapMember: NORMAL for the unfiltered list, KEYWORD_SEARCH for the results of a
     * typed search.
     */
    public enum SEARCH_TYPE {
        NORMAL,
        KEYWORD_SEARCH
    }
    //View
    @BindView(R.id.edittext) EditText edtSearch;
    @BindView(R.id.listview_follow) RecyclerView recyclerViewFollow;
    @BindView(R.id.button_try_again) Button btnTryAgain;
    @BindView(R.id.loading) ProgressBar prLoading;
    //Logic
    GroupStreamObject groupStreamObject;
    MemberGroupAdapter memberGroupAdapter;
    HashMap<SEARCH_TYPE, MemberGroupObject> hashMapMember;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Raised in prepare and lowered in success or fail. Only the scroll trigger checks it, while
     * Enter and Try again start a load regardless.
     */
    boolean isGettingData;
    @BindView(R.id.textview_title) TextView lblTitle;
    @BindView(R.id.button_back) Button btnBack;

    private void setGroupStreamObject(GroupStreamObject groupStreamObject) {
        this.groupStreamObject = groupStreamObject;
    }

    /**
     * The group object is held only in a field. Its group id is sent with every member request,
     * and the adapter also receives the object.
     */
    public static MemberGroupFragment newInstance(GroupStreamObject groupStreamObject) {
        MemberGroupFragment memberGroupFragment = new MemberGroupFragment();
        memberGroupFragment.setGroupStreamObject(groupStreamObject);

        return memberGroupFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.member_group_view, container, false);
        ButterKnife.bind(this, mRootView);
        setupViews();

        // The holders must exist before getListMember, which passes the map to the controller on
        // every call.
        hashMapMember = new HashMap<>();
        hashMapMember.put(SEARCH_TYPE.NORMAL, new MemberGroupObject());
        hashMapMember.put(SEARCH_TYPE.KEYWORD_SEARCH, new MemberGroupObject());

        // The first load uses an empty keyword, so its result is read from the NORMAL holder.
        getListMember("");

        return mRootView;
    }

    private void setupViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerViewFollow.setLayoutManager(linearLayoutManager);
        memberGroupAdapter = new MemberGroupAdapter(getActivity());
        memberGroupAdapter.setGroupStreamObject(groupStreamObject);
        recyclerViewFollow.setAdapter(memberGroupAdapter);
        recyclerViewFollow.addOnScrollListener(onScrollListener);
        btnTryAgain.setOnClickListener(this);
        edtSearch.clearFocus();
        edtSearch.setOnKeyListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        lblTitle.setText(getString(R.string.members_group));


    }

    private void getListMember(final String keywordSearch) {

        GroupCategoriesController.getInstance().getMemberGroup(getActivity(), groupStreamObject.getGroupId(),keywordSearch, hashMapMember, new GroupCategoriesController.IGroupCallbackListener() {
            @Override
            public void prepare() {
                isGettingData = true;
                // View changes are posted with runOnUiThread and skipped when isFragmentValid
                // reports false.
                if (isFragmentValid()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnTryAgain.setVisibility(View.GONE);
                            prLoading.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void success() {
                isGettingData = false;
                if (isFragmentValid()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnTryAgain.setVisibility(View.GONE);
                            prLoading.setVisibility(View.GONE);

                            // An empty keyword selects the NORMAL holder and any other text
                            // selects the KEYWORD_SEARCH holder; that holder's members are handed
                            // to the adapter.
                            if (keywordSearch.isEmpty()) {
                                memberGroupAdapter.setArrayItem(hashMapMember.get(SEARCH_TYPE.NORMAL).getMembers());
                            } else {
                                memberGroupAdapter.setArrayItem(hashMapMember.get(SEARCH_TYPE.KEYWORD_SEARCH).getMembers());
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(int code) {
                isGettingData = false;
                if (isFragmentValid()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the Try again button reappears, so the user can repeat
                            // the load with the current search text.
                            btnTryAgain.setVisibility(View.VISIBLE);
                            prLoading.setVisibility(View.GONE);
                            AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
                        }
                    });
                }
            }
        });
    }


    //Event


    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // The end is reached when the visible rows reach the item count. For example, 5 rows
            // shown from position 15 of 20 give 5 + 15 = 20 >= 20 and start a load with the
            // current search text. An empty list gives 0 + (-1) >= 0, which is false.
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                if (!isGettingData) {
                    Log.v("...", "Last Item Wow !");
                    getListMember(edtSearch.getText().toString().trim());
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            case R.id.button_try_again:
                getListMember(edtSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter starts a search, so one press gives one request. Returning
        // true consumes that key, and other keys pass through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            getListMember(edtSearch.getText().toString().trim());
            return true;
        }

        return false;
    }


}
