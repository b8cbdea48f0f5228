/*
 * Shows the current user's blocked users in a list and lets each one be unblocked. onCreate builds
 * the view and adapter, then starts a background load that fills a fresh list from the web service
 * and swaps it into the adapter on the main thread. Result code 2 means success and 98 shows the
 * API-limit message. For the load, code 1 reports an invalid token, and other codes show a generic
 * error. An unblock click reads the row position from the button's tag, calls the web service, and
 * removes that row on success.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.BlockedUsersAdapter;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;

import java.util.ArrayList;

public class BlockedUsersActivity extends ParentActivityV2 {

    private static final String TAG = "BlockedUsersActivity";
    private Context mContext;
    private ListView mListContacts;
    private BlockedUsersAdapter mBlockUserAdapter;

    /**
     * Becomes true only after a load returns 2; loadData skips loading while it is set, refresh
     * ignores it.
     */
    private boolean mHasLoadedData;
    /**
     * Replaced as a whole by each successful load rather than appended to.
     */
    private ArrayList<User> mArrayBlockedUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setupView();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupView() {
        // The list lookup below goes through the activity's window, so it relies on setupChildView
        // attaching this inflated layout first.
        ViewGroup childView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_blocked_users, null);
        setupChildView(childView);
        disableSlidingMenu();
        showBackButton();
        setTitle(getString(R.string.title_blocked_users));
        mListContacts = (ListView) findViewById(R.id.list_contacts);
        mBlockUserAdapter = new BlockedUsersAdapter(mContext);
        // The adapter starts with this same empty list instance until the first load replaces it.
        mBlockUserAdapter.setArrayItem(mArrayBlockedUsers);
        mBlockUserAdapter.setUnblockListener(mUnBlockListener);
        mListContacts.setAdapter(mBlockUserAdapter);
    }

    private View.OnClickListener mUnBlockListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag is expected to hold the row position as an Integer; out-of-range positions
            // are ignored.
            int position = (Integer) view.getTag();
            if (position < 0 || position >= mBlockUserAdapter.getCount()) {
                return;
            }

            UnblockTask unblockTask = new UnblockTask();
            unblockTask.setPosition(position);
            // Position and user ID are captured at click time and used when the task finishes.
            unblockTask.setUserId(mBlockUserAdapter.getArrayItem().get(position).getUserId());
            unblockTask.execute();

        }
    };

    public void loadData() {
        if (!mHasLoadedData) {
            try {
                LoadBlockedUsersTask loadBlockedUsersTask = new LoadBlockedUsersTask();
                loadBlockedUsersTask.execute();
            } catch (Exception e) {
                FlurryHelper.logException("loadData", "BlockedUsersActivity", e);
                e.printStackTrace();
                mHasLoadedData = false;
            }
        }
    }

    /**
     * Always starts a new load, even after data has loaded once.
     */
    public void refresh() {
        mHasLoadedData = false;
        try {
            LoadBlockedUsersTask loadBlockedUsersTask = new LoadBlockedUsersTask();
            loadBlockedUsersTask.execute();
        } catch (Exception e) {
            FlurryHelper.logException("refresh", "BlockedUsersActivity", e);
            e.printStackTrace();
            mHasLoadedData = false;
        }
    }

    private void updateUI() {
        mBlockUserAdapter.notifyDataSetChanged();
    }

    class LoadBlockedUsersTask extends AsyncTask<Integer, Integer, Integer> {
        CustomLoadingDialogHelper diagHelper;
        /**
         * Filled by the web service call on the background thread and handed to the adapter only
         * when the result is 2.
         */
        ArrayList<User> listUser;
        Context context;

        @Override
        protected void onPreExecute() {
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog();
            listUser = new ArrayList<>();
            context = mContext;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int result = AlnevoWebService.getAllBlockedUsers(listUser);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (diagHelper != null && diagHelper.isShowing()) {
                diagHelper.dismiss();
            }

            switch (result) {
                case 98:
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                case 2:
                    // The new list replaces both the activity field and the adapter's items before
                    // the refresh.
                    mArrayBlockedUsers = listUser;
                    mBlockUserAdapter.setArrayItem(mArrayBlockedUsers);
                    updateUI();
                    mHasLoadedData = true;
                    break;
                case 1:
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    break;
                default:
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
                    break;
            }
            super.onPostExecute(result);
        }
    }

    class UnblockTask extends AsyncTask<Void, Void, Integer> {
        private int position;
        private String userId;

        CustomLoadingDialogHelper diagHelper;

        @Override
        protected void onPreExecute() {
            diagHelper = new CustomLoadingDialogHelper(mContext);
            diagHelper.showLoadingDialog();

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return AlnevoWebService.toggleBlockUser(mContext, userId, false);
        }

        @Override
        protected void onPostExecute(Integer result) {
            diagHelper.hideDialog();
            switch (result) {
                case 2:
                    // Removes by the position captured at click time from the adapter's own list,
                    // then redraws.
                    mBlockUserAdapter.getArrayItem().remove(position);
                    updateUI();
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    // Any code other than 2 or 98 is passed to MessageAlertManager to pick the
                    // alert.
                    MessageAlertManager.getInstance().showAlert(mContext, result, true);
                    break;
            }
            super.onPostExecute(result);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
