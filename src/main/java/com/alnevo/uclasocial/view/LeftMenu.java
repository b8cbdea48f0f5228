/*
 * Builds the slide-out menu from two parts: a user block showing the current user's avatar, name,
 * age and neighbourhood, and a list view with a LeftMenuDetail header, a loading footer and
 * notification rows from a NotificationAdapterV2. Notifications live in the singleton
 * NewestNotificationManager, which is shared across threads under NOTIFICATIONS_LOCK. A
 * GetNotificationThread run fetches one page, merges it by ID into that shared object, then pushes
 * the object to every registered observer. This menu's own observer callback copies the list to
 * the adapter on the UI thread. Scrolling to the list end asks for the next page, and
 * showNewestNotification and the history path reset the shared data and raise the generation
 * counter. The Context is cast to ParentActivityV2 throughout, so it must be one.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.NotificationAdapterV2;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.ManageListNotificationsListener;
import com.alnevo.uclasocial.interfaces.ObserverListNotificationsListener;
import com.alnevo.uclasocial.interfaces.OnInGamePlayListener;
import com.alnevo.uclasocial.interfaces.OnUpdateUserInfoLeftMenuListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.NewestNotificationManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LeftMenuHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeftMenu extends LinearLayout implements View.OnClickListener, OnUpdateUserInfoLeftMenuListener, ManageListNotificationsListener,
        ObserverListNotificationsListener {

    protected String TAG = LeftMenu.class.getName();

    //region Properties
    private RelativeLayout rlUserInfo;
    /**
     * The avatar and the three text views are filled by onUpdateUserInfoleftMenu, and a click on
     * any of them opens the current user's profile.
     */
    private CircleImageView imgUserAvatar;
    private TextView txtUserName, txtUserAge, txtUserAddress;
    /**
     * Used as the list's non-selectable header and also registered as a notification observer.
     */
    private LeftMenuDetail leftMenuDetail;
    private ListView lvNewNotification;
    private NotificationAdapterV2 notificationAdapter;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Gates scroll-triggered loading. It is set false when a fetch starts and true again when the
     * fetched list reaches the adapter, so scrolling cannot start a second fetch in between.
     */
    private boolean isNeedToLoadingNewestNotificationMore;
    /**
     * Loading row shown while a page after the first is being fetched.
     */
    private ViewGroup mFooterView;
    /**
     * Plain ArrayList with no duplicate check, so an observer registered twice is notified twice.
     */
    private ArrayList<ObserverListNotificationsListener> listObserverNotification;
    /**
     * Guards the shared notification list and notificationsGeneration across the UI thread and
     * fetch threads.
     */
    private static final Object NOTIFICATIONS_LOCK = new Object();
    // Raised on each reset of the shared list, so a fetch begun before it does not merge its page.
    private static int notificationsGeneration;
    //endregion


    //region Constructor
    public LeftMenu(Context context) {
        super(context);
        mContext = context;
        imageLoader = new ImageLoader(mContext);
        // mContext and imageLoader are set first because setupView uses them, and initData runs
        // after it because it needs lvNewNotification and leftMenuDetail.
        setupView();
        initData();
    }

    /**
     * This constructor is used when the view is inflated from a layout file. It creates its own
     * ImageLoader, as the other constructor does.
     */
    public LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        imageLoader = new ImageLoader(mContext);
        setupView();
        initData();
    }
    //endregion

    //region Internal methods
    private void setupView() {
        // Attaching to this LinearLayout makes the inflated views its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.left_menu, this, true);
        rlUserInfo = (RelativeLayout) findViewById(R.id.relativelayout_left_user_info);
        rlUserInfo.setOnClickListener(this);
        // The user block is shown only when the settings enable profile avatars, and GONE also
        // frees its layout space.
        rlUserInfo.setVisibility(SettingsManager.getInstance().getSettingObject(getContext()).getEnableProfileAvatar() ? View.VISIBLE : View.GONE);
        imgUserAvatar = (CircleImageView) findViewById(R.id.image_left_avatar);
        imgUserAvatar.setOnClickListener(this);
        txtUserName = (TextView) findViewById(R.id.textview_left_username);
        txtUserName.setOnClickListener(this);
        txtUserAge = (TextView) findViewById(R.id.textview_left_user_age);
        txtUserAge.setOnClickListener(this);
        txtUserAddress = (TextView) findViewById(R.id.textview_left_user_address);
        txtUserAddress.setOnClickListener(this);

        lvNewNotification = (ListView) findViewById(R.id.listview_new_notification);

        leftMenuDetail = new LeftMenuDetail(mContext);
        // Header and footer are added before setAdapter, which older Android versions require.
        // Passing false keeps the header from acting as a selectable list item.
        lvNewNotification.addHeaderView(leftMenuDetail, null, false);
        addFooterView();
        notificationAdapter = new NotificationAdapterV2(mContext);
        lvNewNotification.setAdapter(notificationAdapter);

        //Wire leftMenuDetail with LeftMenu
        leftMenuDetail.setShowNotificationViewListener(this);

        // When a row goes to the scrap heap, its avatar bitmap is dropped so a reused row does not
        // keep the old image. Rows without that view are skipped.
        lvNewNotification.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                CircleImageView civUserImage = (CircleImageView) view.findViewById(R.id.image_new_notification_avatar);
                if (civUserImage != null) {
                    civUserImage.setImageBitmap(null);
                }
            }
        });
        ViewUtils.showAge(txtUserAge);
    }

    private void initData() {
        // Must exist before the three registrations below.
        listObserverNotification = new ArrayList<>();
        //Add event scroll for list view
        lvNewNotification.setOnScrollListener(newestNotificationsListener);
        // Starts true so the first scroll to the end can load a page.
        isNeedToLoadingNewestNotificationMore = true;
        registerToGetListNotification(this);
        registerToGetListNotification(leftMenuDetail);
        // Registers the host activity too, so it gets every notifyObserver push. This throws if
        // the context is not a ParentActivityV2.
        registerToGetListNotification((ParentActivityV2) mContext);
    }

    //endregion

    //region Implements method
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left_avatar:
            case R.id.textview_left_username:
            case R.id.textview_left_user_age:
            case R.id.textview_left_user_address:
            case R.id.relativelayout_left_user_info:
                // The controller calls back on exactly one branch: notInGamePlay opens the profile
                // at once, while inGamePlay asks for confirmation first.
                GamePlayingController.getInstance().checkisInGamePlayScreen(mContext, view, new OnInGamePlayListener() {
                    @Override
                    public void notInGamePlay(View view) {
                        // Only this direct path resets the menu selection. The confirmed path
                        // below opens the profile without it.
                        leftMenuDetail.setMenuStatus(LeftMenuHelper.MENU_SELECTOR.NONE);
                        ((ParentActivityV2) mContext).openProfile(mContext, AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), true);
                    }

                    @Override
                    public void inGamePlay(View view) {
                        // Ask for confirmation before leaving the game
                        AlertHelper.showMessageAlertYesNo(mContext, mContext.getString(R.string.text_exit_game),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((ParentActivityV2) mContext).openProfile(mContext, AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), true);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining only closes the dialog, and the game screen
                                        // stays.
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                });
                break;

            // These ids open the full notification history.
            case R.id.textview_new_notification_number:
            case R.id.textview_new_notification_title:
                handleShowAllNotificationHistory();
                break;
        }
    }

    /**
     * Posts to the UI thread, so callers may use any thread. A null user leaves the views
     * unchanged.
     */
    @Override
    public void onUpdateUserInfoleftMenu(final User user) {
        ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    if (imageLoader != null) {
                        imageLoader.DisplayImage(user.getAvatarLink(), imgUserAvatar);
                    }
                    txtUserName.setText(user.getUserName());

                    // Concatenating with an empty string makes the age a String, so the
                    // CharSequence overload of setText is used.
                    txtUserAge.setText(DateHelper.getAge(user.getBirthDate(), "yyyy-MM-dd") + "");

                    LogUtils.logI(TAG, "NeibourhoodName: " + user.getNeighborhoodName());
                    txtUserAddress.setText(user.getNeighborhoodName());
                }
            }
        });
    }

    @Override
    public void registerToGetListNotification(ObserverListNotificationsListener observer) {
        // Null observers are ignored.
        if (observer != null) {
            listObserverNotification.add(observer);
        }
    }

    @Override
    public void unRegisterToGetListNotification(ObserverListNotificationsListener observer) {
        if (observer != null) {
            // ArrayList.remove drops only the first matching entry.
            listObserverNotification.remove(observer);
        }
    }

    @Override
    public void removeAllObserver() {
        // This also removes the menu itself, so later pushes no longer refresh its own list.
        listObserverNotification.clear();
    }

    @Override
    public void notifyObserver() {
        // Runs on the caller's thread: a fetch worker thread in the paging path, or the UI thread
        // in the history path.
        if (listObserverNotification != null && listObserverNotification.size() > 0) {
            LogUtils.logI(TAG, "notifyObserver: newest notification size:" + NewestNotificationManager.getInstance().getNewestNotificationsObject().getListNotifications().size());
            for (ObserverListNotificationsListener observerListNotificationsListener : listObserverNotification) {
                // Each observer gets the shared object itself, followed by its new-notification
                // count.
                observerListNotificationsListener.notifyListNotificationsChange(NewestNotificationManager.getInstance().getNewestNotificationsObject());
                observerListNotificationsListener.notifyNewNotificationNumber(NewestNotificationManager.getInstance().getNewestNotificationsObject().getNewNotificationsNumber());
            }
        }
    }
    //endregion

    //region Business methods
    public void showNewestNotification() {
        LogUtils.logI(TAG, "Get list newest notification in showNewestNotification method()");
        // Switches the adapter to newest mode before the list is cleared and refetched.
        notificationAdapter.setNewestNotification(true);
        synchronized (NOTIFICATIONS_LOCK) {
            // Raising the generation in the same lock as the reset makes a fetch already running
            // drop its page. For example, a fetch that captured 3 sees 4 when it finishes and
            // skips the merge.
            notificationsGeneration++;
            NewestNotificationManager.getInstance().getNewestNotificationsObject().resetNotificationsData();
        }
        startGetNewestListNotifications();
    }

    public void handleShowAllNotificationHistory() {
        ((ParentActivityV2) mContext).closeMenu();

        // Closing the menu happens on the caller's thread. The worker started here posts the
        // dialog and reset back to the UI thread.
        BlurImageRunnable runnable = new BlurImageRunnable(mContext);
        new Thread(runnable).start();

    }

    @Override
    public void notifyListNotificationsChange(NewestNotificationsObject listNotificationsObject) {
        // A null object is ignored. Otherwise it is stored back into the manager and the adapter
        // is refreshed from it.
        if(listNotificationsObject != null) {
            LogUtils.logI(TAG, "Called notifyListNotificationsChange");
            LogUtils.logI(TAG, "Newest notification number: " + listNotificationsObject.getNewNotificationsNumber());
            NewestNotificationManager.getInstance().setNewestNotificationsObject(listNotificationsObject);
            updateListNewestNotificationsUI(NewestNotificationManager.getInstance().getNewestNotificationsObject());
        }
    }

    /**
     * The new-notification count is not shown by this view.
     */
    @Override
    public void notifyNewNotificationNumber(int newNotificationNumber) {
    }

    @Override
    public void notifyLeftMenuSetting() {
        LogUtils.logI(TAG, "Update left menu from server");
        if (leftMenuDetail != null) {
            // The settings refresh is forwarded to the header view.
            leftMenuDetail.notifyLeftMenuSetting();
        }
    }

    /**
     * Runs on its own thread but does all view work through runOnUiThread, then calls
     * Utils.getRamMemory on the worker thread, which may happen before the posted block runs.
     */
    private class BlurImageRunnable implements Runnable {
        Context context;

        public BlurImageRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ((ParentActivityV2) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialogUtils.showNotificationsView(BlurImageRunnable.this.context, null);

                    // Puts the adapter in history mode, resets the shared data with a generation
                    // bump, and pushes the reset data to observers. No fetch is started here.
                    notificationAdapter.setNewestNotification(false);
                    synchronized (NOTIFICATIONS_LOCK) {
                        notificationsGeneration++;
                        NewestNotificationManager.getInstance().getNewestNotificationsObject().resetNotificationsData();
                    }
                    notifyObserver();
                }
            });
            Utils.getRamMemory(mContext);
        }
    }

    /**
     * Copies the shared list into a new ArrayList under the lock, so the adapter holds a snapshot
     * that a fetch thread cannot change. It also re-opens scroll loading.
     */
    private void updateListNewestNotificationsUI(final NewestNotificationsObject listNotificationsObject) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isNeedToLoadingNewestNotificationMore = true;
                ArrayList<NotificationObject> listHistoryNotification = new ArrayList<>();
                synchronized (NOTIFICATIONS_LOCK) {
                    listHistoryNotification.addAll(listNotificationsObject.getListNotifications());
                }
                notificationAdapter.setListNotificationsHistory(listHistoryNotification);
            }
        });
    }

    private AbsListView.OnScrollListener newestNotificationsListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Counts include the header and footer rows. Loading starts when the last row is
            // visible, no fetch is pending, and pages remain. For example, with first 5, visible
            // 10 and total 15 on page 1 of 3, the next page is fetched, while page 3 of 3 stops
            // loading.
            if (totalItemCount != 0
                    && (firstVisibleItem + visibleItemCount == totalItemCount)
                    && isNeedToLoadingNewestNotificationMore && NewestNotificationManager.getInstance().getNewestNotificationsObject().getCurrentPage() < NewestNotificationManager.getInstance().getNewestNotificationsObject().getTotalPage()) {
                LogUtils.logI(TAG, "Get list newest notification in onscroll method()");
                startGetNewestListNotifications();
            }
        }
    };

    private void addFooterView() {
        // Inflated with no parent because addFooterView attaches it, and showFooter toggles it
        // afterwards.
        mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.footer_loadmore, null);
        ProgressBar progress = (ProgressBar) mFooterView.findViewById(R.id.progress_loadmore);
        progress.setVisibility(View.VISIBLE);
        TextView loadmoreText = (TextView) mFooterView.findViewById(R.id.txt_loadmore);
        ViewUtils.setFontForTextview(mContext, loadmoreText, "font/Aller_Regular.ttf", true);
        lvNewNotification.addFooterView(mFooterView);
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void showFooter(boolean isShow) {
        if (isShow) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void startGetNewestListNotifications() {
        // Cleared before the thread starts so that repeated scroll events do not launch more
        // fetches.
        isNeedToLoadingNewestNotificationMore = false;
        GetNotificationThread getNotificationThread = new GetNotificationThread();
        new Thread(getNotificationThread).start();
    }

    private class GetNotificationThread implements Runnable {
        @Override
        public void run() {
            // The generation is captured before anything else, so a reset during the network call
            // marks this run as stale.
            final int generation;
            synchronized (NOTIFICATIONS_LOCK) {
                generation = notificationsGeneration;
            }
            int currentPage = NewestNotificationManager.getInstance().getNewestNotificationsObject().getCurrentPage();

            // Reset data
            if(NewestNotificationManager.getInstance().getNewestNotificationsObject().getTotalPage() == 1){
                synchronized (NOTIFICATIONS_LOCK) {
                    NewestNotificationManager.getInstance().getNewestNotificationsObject().resetNotificationsData();
                }
                currentPage = 1;
            }
            else{
                ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFooter(true);
                    }
                });
                currentPage = currentPage + 1;
            }

            LogUtils.logI(TAG, "Start get list notification, current page: " + currentPage);
            NewestNotificationsObject listNotificationsObject = new NewestNotificationsObject();

            // This code reads the page from listNotificationsObject once the call returns.
            AlnevoWebService.getListNotificationHistoryOfUserV2(mContext, AlnevoUsersManager.getInstance().getCurrentUser(), listNotificationsObject, true, currentPage);

            // Append only notifications whose ID is not already in the list
            boolean isExist = true;
            synchronized (NOTIFICATIONS_LOCK) {
            // The page is merged only when no reset happened since the capture. Each fetched ID is
            // compared with every stored one, so with stored {a, b} and fetched {b, c}, only c is
            // appended. Page, total and new count are taken from the response in the same branch.
            if (generation == notificationsGeneration) {
            for(NotificationObject notif : listNotificationsObject.getListNotifications()){
                isExist = true;
                for(NotificationObject obj1 : NewestNotificationManager.getInstance().getNewestNotificationsObject().getListNotifications()){
                    if(notif.getID().equals(obj1.getID())){
                        isExist = false;
                        break;
                    }
                }
                if(isExist){
                    NewestNotificationManager.getInstance().getNewestNotificationsObject().getListNotifications().add(notif);
                }
            }
            NewestNotificationManager.getInstance().getNewestNotificationsObject().setCurrentPage(listNotificationsObject.getCurrentPage());
            NewestNotificationManager.getInstance().getNewestNotificationsObject().setTotalPage(listNotificationsObject.getTotalPage());
            NewestNotificationManager.getInstance().getNewestNotificationsObject().setNewNotificationsNumber(listNotificationsObject.getNewNotificationsNumber());
            }
            }

            LogUtils.logI(TAG, "Finish get list notification, newest number: " + listNotificationsObject.getNewNotificationsNumber() + ". Current List size: " + NewestNotificationManager.getInstance().getNewestNotificationsObject().getListNotifications().size());

            ((ParentActivityV2) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The footer is hidden even when the page was discarded.
                    showFooter(false);
                }
            });

            // Observers are notified from this worker thread whether or not the page was merged,
            // so they resync to the current shared data.
            notifyObserver();
        }
    }

    public void onDestroy() {
        // Lets the header view release its own resources.
        if (leftMenuDetail != null) {
            leftMenuDetail.onDestroy();
        }
    }

    //endregion
}
