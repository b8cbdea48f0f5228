/*
 * Searches activity posts by hashtag and, when no tag is typed, shows a cloud of trending hashtags
 * instead. changeTab() is the hub: it resets paging, highlights the chosen tab button and sets
 * HASHTAG_ACTIVITY_TYPE, then either runs findTag() (LoadFindTag, page 1) or
 * getTopTrendingHashtags() (GetTopTrending). Reaching the end of the feed calls loadMoreFindTag(),
 * whose LoadmoreFindTag appends the next page. All three tasks write into shared state on the main
 * thread: listActivityOriginal, the page counters, and the isRefresh and IsLoadMore flags. Each
 * starter cancels unfinished tasks of the other kinds first, so a late result cannot overwrite the
 * screen the user just chose.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.ActivityFeedAdapterV2;
import com.alnevo.uclasocial.adapter.TopTrendingAdapter;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityHashTagManager;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.TopTrendingObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.template.FlowLayout;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.ViewUtils;
import com.alnevo.uclasocial.view.TopTrendingTagView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;

public class HashTagActivityFeedActivity extends ParentActivityV2 implements View.OnClickListener, TextView.OnEditorActionListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * True while a next-page task is pending. loadMoreFindTag() checks it so repeated end-of-list
     * events start only one request. Both LoadmoreFindTag.onPostExecute and onCancelled clear it.
     */
    private boolean IsLoadMore = false;
    /**
     * Last page shown, copied from AlnevoActivityHashTagManager after each load. LoadmoreFindTag
     * asks for currentPage + 1, and changeTab() resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Set by a pull-to-refresh so the load tasks skip the loading dialog, since the pull header
     * already shows progress. LoadFindTag clears it when it finishes or is cancelled.
     */
    private boolean isRefresh = false;
    private int totalPage = 1;

    /**
     * Taken from the launching intent and passed to the base class in setupViews(). It defaults to
     * true when the intent carries no extras.
     */
    private boolean isRootActivity;
    private CustomLoadingDialogHelper mDiagHelper;
    /**
     * Kept so a newer search, a tab change or onDestroy() can cancel it.
     */
    private LoadFindTag mLoadFindTag;

    private LoadmoreFindTag mLoadMoreFindTag;
    private ActivityFeedAdapterV2 ActicityAdapter;
    private TopTrendingAdapter topTrendingAdapter;
    private ViewGroup mFooterView;

    private Button btnClear;
    private Context mContext;
    /**
     * Starts as the tag from the intent, then changeTab() overwrites it with the search field
     * text. Pull-to-refresh and load-more reuse this value, not the live field.
     */
    private String hashTagString = "";
    private static final String TAG = "HashTagActivityFeedActivity";
    /**
     * Passed as the type argument of AlnevoWebService.getActivityStreamHashTagNearby by both feed
     * tasks, chosen per tab in changeTab().
     */
    private static final int ACTIVITY_TYPE_HASHTAG_RECENT = 4;
    private static final int ACTIVITY_TYPE_HASHTAG_NEARBY = 5;
    /**
     * Each instance keeps its own value. changeTab() sets it before starting a load, and
     * the tasks read it on their background thread to choose the recent or nearby stream.
     */
    private int HASHTAG_ACTIVITY_TYPE = ACTIVITY_TYPE_HASHTAG_RECENT;

    /**
     * Tab ids compared against mSelectedTab in changeTab() and onClick(). The screen starts on
     * TAB_RECENT.
     */
    private static final int TAB_TOP_TRENDING = 0;
    private static final int TAB_NEARBY = 1;
    private static final int TAB_RECENT = 2;

    /**
     * Backing list of the feed adapter. Tasks fill their own buffers off the main thread and copy
     * into this list only in onPostExecute.
     */
    private ArrayList<ActivityFeedObject> listActivityOriginal = new ArrayList<ActivityFeedObject>();

    private View searchView;
    private PullToRefreshListView listActivitys2;

    private TextView textivew_follow_title_empty;
    private TextView textivew_follow_content_empty;
    private EditText edittextSearchTag;
    private ViewGroup not_FollowView;
    private LinearLayout mainViewPopularTag;
    private LinearLayout lnTopBar;
    private FlowLayout viewTagList;
    private PullToRefreshListView listTopTrending;
    private GetTopTrending getTopTrending;
    /**
     * Replaced by GetTopTrending on its worker thread each run. Read by the trending list's item
     * click handler and by updatePopularTagView().
     */
    public ArrayList<TopTrendingObject> listTopTrendingObjects;
    private Button mBtnTabNearby;
    private Button mBtnTabEverywhere;
    private Button mBtnTabTopTrending;
    private int mSelectedTab = TAB_RECENT;
    private Button btnCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: getBundel() sets isRootActivity, which setupViews() uses. setupData()
        // runs last because changeTab() needs every view to be looked up already.
        super.onCreate(savedInstanceState);
        mContext = this;
        getBundel();
        setupViews();
        setupData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A missing "IsRootAcitivty" key reads as false, while a missing extras bundle means root. The
     * tag is copied only when present, so hashTagString never becomes null.
     */
    private void getBundel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRootActivity = bundle.getBoolean("IsRootAcitivty");
            if (bundle.getString("hash_tag_string") != null) {
                hashTagString = bundle.getString("hash_tag_string");
                LogUtils.logI(TAG, "HashTag String Original: " + hashTagString);
            }

        } else {
            isRootActivity = true;

        }
    }

    private void setupViews() {

        // The inflated layout is handed to the base class. The findViewById lookups below expect
        // its views.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_hashtag_activity_feed, null);
        setupChildView(rootView);
        setTitle(mContext.getString(R.string.text_find_tag));
        isRootActivity(isRootActivity);
        ActicityAdapter = new ActivityFeedAdapterV2(mContext, mContext.getString(R.string.text_find_tag));

        topTrendingAdapter = new TopTrendingAdapter(mContext);
        listActivityOriginal = new ArrayList<ActivityFeedObject>();

        mDiagHelper = new CustomLoadingDialogHelper(mContext);
        not_FollowView = (ViewGroup) findViewById(R.id.view_no_people);

        textivew_follow_title_empty = (TextView) findViewById(R.id.textivew_follow_title_empty);
        textivew_follow_content_empty = (TextView) findViewById(R.id.textivew_follow_content_empty);
        edittextSearchTag = (EditText) findViewById(R.id.view_search_bar_edit_search);
        edittextSearchTag.setHint(getString(R.string.text_search_tag));

        mBtnTabNearby = (Button) findViewById(R.id.btn_nearby);
        mBtnTabNearby.setOnClickListener(this);

        mBtnTabEverywhere = (Button) findViewById(R.id.btn_everywhere);
        mBtnTabEverywhere.setOnClickListener(this);

        mBtnTabTopTrending = (Button) findViewById(R.id.btn_top_trending);
        mBtnTabTopTrending.setOnClickListener(this);

        // The top-trending button is hidden, so users switch between the nearby and everywhere
        // tabs. The TAB_TOP_TRENDING branch of changeTab() is reachable only through code.
        mBtnTabTopTrending.setVisibility(View.GONE);

        btnCancel = (Button) findViewById(R.id.button_cancel_search);
        btnCancel.setOnClickListener(this);

        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        btnClear.setVisibility(View.VISIBLE);

        edittextSearchTag.setOnEditorActionListener(this);

        searchView = findViewById(R.id.searchbar);

        listActivitys2 = (PullToRefreshListView) findViewById(R.id.list_activity_feed_2);
        listTopTrending = (PullToRefreshListView) findViewById(R.id.list_top_trending);
        lnTopBar = (LinearLayout) findViewById(R.id.layout_menu);

        // The context menu is registered on the wrapper view.
        registerForContextMenu(listActivitys2);
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView after an adapter is set.
        addFooterView();
        setLastUpdateForListActivityStream();
        setLastUpdateForListTopTrending();
        listActivitys2.setAdapter(ActicityAdapter);
        listActivitys2.setOnRefreshListener(this);
        listActivitys2.setOnLastItemVisibleListener(this);

        listTopTrending.setAdapter(topTrendingAdapter);
        listTopTrending.setOnRefreshListener(this);

        listTopTrending.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Tapping a trending row puts that tag in the search field, forces the recent tab and
            // reloads. For example, position 3 reads listTopTrendingObjects.get(2).
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is offset by one for the pull-to-refresh header
                if (listTopTrendingObjects != null && listTopTrendingObjects.size() > (position - 1)) {
                    String hashTag = listTopTrendingObjects.get(position - 1).getHashTag();
                    edittextSearchTag.setText(hashTag);
                    if (mSelectedTab != TAB_RECENT) {
                        mSelectedTab = TAB_RECENT;
                    }
                    changeTab();
                }
            }
        });
        initPopularTagView();
    }

    private void initPopularTagView() {
        mainViewPopularTag = (LinearLayout) findViewById(R.id.view_popular_tag);
        viewTagList = (FlowLayout) findViewById(R.id.flowlayout_tag);

    }

    /**
     * Rebuilds the tag cloud from scratch, one TopTrendingTagView per object, labelled "#" + tag +
     * a non-breaking space.
     */
    private void updatePopularTagView(ArrayList<TopTrendingObject> listTopTrendingObject) {

        viewTagList.removeAllViews();
        for (int z = 0; z < listTopTrendingObject.size(); z++) {
            final TopTrendingTagView tv = new TopTrendingTagView(mContext, "#" + listTopTrendingObject.get(z).getHashTag() + "\u00a0");
            // Unlike a trending-row click, a cloud tag keeps the current tab. It strips the
            // leading '#' and reloads through changeTab(), which reads the field it just set.
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlnevoApplication.hideKeyboard((HashTagActivityFeedActivity) mContext);
                    String s = removeHashTagCharacterAtFirstPosition(tv.getHashtag());
                    edittextSearchTag.setText(s);
                    changeTab();

                }
            });
            tv.setTextColorForTextView(R.color.black);
            viewTagList.addView(tv);
        }
    }

    private void setupData() {

        // A tag passed in as "#ucla" becomes "ucla" before going into the search field. An empty
        // tag leaves the field blank, so changeTab() shows the trending cloud.
        hashTagString = removeHashTagCharacterAtFirstPosition(hashTagString);
        if (!TextUtils.isEmpty(hashTagString)) {
            edittextSearchTag.setText(hashTagString);

        }
        changeTab();
    }

    /**
     * Strips one leading '#' only when the string is longer than one character, then trims. "#"
     * stays "#", "#abc " becomes "abc", and " #x" becomes "#x" because the space is first. A null
     * tag would throw.
     */
    private String removeHashTagCharacterAtFirstPosition(String tag) {
        String s = tag;
        if (s.length() > 1) {
            if (s.substring(0, 1).equalsIgnoreCase("#")) {
                s = s.substring(1, s.length());
            }
        }
        return s.trim();

    }

    /**
     * Switches between the trending-tag cloud and the feed list. Only the cloud mode hides the
     * empty-result view. The feed mode leaves it for updateDataRefresh() to decide.
     */
    private void showPopularView(boolean popular) {
        if (popular) {
            not_FollowView.setVisibility(View.GONE);
            listActivitys2.setVisibility(View.GONE);
            mainViewPopularTag.setVisibility(View.VISIBLE);

        } else {
            mainViewPopularTag.setVisibility(View.GONE);
            listActivitys2.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Starts a first-page search for the tag. Pending load-more and trending tasks are cancelled
     * so their results cannot land after this search.
     */
    private void findTag(String tag) {

        showPopularView(false);

        if (mLoadMoreFindTag != null && mLoadMoreFindTag.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadMoreFindTag.cancel(true);
        }

        if (getTopTrending != null && getTopTrending.getStatus() != AsyncTask.Status.FINISHED) {
            getTopTrending.cancel(true);
        }

        if (AlnevoApplication.isNetworkAvailable(mContext)) {

            // An older unfinished first-page search is replaced rather than left to race with the
            // new one.
            if (mLoadFindTag != null && mLoadFindTag.getStatus() != AsyncTask.Status.FINISHED) {
                mLoadFindTag.cancel(true);
            }

            tag = removeHashTagCharacterAtFirstPosition(tag);
            tag = tag.trim();
            mLoadFindTag = new LoadFindTag(tag);
            mLoadFindTag.execute();
        } else {
            // Stops the pull-to-refresh spinner, since no task will finish it.
            listActivitys2.onRefreshComplete();
            AlertHelper.showNetWorkErrorAlert(mContext);
        }

    }

    /**
     * Reattaches the grown list and takes the new page counters from the manager, so the next
     * loadMoreFindTag() check uses what this response reported.
     */
    public  void updateAfterLoadMore() {
        ActicityAdapter.setArrayItem(listActivityOriginal);
        ActicityAdapter.notifyDataSetChanged();
        currentPage = AlnevoActivityHashTagManager.getIntance().getCurrentPage();
        totalPage = AlnevoActivityHashTagManager.getIntance().getTotalPage();
    }

    /**
     * With no rows, shows the no-result screen. Otherwise shows the list and passes the trimmed
     * search text to the adapter as its pattern string.
     */
    public  void updateDataRefresh() {
        if (listActivityOriginal.size() <= 0 ) {
            updateUINoResult(getResources().getString(R.string.no_result_found));

        } else {
            not_FollowView.setVisibility(View.GONE);
            listTopTrending.setVisibility(View.GONE);
            listActivitys2.setVisibility(View.VISIBLE);
            ActicityAdapter.setArrayItem(listActivityOriginal);
            ActicityAdapter.setPatternString(edittextSearchTag.getText().toString().trim());
            ActicityAdapter.notifyDataSetChanged();
            setLastUpdateForListActivityStream();
            // The page counters come from AlnevoActivityHashTagManager rather than being counted
            // here, so loadMoreFindTag() compares against what the last response reported.
            currentPage = AlnevoActivityHashTagManager.getIntance().getCurrentPage();
            totalPage = AlnevoActivityHashTagManager.getIntance().getTotalPage();

        }

        // Runs in both branches, so a pull-to-refresh header always closes after a first-page
        // load.
        listActivitys2.onRefreshComplete();

    }

    /**
     * Hides the title line and puts the message in the content line of the empty-state view.
     */
    public  void settextForNoResultScreen(String msg) {
        textivew_follow_title_empty.setVisibility(View.GONE);
        textivew_follow_content_empty.setText(msg);

    }

    /**
     * Fetches the next page only when no load-more is pending and the manager reports more pages.
     * For example, currentPage 2 and totalPage 2 do nothing, while currentPage 1 and totalPage 3
     * start page 2.
     */
    private void loadMoreFindTag(String tag) {

        if (mLoadFindTag != null && mLoadFindTag.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadFindTag.cancel(true);
        }

        if (getTopTrending != null && getTopTrending.getStatus() != AsyncTask.Status.FINISHED) {
            getTopTrending.cancel(true);
        }

        if (AlnevoApplication.isNetworkAvailable(mContext)) {

            if (!IsLoadMore) {
                currentPage = AlnevoActivityHashTagManager.getIntance().getCurrentPage();
                totalPage = AlnevoActivityHashTagManager.getIntance().getTotalPage();
                if (currentPage < totalPage) {
                    // Set here as well as in onPreExecute, so a second call before the task starts
                    // is already blocked.
                    IsLoadMore = true;
                    mLoadMoreFindTag = new LoadmoreFindTag(tag);
                    mLoadMoreFindTag.execute();
                }
            }
        } else {

            AlertHelper.showNetWorkErrorAlert(mContext);
        }
    }





    /**
     * First-page load for a tag. Each run fills its own buffer, so rows from an earlier or
     * cancelled run are not copied in. The buffer is copied into listActivityOriginal only on
     * result code 2.
     */
    class LoadFindTag extends AsyncTask<Void, Void, Integer> {
        private String tag;
        private final ArrayList<ActivityFeedObject> buffer = new ArrayList<ActivityFeedObject>();

        public LoadFindTag(String tag) {
            this.tag = tag;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A pull-to-refresh shows its own spinner, so the dialog appears only for other loads
            // and is not opened twice.
            if (!isRefresh) {
                if (!mDiagHelper.getDialog().isShowing())
                    mDiagHelper.showLoadingDialog();
            }

            showFooter(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // A task cancelled before it runs returns early. AsyncTask then calls onCancelled
            // rather than onPostExecute, so -1 is never handled as an error here.
            if (this.isCancelled()) {
                LogUtils.logI("NCS", "isCancelled loadActivityTask" + this.isCancelled());
                return -1;
            }

            // Always asks for page 1. The stream type is read from HASHTAG_ACTIVITY_TYPE at run
            // time.
            return AlnevoWebService.getActivityStreamHashTagNearby(mContext, HASHTAG_ACTIVITY_TYPE, 1, this.tag, buffer);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            LogUtils.logI("NCS", "onPostExecute loadActivityTask");
            // Exceptions from dismissing the dialog are only printed, so the result is still
            // handled.
            try {
                if (mDiagHelper != null && mDiagHelper.isShowing()) {
                    mDiagHelper.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRefresh = false;

            switch (result) {
                case 2:
                    // Clearing before copying stops rows from the previous search staying ahead of
                    // the new ones.
                    listActivityOriginal.clear();
                    listActivityOriginal.addAll(buffer);

                    updateDataRefresh();
                    break;

                // Result 98 only shows the LimitApi message and leaves the list as it was.
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;

                case 1:
                    // The invalid-token message is skipped while the activity is finishing.
                    if (!((HashTagActivityFeedActivity) mContext).isFinishing()) {
                        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    }
                    break;

                case 9:
                    AlertHelper.showMessageAlertOK(HashTagActivityFeedActivity.this, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.invalid_request_tittle), getString(R.string.OK));
                    // After the alert, the view is rebuilt from whatever listActivityOriginal
                    // already holds. Following changeTab() that list is empty, so the no-result
                    // screen appears.
                    updateDataRefresh();
                    break;

                default:

                    // Any other code stops the pull header and shows a generic error.
                    listActivitys2.onRefreshComplete();
                    AlertHelper.showMessageAlert(mContext, getString(R.string.Error_title), getString(R.string.Error_orther));
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            // Since onPostExecute will not run, this resets the refresh flag and closes the pull
            // header.
            isRefresh = false;

            LogUtils.logI("NCS", "onCancelled loadActivityTask");
            listActivitys2.onRefreshComplete();
            super.onCancelled();
        }
    }

    // LoadMore
    class LoadmoreFindTag extends AsyncTask<Void, Void, Integer> {
        private String tag;
        private final ArrayList<ActivityFeedObject> buffer = new ArrayList<ActivityFeedObject>();

        public LoadmoreFindTag(String tag) {
            this.tag = tag;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            IsLoadMore = true;
            showFooter(true);
            
        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (this.isCancelled()) {
                LogUtils.logI("NCS", "isCancelled LoadmoreActivityTask" + this.isCancelled());
                return -1;
            }
            // With currentPage 1 this requests page 2. The buffer is cleared so only this page's
            // rows are appended.
            int page = currentPage + 1;
            buffer.clear();

            return AlnevoWebService.getActivityStreamHashTagNearby(mContext, HASHTAG_ACTIVITY_TYPE, page, this.tag, buffer);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            LogUtils.logI("NCS", "onPostExecute LoadmoreActivityTask" + isCancelled());
            // The flag and footer are reset before the switch, so every result code re-enables
            // load-more. Codes other than 2, 98 and 1 change nothing and show no alert.
            IsLoadMore = false;
            showFooter(false);
            switch (result) {
                case 2:
                    // Appends instead of replacing, then updateAfterLoadMore() refreshes the
                    // adapter and the counters.
                    listActivityOriginal.addAll(buffer);
                    updateAfterLoadMore();
                    break;

                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;

                case 1:
                    if (!((HashTagActivityFeedActivity) mContext).isFinishing()) {
                        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    }
                    break;

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            LogUtils.logI("NCS", "onCancelled LoadmoreActivityTask" + isCancelled());
            // Re-enables load-more so a later scroll to the end can try again.
            IsLoadMore = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Empties the shared list and hands it to the adapter before a tab switch.
     */
    private void resetListView() {
        listActivityOriginal.clear();
        ActicityAdapter.setArrayItem(listActivityOriginal);
    }

    // Xử lý OnClick
    @Override
    public void onClick(View v) {
        // Cancel empties the field and reloads, and an empty field makes changeTab() show the
        // trending cloud. Clear only empties the field and reloads nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_cancel_search:
                edittextSearchTag.setText("");
                listActivityOriginal.clear();
                changeTab();
                break;

            case R.id.btn_clear:
                edittextSearchTag.setText("");
                break;

            case R.id.btn_everywhere:
                // Each tab button reloads only when it is not already the selected tab, so tapping
                // the active tab does nothing.
                if (mSelectedTab != TAB_RECENT) {
                    resetListView();
                    mSelectedTab = TAB_RECENT;
                    changeTab();
                }
                break;

            case R.id.btn_nearby:
                if (mSelectedTab != TAB_NEARBY) {
                    resetListView();
                    mSelectedTab = TAB_NEARBY;
                    changeTab();
                }
                break;

            case R.id.btn_top_trending:
                if (mSelectedTab != TAB_TOP_TRENDING) {
                    resetListView();
                    mSelectedTab = TAB_TOP_TRENDING;
                    changeTab();
                }
                break;

            default:
                break;
        }
    }

    private static final int REQUEST_LIKE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request codes REQUEST_LIKE and 55 both refresh the
        // edited item.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_LIKE || requestCode == 55) {
            updateData();
        }
    }

    /**
     * Replaces the first row whose RefID matches the item held in LocalData, then redraws. If no
     * row matches, the list is left unchanged.
     */
    public  void updateData() {
        ActivityFeedObject item = LocalData.getmActivityFeed();
        int n = listActivityOriginal.size();
        for (int i = 0; i < n; i++) {
            if (listActivityOriginal.get(i).getRefID().equals(item.getRefID())) {
                listActivityOriginal.set(i, item);
                ActicityAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void changeTab() {
        // Every load path starts here, so paging restarts at page 1 and old rows are dropped
        // before the new request.
        currentPage = 1;
        listActivityOriginal.clear();
        // Deselects every child of the top bar. Each child is cast to Button, so that layout must
        // hold only buttons.
        for (int i = 0; i < lnTopBar.getChildCount(); i++) {
            ((Button) lnTopBar.getChildAt(i)).setSelected(false);
            ((Button) lnTopBar.getChildAt(i)).setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_blue_selector_v2));
        }

        switch (mSelectedTab) {
            case TAB_NEARBY:
                isShowSearchView(true);
                mBtnTabNearby.setSelected(true);
                mBtnTabNearby.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));

                // The type is set before findTag() starts its task, and the worker reads this
                // field when it runs.
                HASHTAG_ACTIVITY_TYPE = ACTIVITY_TYPE_HASHTAG_NEARBY;
                // Stores the field text so later pull-to-refresh and load-more calls reuse this
                // query.
                hashTagString = edittextSearchTag.getText().toString();

                listTopTrending.setVisibility(View.GONE);
                // An empty field shows the trending cloud instead of searching.
                if (TextUtils.isEmpty(hashTagString)) {
                    getTopTrendingHashtags();
                } else {
                    findTag(hashTagString);
                }

                break;
            case TAB_RECENT:
                isShowSearchView(true);
                mBtnTabEverywhere.setSelected(true);
                mBtnTabEverywhere.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_v2));
                HASHTAG_ACTIVITY_TYPE = ACTIVITY_TYPE_HASHTAG_RECENT;
                hashTagString = edittextSearchTag.getText().toString();

                listTopTrending.setVisibility(View.GONE);
                if (TextUtils.isEmpty(hashTagString)) {
                    getTopTrendingHashtags();
                } else {
                    findTag(hashTagString);
                }
                break;

            // This branch uses backgrounds and fixed colours instead of the selected state the
            // other tabs use.
            case TAB_TOP_TRENDING:
                isShowSearchView(false);
                listTopTrending.setVisibility(View.VISIBLE);

                mBtnTabNearby.setBackgroundResource(R.drawable.bg_btn_favorite);
                mBtnTabNearby.setTextColor(getResources().getColor(android.R.color.white));

                mBtnTabTopTrending.setBackgroundResource(R.drawable.bg_btn_favorite_active);
                mBtnTabTopTrending.setTextColor(getResources().getColor(R.color.alnevo_general_color));

                mBtnTabEverywhere.setBackgroundResource(R.drawable.bg_btn_favorite);
                mBtnTabEverywhere.setTextColor(getResources().getColor(android.R.color.white));

                getTopTrendingHashtags();

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The GO action and IME_NULL, which a hardware Enter key sends, hide the keyboard and run
        // the search. Both paths return true, so the event is always consumed.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
            AlnevoApplication.hideKeyboard((HashTagActivityFeedActivity) mContext);
            changeTab();
            return true;
        }

        return true;
    }

    /**
     * Shows the empty-state view with the message and hides both lists.
     */
    private void updateUINoResult(String msg) {

        not_FollowView.setVisibility(View.VISIBLE);
        listActivitys2.setVisibility(View.GONE);
        listTopTrending.setVisibility(View.GONE);
        settextForNoResultScreen(msg);
    }

    /**
     * Used only for GetTopTrending's result 9. It shows the trending list with whatever
     * listTopTrendingObjects holds and closes its pull header.
     */
    private void updateUIForTopTrending() {
        not_FollowView.setVisibility(View.GONE);
        listActivitys2.setVisibility(View.GONE);
        listTopTrending.setVisibility(View.VISIBLE);
        setLastUpdateForListTopTrending();
        topTrendingAdapter.setArrayItem(listTopTrendingObjects);
        listTopTrending.onRefreshComplete();
    }

    /**
     * The footer spinner is shown or hidden later by showFooter() while a load-more runs.
     */
    private void addFooterView() {

        mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.footer_loadmore, null);
        ProgressBar progress_loadmore = (ProgressBar) mFooterView.findViewById(R.id.progress_loadmore);
        progress_loadmore.setVisibility(View.VISIBLE);
        TextView txt_loadmore = (TextView) mFooterView.findViewById(R.id.txt_loadmore);
        ViewUtils.setFontForTextview(mContext, txt_loadmore, "font/Aller_Regular.ttf", true);

        listActivitys2.getRefreshableView().addFooterView(mFooterView);
    }

    /**
     * The label is the "last updated" string followed by the current time in the "MM/dd/yyyy hh:mm
     * a" pattern.
     */
    private void setLastUpdateForListActivityStream() {
        String label = getString(R.string.last_updated)
                + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a");

        // Update the LastUpdatedLabel
        listActivitys2.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void setLastUpdateForListTopTrending() {
        String label = getString(R.string.last_updated)
                + DateHelper.parse(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm a");

        // Update the LastUpdatedLabel
        listTopTrending.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * Uses hashTagString from the last changeTab(), not text typed since then.
     */
    @Override
    public void onLastItemVisible() {
        // load more Data
        loadMoreFindTag(hashTagString);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Both pull-to-refresh lists share this listener, so the view id picks which load to
        // repeat.
        switch (refreshView.getId()) {
            case R.id.list_activity_feed_2:
                setLastUpdateForListActivityStream();
                // The flag is set before findTag() so LoadFindTag.onPreExecute skips the dialog.
                isRefresh = true;
                isRefresh = true;
                findTag(hashTagString);
                break;
            case R.id.list_top_trending:
                setLastUpdateForListTopTrending();
                getTopTrendingHashtags();
                break;

            default:
                break;
        }

    }

    /**
     * Shows or hides the load-more spinner footer under the feed list.
     */
    public void showFooter(boolean isShow) {
        if (isShow) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three tasks so their onPostExecute, which touches the views, does not run
        // after the screen is gone.
        if (mLoadFindTag != null) {
            mLoadFindTag.cancel(true);
        }
        if (mLoadMoreFindTag != null) {
            mLoadMoreFindTag.cancel(true);
        }
        if (getTopTrending != null) {
            getTopTrending.cancel(true);
        }
        mContext = null;
    }

    /**
     * Shows or hides the search bar. The trending tab hides it, and the two feed tabs show it.
     */
    private void isShowSearchView(boolean isShow) {
        if (isShow) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cloud and removes old tags at once, then loads fresh ones. Pending feed tasks are
     * cancelled so their results cannot replace the cloud.
     */
    private void getTopTrendingHashtags() {

        showPopularView(true);
        viewTagList.removeAllViews();
        
        
        if (mLoadMoreFindTag != null && mLoadMoreFindTag.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadMoreFindTag.cancel(true);
        }

        if (mLoadFindTag != null && mLoadFindTag.getStatus() != AsyncTask.Status.FINISHED) {
            mLoadFindTag.cancel(true);
        }

        if (AlnevoApplication.isNetworkAvailable(mContext)) {

            // Replaces any trending request still running with this one.
            if (getTopTrending != null && getTopTrending.getStatus() != AsyncTask.Status.FINISHED) {
                getTopTrending.cancel(true);
            }
            getTopTrending = new GetTopTrending();
            getTopTrending.execute();

        } else {
            AlertHelper.showNetWorkErrorAlert(mContext);
        }

    }

    private class GetTopTrending extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            // The dialog appears only when this is not a pull-to-refresh and is not already
            // showing.
            if (!isRefresh) {
                if (!mDiagHelper.getDialog().isShowing())
                    mDiagHelper.showLoadingDialog();
            }
            showPopularView(true);
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (this.isCancelled()) {
                LogUtils.logI("NCS", "isCancelled loadActivityTask" + this.isCancelled());
                return -1;
            }
            // Each run creates a fresh list and assigns it to the shared field from the worker
            // thread, and the service fills it.
            listTopTrendingObjects = new ArrayList<TopTrendingObject>();

            return AlnevoWebService.getTopTrendingHashtags(mContext, listTopTrendingObjects);
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                if (mDiagHelper != null && mDiagHelper.isShowing()) {
                    mDiagHelper.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Result 2 rebuilds the cloud. Result 9 alerts and shows the trending list. Codes
            // without a case only close the dialog.
            switch (result) {
                case 2:
                    updatePopularTagView(listTopTrendingObjects);
                    break;
                case 98:
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                case 1:
                    if (!((HashTagActivityFeedActivity) mContext).isFinishing()) {
                        AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
                    }
                    break;
                case 9:
                    AlertHelper.showMessageAlertOK(HashTagActivityFeedActivity.this, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.invalid_request_tittle), getString(R.string.OK));
                    updateUIForTopTrending();
                    break;
            }
            // The base onPostExecute does nothing, so calling it last has no effect on the work
            // above.
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

}
