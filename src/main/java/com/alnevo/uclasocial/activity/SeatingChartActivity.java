/*
 * Lists seating chart entries in a sticky-header RecyclerView that the user can filter by last
 * name or by table, with a side index strip for jumping through the list. onCreate reads optional
 * search text from the intent, builds the views and adapter, then asks SeatingChartController to
 * load entries; on success the list is sorted and filtered. allSeatingCharts holds every entry,
 * and searchSeatingChart rebuilds seatingCharts, the list given to the adapter, from it on each
 * text change, mode switch or search key. currentViewMode chooses both the sort order and which
 * field the keyword matches, and showIndex rebuilds the side index from seatingCharts after each
 * change. Tapping an entry opens its detail view.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.SeatingChartAdapter;
import com.alnevo.uclasocial.controller.SeatingChartController;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoFindPeopleManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.SeatingChart;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeatingChartActivity extends ParentActivityV2 implements
        View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TAG = SeatingChartActivity.class.getCanonicalName();
    /**
     * Values of currentViewMode; the field's default 0 equals MODE_LAST_NAME, so a new screen
     * starts in last-name mode.
     */
    public static final int MODE_TABLE = 1;
    public static final int MODE_LAST_NAME = 0;
    /**
     * Most recently created instance, set in onCreate and cleared in onDestroy only while it still
     * points at that instance.
     */
    public static SeatingChartActivity mActivity;
    @BindView(R.id.edittext_search)
    CustomFontEdittextView edittextSearch;
    @BindView(R.id.btn_clear)
    CustomFontButton btnClear;
    @BindView(R.id.btn_search_icon)
    Button btnSearchIcon;
    @BindView(R.id.btn_lastName)
    Button btnLastName;
    @BindView(R.id.btn_table)
    Button btnTable;
    @BindView(R.id.list_seating_chart)
    RecyclerView listSeatingChart;
    @BindView(R.id.textivew_follow_title_empty)
    CustomFontTextView textivewFollowTitleEmpty;
    @BindView(R.id.lnIndex)
    LinearLayout lnIndex;
    Bundle savedInstanceState;
    /**
     * Every entry handed to the controller, re-sorted in place for the current mode; filtering
     * never removes anything from it.
     */
    ArrayList<SeatingChart> allSeatingCharts;
    /**
     * Filtered subset of allSeatingCharts in sorted order; the adapter is built on this list, so
     * it is cleared and refilled rather than replaced.
     */
    ArrayList<SeatingChart> seatingCharts;
    CustomLoadingDialogHelper mDialogHelper;
    private Context mContext;
    private SeatingChartAdapter seatingChartAdapter;
    private RelativeLayout mlayoutNoResult;
    /**
     * Chooses in setupView between the left menu and the back button with a right menu.
     */
    private boolean isRootActivity = true;
    private int currentViewMode;
    /**
     * Initial search text from the intent; empty unless need_to_search is set.
     */
    private String content = "";
    /**
     * Index cell last handled by a side-index touch listener; reset to -1 on each ACTION_DOWN so
     * tapping the same cell again still scrolls.
     */
    private int oldPos;
    private LinearLayoutManager linearLayoutManager;
    private StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        this.savedInstanceState = savedInstanceState;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean needToSearch = extras.getBoolean("need_to_search");
            // IsRootAcitivty and content_search_tag are read only when need_to_search is true;
            // otherwise content stays empty and isRootActivity keeps its default true.
            if (needToSearch) {
                content = extras.getString("content_search_tag");
                isRootActivity = extras.getBoolean("IsRootAcitivty");
            }
        } else {
            isRootActivity = true;
        }
        // setupView must run before the load, because it creates allSeatingCharts and the adapter
        // that the success callback uses.
        setupView();
        showLoading();
        getSeatingChartList();
    }

    private void getSeatingChartList() {
        // The callback only signals the outcome; success re-sorts allSeatingCharts and filters it
        // by whatever is in the search box at that moment.
        SeatingChartController.getInstance().getSeatingChartList(allSeatingCharts, new SeatingChartController.ISeatingCallbackListener() {
            @Override
            public void prepare() {
            }

            @Override
            public void success() {
                hideLoading();
                // List and view updates are posted to the UI thread.
                SeatingChartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sortSeatingChart();
                        searchSeatingChart(edittextSearch.getText().toString());
                        seatingChartAdapter.notifyDataSetChanged();
                        showIndex();
                    }
                });
            }

            @Override
            public void fail(int code) {
                hideLoading();
                // Only failure code 98 shows the LimitApi message; any other failure just
                // dismisses the loading dialog.
                if (code == 98) {
                    LimitApi.getInstall().showMessageLimit(SeatingChartActivity.this);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setupView() {
        //Base
        RelativeLayout baseView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_seating_chart, null);
        // The layout is passed to setupChildView before ButterKnife.bind, because the binding
        // looks views up under the window's decor view and its required lookups fail without it.
        setupChildView(baseView);
        ButterKnife.bind(this);
        // The lists are created before setAdapter, which hands seatingCharts to the adapter.
        seatingCharts = new ArrayList<>();
        allSeatingCharts = new ArrayList<>();
        if (isRootActivity) {
            showNotificationLeftMenu();
            addLeftMenu();
        } else {
            showBackButton();
            addRightMenu();
        }
        setTitle(getString(R.string.text_seating_chart));
        // Action
        btnClear.setOnClickListener(this);
        btnLastName.setOnClickListener(this);
        btnTable.setOnClickListener(this);
        // The initial text is set before the text watcher is attached, so it does not start a
        // search while seatingChartAdapter is still null; that text is applied once loading
        // succeeds.
        edittextSearch.setText(content);
        edittextSearch.setHint(mActivity.getString(R.string.text_hint_search_last_name));
        edittextSearch.setOnEditorActionListener(this);
        mlayoutNoResult = (RelativeLayout) findViewById(R.id.view_no_people);
        textivewFollowTitleEmpty.setVisibility(View.GONE);
        mlayoutNoResult.setVisibility(View.GONE);

        // Button states match the default MODE_LAST_NAME; switchViewMode keeps them in step
        // afterwards.
        btnLastName.setSelected(true);
        btnTable.setTextColor(ContextCompat.getColor(mContext, R.color.White));
        edittextSearch.addTextChangedListener(textWatcher);
        setAdapter();
    }

    private void setAdapter() {
        sortSeatingChart();
        seatingChartAdapter = new SeatingChartAdapter(this, seatingCharts);
        seatingChartAdapter.setOnSeatingChartClickListener(new SeatingChartAdapter.OnSeatingChartClickListener() {
            @Override
            public void onClick(SeatingChart seatingChart) {
                openSeatingChartDetailActivity(false, seatingChart);
            }
        });
        // The decoration caches sticky headers, so each full data change invalidates them; only
        // onChanged is observed, which is what the notifyDataSetChanged calls here fire.
        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(seatingChartAdapter);
        seatingChartAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyRecyclerHeadersDecoration.invalidateHeaders();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listSeatingChart.setLayoutManager(linearLayoutManager);
        listSeatingChart.setAdapter(seatingChartAdapter);
        listSeatingChart.addItemDecoration(stickyRecyclerHeadersDecoration);
        showIndex();
    }

    /**
     * One index entry per distinct first character of the last name, pointing at the first row in
     * seatingCharts with that character. Since the list is sorted by last name, the first hit
     * starts its group: Adams, Allen, Brown give A and B at positions 0 and 2. Matching is
     * case-sensitive, so a and A get separate entries.
     */
    private void showNameIndex() {
        lnIndex.removeAllViews();
        ArrayList<String> indexList = new ArrayList<>();
        ArrayList<Integer> indexPos = new ArrayList<>();
        int count = 0;
        for (SeatingChart chart : seatingCharts) {
            String ch = "";
            if (!TextUtils.isEmpty(chart.getLastName())) {
                ch = chart.getLastName().substring(0, 1);
            }
            if (!TextUtils.isEmpty(ch)) {
                if (!indexList.contains(ch)) {
                    indexList.add(ch);
                    indexPos.add(count);
                }
            }
            // Every entry advances the position, including those with an empty last name.
            count++;
        }
        showNormalIndex(indexList, indexPos);
    }

    private void showIndex() {
        if (currentViewMode == MODE_LAST_NAME) {
            showNameIndex();
        } else {
            showTableIndex();
        }
    }

    /**
     * One entry per distinct table name at its first row in seatingCharts; with 27 or fewer names
     * every name is shown.
     */
    private void showTableIndex() {
        lnIndex.removeAllViews();
        ArrayList<String> indexList = new ArrayList<>();
        ArrayList<Integer> indexPos = new ArrayList<>();
        int count = 0;
        for (SeatingChart chart : seatingCharts) {
            String ch = chart.getTableName();
            if (!indexList.contains(ch)) {
                indexList.add(ch);
                indexPos.add(count);
            }
            count++;
        }
        if (indexList.size() <= 27) {
            showNormalIndex(indexList, indexPos);
        } else {
            // Too many tables to list: show a subset separated by dots
            int missingIndex = indexList.size() - 27;
            double d = 0;
            int dCount = Math.min(13, missingIndex);
            // calculateDist is the step between shown names; its fractional part builds up in d,
            // and once d reaches 1 the step grows by one, so a step of 2.5 gives jumps of 3 then
            // 4.
            double calculateDist = ((double) missingIndex) / 13 + 1;
            // With a single gap the step is rounded up: one missing name gives 1 / 13 + 1, about
            // 1.08, ceiled to 2.
            if (dCount == 1) calculateDist = Math.ceil(calculateDist);
            int add = 0;
            int trueBtn = 0;
            final ArrayList<String> smallIndexList = new ArrayList<>();
            final ArrayList<Integer> smallIndexPos = new ArrayList<>();
            int count1 = 0;
            for (int i = 0; i < 27; i++) {
                if (add == 0) {
                    smallIndexList.add(indexList.get(count1));
                    // use for count position
                    if (count1 != 0) {
                        smallIndexPos.add(indexPos.get(count1));
                    } else {
                        smallIndexPos.add(count1);
                    }
                    if (dCount > 0) {
                        // This local holds the whole part of the step and is separate from the
                        // touch field of the same name.
                        int oldPos = (int) calculateDist;
                        d = d + (calculateDist - oldPos);
                        if (d + 0.0001 >= 1) {
                            d--;
                            count1 += 2 + calculateDist;
                        } else {
                            count1 += oldPos + 1;
                        }
                        // On the last gap, a leftover fraction skips one more name.
                        if (Math.abs(d) > 0.0001 && dCount == 1) {
                            count1++;
                        }
                        add = 1;
                    } else {
                        count1++;
                        add = 0;
                    }
                    dCount--;
                } else {
                    // Dot cells store -1 so the touch handler scrolls between their neighbours
                    // instead.
                    smallIndexList.add("·");
                    smallIndexPos.add(-1);
                    add = 0;
                }
            }
            for (String ch : smallIndexList) {
                if (!TextUtils.isEmpty(ch)) {
                    addChildIndex(ch);
                }
            }
            lnIndex.setVisibility(View.VISIBLE);
            lnIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) oldPos = -1;
                    // Maps the touch height onto the cells: in a 540 px strip of 27 cells, a touch
                    // at y 100 gives 100 * 27 / 540 = 5.
                    int position = (int) (event.getY() * lnIndex.getChildCount() / v.getMeasuredHeight());
                    // Moves within the same cell are ignored, so dragging scrolls only when the
                    // cell changes.
                    if (position != oldPos && position < smallIndexPos.size()) {
                        oldPos = position;
                        int first = listSeatingChart.getChildCount();
                        if (position >= 0 && position < smallIndexList.size()) {
                            if (smallIndexPos.get(position) >= 0) {
                                linearLayoutManager.scrollToPositionWithOffset(smallIndexPos.get(position), first);
                            } else {
                                // A dot scrolls halfway between the rows of the names around it;
                                // neighbours at 0 and 3 give 0 + 3 / 2 = 1 with integer division.
                                try {
                                    int preIndex = smallIndexPos.get(position - 1);
                                    int nexIndex = smallIndexPos.get(position + 1);
                                    int targetIndex = preIndex + (nexIndex - preIndex) / 2;
                                    linearLayoutManager.scrollToPositionWithOffset(targetIndex, first);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void addChildIndex(String ch) {
        TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_side_index, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setText(ch);
        lnIndex.addView(item, lp);
    }

    /**
     * Adds a label for each non-empty entry and installs a touch listener that maps the touched
     * cell, by the same height mapping as the table index, to that entry's first row.
     */
    private void showNormalIndex(final ArrayList<String> indexList, final ArrayList<Integer> indexPos) {
        for (String ch : indexList) {
            if (!TextUtils.isEmpty(ch)) {
                addChildIndex(ch);
            }
        }
        lnIndex.setVisibility(View.VISIBLE);
        lnIndex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) oldPos = -1;
                int position = (int) (event.getY() * lnIndex.getChildCount() / v.getMeasuredHeight());
                if (position != oldPos && position < indexPos.size()) {
                    oldPos = position;
                    int first = listSeatingChart.getChildCount();
                    if (position >= 0 && position < indexList.size()) {
                        linearLayoutManager.scrollToPositionWithOffset(indexPos.get(position), first);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each keystroke re-filters at once, so the list follows the typed text without pressing
     * search.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchSeatingChart(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clearing fires the text watcher, which searches with an empty keyword and so
                // brings back every entry.
                edittextSearch.getText().clear();
                break;
            case R.id.btn_lastName:
                switchViewMode(MODE_LAST_NAME);
                break;
            case R.id.btn_table:
                switchViewMode(MODE_TABLE);
                break;
            case R.id.itempersonoverlay:
                // Sets the find-person intro flag to true in shared preferences.
                SharePreferencesManager.setShowIntroFindPerson(mActivity, true);
                break;
        }
    }

    /**
     * Sorts allSeatingCharts in place: by last name with the case-sensitive String.compareTo, or
     * by table name parsed as an integer, so table 2 comes before table 10. Table mode needs
     * numeric table names and last-name mode needs non-null last names.
     */
    private void sortSeatingChart() {
        if (currentViewMode == MODE_LAST_NAME) {
            Collections.sort(allSeatingCharts, new Comparator<SeatingChart>() {
                @Override
                public int compare(SeatingChart seatingChart, SeatingChart t1) {
                    return seatingChart.getLastName().compareTo(t1.getLastName());
                }
            });
        } else {
            Collections.sort(allSeatingCharts, new Comparator<SeatingChart>() {
                @Override
                public int compare(SeatingChart seatingChart, SeatingChart t1) {
                    return Integer.parseInt(seatingChart.getTableName()) - Integer.parseInt(t1.getTableName());
                }
            });
        }
    }

    /**
     * Because && binds tighter than ||, only the current mode's field is tested: last names match
     * case-insensitively as a substring, table names as a plain substring, so keyword 1 matches
     * tables 1, 10 and 21. An empty keyword matches every entry.
     */
    private void searchSeatingChart(String keyword) {
        seatingCharts.clear();
        sortSeatingChart();
        for (SeatingChart seatingChart : allSeatingCharts) {
            if (currentViewMode == MODE_LAST_NAME && seatingChart.getLastName().toLowerCase().contains(keyword.toLowerCase())
                    || currentViewMode == MODE_TABLE && seatingChart.getTableName().contains(keyword)) {
                seatingCharts.add(seatingChart);
            }
        }
        seatingChartAdapter.notifyDataSetChanged();
        showIndex();
        // An empty result hides the list.
        if (seatingCharts.isEmpty()) {
            listSeatingChart.setVisibility(View.GONE);
        } else {
            listSeatingChart.setVisibility(View.VISIBLE);
        }
    }

    private void switchViewMode(int viewMode) {
        // Does nothing when the mode is unchanged.
        if (currentViewMode != viewMode) {
            // The mode is stored before the text is cleared, because clearing fires the watcher
            // and that search must sort and match by the new mode.
            currentViewMode = viewMode;
            edittextSearch.setText("");
            if (currentViewMode == MODE_LAST_NAME) {
                edittextSearch.setHint(mActivity.getString(R.string.text_hint_search_last_name));
                btnTable.setSelected(false);
                btnTable.setTextColor(ContextCompat.getColor(mContext, R.color.White));
                btnLastName.setSelected(true);
                btnLastName.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
                if (seatingChartAdapter != null)
                    seatingChartAdapter.setTypeSortName();
            } else {
                edittextSearch.setHint(mActivity.getString(R.string.text_hint_search_table));
                btnTable.setSelected(true);
                btnTable.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.text_selector_violet));
                btnLastName.setSelected(false);
                btnLastName.setTextColor(ContextCompat.getColor(mContext, R.color.White));
                if (seatingChartAdapter != null)
                    seatingChartAdapter.setTypeSortTable();
            }
            showIndex();
            // Returns to the top, since row positions change under the new order.
            if (linearLayoutManager != null) linearLayoutManager.scrollToPosition(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_NULL:
            case EditorInfo.IME_ACTION_SEARCH:
                AlnevoApplication.hideKeyboard(mActivity);
                reloadSearchWithKeyword();
                return true;

            default:
                return true;
        }
    }

    private void reloadSearchWithKeyword() {
        searchSeatingChart(edittextSearch.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only a RESULT_OK return for request code 1362 refreshes the filtered list.
        if (requestCode == 1362) {
            reloadSearchWithKeyword();
        }
    }


    @Override
    protected void onDestroy() {
        cleanResources();
        super.onDestroy();
        // Cleared only while it still points here, so a newer instance that already replaced it
        // keeps its reference.
        if (mActivity == this) mActivity = null;
    }

    @Override
    protected void cleanResources() {
        super.cleanResources();
    }

    public void showLoading() {
        // One dialog helper is created lazily and reused for later shows.
        if (mDialogHelper == null) {
            mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");
        }
        mDialogHelper.show();
    }

    public void hideLoading() {
        // Dismissal is skipped once the activity is finishing.
        if (mDialogHelper != null && !isFinishing()) {
            mDialogHelper.dismiss();
        }
    }
}
