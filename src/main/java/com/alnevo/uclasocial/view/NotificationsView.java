/*
 * A pull-to-refresh list of the current user's notification history that loads pages on background
 * threads. Construction inflates the layout and starts a fetch into a fresh
 * NewestNotificationsObject. Each worker calls the web service, appends the returned items to the
 * object it was given and copies over the page counters and new count. It then hands that object
 * to the UI thread, which shows it only if it is still listAllNotifications. Pulling to refresh
 * replaces the object and starts over, and reaching the last item requests the next page when no
 * fetch is running and pages remain.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.NotificationAdapterV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;

public class NotificationsView extends LinearLayout implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Cast to Activity and to ParentActivityV2 to post work to the UI thread, so the view must be
     * built with a ParentActivityV2 context.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private PullToRefreshListView lvAllNotification;
    private NewestNotificationsObject listAllNotifications;
    private RelativeLayout rlNotificationMainView;
    private ProgressBar prLoading;
    private TextView txtNewNotificationNumber;
    private ViewGroup mFooterView;
    /**
     * False while a fetch is running and set back to true once its results reach the UI, so
     * onLastItemVisible does not start overlapping page loads.
     */
    private boolean isNeedToLoadingAllNotificationMore;
    private NotificationAdapterV2 notificationAdapter;
    private String TAG = NotificationsView.class.getName();
    private Bitmap bitmapBlur;

    public NotificationsView(Context context, Bitmap bitmap) {
        super(context);
        mContext = context;
        bitmapBlur = bitmap;
        setupView();
        initData();
    }

    public NotificationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
        initData();
    }

    private void setupView() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.notifications, this, true);
        rlNotificationMainView = (RelativeLayout) findViewById(R.id.linearlayout_notificatio_view);
        lvAllNotification = (PullToRefreshListView)findViewById(R.id.listview_all_notifications);
        addFooterView();
        // The footer spinner stays attached but hidden until a worker runs with a total page count
        // other than 1.
        showFooter(false);
        notificationAdapter = new NotificationAdapterV2(mContext);
        lvAllNotification.setAdapter(notificationAdapter);
        lvAllNotification.setOnItemClickListener(itemNotificationListener);
        lvAllNotification.setOnRefreshListener(this);
        lvAllNotification.setOnLastItemVisibleListener(this);
        setLastUpdateForListActivityStream();
        prLoading = (ProgressBar)findViewById(R.id.progressbar_loading);
        txtNewNotificationNumber = (TextView)findViewById(R.id.textview_new_notification_number);
        // The centre spinner stays visible until a fetch reaches updateListNotificationUI.
        showLoadingIcon(true);
    }

    /**
     * Runs on construction and on every pull-to-refresh. Replacing the object makes
     * updateListNotificationUI drop the results of any older fetch still running.
     */
    private void initData() {
        listAllNotifications = new NewestNotificationsObject();
        isNeedToLoadingAllNotificationMore = true;
        startGetAllListNotificationsMore(listAllNotifications);
    }

    private AdapterView.OnItemClickListener itemNotificationListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Toast.makeText(mContext, "Clicked on : " + position, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called from the worker thread, so every view change is posted to the UI thread.
     */
    private void updateListNotificationUI(final NewestNotificationsObject listNotificationsObject) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh has replaced the object this fetch filled; its own fetch shows the list.
                if (listNotificationsObject != listAllNotifications) {
                    return;
                }
                showLoadingIcon(false);
                // Paging is re-enabled only when the current object's fetch completes.
                isNeedToLoadingAllNotificationMore = true;
                int newNumberNotification = listNotificationsObject.getNewNotificationsNumber();
                if (newNumberNotification > 0) {
                    txtNewNotificationNumber.setVisibility(View.VISIBLE);
                    // Appending to an empty string turns the count into text, so 3 becomes "3".
                    txtNewNotificationNumber.setText(newNumberNotification+"");
                } else {
                    txtNewNotificationNumber.setVisibility(View.GONE);
                }

                // The adapter receives the whole accumulated list, not just the latest page.
                notificationAdapter.setListNotificationsHistory(listNotificationsObject.getListNotifications());
                // Ends the refresh animation; this also runs after a page load started by
                // scrolling.
                lvAllNotification.onRefreshComplete();
            }
        });
    }

    private void showLoadingIcon(boolean show) {
        if (show)
            prLoading.setVisibility(View.VISIBLE);
        else
            prLoading.setVisibility(View.GONE);
    }

    private void addFooterView() {
        mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.footer_loadmore, null);
        ProgressBar pb = (ProgressBar) mFooterView.findViewById(R.id.progress_loadmore);
        pb.setVisibility(View.VISIBLE);
        // The footer goes on the inner ListView returned by getRefreshableView.
        lvAllNotification.getRefreshableView().addFooterView(mFooterView);
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void showFooter(boolean isShow) {
        if (isShow) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * The worker fills the given object, so a refresh that replaces listAllNotifications leaves a
     * running fetch writing only into the old one.
     */
    private void startGetAllListNotificationsMore(NewestNotificationsObject listNotifications) {
        // Cleared before the thread starts so that another last-item event cannot start a second
        // load of the same page.
        isNeedToLoadingAllNotificationMore = false;
        GetAllNotificationMoreThread getAllNotificationMoreThread = new GetAllNotificationMoreThread(listNotifications);
        Thread thread = new Thread(getAllNotificationMoreThread);
        thread.start();
    }

    private class GetAllNotificationMoreThread implements Runnable {
        private final NewestNotificationsObject listAllNotifications;

        GetAllNotificationMoreThread(NewestNotificationsObject listAllNotifications) {
            this.listAllNotifications = listAllNotifications;
        }

        @Override
        public void run() {
            // Safe to call from this worker, because the method posts the label change itself.
            setLastUpdateForListActivityStream();
            NewestNotificationsObject listNotificationMore = new NewestNotificationsObject();
            int currentPage = listAllNotifications.getCurrentPage();
            int totalPage = listAllNotifications.getTotalPage();
            // Any total other than 1 requests currentPage + 1, so page 2 of 5 leads to a request
            // for page 3; a total of exactly 1 always requests page 1.
            int pageNumberToRequest = 1;
            if (totalPage != 1) {
                pageNumberToRequest = currentPage + 1;
                ((ParentActivityV2)mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showFooter(true);
                    }
                });

            }
            // The lines after this read listNotificationMore straight away, so the call is used as
            // a blocking request on this worker thread.
            AlnevoWebService.getListNotificationHistoryOfUserV2(mContext,
                    AlnevoUsersManager.getInstance().getCurrentUser(), listNotificationMore, false,
                    pageNumberToRequest);
            // Appends to the object this worker was given, which may no longer be the view's
            // current one after a refresh.
            listAllNotifications.getListNotifications()
                    .addAll(listNotificationMore.getListNotifications());
            listAllNotifications.setNewNotificationsNumber(listNotificationMore
                    .getNewNotificationsNumber());
            listAllNotifications.setCurrentPage(listNotificationMore.getCurrentPage());
            listAllNotifications.setTotalPage(listNotificationMore.getTotalPage());
            // The page counters come from the response, so the next onLastItemVisible compares the
            // new current page with the new total.
            updateListNotificationUI(listAllNotifications);
            ((ParentActivityV2)mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Hidden after the results are posted, whether or not the footer was shown.
                    showFooter(false);
                }
            });
        }
    }

    /**
     * Builds the label from the current time and posts it to the UI thread, so it can be called
     * from the worker as well as from setupView.
     */
    private void setLastUpdateForListActivityStream() {
        String lastRefreshTime = mContext
                .getString(R.string.last_updated)
                + DateHelper.parse(Calendar.getInstance().getTime(),
                "MM/dd/yyyy hh:mm a");
        final String lastUpdatedTimeStr = lastRefreshTime;
        ((ParentActivityV2)mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                lvAllNotification.getLoadingLayoutProxy().setLastUpdatedLabel(
                        lastUpdatedTimeStr);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();

    }

    @Override
    public void onLastItemVisible() {
        // Loads more only when no fetch is running, the list already holds items and the current
        // page is below the total; at page 3 of 3 it stops.
        if (isNeedToLoadingAllNotificationMore && listAllNotifications != null) {
            if (listAllNotifications.getListNotifications().size() > 0) {
                if (listAllNotifications.getCurrentPage() < listAllNotifications.getTotalPage()) {
                    LogUtils.logI(TAG, "Getting more notification history ..... Current page: "
                            + listAllNotifications.getCurrentPage() + ". Total page: "
                            + listAllNotifications.getTotalPage());
                    startGetAllListNotificationsMore(listAllNotifications);
                }
            }
        }
    }
}
