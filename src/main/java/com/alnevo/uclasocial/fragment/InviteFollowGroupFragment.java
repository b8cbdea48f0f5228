/*
 * Lists the current user's follows so they can be picked for a group invite, with keyword search
 * and a retry button. onCreateView binds the layout, sets up the list and search box, and then
 * asks GroupCategoriesController for follows with an empty keyword. The success and fail handlers
 * update views on the UI thread. Success appends each result to followOriginal, which the adapter
 * shows and getListFollowSelected filters. The clearOnSuccess flag, set by the search action,
 * makes the next successful result replace the list instead of extending it.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.InviteFollowGroupAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.GroupStreamObject;

import java.util.ArrayList;

public class InviteFollowGroupFragment extends GroupBaseFragment implements View.OnClickListener {

    GroupStreamObject groupCreationObject;
    /**
     * Accumulates every follow loaded so far. The adapter shows this list, and a new search
     * empties it once its results arrive.
     */
    ArrayList<Follower> followOriginal;
    InviteFollowGroupAdapter inviteFollowGroupAdapter;
    @BindView(R.id.edittext_search)
    EditText edtSearch;
    @BindView(R.id.listview_follow)
    RecyclerView recyclerViewFollow;
    @BindView(R.id.button_try_again)
    Button btnTryAgain;
    @BindView(R.id.loading)
    ProgressBar prLoading;
    @BindView(R.id.textview_have_no_data)
    TextView lblHaveNoData;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the search action and reset by the next success, which empties followOriginal before
     * appending. A failed search leaves it set, so the next success, a retry included, still
     * replaces the list.
     */
    private boolean clearOnSuccess;

    private void setGroupCreationObject(GroupStreamObject object) {
        groupCreationObject = object;
    }

    public static InviteFollowGroupFragment newInstance(GroupStreamObject object) {
        InviteFollowGroupFragment instance = new InviteFollowGroupFragment();
        instance.setGroupCreationObject(object);
        return instance;
    }

    /**
     * These values go to the controller on every request, and nothing shown changes them, so every
     * request asks for page 1 in follow mode 1.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int followMode = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.invite_follow_group_view, container, false);
        ButterKnife.bind(this, mRootView);
        setupViews();
        // The first load uses an empty keyword; clearOnSuccess starts false, but followOriginal is
        // still empty then, so appending gives the same result.
        getListFollow("");
        return mRootView;
    }

    /**
     * Must run before any request can return, since success writes into followOriginal and the
     * adapter, both created here.
     */
    private void setupViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewFollow.setLayoutManager(linearLayoutManager);
        inviteFollowGroupAdapter = new InviteFollowGroupAdapter(getActivity());
        recyclerViewFollow.setAdapter(inviteFollowGroupAdapter);
        recyclerViewFollow.addOnScrollListener(onScrollListener);
        btnTryAgain.setOnClickListener(this);
        followOriginal = new ArrayList<>();
        edtSearch.clearFocus();
        // All three callbacks are empty, so typing alone never searches; a search starts only from
        // the keyboard's search action or the retry button.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Old results are cleared once the search succeeds because success appends rather
                // than replaces. The keyword is trimmed, so whitespace-only input searches with an
                // empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hide the keyboard
                    AlnevoApplication.hideKeyboard(getActivity());
                    clearOnSuccess = true;
                    getListFollow(edtSearch.getText().toString().trim());
                    return true;
                }
                // Other editor actions are also reported as handled, so their default behaviour
                // does not run.
                return true;
            }
        });
    }

    private void getListFollow(String keyword) {
        GroupCategoriesController.getInstance()
                .getListFollow(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), currentPage
                        , followMode, keyword, new GroupCategoriesController.IGetListFollowListener() {
                            @Override
                            public void beforeGetData() {
                                btnTryAgain.setVisibility(View.GONE);
                                prLoading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void success(final Followers followers) {
                                // Results are applied only while isFragmentValid() holds, and they
                                // are posted to the UI thread because Android views may only be
                                // changed there.
                                if (isFragmentValid()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnTryAgain.setVisibility(View.GONE);
                                            prLoading.setVisibility(View.GONE);
                                            if (clearOnSuccess) {
                                                followOriginal.clear();
                                                clearOnSuccess = false;
                                            }
                                            // Example: a search with clearOnSuccess set that
                                            // returns 3 follows leaves 3 items; a retry that then
                                            // returns 2 more leaves 5, because the flag was reset.
                                            followOriginal.addAll(followers.getListFollow());
                                            inviteFollowGroupAdapter.setArrayItem(followOriginal);
                                            // The label follows the accumulated list, so it shows
                                            // only when that list is still empty after this
                                            // result.
                                            if (followOriginal.size() == 0) {
                                                lblHaveNoData.setVisibility(View.VISIBLE);
                                            } else {
                                                lblHaveNoData.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void fail(int error) {
                                if (isFragmentValid()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure the list and the no-data label keep their
                                            // last state; only the spinner and the retry button
                                            // change.
                                            btnTryAgain.setVisibility(View.VISIBLE);
                                            prLoading.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
    }

    /**
     * Returns a new list of the follows whose selected flag is set, in list order, or an empty
     * list when none are. Only followOriginal is scanned, so selections in follows removed by a
     * later search are not returned. Call it only after onCreateView, since followOriginal is
     * created in setupViews.
     */
    public ArrayList<Follower> getListFollowSelected() {
        ArrayList<Follower> selectedFollows = new ArrayList<>();
        for (Follower follow : followOriginal) {
            if (follow.isSelected()) {
                selectedFollows.add(follow);
            }
        }
        return selectedFollows;
    }

    @Override
    public void onClick(View view) {
        // Retries with the current trimmed search text and leaves clearOnSuccess as it is.
        if (view.getId() == R.id.button_try_again) {
            getListFollow(edtSearch.getText().toString().trim());
        }
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // Example: 5 visible rows with the first at position 15 of 20 gives 5 + 15 >= 20, so
            // the end has been reached; reaching it only logs and loads no further page.
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                Log.v("...", "Last Item Wow !");
            }
        }

    };
}
