/*
 * Shows one group's page: a header with the group's name, privacy, member count and photo, and
 * below it a paged list of the group's posts with a popup for writing a new post. When the view is
 * created, setupViews builds the list, adapter and popup, updateUIForHeaderView draws whatever
 * group data is already held, and getGroupDetail fetches the group; its success redraws the header
 * and then calls getPostList. getPostList hands the shared groupPosts list to
 * GroupCategoriesController and gives it to the adapter when it succeeds, while
 * isGettingDataFromServer keeps two scroll triggers from starting overlapping loads. Event bus
 * subscribers patch, remove or reload posts and redraw the header, and onActivityResult routes
 * picked, captured, cropped and trimmed media to the host activity and the post popup.
 */
package com.alnevo.uclasocial.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.BusEventObjects.BlockUserBusObject;
import com.alnevo.uclasocial.BusEventObjects.DeleteActivityFeedBusObject;
import com.alnevo.uclasocial.BusEventObjects.FeedObjectChangedBusObject;
import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GroupDetailActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.GroupDetailAdapter;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.fragment.base.BaseFragment;
import com.alnevo.uclasocial.interfaces.PostTextStatusListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupPostObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.template.PauseOnScrollListener2;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.PopupTagPatternHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.PostStatusView;
import com.alnevo.uclasocial.view.template.AppBarLayoutCustom;
import com.alnevo.uclasocial.view.template.EqualSpaceItemDecoration;
import com.alnevo.uclasocial.viewholder.MainViewHolder;
import com.alnevo.uclasocial.viewholder.PostPictureViewHolder;
import com.alnevo.uclasocial.viewholder.PostVideoViewHolder;
import com.michael.easydialog.EasyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.SerializationUtils;

import dralara.com.flyingscroll.BaseRecycler.FlyingRecyclerOnScrollListerner;
import dralara.com.flyingscroll.interfaces.IScrollToBottomListener;

/**
 * Implements the three listener interfaces itself: view clicks go through onClick, pull-to-refresh
 * calls onRefresh, and app bar offset changes decide whether refresh is allowed.
 */
public class GroupDetailFragment extends BaseFragment implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AppBarLayout.OnOffsetChangedListener {

    //view
    @BindView(R.id.button_back)
    Button btnBack;

