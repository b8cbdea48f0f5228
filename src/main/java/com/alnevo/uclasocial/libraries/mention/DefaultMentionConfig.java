/*
 * Runs @-mention suggestions for a MentionsEditText. Each typed @-query cancels pending work,
 * resets paging and posts this object as a Runnable 400 ms later, so only the last keyword is
 * searched. run() calls the people search on an I/O thread, then fills a popup ListView on the
 * main thread. Scrolling near the end of the list fetches the next page, and tapping a row inserts
 * that person as a mention. Each added mention is recorded as a "start,length,userId" string keyed
 * by the mention's hash code, which MentionUtils joins and later parses back.
 */
package com.alnevo.uclasocial.libraries.mention;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DefaultMentionConfig extends WordTokenizer implements MentionsEditText.MentionWatcher,
        AbsListView.OnScrollListener, Runnable, QueryTokenReceiver,
        AdapterView.OnItemClickListener, SuggestionsVisibilityManager {

    private PeopleAdapter adapter;
    private ListView list;
    private PopupWindow suggestionList;
    /**
     * Keyed by Mentionable.hashCode(), so two mentionables with equal hash codes share one entry;
     * each value describes one inserted mention.
     */
    private SparseArray<String> mentions;
    /**
     * Total page count from the last response. resetQuery sets it to 1 with page 1, so onScroll
     * cannot page before a response arrives.
     */
    private int total;
    /**
     * 1-based page to request; each response overwrites it with the server's current page.
     */
    private int page;
    /** True while a page request is in flight, so scrolling asks for the next page only once. */
    private boolean loading;
    /**
     * Holds the latest non-empty keyword; run() reads it, so run needs a query to have set it
     * first.
     */
    private Observable<String> rxQuery;
    /**
     * Tracks in-flight searches so resetQuery can unsubscribe them when a new query arrives.
     */
    private CompositeSubscription subs;
    private final MentionsEditText editText;

    public DefaultMentionConfig(MentionsEditText editText) {
        this(editText, new WordTokenizerConfig.Builder().build());
    }

    public DefaultMentionConfig(MentionsEditText editText, WordTokenizerConfig config) {
        super(config);
        this.editText = editText;
        init();
    }

    private void init() {
        editText.setAvoidPrefixOnTap(true);
        editText.addMentionWatcher(this);
        subs = new CompositeSubscription();

        adapter = new PeopleAdapter(editText.getContext(), new ArrayList<>());
        list = new ListView(editText.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(this);
        // The popup starts with width 0, which displaySuggestions replaces with the edit text's
        // width on first show; its height is a fixed 500 pixels.
        suggestionList = new PopupWindow(list, 0, 500);
        suggestionList.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mentions = new SparseArray<>();
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            // The width is copied only while it is still 0, so later resizing of editText does not
            // resize the popup.
            if (suggestionList.getWidth() == 0) {
                suggestionList.setWidth(editText.getWidth());
            }
            suggestionList.showAsDropDown(editText);
        } else {
            suggestionList.dismiss();
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return suggestionList.isShowing();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        displaySuggestions(false);
        // The row's User object from the adapter is cast to Mentionable for insertion.
        Mentionable mentionable = (Mentionable) parent.getItemAtPosition(position);
        editText.insertMention(mentionable);
    }

    @Override
    public List<String> onQueryReceived(@NonNull QueryToken token) {
        String text = token.getKeywords();
        // Only tokens starting with @ trigger a search. The method returns null in every case
        // instead of a list of buckets.
        if (token.getTokenString().startsWith("@")) {

            // Cancelling the pending run and clearing in-flight searches makes this a debounce.
            // Typing "@ann" quickly schedules and cancels runs for "a" and "an", leaving one run
            // for "ann".
            editText.removeCallbacks(this);
            resetQuery();

            // debounce the search request
            if (!text.isEmpty()) {
                // An empty keyword (just "@") schedules nothing, and the popup keeps whatever
                // state it had.
                rxQuery = Observable.just(text);
                editText.postDelayed(this, 400);
            }
        }
        return null;
    }

    @Override
    public void run() {
        // Set before subscribing, so onScroll does not request another page while this one is
        // loading.
        loading = true;
        // The callable runs on an I/O thread with the current page and a page size of 5; results
        // are handled on the main thread, where the adapter and popup can be touched.
        subs.add(rxQuery.flatMap(text ->
                Observable.fromCallable(() ->
                        AlnevoWebService.findPeople(editText.getContext(), text, page, 5)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    loading = false;
                    FindPeopleResp resp = (new Gson()).fromJson(json, FindPeopleResp.class);
                    // Page and total come from the server, so the next onScroll check compares
                    // against what the server reported.
                    page = resp.results.current;
                    total = resp.results.total;
                    List<User> people = resp.results.peopleObjects;
                    if (people != null && !people.isEmpty()) {
                        // Page 1 replaces the list for a new query, and later pages append. For
                        // example, with total 3, scrolling loads page 2 and then page 3, each
                        // adding up to 5 rows.
                        if (page == 1) {
                            adapter.setData(people);
                        } else {
                            adapter.addData(people);
                        }
                        displaySuggestions(true);
                    } else {
                        displaySuggestions(false);
                    }
                }, throwable -> {
                    // On any error, loading is cleared and the popup hidden.
                    loading = false;
                    displaySuggestions(false);
                }));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when no request is pending, pages remain, and the rows left below
        // the visible ones number at most one screenful. Example: with 5 rows, first visible 0 and
        // 3 visible, 0 + 6 >= 5, so page 2 is requested if total is at least 2.
        if (!loading && page < total && firstVisibleItem + visibleItemCount * 2 >= totalItemCount) {
            page += 1;
            run();
        }
    }

    @Override
    public void onMentionAdded(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        // Joins start, length and user id; a mention spanning 10 to 15 for user 42 is stored as
        // "10,5,42". The cast requires every mention to be a User.
        mentions.put(mentionable.hashCode(), TextUtils.join(",", new Object[] {start, end - start, ((User) mentionable).getUserId()}));
        // The space goes at the end of the whole text, not necessarily right after the mention.
        editText.getText().append(' ');
    }

    @Override
    public void onMentionPartiallyDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        //do nothing
    }

    @Override
    public void onMentionDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        // After removal, getMentionString returns its default "" for this mention.
        mentions.remove(mentionable.hashCode());
    }

    public String getMentionString(Mentionable mentionable) {
        return mentions.get(mentionable.hashCode(), "");
    }

    /**
     * Called for each @-token before scheduling. Clearing subs unsubscribes any running search so
     * its stale results cannot reach the adapter.
     */
    private void resetQuery() {
        subs.clear();
        loading = false;
        total = 1;
        page = 1;
    }

    //Region: PeopleAdapter

    class PeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * This list is mutated in place by setData and addData, which then notify the ListView to
         * redraw.
         */
        private List<User> peopleObjects;
        private ImageLoader imgLoader;

        public PeopleAdapter(Context context, List<User> peopleObjects) {
            this.imgLoader = new ImageLoader(context);
            this.inflater = LayoutInflater.from(context);
            this.peopleObjects = peopleObjects;
        }

        @Override
        public int getCount() {
            return peopleObjects.size();
        }

        @Override
        public User getItem(int position) {
            return peopleObjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: only a new row is inflated and given a ViewHolder tag, and reused
            // rows read the holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_find_people_alphabet, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // init view
            User user = getItem(position);

            imgLoader.DisplayImage(user.getAvatarLink(), holder.imgAvatar);
            holder.txtUsername.setText(user.getSuggestiblePrimaryText());
            return convertView;
        }

        public void setData(List<User> newData) {
            peopleObjects.clear();
            if (newData != null) {
                peopleObjects.addAll(newData);
            }
            notifyDataSetChanged();
        }

        public void addData(List<User> newData) {
            if (newData != null) {
                peopleObjects.addAll(newData);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Binds a row's avatar and username views; if the row's root is a SwipeLayout, swiping is
     * disabled, so the row only reacts to taps.
     */
    class ViewHolder {
        @BindView(R.id.img_avatar)
        public CircleImageView imgAvatar;
        @BindView(R.id.txt_username)
        public TextView txtUsername;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (view instanceof SwipeLayout) {
                ((SwipeLayout) view).setSwipeEnabled(false);//disable swipe
            }
        }
    }

    //End region PeopleAdapter

    class FindPeopleResp implements Serializable {
        /**
         * Gson target for the search response JSON; only results is read.
         */
        String code;
        Results results;
    }

    /**
     * SerializedName maps each field to the server's JSON key.
     */
    class Results implements Serializable {
        @SerializedName("CurrentPage")
        int current;
        @SerializedName("ListUser")
        List<User> peopleObjects;
        @SerializedName("TotalPage")
        int total;
    }
}
