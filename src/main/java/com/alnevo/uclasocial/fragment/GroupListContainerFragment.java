/*
 * Shows the app's lists of groups in one RecyclerView and switches it between tabs (my groups,
 * public groups sorted alphabetically or by recent activity, invitations) and a search mode
 * (popular groups, then keyword results). Every list type keeps its own cached GroupHashmap of
 * loaded rows and page counters in hashMapGroups, and a tab change, refresh or search always runs
 * the same steps: set currentGroup, reset that cache, then call getListGroupStream.
 * getListGroupStream asks GroupCategoriesController for the next page, merges it into the cache
 * and calls updateUIForCurrnetGroup, which attaches an adapter only when the list type differs
 * from previousGroup and otherwise just notifies it. Event-bus messages about created, changed or
 * deleted groups patch the cached lists directly, and created or deleted groups are also recorded
 * in flags that onResume acts on.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.DeleteGroupStreamBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupCreatedObject;
import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.AlphabetHeaderAdapter;
import com.alnevo.uclasocial.adapter.GroupInvitationAdapter;
import com.alnevo.uclasocial.adapter.GroupStreamAdapter;
import com.alnevo.uclasocial.adapter.PopularHeaderAdapter;
import com.alnevo.uclasocial.adapter.SearchGroupHeaderAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.GroupHashmap;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.PopupGroupOrderHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.view.GroupOrderView;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.michael.easydialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroupListContainerFragment extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.relativelayout_search_group)
    RelativeLayout rlSearchGroupBar;

    @BindView(R.id.button_sort_by)
    TextView btnSortBy;

    @BindView(R.id.button_clear)
    Button btnClear;

    @BindView(R.id.progressbar_loading)
    ProgressBar pbLoading;

    @BindView(R.id.rlTabs)
    RelativeLayout rlTabs;

    @BindView(R.id.list)
    RecyclerView recyclerViewGroupList;

    @BindView(R.id.button_add_new)
    Button btnAddNewGroup;

    @BindView(R.id.button_cancel_search)
    Button btnCancelSearch;

    @BindView(R.id.button_search)
    Button btnSearch;

    @BindView(R.id.button_my_group)
    Button btnMyGroup;

    @BindView(R.id.textview_have_no_data)
    TextView lblHaveNoData;

    @BindView(R.id.edittext_search_group)
    EditText etSearchGroup;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.button_public)
    Button btnPublic;

    @BindView(R.id.button_invitations)
    Button btnInvitation;

    @BindView(R.id.edittext_type_code)
    EditText edtInvitCode;

    @BindView(R.id.relativelayout_invite_code)
    RelativeLayout rlInviteCodeSection;

    @BindView(R.id.ln_no_data)
    LinearLayout lnNoData;

    @BindView(R.id.textview_starting_groups)
    TextView lblStartingGroups;


    @BindView(R.id.button_menu)
    Button btnMenu;

    @BindView(R.id.relativelayout_group_bar)
    RelativeLayout rlGroupTabs;

    @BindView(R.id.relativelayout_sort_by)
    RelativeLayout rlSortBy;

    /**
     * Set by the delete-group bus event and consumed once in onResume, which then navigates to the
     * root fragment and drops the group from every cached list.
     */
    private boolean receviedDeleteGroupSignal = false;
    /**
     * Set when a created group arrives through onActivityResult or the bus; onResume clears it,
     * opens that group's detail screen and reloads the current list.
     */
    private boolean receivedOpenNewGroupCreatedSignal = false;

    /**
     * Holds the adapter for every list type except INVITATIONS; it is rebuilt each time
     * updateUIForCurrnetGroup switches to a new type, so a reference kept elsewhere can point at a
     * detached adapter.
     */
    private GroupStreamAdapter groupStreamAdapter;

    /**
     * Used only for the INVITATIONS list; it stays non-null after the first visit, so the change
     * and delete handlers keep notifying it even after another tab is showing.
     */
    private GroupInvitationAdapter groupInvitationAdapter;

    /**
     * Created in setupViews and read by the scroll listener to decide when the last row is on
     * screen.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * One cache per GROUP_TYPE; initData puts an entry for all seven constants, so get(...) on any
     * enum value returns a GroupHashmap and never null once initData has run.
     */
    HashMap<GROUP_TYPE, GroupHashmap> hashMapGroups;


    /**
     * The sticky-header decoration attached to the RecyclerView; each adapter setup removes the
     * previous one before adding its own, so at most one set of headers is drawn.
     */
    private StickyHeadersItemDecoration top;

    /**
     * The list type whose data is being loaded or shown; NONE until the first tab is chosen, and
     * getListGroupStream does nothing while it is NONE.
     */
    GROUP_TYPE currentGroup = GROUP_TYPE.NONE;

    /**
     * The list type whose adapter is attached; when updateUIForCurrnetGroup sees the same type
     * again it only calls notifyDataSetChanged instead of building a new adapter.
     */
    GROUP_TYPE previousGroup = GROUP_TYPE.NONE;

    /**
     * Remembers which public ordering was last used so the public tab reopens with it; NONE means
     * none chosen yet, which clickOnPublic treats as alphabetical.
     */
    GROUP_TYPE publicGroupType = GROUP_TYPE.NONE;

    /**
     * The tab to return to when search is cancelled; it is not overwritten while the user moves
     * between popular and keyword results inside search.
     */
    GROUP_TYPE beforeSearchGroupType = GROUP_TYPE.NONE;

    /**
     * True from beforeGetData until success or fail, and blocks the scroll listener from
     * requesting another page during a load.
     */
    boolean isGettingData;

    /**
     * Starts from the "GroupName" argument; when non-empty, checkAlreadyJoinedGroup opens search
     * mode instead of choosing a tab.
     */
    private String groupNameSearch = "";

    private GroupStreamObject groupStreamCreated;

    private GroupStreamObject groupStreamDeleted;


    /**
     * A null bundle is skipped, so getArguments() later returns null and getDataBundle leaves the
     * search keyword empty.
     */
    public static GroupListContainerFragment newInstance(Bundle arguments) {
        GroupListContainerFragment fragment = new GroupListContainerFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    /**
     * Reads the arguments before any view exists, because onCreateView uses groupNameSearch to
     * pick the first screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getDataBundle();
        EventBusHelper.getInstance().register(this);

    }

    /**
     * Clears the caches before super.onDestroy; unregistering comes last, so bus events delivered
     * before that still find the fragment registered.
     */
    @Override
    public void onDestroy() {
        cleanUpResource();
        super.onDestroy();

        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Only the "GroupName" key is read; a missing key gives an empty string through the default
     * value.
     */
    private void getDataBundle() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            groupNameSearch = bundle.getString("GroupName", "");
        }

    }

    /**
     * Drops all cached pages and the pending created or deleted group, so nothing is kept after
     * the fragment is destroyed.
     */
    @Override
    protected void cleanUpResource() {
        super.cleanUpResource();
        linearLayoutManager.removeAllViews();


        if (hashMapGroups != null) {
            hashMapGroups.clear();
        }

        if (groupStreamCreated != null) {
            groupStreamCreated = null;
        }

        if (groupStreamDeleted != null) {
            groupStreamDeleted = null;
        }

    }


    /**
     * Order matters: views and listeners are set up first, the caches are built next, and only
     * then is the first list chosen, because that choice calls resetGroupList, which reads
     * hashMapGroups.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        mRootView = view;
        ButterKnife.bind(this, view);

        setupViews();
        initData();
        checkAlreadyJoinedGroup();

        showJoinGroupsIntro();

        return view;
    }

    /**
     * Wires every button to onClick, then sets up the list, the search and invite-code fields,
     * pull-to-refresh and the sort popup; the search bar, sort bar and invite-code section start
     * hidden and shouldShowFilterAndInviteGroupView later shows them per tab.
     */
    private void setupViews() {

        rlSearchGroupBar.setVisibility(View.GONE);

        btnSearch.setOnClickListener(this);

        // The invitations tab only gets a click listener when the setting is on, so a hidden tab
        // cannot trigger clickOnInvitation through onClick.
        btnAddNewGroup.setOnClickListener(this);
        btnPublic.setOnClickListener(this);
        btnMyGroup.setOnClickListener(this);

        //case the setting is on
        if (SettingsManager.getInstance().getSettingObject(this.getContext()).getEnableGroupInvitation()) {
            btnInvitation.setVisibility(View.VISIBLE);
            btnInvitation.setOnClickListener(this);
        } else {
            btnInvitation.setVisibility(View.GONE);
        }

        btnClear.setOnClickListener(this);
        btnCancelSearch.setOnClickListener(this);
        btnSortBy.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        lblStartingGroups.setOnClickListener(this);

        btnMenu.setVisibility(View.GONE);

        // A vertical, non-reversed layout; the paging check in the scroll listener relies on its
        // child count, item count and first visible position.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewGroupList.setLayoutManager(linearLayoutManager);

        //sort by view
        rlSortBy.setVisibility(View.GONE);

        // Pre-fills the search box with a keyword passed in the arguments; getListGroupStream
        // later sends whatever text the box holds.
        etSearchGroup.setText(groupNameSearch);

        rlInviteCodeSection.setVisibility(View.GONE);

        // Only onTextChanged does work: the clear button is shown while the box holds at least one
        // character and hidden when it is empty, including after setText("").
        etSearchGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etSearchGroup.getText().toString().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Handles the keyboard's search key; the listener returns true for every action, so the
        // field consumes other editor actions too.
        etSearchGroup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    AlnevoApplication.hideKeyboard(getActivity());
                    // Clears the cached keyword results before the new query, so pages from an
                    // earlier keyword are not mixed with the new ones.
                    hashMapGroups.get(GROUP_TYPE.SEARCHING_GROUP).resetData();

                    // The trimmed text decides only whether to search; getListGroupStream sends
                    // the box's untrimmed text to the controller.
                    groupNameSearch = etSearchGroup.getText().toString().trim();
                    searchWithKeyword(groupNameSearch);
                }
                return true;
            }
        });

        // The AllCaps filter upper-cases everything typed, so a code typed as "ab12" is sent as
        // "AB12".
        edtInvitCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtInvitCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action joins; a code that is blank after trimming is ignored, and
                // the keyboard is hidden either way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AlnevoApplication.hideKeyboard(getActivity());

                    if (!edtInvitCode.getText().toString().trim().isEmpty()) {
                        joinGroupByCode(edtInvitCode.getText().toString().trim());
                    }

                    return true;
                }

                // Returns true for every other action as well, so the field consumes them all.
                return true;
            }
        });

        // The scroll listener is a field built when the fragment is constructed, so it already
        // exists here; it also drives paging through its inner listener.
        recyclerViewGroupList.addOnScrollListener(pauseOnScrollListener);
        // When a group row is recycled, its images are released so a reused holder does not keep
        // showing the previous group's pictures.
        recyclerViewGroupList.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof GroupStreamAdapter.ViewHolder) {
                    //release the image is showing
                    ((GroupStreamAdapter.ViewHolder) viewHolder).releaseImages();
                }
            }
        });

        // A pull-to-refresh calls onRefresh, which empties the current list's cache and loads it
        // again from the first page.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.alnevo_general_color,
                R.color.orange, R.color.green);


        // The popup helper's choice is handled exactly like the sort dialog in initGroupOrder:
        // only a switch to the other public ordering resets that list and reloads it.
        PopupGroupOrderHelper.getInstance().initGroupPopup(GroupListContainerFragment.this.getActivity(),
                new PopupGroupOrderHelper.ISelectOrderListener() {
                    @Override
                    public void selected(GROUP_TYPE mGroupType) {
                        // Choosing the order already shown, or any type that is not a public
                        // ordering, changes nothing.
                        if (currentGroup != mGroupType) {
                            if (mGroupType == GROUP_TYPE.PUBLIC_RECENT_GROUP ||
                                    mGroupType == GROUP_TYPE.PUBLIC_ALPHABET_GROUP) {
                                currentGroup = mGroupType;
                                publicGroupType = currentGroup;
                                resetGroupList(currentGroup);
                                getListGroupStream();
                            }
                        }

                    }
                });

    }

    /**
     * Rebuilt on every sort-button tap in clickOnSortBy; the order view's selection listener
     * dismisses it.
     */
    EasyDialog mEasyDialogGroupOrder;
    GroupOrderView mOrderView;

    /**
     * The inner listener does the paging: when more pages exist and no load is running, reaching
     * the last row starts the next page.
     */
    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(),
            false, true, new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // currentPage and totalPage come from the last server response for the current list,
            // so pages stop once the last one has been merged.
            if (hashMapGroups.get(currentGroup).getCurrentPage() < hashMapGroups.get(currentGroup).getTotalPage() && !isGettingData) {
                // Example: 10 rows on screen, first visible position 40, 50 items in total gives
                // 10 + 40 >= 50, so the next page is requested; with 30 items visible from
                // position 10, 40 < 50 and nothing happens.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount ) {
                    getListGroupStream();
                    Log.v("...", "Last Item Wow !");
                    //Do pagination.. i.e. fetch new data
                }
            }
        }
    });


    /**
     * Gives each list type a separate GroupHashmap, so switching tabs keeps each list's own rows
     * and page counters apart.
     */
    private void initData() {
        //initialize data

        hashMapGroups = new HashMap<>();
        GroupHashmap groupAlphabet = new GroupHashmap();
        GroupHashmap groupPopular = new GroupHashmap();
        GroupHashmap groupPublic = new GroupHashmap();
        GroupHashmap groupRecent = new GroupHashmap();
        GroupHashmap groupSearch = new GroupHashmap();

        GroupHashmap groupInvite = new GroupHashmap();
        GroupHashmap groupNone = new GroupHashmap();

        // NONE and POPULAR_GROUP get entries as well, so hashMapGroups.get(currentGroup) is safe
        // in every state, including before a tab is chosen.
        hashMapGroups.put(GROUP_TYPE.PUBLIC_ALPHABET_GROUP, groupAlphabet);
        hashMapGroups.put(GROUP_TYPE.PUBLIC_RECENT_GROUP, groupPublic);
        hashMapGroups.put(GROUP_TYPE.MY_GROUP, groupRecent);
        hashMapGroups.put(GROUP_TYPE.POPULAR_GROUP, groupPopular);
        hashMapGroups.put(GROUP_TYPE.SEARCHING_GROUP, groupSearch);

        hashMapGroups.put(GROUP_TYPE.INVITATIONS, groupInvite);
        hashMapGroups.put(GROUP_TYPE.NONE, groupNone);

    }

    /**
     * Shows the first intro dialog once per install: the preference is saved before showing, so
     * even if the dialog is dismissed at once it will not appear again.
     */
    private void showJoinGroupsIntro() {
        if (!SharePreferencesManager.alreadyShowJoinGroupIntro(this.getContext())) {
            // The click listener passed to the dialog does nothing, so closing it leaves this
            // fragment unchanged.
            SharePreferencesManager.setAlreadyShowJoinGroupIntro(this.getContext(), true);

            GroupListIntroDialog1Frament introDi1 = GroupListIntroDialog1Frament.newInstance(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            introDi1.show(this.getActivity().getSupportFragmentManager(), GroupListIntroDialog1Frament.class.getName());
        }
    }

    /**
     * Shows the second intro dialog with a click listener that does nothing.
     */
    private void showIntroDialog2() {
        GroupListIntroDialog2Fragment introDi2 = GroupListIntroDialog2Fragment.getInstance(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
        introDi2.show(this.getActivity().getSupportFragmentManager(), GroupListIntroDialog2Fragment.class.getName());
    }

    /**
     * Picks the first screen: with no keyword it asks the controller whether the user already
     * belongs to a group and opens My groups if so, or Public otherwise; with a keyword it goes
     * straight to search mode.
     */
    private void checkAlreadyJoinedGroup() {

        if (groupNameSearch.isEmpty()) {
            GroupCategoriesController.getInstance().checkAlreadyJoinedGroup(getActivity(),
                    new GroupCategoriesController.IAlreadyJoinedGroupListener() {
                        @Override
                        public void isJoined(boolean isJoined) {

                            // The callback result alone picks the tab; no list is loaded until one
                            // of these methods runs, so currentGroup stays NONE until then.
                            if (isJoined) {
                                clickOnMyGroup();

                            } else {
                                clickOnPublic();
                            }

                        }

                        @Override
                        public void onError(int errorCode) {
                            // On error no tab is chosen, so the list area stays empty until the
                            // user taps one.
                            MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
                        }
                    });
        } else {
            //search keyword from notification
            clickOnSearchIcon();
        }

    }

    /**
     * Join special invite code
     */
    private void joinGroupByCode(String invCode) {

        // On success it opens the joined group's detail screen; the invitations list is not
        // reloaded here.
        GroupCategoriesController.getInstance().joinGroupByCode(getActivity(), invCode,
                new GroupCategoriesController.IGroupStreamCallbackListener<GroupStreamObject>() {
                    @Override
                    public void prepare() {

                    }

                    @Override
                    public void success(GroupStreamObject groupStream) {
                        // Runs without the isFragmentValid check used in fail, so navigation
                        // happens through navigateListener regardless of the view's state.
                        navigateListener.openGroupDetail(groupStream, false);
                    }

                    @Override
                    public void fail(int errorCode) {
                        // The error alert is shown only while the fragment can still use its
                        // context.
                        if (isFragmentValid()) {
                            MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
                        }
                    }

                });

    }

    // My group
    private void initMyGroupAlphabetAdapter() {

        // My groups has no sort selector, so the sort label is cleared.
        btnSortBy.setText("");
        // A new adapter is built each time, and the same cached list object is given both to the
        // adapter and to the alphabet header adapter, so later additions to the cache show in both
        // after notifyDataSetChanged.
        groupStreamAdapter = new GroupStreamAdapter(getActivity(), GROUP_TYPE.MY_GROUP, navigateListener);

        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.MY_GROUP).getGroupList();

        // Removing the old decoration first keeps a single set of sticky headers; without it the
        // previous list's headers would still be drawn.
        if (top != null) {
            recyclerViewGroupList.removeItemDecoration(top);
        }

        // The header builder is tied to this adapter and RecyclerView; header taps are disabled
        // with a null click listener.
        top =
                new StickyHeadersBuilder()
                        .setAdapter(groupStreamAdapter)
                        .setRecyclerView(recyclerViewGroupList)
                        .setStickyHeadersAdapter(new AlphabetHeaderAdapter(listGroup))
                        .setOnHeaderClickListener(null)
                        .build();

        // The adapter is attached before the decoration and items are set, so the new headers are
        // built for the adapter that is now showing.
        recyclerViewGroupList.setAdapter(groupStreamAdapter);
        recyclerViewGroupList.addItemDecoration(top);
        groupStreamAdapter.setItems(listGroup);

    }

    // Public alphabetical
    private void initPublicAlphabetGroupAdapter() {

        // Shows "alphabetical" on the sort button so the label matches the ordering being
        // displayed.
        btnSortBy.setText(getString(R.string.alphabetical));

        groupStreamAdapter = new GroupStreamAdapter(getActivity(), GROUP_TYPE.PUBLIC_ALPHABET_GROUP, navigateListener);

        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.PUBLIC_ALPHABET_GROUP).getGroupList();

        if (top != null) {
            recyclerViewGroupList.removeItemDecoration(top);
        }

        top =
                new StickyHeadersBuilder()
                        .setAdapter(groupStreamAdapter)
                        .setRecyclerView(recyclerViewGroupList)
                        .setStickyHeadersAdapter(new AlphabetHeaderAdapter(listGroup))
                        .setOnHeaderClickListener(null)
                        .build();

        recyclerViewGroupList.setAdapter(groupStreamAdapter);
        recyclerViewGroupList.addItemDecoration(top);
        groupStreamAdapter.setItems(listGroup);

    }

    // public recent activity
    private void initPublicRecentGroupAdapter() {

        // This ordering is drawn without sticky headers, so only the old decoration is removed and
        // none is added; top keeps pointing at the removed one.
        btnSortBy.setText(getString(R.string.recent_activity));

        // remove sticky header for all group.
        recyclerViewGroupList.removeItemDecoration(top);
        // The list is read before the adapter is built and handed over after the adapter is
        // attached, just as in the other setups.
        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.PUBLIC_RECENT_GROUP).getGroupList();

        groupStreamAdapter = new GroupStreamAdapter(getActivity(), GROUP_TYPE.PUBLIC_RECENT_GROUP, navigateListener);
        recyclerViewGroupList.setAdapter(groupStreamAdapter);
        groupStreamAdapter.setItems(listGroup);
    }

    private void initPopularGroupAdapter() {
        // Popular
        groupStreamAdapter = new GroupStreamAdapter(getActivity(), GROUP_TYPE.POPULAR_GROUP, navigateListener);

        // Popular results use their own header adapter instead of alphabet letters, over the same
        // cached list the row adapter shows.
        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.POPULAR_GROUP).getGroupList();

        if (top != null) {
            recyclerViewGroupList.removeItemDecoration(top);
        }

        top =
                new StickyHeadersBuilder()
                        .setAdapter(groupStreamAdapter)
                        .setRecyclerView(recyclerViewGroupList)
                        .setStickyHeadersAdapter(new PopularHeaderAdapter(listGroup))
                        .setOnHeaderClickListener(null)
                        .build();

        recyclerViewGroupList.setAdapter(groupStreamAdapter);
        recyclerViewGroupList.addItemDecoration(top);
        groupStreamAdapter.setItems(listGroup);

    }

    /**
     * Keyword results get a search header adapter built over the cached search list.
     */
    private void initSearchGroupAdapter() {
        // Search
        groupStreamAdapter = new GroupStreamAdapter(getActivity(), GROUP_TYPE.SEARCHING_GROUP, navigateListener);

        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.SEARCHING_GROUP).getGroupList();

        if (top != null) {
            recyclerViewGroupList.removeItemDecoration(top);
        }

        top =
                new StickyHeadersBuilder()
                        .setAdapter(groupStreamAdapter)
                        .setRecyclerView(recyclerViewGroupList)
                        .setStickyHeadersAdapter(new SearchGroupHeaderAdapter(listGroup))
                        .setOnHeaderClickListener(null)
                        .build();

        recyclerViewGroupList.setAdapter(groupStreamAdapter);
        recyclerViewGroupList.addItemDecoration(top);
        groupStreamAdapter.setItems(listGroup);

    }

    /**
     * Invitations use a separate adapter type and no sticky headers, so the previous decoration is
     * only removed.
     */
    private void initInvitationGroupAdapter() {
        // remove sticky header
        recyclerViewGroupList.removeItemDecoration(top);
        // The list read here is the same object merged into by getListGroupStream, so later pages
        // appear after notifyDataSetChanged.
        final ArrayList<GroupStreamObject> listGroup = hashMapGroups.get(GROUP_TYPE.INVITATIONS).getGroupList();

        groupInvitationAdapter = new GroupInvitationAdapter(getActivity(), GROUP_TYPE.INVITATIONS, navigateListener);
        recyclerViewGroupList.setAdapter(groupInvitationAdapter);
        groupInvitationAdapter.setItems(listGroup);

    }


    /**
     * The sort bar shows only on the two public orderings and the invite-code field only on
     * invitations; every other type, including search and NONE, hides both.
     */
    private void shouldShowFilterAndInviteGroupView() {
        if (currentGroup == GROUP_TYPE.PUBLIC_ALPHABET_GROUP || currentGroup == GROUP_TYPE.PUBLIC_RECENT_GROUP) {
            rlSortBy.setVisibility(View.VISIBLE);
            rlInviteCodeSection.setVisibility(View.GONE);
        } else if (currentGroup == GROUP_TYPE.INVITATIONS) {
            rlSortBy.setVisibility(View.GONE);
            rlInviteCodeSection.setVisibility(View.VISIBLE);
        } else {
            rlSortBy.setVisibility(View.GONE);
            rlInviteCodeSection.setVisibility(View.GONE);
        }
    }


    /**
     * Any tap first hides the order popup, so it never stays open after the user acts elsewhere.
     */
    @Override
    public void onClick(View view) {
        // Hiding runs before the switch, for all buttons, including ones that then do nothing.
        PopupGroupOrderHelper.getInstance().hidePopup();

        switch (view.getId()) {
            case R.id.textview_starting_groups:
                clickOnSearchIcon();
                break;
            case R.id.button_add_new:
                clickOnAddNewGroup();
                break;
            case R.id.button_cancel_search:
                clickOnCancelSearch();
                break;
            case R.id.button_menu:
                // The menu toggle only works when the host activity is a ParentActivityV2; the
                // button is hidden in setupViews anyway.
                if (this.getActivity() instanceof ParentActivityV2) {
                    ((ParentActivityV2) this.getActivity()).toggleMenu();
                }
                break;
            case R.id.button_search:
                clickOnSearchIcon();
                break;
            case R.id.button_my_group:
                clickOnMyGroup();
                break;
            case R.id.button_public:
                clickOnPublic();
                break;
            case R.id.button_invitations:
                clickOnInvitation();
                break;
            case R.id.button_sort_by:
                clickOnSortBy();
                break;
            case R.id.button_clear:
                clickOnClearSearch();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new GroupOrderView each time, with its selection listener, and marks mGroupType as
     * the current choice; the view must exist before clickOnSortBy hands it to the dialog.
     */
    private void initGroupOrder(GROUP_TYPE mGroupType) {
        mOrderView = null;
        mOrderView = new GroupOrderView(getContext());
        mOrderView.setSelectOrderListener(new GroupOrderView.ISelectOrderListener() {
            @Override
            public void selected(GROUP_TYPE mGroupType) {
                // The dialog is dismissed for every selection, including one that changes nothing.
                mEasyDialogGroupOrder.dismiss();

                // Only switching between the two public orderings reloads; picking the order
                // already shown leaves the list and its scroll position as they are.
                if (currentGroup != mGroupType) {
                    if (mGroupType == GROUP_TYPE.PUBLIC_RECENT_GROUP ||
                            mGroupType == GROUP_TYPE.PUBLIC_ALPHABET_GROUP) {
                        currentGroup = mGroupType;
                        publicGroupType = currentGroup;
                        resetGroupList(currentGroup);
                        getListGroupStream();
                    }
                }
            }

        });
        // initData is called after the listener is set, so the order view has its listener before
        // it is shown.
        mOrderView.initData(mGroupType);
    }

    /**
     * Builds the order view for the current list, then opens a dialog anchored near the bottom
     * right of the sort button that closes on an outside touch.
     */
    private void clickOnSortBy() {

        initGroupOrder(currentGroup);
        mEasyDialogGroupOrder = null;

        // getLocationOnScreen fills location with the button's screen x and y, in pixels.
        int[] location = new int[2];
        btnSortBy.getLocationOnScreen(location);
        // Example: a button at (100, 500) that is 200 wide and 40 high gives y = 500 + 40 - 20 =
        // 520 and x = 100 + 200 - 80 = 220, so the dialog points at (220, 520).
        location[1] = location[1] + btnSortBy.getHeight() - 20;
        location[0] = location[0] + btnSortBy.getWidth() - 80;
        // The dialog uses mOrderView as its layout, so initGroupOrder must have run first, as it
        // does above.
        mEasyDialogGroupOrder = new EasyDialog(getContext())
                .setLayout(mOrderView)
                .setBackgroundColor(getResources().getColor(R.color.White))
                .setOutsideColor(getResources().getColor(R.color.bg_group_overlay_color))
                .setLocation(location)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false);
        mEasyDialogGroupOrder.show();
    }

    /**
     * currentGroup is set before the visibility and tab helpers run, so they see INVITATIONS; the
     * cache is then emptied and the first page requested.
     */
    private void clickOnInvitation() {
        currentGroup = GROUP_TYPE.INVITATIONS;
        shouldShowFilterAndInviteGroupView();
        handleChangeTabGroup(currentGroup);
        resetGroupList(currentGroup);
        getListGroupStream();
    }

    /**
     * A non-empty keyword switches to keyword results and loads them from the first page; an empty
     * one goes back to the popular list.
     */
    private void searchWithKeyword(String keywrod) {
        if (!keywrod.isEmpty()) {
            currentGroup = GROUP_TYPE.SEARCHING_GROUP;
            resetGroupList(currentGroup);
            getListGroupStream();
        } else {
            clickOnSearchIcon();
        }
    }

    /**
     * Enters search mode: the search bar replaces the tabs and the popular list is loaded.
     */
    private void clickOnSearchIcon() {

        rlSearchGroupBar.setVisibility(View.VISIBLE);

        rlTabs.setVisibility(View.GONE);

        // Only a real tab is saved as the return point; moving between popular and keyword results
        // keeps the tab from before search was opened.
        if (currentGroup != GROUP_TYPE.POPULAR_GROUP && currentGroup != GROUP_TYPE.SEARCHING_GROUP) {
            beforeSearchGroupType = currentGroup;
        }
        currentGroup = GROUP_TYPE.POPULAR_GROUP;

        resetGroupList(currentGroup);
        getListGroupStream();
    }

    /**
     * Leaves search mode: clears the keyword, brings the tabs back and reloads the saved tab from
     * its first page.
     */
    private void clickOnCancelSearch() {
        AlnevoApplication.hideKeyboard(this.getContext(), etSearchGroup);
        etSearchGroup.setText("");
        rlSearchGroupBar.setVisibility(View.GONE);
        rlTabs.setVisibility(View.VISIBLE);
        // The tab highlight is not touched when a real tab is restored, because entering search
        // does not change it.
        currentGroup = beforeSearchGroupType;
        // If search started before any tab was chosen (the keyword-from-arguments start), My
        // groups is used and its tab is highlighted.
        if (currentGroup == GROUP_TYPE.NONE) {
            currentGroup = GROUP_TYPE.MY_GROUP;
            handleChangeTabGroup(currentGroup);
        }
        resetGroupList(currentGroup);
        getListGroupStream();

    }

    /**
     * Only clears the text; the text watcher then hides the clear button, and the shown results
     * stay until a new search.
     */
    private void clickOnClearSearch() {
        etSearchGroup.setText("");
    }

    /**
     * Add new group
     */
    private void clickOnAddNewGroup() {
        // The create-group screen opens only from userVerified, after AlnevoUsersManager accepts
        // the user; the new group comes back through onActivityResult or the bus.
        AlnevoUsersManager.getInstance().validateUser(getContext(), new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                ParentManager.getInstance().openCreateGroupActivityScreen(getContext());
            }
        });


    }

    /**
     * Switches to My groups, highlights its tab and reloads it from the first page.
     */
    private void clickOnMyGroup() {

        // This runs with the previous currentGroup, but getListGroupStream runs it again after the
        // switch, so the sort bar and invite field end up matching My groups.
        shouldShowFilterAndInviteGroupView();
        currentGroup = GROUP_TYPE.MY_GROUP;

        handleChangeTabGroup(currentGroup);
        resetGroupList(currentGroup);
        getListGroupStream();
    }

    /**
     * Switches to the public tab using the last public ordering, highlights the tab and reloads
     * that list from the first page.
     */
    private void clickOnPublic() {


        shouldShowFilterAndInviteGroupView();

        // Example: publicGroupType NONE or PUBLIC_ALPHABET_GROUP opens the alphabetical list, and
        // PUBLIC_RECENT_GROUP opens recent activity.
        if (publicGroupType == GROUP_TYPE.NONE || publicGroupType == GROUP_TYPE.PUBLIC_ALPHABET_GROUP) {
            currentGroup = GROUP_TYPE.PUBLIC_ALPHABET_GROUP;
        } else {
            currentGroup = GROUP_TYPE.PUBLIC_RECENT_GROUP;
        }

        // Saved so the next visit to the public tab reopens this ordering.
        publicGroupType = currentGroup;

        handleChangeTabGroup(currentGroup);
        resetGroupList(currentGroup);
        getListGroupStream();
    }

    /**
     * Reset group list
     */
    private void resetGroupList(GROUP_TYPE gType) {
        // Clears the rows and page counters of one cached list, so the next getListGroupStream
        // call starts again from its first page.
        hashMapGroups.get(gType).resetData();
    }

    /**
     * Highlights the tab for groupType with a semibold font and tinted background and resets the
     * other two tabs to the regular font on a transparent background.
     */
    private void handleChangeTabGroup(final GROUP_TYPE groupType) {
        AlnevoApplication.hideKeyboard(this.getContext(), edtInvitCode);

        Resources resources = getResources();
        Button btnSelected = null;
        Button btnUnSelected1 = null;
        Button btnUnSelected2 = null;

        switch (groupType) {
            case MY_GROUP:
                btnSelected = btnMyGroup;
                btnUnSelected1 = btnPublic;
                btnUnSelected2 = btnInvitation;
                break;
            case PUBLIC_ALPHABET_GROUP:
            case PUBLIC_RECENT_GROUP:
                btnSelected = btnPublic;
                btnUnSelected1 = btnMyGroup;
                btnUnSelected2 = btnInvitation;
                break;

            case INVITATIONS:
                btnSelected = btnInvitation;
                btnUnSelected1 = btnMyGroup;
                btnUnSelected2 = btnPublic;
                break;
            default:
                break;
        }

        // POPULAR_GROUP, SEARCHING_GROUP and NONE map to no tab, so the current highlight is left
        // unchanged.
        if (btnSelected == null) {

            return;
        }

        // The font names come from string resources and are loaded from the app's assets on each
        // call.
        AssetManager assetManager = getActivity().getAssets();

        String fontSemiBold = getResources().getString(R.string.font_opensanss_semibold);
        String fontRegular = getResources().getString(R.string.font_opensanss_regular);

        // setSelected(true) lets selector drawables and colours react to the chosen tab, alongside
        // the tint set just below.
        btnSelected.setSelected(true);
        btnSelected.setTypeface(Typeface.createFromAsset(assetManager, fontSemiBold));
        btnSelected.setBackgroundResource(R.drawable.bg_tab_group);
        ViewCompat.setBackgroundTintList(btnSelected, resources.getColorStateList(R.color.selected_button_tab));

        btnUnSelected1.setSelected(false);
        btnUnSelected1.setTypeface(Typeface.createFromAsset(assetManager, fontRegular));
        btnUnSelected1.setBackgroundResource(R.color.transparent);

        btnUnSelected2.setSelected(false);
        btnUnSelected2.setTypeface(Typeface.createFromAsset(assetManager, fontRegular));
        btnUnSelected2.setBackgroundResource(R.color.transparent);
    }


    /**
     * Requests page currentPage + 1 of currentGroup from the controller; the listener merges the
     * result into that type's cache and redraws only if the user is still on that type.
     */
    public void getListGroupStream() {

        // Runs first so the sort bar and invite field match currentGroup even when nothing is
        // loaded.
        shouldShowFilterAndInviteGroupView();
        AlnevoApplication.hideKeyboard(getActivity());
        // With no list chosen the refresh spinner is stopped and no request is made.
        if (currentGroup == GROUP_TYPE.NONE) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Once currentPage is past totalPage nothing more is requested; the list is only redrawn,
        // which also stops the refresh spinner.
        if (hashMapGroups.get(currentGroup).getCurrentPage()
                > hashMapGroups.get(currentGroup).getTotalPage()) {
            updateUIForCurrnetGroup(currentGroup);

            return;
        }

        // The type is copied so the request uses the tab chosen at call time even if currentGroup
        // changes before the callbacks.
        final GROUP_TYPE currentGroupTMP = currentGroup;

        // Example: a cache whose currentPage is 0 asks for page 1, and after page 1 has been
        // merged the next call asks for page 2.
        final int currentPage = hashMapGroups.get(currentGroup).getCurrentPage() + 1;

        // The box text is sent for every list type, not only for keyword search.
        String textSearch = etSearchGroup.getText().toString();
        GroupCategoriesController.getInstance().getListGroupStream(currentPage, currentGroupTMP, textSearch,
                new GroupCategoriesController.IGetGroupStreamListener() {
                    @Override
                    public void beforeGetData() {
                        // The view changes run on the UI thread, because the callbacks may come
                        // from another thread.
                        if (isValidFragment()) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first page hides the list and shows the full-screen
                                    // loader; later pages load while the current rows stay
                                    // visible.
                                    if (currentPage == 1) {
                                        recyclerViewGroupList.setVisibility(View.GONE);
                                        pbLoading.setVisibility(View.VISIBLE);
                                        lnNoData.setVisibility(View.GONE);
                                    }

                                }
                            });

                        }
                        // Set even when the fragment is no longer valid, and cleared again in
                        // success or fail.
                        isGettingData = true;
                    }

                    @Override
                    public void success(GROUP_TYPE group, GroupHashmap groupHashmap) {

                        // When the fragment is no longer valid the response is ignored entirely,
                        // including the page counters.
                        if (isValidFragment()) {

                            isGettingData = false;

                            // The counters are copied from the server response for the type the
                            // response names, not from currentGroup.
                            hashMapGroups.get(group).setCurrentPage(groupHashmap.getCurrentPage());

                            hashMapGroups.get(group).setTotalPage(groupHashmap.getTotalPage());
                            hashMapGroups.get(group).getGroupList().addAll(groupHashmap.getGroupList());

                            // A page for a tab the user has already left is cached but not drawn;
                            // it shows when that tab is drawn again.
                            if (group == currentGroup) {
                                updateUIForCurrnetGroup(group);
                            }
                        }
                    }

                    @Override
                    public void fail(final int errorCode) {

                        // Cleared even when the fragment is gone, so a later scroll can retry the
                        // page.
                        isGettingData = false;

                        if (isValidFragment()) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                    pbLoading.setVisibility(View.GONE);

                                    // The error code picks the message: 1 and 98 have their own
                                    // handlers and every other code shows a general error alert.
                                    switch (errorCode) {
                                        // invalid token
                                        case 1:
                                            AlnevoErrorManager.getInstance().showMessageInvalidToken(getActivity());
                                            break;
                                        // api limit reached
                                        case 98:
                                            LimitApi.getInstall().showMessageLimit(getActivity());
                                            break;
                                        default:
                                            AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
                                            break;
                                    }
                                }
                            });
                        }

                    }
                });

    }


    /**
     * Stops both spinners, then either shows the empty-state panel with a message for the list
     * type or shows the list, attaching the right adapter if the type changed.
     */
    private void updateUIForCurrnetGroup(final GROUP_TYPE currentGroupTMP) {
        if (isValidFragment()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);

                    pbLoading.setVisibility(View.GONE);

                    // An empty cache hides the list and shows the no-data panel; the start-group
                    // link and the icon are reset first and only My groups and invitations set
                    // them again.
                    if (hashMapGroups.get(currentGroupTMP).getGroupList().size() == 0) {
                        lnNoData.setVisibility(View.VISIBLE);
                        recyclerViewGroupList.setVisibility(View.GONE);

                        lblStartingGroups.setVisibility(View.GONE);
                        lblHaveNoData.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        // The public cases also set the sort button text, so the label is right
                        // even though no adapter setup runs for an empty list.
                        switch (currentGroupTMP) {
                            case PUBLIC_ALPHABET_GROUP:
                                btnSortBy.setText(getString(R.string.alphabetical));
                                lblHaveNoData.setText(getString(R.string.no_group_in_all_group));
                                break;
                            case PUBLIC_RECENT_GROUP:
                                btnSortBy.setText(getString(R.string.recent_activity));
                                lblHaveNoData.setText(getString(R.string.no_group_in_all_group));
                                break;
                            case MY_GROUP:
                                lblHaveNoData.setText(getString(R.string.you_havent_join_any_group));
                                lblStartingGroups.setVisibility(View.VISIBLE);
                                lblHaveNoData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_group_empty, 0, 0);
                                break;

                            case INVITATIONS:
                                lblHaveNoData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_group_invitation, 0, 0);
                                lblHaveNoData.setText(getString(R.string.you_have_no_invitation));
                                break;

                            case SEARCHING_GROUP:
                                lblHaveNoData.setText(String.format(getString(R.string.no_results_for), etSearchGroup.getText().toString()));
                                break;

                            case POPULAR_GROUP:
                                lblHaveNoData.setText(getString(R.string.no_popular_groups_results));
                                break;
                            default:
                                lblHaveNoData.setText(getString(R.string.no_results_found));
                                break;

                        }

                    } else {

                        lnNoData.setVisibility(View.GONE);
                        recyclerViewGroupList.setVisibility(View.VISIBLE);

                        // Example: moving from My groups to public alphabetical builds a new
                        // adapter and headers, while loading page 2 of the same list only calls
                        // notifyDataSetChanged.
                        switch (currentGroupTMP) {
                            case PUBLIC_ALPHABET_GROUP:

                                // previousGroup is updated before the adapter is built, so the
                                // next page of this type takes the notify-only branch.
                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initPublicAlphabetGroupAdapter();
                                } else {
                                    groupStreamAdapter.notifyDataSetChanged();
                                }

                                break;
                            case MY_GROUP:

                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initMyGroupAlphabetAdapter();
                                } else {
                                    groupStreamAdapter.notifyDataSetChanged();
                                }
                                break;
                            case PUBLIC_RECENT_GROUP:

                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initPublicRecentGroupAdapter();
                                } else {
                                    groupStreamAdapter.notifyDataSetChanged();
                                }

                                break;
                            case INVITATIONS:
                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initInvitationGroupAdapter();
                                } else {
                                    groupInvitationAdapter.notifyDataSetChanged();
                                }
                                break;

                            case SEARCHING_GROUP:
                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initSearchGroupAdapter();
                                } else {
                                    groupStreamAdapter.notifyDataSetChanged();
                                }
                                break;

                            case POPULAR_GROUP:
                                if (previousGroup != currentGroupTMP) {
                                    previousGroup = currentGroupTMP;
                                    initPopularGroupAdapter();
                                } else {
                                    groupStreamAdapter.notifyDataSetChanged();
                                }
                                break;
                            case NONE:
                                break;
                        }


                    }
                }
            });
        }
    }


    /**
     * The refresh gesture reloads only the list that is showing, from its first page.
     */
    @Override
    public void onRefresh() {
        refreshCurrentList();
    }

    /**
     * Clears the cached rows and page counters for currentGroup and requests page 1 again.
     */
    private void refreshCurrentList() {
        hashMapGroups.get(currentGroup).resetData();
        getListGroupStream();
    }

    /**
     * Handles the result of the create-group screen; a non-OK result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the fragment unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // check for group create ok
        if (requestCode == 1379) {
            // With request code 1379, a created group sent under "GroupName" is kept and handled
            // in onResume.
            if (data != null) {
                // getExtras() is read without a null check, so the intent must carry extras when
                // data is non-null.
                groupStreamCreated = data.getExtras().getParcelable("GroupName");
                if (groupStreamCreated != null) {
                    receivedOpenNewGroupCreatedSignal = true;
                }
            }
        }
    }


    /**
     * The bus route for a created group: it only records the group and sets the flag, and onResume
     * does the navigation and reload.
     */
    @Subscribe
    public void receivedGroupCreatedObject(GroupCreatedObject groupCreatedObject) {
        groupStreamCreated = groupCreatedObject.getGroupStreamObject();
        if (groupStreamCreated != null) {
            receivedOpenNewGroupCreatedSignal = true;
        }
    }

    /**
     * Group has been changed
     */
    @Subscribe
    public void receivedGroupStreamWasChanged(GroupStreamChangedBusObject groupStreamChangedBusObject) {

        // For each cached list, updates the matching row in place, keeps alphabetical lists sorted
        // after a rename, and keeps My groups in step with membership; the adapters are refreshed
        // at the end.
        GroupStreamObject groupStreamObject = groupStreamChangedBusObject.getGroupStreamObject();
        if (groupStreamObject != null) {

            // A raw iterator over every cache entry, cast to a typed entry on each step; the map
            // itself is never changed here.
            Iterator it = hashMapGroups.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<GROUP_TYPE, GroupHashmap> pair = (Map.Entry) it.next();
                GROUP_TYPE g = pair.getKey();
                GroupHashmap groupHashmap = pair.getValue();

                boolean isNameChanged = false;
                boolean isFound = false;
                // Matching is by group id, ignoring case, and stops at the first match.
                for (Iterator<GroupStreamObject> iterator = groupHashmap.getGroupList().iterator();
                     iterator.hasNext();
                        ) {
                    GroupStreamObject g1 = iterator.next();
                    if (g1.getGroupId().equalsIgnoreCase(groupStreamObject.getGroupId())) {
                        isFound = true;
                        // A rename is detected by comparing the old and new names, ignoring case,
                        // before the row is overwritten just below.
                        isNameChanged = !g1.getGroupName().equalsIgnoreCase(groupStreamObject.getGroupName());
                        // update values
                        g1.setGroupStreamObject(groupStreamObject);
                        break;
                    }
                }

                // My groups / public alphabet
                if (isNameChanged && (g == GROUP_TYPE.MY_GROUP ||
                        g == GROUP_TYPE.PUBLIC_ALPHABET_GROUP)) {
                    // alphabet sort
                    Collections.sort(groupHashmap.getGroupList(), new Comparator<GroupStreamObject>() {
                        @Override
                        public int compare(GroupStreamObject o1, GroupStreamObject o2) {
                            return o1.getNameAlphabet().compareToIgnoreCase(o2.getNameAlphabet());
                        }
                    });
                }

                //For case my group is changed
                if (currentGroup != GROUP_TYPE.MY_GROUP && g == GROUP_TYPE.MY_GROUP) {
                    // While My groups is not showing, it is kept in step with membership: a group
                    // the user now belongs to is added if missing and the list re-sorted, and a
                    // group the user left is removed.
                    if (GroupCategoriesController.getInstance().isGroupMember(groupStreamObject)) {
                        // isFound tells whether the changed group was already in My groups, so it
                        // is not added twice.
                        if (!isFound) {
                            groupHashmap.getGroupList().add(groupStreamObject);
                        }
                        Collections.sort(groupHashmap.getGroupList(), new Comparator<GroupStreamObject>() {
                            @Override
                            public int compare(GroupStreamObject o1, GroupStreamObject o2) {
                                return o1.getNameAlphabet().compareToIgnoreCase(o2.getNameAlphabet());
                            }
                        });
                    } else {
                        // Removes the first row with the same id; the loop stops right after the
                        // remove, so the iterator is not advanced after the list changed.
                        for (Iterator<GroupStreamObject> iterator = groupHashmap.getGroupList().iterator();
                             iterator.hasNext();
                                ) {
                            GroupStreamObject g2 = iterator.next();
                            if (g2.getGroupId().equalsIgnoreCase(groupStreamObject.getGroupId())) {
                                groupHashmap.getGroupList().remove(g2);
                                break;
                            }
                        }
                    }
                }

                //For case my group is current
                else if (currentGroup == GROUP_TYPE.MY_GROUP &&
                        g == GROUP_TYPE.MY_GROUP) {
                    // While My groups is showing, only removal is done; a newly joined group is
                    // not added to the visible list.
                    if (!GroupCategoriesController.getInstance().isGroupMember(groupStreamObject)) {
                        //remove record
                        for (Iterator<GroupStreamObject> iterator = groupHashmap.getGroupList().iterator();
                             iterator.hasNext();
                                ) {
                            GroupStreamObject g1 = iterator.next();
                            if (g1.getGroupId().equalsIgnoreCase(groupStreamObject.getGroupId())) {
                                groupHashmap.getGroupList().remove(g1);
                                break;
                            }
                        }

                    }
                }


            }

            // Both adapters are notified, because the changed group can be in any cached list,
            // including one that is not showing.
            if (groupStreamAdapter != null) {
                groupStreamAdapter.notifyDataSetChanged();
            }

            if (groupInvitationAdapter != null) {
                groupInvitationAdapter.notifyDataSetChanged();
            }


        }
    }


    /**
     * Only calls super; the tab, search state and cached pages are not written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_list_fragment;
    }

    /**
     * Only records the deleted group and sets the flag; the removal from the lists happens in
     * onResume.
     */
    @Subscribe
    public void receivedGroupDeletedSignal(DeleteGroupStreamBusObject deleteGroupStreamBusObject) {
        groupStreamDeleted = deleteGroupStreamBusObject.getGroupStreamObject();

        if (groupStreamDeleted != null) {
            receviedDeleteGroupSignal = true;
        }
    }

    /**
     * Returns to the root fragment and removes the deleted group, matched by id ignoring case,
     * from every cached list, at most one row per list.
     */
    private void removeGroupToOutOfCurrentList() {
        if (groupStreamDeleted != null) {
            // Runs only when a deleted group was recorded; with none, nothing happens.
            navigateListener.gotoRootFragment();

            Iterator it = hashMapGroups.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<GROUP_TYPE, GroupHashmap> pair = (Map.Entry) it.next();
                GROUP_TYPE g = pair.getKey();
                GroupHashmap groupHashmap = pair.getValue();

                // Each loop stops right after its remove, so the iterator is not used after the
                // list has changed.
                for (Iterator<GroupStreamObject> iterator = groupHashmap.getGroupList().iterator();
                     iterator.hasNext();
                        ) {
                    GroupStreamObject g1 = iterator.next();
                    if (g1.getGroupId().equalsIgnoreCase(groupStreamDeleted.getGroupId())) {
                        groupHashmap.getGroupList().remove(g1);
                        break;
                    }
                }
            }

            if (groupStreamAdapter != null) {
                groupStreamAdapter.notifyDataSetChanged();
            }

            if (groupInvitationAdapter != null) {
                groupInvitationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts on bus events and results that were only recorded earlier, now that the fragment is
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before acting, so one deletion is handled once.
        if (receviedDeleteGroupSignal) {
            receviedDeleteGroupSignal = false;
            navigateListener.gotoRootFragment();
            removeGroupToOutOfCurrentList();
        }

        // Cleared first; the detail screen opens only if the created group is still set, because
        // cleanUpResource can null it.
        if (receivedOpenNewGroupCreatedSignal) {
            receivedOpenNewGroupCreatedSignal = false;
            if (groupStreamCreated != null) {
                // The current list is reloaded from page 1 after opening the detail screen, so it
                // includes the new group.
                navigateListener.openGroupDetail(groupStreamCreated, true);
                refreshCurrentList();
            }
        }
    }

    /**
     * The list types this fragment can show; each has its own cache entry, and NONE means no list
     * has been chosen yet.
     */
    public enum GROUP_TYPE {
        PUBLIC_ALPHABET_GROUP,
        PUBLIC_RECENT_GROUP,
        MY_GROUP,
        POPULAR_GROUP,
        SEARCHING_GROUP,
        /**
         * NONE also keys a cache entry, so hashMapGroups.get(currentGroup) works before the first
         * tab is picked.
         */
        NONE,
        INVITATIONS
    }


}