    @BindView(R.id.swipeRefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerViewListPost;

    @BindView(R.id.textview_title)
    TextView lblTitle;

    @BindView(R.id.image_group_photo)
    ImageView imgGroupPhoto;

    @BindView(R.id.textview_group_privacy)
    TextView lblPrivacy;

    @BindView(R.id.textview_member_number)
    TextView lblTotalMember;

    @BindView(R.id.btn_member)
    Button btnMember;

    @BindView(R.id.btn_join)
    Button btnJoin;

    @BindView(R.id.textview_have_no_data)
    TextView lblHaveNoData;

    @BindView(R.id.image_user_avatar)
    CircleImageView imgUserAvatar;

    private PostStatusView postStatusView;

    @BindView(R.id.relativelayout_post_bar_main)
    RelativeLayout rlPostBar;

    @BindView(R.id.relativelayout_poupup_status)
    RelativeLayout rlPopupPostStatus;

    @BindView(R.id.edit_group)
    ImageView imgEditGroup;

    @BindView(R.id.group_description)
    ImageView imgGroupDescription;

    @BindView(R.id.cardview_post_bar)
    CardView cardViewPostBar;

    @BindView(R.id.loading)
    ProgressBar prbLoading;

    @BindView(R.id.coordinatorlayout_detail)
    CoordinatorLayout coordinatorLayoutContainer;

    @BindView(R.id.topbar)
    RelativeLayout rlTopBar;

    @BindView(R.id.imageview_invite)
    ImageView imgInviteIcon;

    @BindView(R.id.group_add_new_post)
    ImageView imgAddNewPost;

    @BindView(R.id.appbar_layout_header)
    AppBarLayoutCustom appBarLayoutHeader;

    /**
     * Set by newInstance before onCreate runs, then replaced by updateUIForHeaderView, by request
     * 1380 in onActivityResult and by cleanUpResource. getGroupDetail's success redraws the header
     * from this same reference without being handed a new value, and every controller call in this
     * fragment reads its group ID from it.
     */
    GroupStreamObject currentGroupStreamObject;

    GroupDetailAdapter groupDetailAdapter;

    /**
     * The same list instance is passed to getGroupPostList and to the adapter's setGroupList, and
     * the bus handlers edit it in place by index. It is created in setupViews, and getPostList
     * creates it again if it is null.
     */
    ArrayList<GroupPostObject> groupPosts;

    /**
     * Read from the "GroupID" argument and defaulting to an empty string. It is only used to build
     * an ID-only group object when newInstance was given none.
     */
    String groupId = "";

    /**
     * This app-specific loader draws the header photo and the current user's avatar. It is a
     * different object from the universal ImageLoader singleton that is handed to the
     * pause-on-scroll listener.
     */
    com.alnevo.uclasocial.imageLoader.ImageLoader imageLoader;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Set to true at the start of every getPostList call and set back to false by its success or
     * fail callback. Both scroll triggers check it first, so at most one page request is in flight
     * at a time.
     */
    private boolean isGettingDataFromServer;

    private LinearLayoutManager layoutPostsManager;

    // Loads more posts when the list is scrolled to its end
    PauseOnScrollListener2 pauseOnScrollListener = new PauseOnScrollListener2(ImageLoader.getInstance(), false, true,
            new RecyclerView.OnScrollListener() {
                // Reads the layout manager's counts on each scroll event, so it needs setupViews
                // to have created layoutPostsManager first.
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    visibleItemCount = layoutPostsManager.getChildCount();
                    totalItemCount = layoutPostsManager.getItemCount();
                    pastVisiblesItems = layoutPostsManager.findFirstVisibleItemPosition();
                    if (!isGettingDataFromServer) {
                        // The end of the list is reached when the first visible position plus the
                        // number of visible rows covers the item count. For example, with 5 rows
                        // visible starting at position 15 and 20 items, 15 + 5 = 20, which is at
                        // least 20, so the next page is requested with refresh off.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            getPostList(false);
                        }
                    }
                }
            });


    /**
     * The group object is kept only in this field and not in the arguments Bundle. A fragment
     * rebuilt from its arguments alone therefore starts with null here, and onCreate handles that
     * case.
     */
    private void setCurrentGroupStreamObject(GroupStreamObject currentGroupStreamObject) {
        this.currentGroupStreamObject = currentGroupStreamObject;
    }

    /**
     * Callers pass both the Bundle, which must carry "GroupID" for onCreate, and the group object
     * that the header can draw right away.
     */
    public static GroupDetailFragment newInstance(Bundle args, GroupStreamObject group) {
        GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
        groupDetailFragment.setArguments(args);
        groupDetailFragment.setCurrentGroupStreamObject(group);
        return groupDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("GroupID", "");
            // When no group object was handed over, builds one that holds only the ID. The header
            // then stays hidden until getGroupDetail fills in a name.
            if (currentGroupStreamObject == null) {
                currentGroupStreamObject = new GroupStreamObject();
                currentGroupStreamObject.setGroupId(groupId);
            }
        }
        // Registering here and unregistering in onDestroy keeps the bus subscriptions active for
        // the fragment's whole life, including the time between onDestroyView and a new
        // onCreateView.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset callbacks only arrive while the fragment is
        // resumed.
        appBarLayoutHeader.addOnOffsetChangedListener(this);
        // Only on API level M exactly, the top bar is kept partly transparent (180 of 255) while
        // resumed and made fully opaque in onPause.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            rlTopBar.getBackground().setAlpha(180);
        }
    }

    @Override
    public void onDestroyView() {
        cleanUpResource();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayoutHeader.removeOnOffsetChangedListener(this);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            rlTopBar.getBackground().setAlpha(255);
        }
    }

    /**
     * All steps share one try block, so if one step throws, the remaining steps are skipped and
     * the exception is only printed. From here currentGroupStreamObject holds only the group ID,
     * so a view recreated later starts with the header hidden.
     */
    @Override
    protected void cleanUpResource() {
        super.cleanUpResource();
        try {
            imgGroupPhoto.setImageBitmap(null);
            imgUserAvatar.setImageBitmap(null);

            if (currentGroupStreamObject != null) {
                GroupStreamObject groupIdOnly = new GroupStreamObject();
                groupIdOnly.setGroupId(currentGroupStreamObject.getGroupId());
                currentGroupStreamObject = groupIdOnly;
            }

            groupPosts.clear();

            // clear list views
            recyclerViewListPost.removeAllViews();
            layoutPostsManager.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_detail_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null click listener still marks the root view as clickable, so touches on
        // empty parts of this page are consumed and do not reach views underneath.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mRootView.setOnClickListener(null);
        // The view fields are null until this bind, so it has to come before setupViews and
        // updateUIForHeaderView.
        ButterKnife.bind(this, mRootView);
        imageLoader = new com.alnevo.uclasocial.imageLoader.ImageLoader(getActivity());

        // The order matters: setupViews creates the layout manager, the list, the adapter and the
        // post popup. The header is then drawn from the current object, which hides the whole page
        // if no name is known yet, and only after that does the fetch start.
        setupViews();
        updateUIForHeaderView(currentGroupStreamObject);
        initData();

        return mRootView;
    }

    private void initData() {
        // Both flags are true, so the post list is loaded from the first page and the header is
        // redrawn from the fetched group.
        getGroupDetail(true, true);
    }

    private void setupViews() {
        //top bar
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btnBack.setText("");
        imgGroupDescription.setOnClickListener(this);

        // setup recyclerview
        layoutPostsManager = new LinearLayoutManager(getActivity());
        recyclerViewListPost.setLayoutManager(layoutPostsManager);
        EqualSpaceItemDecoration decoration = new EqualSpaceItemDecoration(10);
        recyclerViewListPost.addItemDecoration(decoration);


        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.alnevo_general_color, R.color.orange, R.color.green);

        btnJoin.setOnClickListener(this);

        btnMember.setOnClickListener(this);

        imgUserAvatar.setOnClickListener(this);
        rlPostBar.setOnClickListener(this);
        rlPopupPostStatus.setOnClickListener(this);
        imgEditGroup.setOnClickListener(this);
        imgInviteIcon.setOnClickListener(this);
        imgAddNewPost.setOnClickListener(this);

        lblHaveNoData.setVisibility(View.GONE);
        // This sets the same 180 of 255 transparency as onResume, but on every API level. onPause
        // can later raise it to 255 on API level M.
        rlTopBar.getBackground().setAlpha(180);
        // Every new view starts with an empty list, which the first getPostList call then fills.
        groupPosts = new ArrayList<GroupPostObject>();

        groupDetailAdapter = new GroupDetailAdapter(getActivity(), navigateListener);
        recyclerViewListPost.setAdapter(groupDetailAdapter);
        // Frees the images of each recycled holder through that holder type's releaseImages.
        // Holders of any other type are left alone.
        recyclerViewListPost.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof PostPictureViewHolder) {
                    ((PostPictureViewHolder) viewHolder).releaseImages();
                } else if (viewHolder instanceof PostVideoViewHolder) {
                    ((PostVideoViewHolder) viewHolder).releaseImages();
                } else if (viewHolder instanceof MainViewHolder) {
                    ((MainViewHolder) viewHolder).releaseImages();
                }
            }
        });

        // A second end-of-list trigger, behind the same in-flight guard as the scroll listener
        // field, that asks for the next page instead of a refresh.
        recyclerViewListPost.addOnScrollListener(new FlyingRecyclerOnScrollListerner<>(groupDetailAdapter, null, new IScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (!isGettingDataFromServer) {
                    getPostList(false);
                }
            }
        }));

        // Must run after the current group object is set, because the popup takes its group ID
        // from that object.
        setupPostStatusPopup();
    }

    /**
     * Keeps the passed object as current even when it is null, and hides the whole page when there
     * is no object or no name. The owner check comes before the member check, so an owner always
     * gets the owner layout: edit shown, description hidden. A member gets description and
     * add-post but no edit button. Anyone else gets only the join button and the description icon,
     * with no post bar and no avatar loaded.
     */
    private void updateUIForHeaderView(GroupStreamObject groupStreamObject) {
        this.currentGroupStreamObject = groupStreamObject;

        if (currentGroupStreamObject == null || TextUtils.isEmpty(currentGroupStreamObject.getGroupName())) {
            coordinatorLayoutContainer.setVisibility(View.GONE);
            return;
        }

        coordinatorLayoutContainer.setVisibility(View.VISIBLE);
        lblTitle.setText(groupStreamObject.getGroupName());
        // An isPrivate value of 0 means public, and any other value shows the private label.
        lblPrivacy.setText(getString(groupStreamObject.getIsPrivate() == 0 ? R.string.text_public_group : R.string.text_private_group));
        if (GroupCategoriesController.getInstance().isGroupOwner(groupStreamObject)) {
            btnJoin.setVisibility(View.GONE);
            btnMember.setVisibility(View.VISIBLE);
            imgInviteIcon.setVisibility(View.VISIBLE);
            cardViewPostBar.setVisibility(View.VISIBLE);
            imgEditGroup.setVisibility(View.VISIBLE);
            imgAddNewPost.setVisibility(View.VISIBLE);
            imgGroupDescription.setVisibility(View.GONE);
            btnMember.setText(getString(R.string.owner));
            imageLoader.DisplayImage(AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink(), imgUserAvatar);

        } else if (GroupCategoriesController.getInstance().isGroupMember(groupStreamObject)) {
            btnJoin.setVisibility(View.GONE);
            btnMember.setVisibility(View.VISIBLE);
            imgEditGroup.setVisibility(View.GONE);
            imgInviteIcon.setVisibility(View.VISIBLE);
            imgGroupDescription.setVisibility(View.VISIBLE);
            imgAddNewPost.setVisibility(View.VISIBLE);
            btnMember.setText(getString(R.string.member));
            cardViewPostBar.setVisibility(View.VISIBLE);
            imageLoader.DisplayImage(AlnevoUsersManager.getInstance().getCurrentUser().getAvatarLink(), imgUserAvatar);

        } else {
            btnJoin.setVisibility(View.VISIBLE);
            btnMember.setVisibility(View.GONE);
            imgInviteIcon.setVisibility(View.GONE);
            cardViewPostBar.setVisibility(View.GONE);
            imgAddNewPost.setVisibility(View.GONE);
            imgEditGroup.setVisibility(View.GONE);
            imgGroupDescription.setVisibility(View.VISIBLE);
        }

        int totalPeople = groupStreamObject.getTotalMember();
        // Chooses the singular string only when the count is exactly 1. A count of 0 or 5 uses the
        // plural string, and the count is passed in as the format argument.
        String groupInfos = getString(totalPeople == 1 ? R.string.total_member : R.string.total_members, totalPeople);

        lblTotalMember.setText(groupInfos);

        imageLoader.DisplayImage(groupStreamObject.getPhoto(), imgGroupPhoto);
    }

    /**
     * The first flag is passed on to getPostList as its refresh flag, and the second decides
     * whether the header is redrawn. Header and dialog work is posted with runOnUiThread.
     */
    private void getGroupDetail(final boolean needToRefreshPostList, final boolean needToRefreshGroupInfo) {
        // call api get group details
        GroupCategoriesController.getInstance().getGroupDetail(currentGroupStreamObject, new GroupCategoriesController.IGroupCallbackListener() {
            @Override
            public void prepare() {
            }

            @Override
            public void success() {
                // Drops the result when the fragment is no longer valid, so no view or activity is
                // touched.
                if (!isFragmentValid()) {
                    return;
                }
                // The header redraw is queued on the UI thread, while getPostList below is called
                // right away from the callback's own thread. The post request therefore starts
                // before the header is redrawn.
                if (needToRefreshGroupInfo) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUIForHeaderView(currentGroupStreamObject);
                        }
                    });
                }
                // The post list is loaded only after the group detail call succeeds. A failure
                // never loads posts.
                getPostList(needToRefreshPostList);
            }

            @Override
            public void fail(final int errorCode) {
                if (!isFragmentValid()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the refresh spinner before any dialog is shown. Error code 9 shows
                        // the invalid group message and code 79 shows the private group message,
                        // and confirming either one leaves the page through backButtonSelected.
                        // Any other code shows a generic error.
                        swipeRefreshLayout.setRefreshing(false);

                        if (errorCode == 9) {
                            AlertHelper.showMessageAlertOK(getActivity(), getString(R.string.invalid_group), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateListener.backButtonSelected();
                                }
                            });

                        } else if (errorCode == 79) {
                            // gotta show alert say you're not allow to access this private group.
                            // close this page
                            AlertHelper.showMessageAlertOK(getActivity(), getContext().getString(R.string.this_is_private_group_you_must_be_invited_by_the_owner), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    navigateListener.backButtonSelected();
                                }
                            });
                        } else {
                            AlertHelper.showMessageAlert(getActivity(), getString(R.string.Error_orther));
                        }
                    }
                });
            }
        });
    }

    private void getPostList(boolean needToRefreshFromApi) {

        if (groupPosts == null) {
            groupPosts = new ArrayList<GroupPostObject>();
        }

        // With refresh on, the controller is asked to reload from the start; with refresh off, it
        // is asked for the next page. In both cases it receives groupPosts itself, and the
        // progress bar is shown only for a refresh.
        isGettingDataFromServer = true;

        if (needToRefreshFromApi && isValidFragment()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prbLoading.setVisibility(View.VISIBLE);
                }
            });
        }

        // call api get group post list
        GroupCategoriesController.getInstance().getGroupPostList(currentGroupStreamObject.getGroupId(),
                groupPosts,
                needToRefreshFromApi,
                new GroupCategoriesController.IGroupCallbackListener() {
                    @Override
                    public void prepare() {
                    }

                    @Override
                    public void success() {
                        if (!isFragmentValid()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread. It clears both spinners and the in-flight
                                // flag together, then either gives the list to the adapter or
                                // shows the empty message. In the empty case the adapter is not
                                // handed the list.
                                swipeRefreshLayout.setRefreshing(false);
                                prbLoading.setVisibility(View.GONE);
                                isGettingDataFromServer = false;

                                if (groupPosts.size() > 0) {
                                    lblHaveNoData.setVisibility(View.GONE);
                                    groupDetailAdapter.setGroupList(groupPosts);
                                } else {
                                    showEmptyList();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(final int errorCode) {
                        if (isFragmentValid()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Error code 98 shows the request-limit message from LimitApi.
                                    // Every failure also stops both spinners.
                                    if (errorCode == 98) {
                                        LimitApi.getInstall().showMessageLimit(getActivity());
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    prbLoading.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Cleared even when the fragment is no longer valid, so a failed page load
                        // never leaves paging locked.
                        isGettingDataFromServer = false;
                    }
                });
    }


    /**
     * Members (isGroupMember equal to 1) get the quiet-group text and, once per saved preference,
     * a tooltip pointing at the post bar. Everyone else gets the no-posts text.
     */
    private void showEmptyList() {
        lblHaveNoData.setVisibility(View.VISIBLE);
        if (currentGroupStreamObject.getIsGroupMember() == 1) {
            lblHaveNoData.setText(getString(R.string.it_a_bit_quiet_out_here));
            if (!SharePreferencesManager.alreadyShowEmptyGroupDetailTooltip(getContext())) {
                // Posted to the post bar so that it runs after layout, when the screen position
                // and measured size are known. The anchor is the bottom centre of the bar: for a
                // bar at (40, 300) that is 600 wide and 120 tall, the anchor is (340, 420).
                cardViewPostBar.post(new Runnable() {
                    @Override
                    public void run() {
                        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.empty_group_tooltip, null);
                        int[] locations = new int[2];
                        cardViewPostBar.getLocationOnScreen(locations);
                        locations[0] += cardViewPostBar.getMeasuredWidth() / 2;
                        locations[1] += cardViewPostBar.getMeasuredHeight();

                        final EasyDialog easyDialog = new EasyDialog(getContext())
                                .setLocation(locations)
                                .setBackgroundColor(getResources().getColor(R.color.black))
                                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                                .setMatchParent(false)
                                .setLayout(v)
                                .show();


                        // add a listener for closing button on layout
                        View imgClose = v.findViewById(R.id.close_icon);
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                easyDialog.dismiss();
                            }
                        });

                    }
                });

                // The preference is saved as soon as the runnable is queued, not when the tooltip
                // appears, so the tooltip is tried at most once.
                SharePreferencesManager.setAlreadyShowEmptyGroupDetailTooltip(getContext(), true);
            }
        } else {
            lblHaveNoData.setText(getString(R.string.there_are_no_posts_in_this_group_yet));
        }
    }

    private void setupPostStatusPopup() {
        // On success the popup is cleared, hidden, its picture and video previews are turned off,
        // and the post list is reloaded from the first page so the new post appears. On failure
        // the popup is shown again; error code 83 shows the invalid group message and leaves the
        // page, and any other code goes to MessageAlertManager.
        postStatusView = new PostStatusView(getActivity(), "", false, new PostTextStatusListener() {

            @Override
            public void postTextStatusSuccessfull() {
                if (!isValidFragment()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postStatusView.clearContentInPostStatus();

                        showPostStatusPopup(false);
                        postStatusView.showPicturePostView(false);
                        postStatusView.showVideoPostView(false, "");
                        // call refresh to update new status
                        getPostList(true);
                    }
                });

            }

            @Override
            public void postTextStatusUnSuccessfull(final Integer inErrorCode) {
                if (!isValidFragment()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPostStatusPopup(true);
                        if (inErrorCode != 83) {
                            MessageAlertManager.getInstance().showAlert(getContext(), inErrorCode, true);
                        } else {
                            AlertHelper.showMessageAlertOK(getActivity(), getString(R.string.invalid_group), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateListener.backButtonSelected();
                                }
                            });
                        }
                    }
                });

            }
        });
        postStatusView.setGroupId(currentGroupStreamObject.getGroupId());
        // Removing the old children first keeps exactly one popup in the container when the view
        // is created again.
        rlPopupPostStatus.removeAllViews();
        rlPopupPostStatus.addView(postStatusView);
    }

    /**
     * Showing the popup puts it in non-normal mode, applies the anonymous-post handling and raises
     * the keyboard. Hiding it closes the keyboard and the tag popup and removes the container from
     * view.
     */
    private void showPostStatusPopup(boolean isShowed) {
        // show or hide the post status popup
        if (isShowed) {
            postStatusView.setInNormalPostMode(false);
            postStatusView.handleAnonymousPostMode();
            rlPopupPostStatus.setVisibility(View.VISIBLE);
            postStatusView.showKeyboard();

        } else {
            AlnevoApplication.hideKeyboard(getActivity());
            PopupTagPatternHelper.hideTagPopup();
            rlPopupPostStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by ButterKnife to the member-count label. It only acts when the header shows the
     * member button, which happens for owners and members, and only when the host is a
     * GroupDetailActivity.
     */
    @OnClick({R.id.textview_member_number})
    void showAllMembers() {
        // only when the member button is shown
        if (btnMember.getVisibility() != View.VISIBLE) {
            return;
        }
        Context context = getContext();
        if (context instanceof GroupDetailActivity) {
            ((GroupDetailActivity) context).openMemberGroup(currentGroupStreamObject);
        }
    }

    /**
     * Dispatches on the clicked view's ID, and an ID with no matching case is ignored. The post
     * bar and the add-post icon both open the post popup, and a tap on the popup's container
     * closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // top bar
            case R.id.button_back:
                navigateListener.backButtonSelected();
                break;

            case R.id.btn_join:
                joinGroupClicked();
                break;

            case R.id.btn_member:
                memberClicked();
                break;

            // post with post status view
            case R.id.relativelayout_post_bar_main:
            case R.id.group_add_new_post:
                showPostStatusPopup(true);
                break;

            case R.id.relativelayout_poupup_status:
                AlnevoApplication.hideKeyboard(getActivity());
                showPostStatusPopup(false);
                break;

            case R.id.edit_group:
                openEditGroup();
                break;

            case R.id.group_description:
                groupDescriptionClicked();
                break;
            case R.id.image_user_avatar:
                // Opens the current user's own profile, because the avatar in the post bar is that
                // user's.
                navigateListener.openProfile(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
                        AlnevoUsersManager.getInstance().getCurrentUser().getUserName(),false,true,false);
                break;
            case R.id.imageview_invite:
                navigateListener.openInviteFriends(currentGroupStreamObject);
                break;
        }
    }

    private void openEditGroup() {
        navigateListener.openEditGroup(currentGroupStreamObject);
    }

    private void groupDescriptionClicked() {
        GroupDescriptionDialogFrament groupDescriptionDialogFrament = GroupDescriptionDialogFrament.newInstance(currentGroupStreamObject);
        // The dialog is shown with this class's name as its fragment tag.
        groupDescriptionDialogFrament.show(getFragmentManager(), GroupDetailFragment.class.getName());
    }

    /**
     * Does nothing unless the controller reports membership. Confirming the leave dialog calls
     * joinGroupClicked, so leaving uses the same toggle request as joining.
     */
    private void memberClicked() {
        if (GroupCategoriesController.getInstance().isGroupMember(currentGroupStreamObject)) {
            LeaveGroupDialogFrament leaveGroupDialog = LeaveGroupDialogFrament.newInstance(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinGroupClicked();
                }
            });
            leaveGroupDialog.show(getFragmentManager(), GroupDetailFragment.class.getName());
        }
    }

    /**
     * Runs the toggle only after the user manager verifies the user. On success the group-changed
     * event is posted, and this fragment is itself subscribed to that event type. If the user is
     * now not a member (isGroupMember equal to 0) the page is closed; otherwise an empty post list
     * shows the member empty state.
     */
    private void joinGroupClicked() {
        AlnevoUsersManager.getInstance().validateUser(getContext(), new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                GroupCategoriesController.getInstance().toggleJoinGroup(getActivity(), currentGroupStreamObject, new GroupCategoriesController.IGroupCallbackListener() {
                    @Override
                    public void prepare() {
                    }

                    @Override
                    public void success() {
                        // notify listeners that the group changed
                        EventBusHelper.getInstance().notifyGroupStreamWasChagned(new GroupStreamChangedBusObject(currentGroupStreamObject));
                        if (currentGroupStreamObject.getIsGroupMember() == 0) {
                            navigateListener.backButtonSelected();
                        }
                        else if (groupPosts.size() == 0) {
                            showEmptyList();
                        }

                    }

                    @Override
                    public void fail(int errorCode) {
                        MessageAlertManager.getInstance().showAlert(getContext(), errorCode, true);
                    }
                });
            }
        });
    }

    /**
     * Every result first hides the tag popup and the post popup. The matching cases below show the
     * popup container again where a post needs it, and a request code with no case does nothing
     * more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PopupTagPatternHelper.hideTagPopup();
        showPostStatusPopup(false);
        switch (requestCode) {
            // A picked image: the file path is worked out from its URI and then passed to the base
            // crop step.
            case 1363: {
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // Reads the file path from the MediaStore DATA column. If there is no cursor or
                        // the value is null, the URI's own path is used instead.
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getActivity().getContentResolver().query(imageUri, projection, null, null, null);
                        String picturePath = null;
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(projection[0]);
                                if (columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                            }
                            // The cursor is closed whether or not a row or a column was found.
                            cursor.close();
                        }
                        if (picturePath == null) {
                            picturePath = imageUri.getPath();
                        }
                        startCropImageV2(picturePath, data, true, true);
                    }
                }
                break;
            }

            // Crops the image stored at the shared Config.imgPath.
            case 1364: {
                startCropImageV2(Config.imgPath, data, true, true);
                break;
            }

            // After a crop, the popup container hidden above is shown again before the host
            // activity attaches the cropped picture to the post popup. Like the other
            // ParentActivityV2 cases, this needs the host to be that type.
            case 1365: {
                rlPopupPostStatus.setVisibility(View.VISIBLE);
                ((ParentActivityV2) getActivity()).handleCroppedPicture(postStatusView);
                break;
            }

            // Hands the recorded video, found by the host's output file path, to the host
            // activity.
            case 1371: {
                ((ParentActivityV2) getActivity()).loadVideoAfterRecorded(((ParentActivityV2) getActivity()).getOutputVideoFilePath(), data);
                break;
            }

            case 1370: {
                ((ParentActivityV2) getActivity()).loadVideoAfterPickFromGallery(data);
                break;
            }

            // Makes the popup visible again and lets the host put the trimmed video path into the
            // post popup.
            case 1372: {
                rlPopupPostStatus.setVisibility(View.VISIBLE);
                ((ParentActivityV2) getActivity()).handleVideoPathAfterTrimmed(data, postStatusView);
                break;
            }

            case 1373: {
                if (data != null) {
                    playingVideoWithMuteAudio(data);
                }
                break;

            }

            case 1374: {
                // reuse function of group
                ((ParentActivityV2) getActivity()).getImagePath(data, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
                break;
            }

            // Crops the image at Config.imgPath as an event image, with both boolean options off,
            // unlike the crop cases above.
            case 1375: {
                // reuse function of group too for image event
                startCropImageV2(Config.imgPath, data, false, false, Utils.TYPE_OF_IMAGE.IMG_EVENT);
                break;
            }

            case 1376: {
                handleEventImageAfterCrop(data);
                break;
            }

            // The returned group is deep-copied through Java serialization, so GroupStreamObject
            // must be Serializable. The change event that follows reaches this fragment's own
            // subscriber, which redraws the header.
            case 1380: {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    GroupStreamObject groupStreamObject = bundle.getParcelable("GroupName");
                    if (groupStreamObject != null) {
                        this.currentGroupStreamObject = SerializationUtils.clone(groupStreamObject);
                        EventBusHelper.getInstance().notifyGroupStreamWasChagned(new GroupStreamChangedBusObject(this.currentGroupStreamObject));
                    }


                    String groupDeletedId = bundle.getString("GROUP_DELETED_ID", "");
                    if (groupDeletedId != null && !groupDeletedId.isEmpty()) {
                        // a deleted group needs no handling here
                    }
                }
                break;
            }
        }
    }

    private void handleEventImageAfterCrop(Intent data) {
        // The popup is null only before setupViews has run, so the event image is then ignored.
        if (postStatusView != null) {
            postStatusView.updateEventImage(data);
        }
    }

    /**
     * Reads the muted video path, the post's activity ID and a seek position that defaults to 0.
     * It marks the first post whose ID matches, ignoring case, as needing playback, and gives the
     * adapter the path and position. When no post matches, nothing changes.
     */
    private void playingVideoWithMuteAudio(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String videoPath = bundle.getString("VIDEO_PATH");
            if (!videoPath.isEmpty()) {
                String activityFeedId = bundle.getString("ACTIVITY_FEED_ID");
                int seekToPos = bundle.getInt("VIDEO_SEEK_TO_POSITION", 0);

                // now we have videoPath muted
                // update view video data
                for (ActivityFeedObject activityFeedObject : groupPosts) {
                    if (activityFeedObject.getActivityID().equalsIgnoreCase(activityFeedId)) {
                        activityFeedObject.setNeedToPlayVideo(true);
                        // notify adapter to update video stuff
                        groupDetailAdapter.setVideoPathNeedToPlay(videoPath, seekToPos);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The posted object becomes currentGroupStreamObject without any group-ID comparison, and the
     * header is redrawn from it.
     */
    @Subscribe
    public void receivedGroupStreamWasChanged(GroupStreamChangedBusObject groupStreamChangedBusObject) {
        updateUIForHeaderView(groupStreamChangedBusObject.getGroupStreamObject());
    }

    /**
     * A change to a post from a blocked user reloads the whole list from the first page. For other
     * changes the list is patched in place, and the adapter is always notified at the end.
     */
    @Subscribe
    public void receivedFeedObjectChanged(FeedObjectChangedBusObject object) {
        ActivityFeedObject activityFeedObjectChanged = object.getActivityFeedObjectChanged();
        new ArrayList<>().addAll(object.getCommentList());
        if (activityFeedObjectChanged == null) {
            return;
        }

        // update disappear post
        if (activityFeedObjectChanged.isBlock()) {
            // remove all data because we block user
            getPostList(true);
            return;
        }

        if (groupPosts == null) {
            return;
        }

        // A single wrapper instance is used for every position that gets replaced below.
        GroupPostObject groupPostObject = new GroupPostObject(activityFeedObjectChanged);

        // update data
        for (int i = 0; i < groupPosts.size(); i++) {
            // update social media by social id
            if (activityFeedObjectChanged.isSocialMedia()) {
                // compare social id
                if (groupPosts.get(i).getSocialMediaID() == activityFeedObjectChanged.getSocialMediaID()) {
                    groupPosts.set(i, groupPostObject);
                    break;
                }
            } else {
                // update status other, by activity feed object
                if (groupPosts.get(i).getActivityID().equalsIgnoreCase(activityFeedObjectChanged.getActivityID())) {
                    groupPosts.set(i, groupPostObject);
                }

                if (groupPosts.get(i).getFromUserID().equalsIgnoreCase(activityFeedObjectChanged.getFromUserID())) {
                    groupPosts.get(i).setIsFavorite(activityFeedObjectChanged.getIsFavorite());
                }

            }
        }
        groupDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Removes only the first post whose activity ID matches, ignoring case, and notifies the
     * adapter even when nothing was removed.
     */
    @Subscribe
    public void receivedDeleteFeedObjectSignal(DeleteActivityFeedBusObject busObject) {
        ActivityFeedObject activityFeedObject = busObject.getActivityFeedObject();
        // if we can not detect the object to delete
        // we just do nothing, finished

        if (activityFeedObject == null) {
            return;
        }

        // find object and delete it
        int i = 0;
        while (i < groupPosts.size()) {

            if (groupPosts.get(i).getActivityID().equalsIgnoreCase(activityFeedObject.getActivityID())) {
                groupPosts.remove(i);
                break;
            } else {
                i++;
            }
        }
        groupDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Any block event reloads the post list from the first page so the blocked user's posts are
     * gone.
     */
    @Subscribe
    public void receivedBlockUserSignal(BlockUserBusObject busObject) {
        // reload the post list from the api
        getPostList(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh redraws the header and reloads posts from the first page. The spinner is
        // stopped by whichever callback finishes the chain.
        getGroupDetail(true, true);
    }

    /**
     * An offset of 0 means the header is fully expanded. Any other value, such as -120 after the
     * header has scrolled up 120 pixels, disables pull-to-refresh until the header is fully
     * expanded again, so a downward drag opens the header first.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        swipeRefreshLayout.setEnabled(i == 0);
    }
}
