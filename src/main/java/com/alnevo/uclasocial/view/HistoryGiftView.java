/*
 * Shows the current user's gift history in a ListView and loads it from the web service on an
 * AsyncTask. setupViews inflates the layout and gives the adapter mArrayHistoryGifts. LoadData
 * empties that list before the fetch and refills it afterwards, on the UI thread, notifying the
 * adapter each time. mHasLoadedData gates loadData, so a fetch runs on the first call or after
 * refreshData. The flag is set only when the service returns status 2.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.GiftHistoryAdapter;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GiftHistory;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryGiftView extends ContentView {
    public ListView mListViewGiftsHistory;
    public Handler swipeHandler;

    private View mainView;
    private GiftHistoryAdapter mHistoryAdapter;
    /**
     * Becomes true only after a fetch returns status 2. While it is true, loadData does nothing.
     */
    private boolean mHasLoadedData = false;
    /**
     * The list given to the adapter in setupViews. It is changed only in onPreExecute and
     * onPostExecute, which run on the UI thread.
     */
    private ArrayList<GiftHistory> mArrayHistoryGifts = new ArrayList<GiftHistory>();
    private CustomLoadingDialogHelper diagHelper;
    private Context mContext;


    public HistoryGiftView(Context context) {
        super(context);
        mContext = context;
        setupViews();
    }

    private void setupViews() {

        diagHelper = new CustomLoadingDialogHelper(mActivity);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_gift_history, this, true);
        mListViewGiftsHistory = (ListView) mainView.findViewById(R.id.list_history);
        mHistoryAdapter = new GiftHistoryAdapter(mContext);
        mHistoryAdapter.setArrayItem(mArrayHistoryGifts);
        mListViewGiftsHistory.setAdapter(mHistoryAdapter);
    }

    public void loadData() {
        if (!mHasLoadedData) {
            new LoadData().execute();
        }
    }

    /**
     * Clearing the flag makes loadData fetch again even after an earlier success.
     */
    public void refreshData(){
        mHasLoadedData=false;
        loadData();
    }


    class LoadData extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Kept apart from mArrayHistoryGifts, so the worker thread never changes the list the
         * adapter is reading.
         */
        private final ArrayList<GiftHistory> mLoadedGifts = new ArrayList<GiftHistory>();

        @Override
        protected void onPreExecute() {
            diagHelper.showLoadingDialog();

            // Old entries disappear while the load runs. If the status is not 2, the list stays
            // empty.
            mArrayHistoryGifts.clear();
            mHistoryAdapter.notifyDataSetChanged();
        }

        @Override
        protected Integer doInBackground(Integer... ids) {
            // The service call fills this task's own list on the worker thread. The list is then
            // reversed, so items appear in the opposite order to how they were returned.
            int statusCode = AlnevoWebService.getStuffHistory(AlnevoUsersManager.getInstance().getCurrentUser(), mLoadedGifts);
            Collections.reverse(mLoadedGifts);

            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            // The dialog is dismissed only if it is showing, so a second dismiss is avoided.
            if (diagHelper != null && diagHelper.isShowing())
                diagHelper.dismiss();

            // Status 2 copies the loaded items into the list. Status 1 goes to the invalid-token
            // handler. Any other value shows a generic error alert and leaves the list empty.
            switch (statusCode) {
                case 2: // success
                    mArrayHistoryGifts.clear();
                    mArrayHistoryGifts.addAll(mLoadedGifts);
                    updateUI();
                    // Set after the list is refilled, so only a successful fetch stops later
                    // loadData calls.
                    mHasLoadedData = true;
                    break;
                case 1: // invalid token
                    AlnevoErrorManager.getInstance().showMessageInvalidToken(mActivity);
                    break;
                default:
                    AlertHelper.showMessageAlert(mActivity, mActivity.getString(R.string.Error_title), mActivity.getString(R.string.Error_orther));
                    break;
            }

            super.onPostExecute(statusCode);
        }
    }

    private void updateUI() {

        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResumeUI() {


    }

    @Override
    public void onDestroyUI() {

    }

    /**
     * Lets a caller force the next loadData to fetch (false) or to be skipped (true).
     */
    public void setHasLoadedData(boolean mHasLoadedData) {
        this.mHasLoadedData = mHasLoadedData;
    }

    public Handler getSwipeHandler() {
        return swipeHandler;
    }

    public void setSwipeHandler(Handler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }
}
