/*
 * Runs a screen for finding people in two lists: one found by keyword and grouped under alphabet
 * headers, and one of people near a chosen place. User input and place lookups feed three
 * PublishSubjects, and the subscriptions built in onStart turn them into calls to doSearch.
 * doSearch asks the shared find-people manager for results and, on status 2, copies the manager's
 * list into the matching adapter. onCreate looks up the device's current place once, which fills
 * the location field and starts the nearby search, and then starts the keyword search. The flag
 * mNeedLoadCommand is shared by both lists and blocks paging by scroll while a search is pending.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.BaseAlphabetHeaderAdapter;
import com.alnevo.uclasocial.adapter.FindPeopleAdapter;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoFindPeopleManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.template.CustomFontAutoCompleteTextView;
import com.alnevo.uclasocial.template.CustomFontButton;
import com.alnevo.uclasocial.template.CustomFontEdittextView;
import com.alnevo.uclasocial.template.CustomFontTextView;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as the click listener for the two clear buttons and as the editor-action listener for
 * the keyword field.
 */
public class FindPeopleActivity extends ParentActivityV2 implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TAG = FindPeopleActivity.class.getName();

    @BindView(R.id.btn_search_icon)
    Button btnSearchIcon;
    @BindView(R.id.btn_clear)
    CustomFontButton btnClear;
    @BindView(R.id.edittext_search)
    CustomFontEdittextView edittextSearch;

    @BindView(R.id.alphabet_index)
    LinearLayout alphabetIndexer;

    @BindView(R.id.nearby_people)
    RecyclerView nearbyPeople;

    @BindView(R.id.nearby_container)
    View nearbyContainer;

    @BindView(R.id.alphabet_people)
    RecyclerView alphabetPeople;

    @BindView(R.id.txt_current_location)
    CustomFontAutoCompleteTextView txtCurrentLocation;

    @BindView(R.id.btn_clear_location)
    Button btnClearLocation;

    @BindView(R.id.textivew_follow_title_empty)
    CustomFontTextView textivewFollowTitleEmpty;

    /**
     * Looked up by id in setupView rather than bound; shown when a keyword search returns an empty
     * list.
     */
    private RelativeLayout mlayoutNoResult;

    /**
     * Chooses the menus in setupView: a root screen gets the notification menu, otherwise a back
     * button. Read from the extras only when need_to_search is true.
     */
    private boolean isRootActivity = true;
    /**
     * Put into the search field during setup; stays empty unless the intent asked for a search,
     * and becomes null if that extra is missing.
     */
    private String content = "";

    private FindPeopleAdapter peopleAlphabetAdapter;
    private FindPeopleAdapter peopleNearbyAdapter;
    CustomLoadingDialogHelper mDialogHelper;
    private ReactiveLocationProvider reactiveLocationProvider;
    private CompositeSubscription mSubscription;
    /**
     * The one-time current-place lookup from onCreate. It is kept apart from mSubscription, so
     * onStop cancels it but onStart never rebuilds it.
     */
    private Subscription mCunrrentLocationSubcription;

    /**
     * Emits a point for the nearby search; fed by the current-place lookup, by loadMorePeople and
     * by the place-details lookup.
     */
    private PublishSubject<LatLng> mNearbyCommand = PublishSubject.create();
    /**
     * Emits to run a keyword search with the field's text as read at delivery; the emitted value
     * itself is ignored.
     */
    private PublishSubject<Boolean> mSearchCommand = PublishSubject.create();
    /**
     * Emits a picked suggestion, whose place id is resolved to a point before the nearby search.
     */
    private PublishSubject<AutocompleteInfo> mSearchLocationCommand = PublishSubject.create();

    /**
     * True from a load request until its search has ended (succeeded or failed), until it turns
     * out that no search is made, or until onStop drops it. One flag serves both lists. While it
     * is true, scrolling to the end of a list loads no further page. It starts true, so nothing
     * is loaded by scrolling before the first search has ended.
     */
    private Boolean mNeedLoadCommand = true;

    /**
     * Pairs a prediction's full text with its place id. toString returns the text, so the
     * ArrayAdapter shows that text in the dropdown.
     */
    static class AutocompleteInfo {
        private final String description;
        private final String id;

        private AutocompleteInfo(String description, String id) {
            this.description = description;
            this.id = id;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTouchModeInMarginScreen();
        // get search content from intent extras
        Bundle bundle = getIntent().getExtras();
        // With no extras the screen is a root screen with an empty keyword; with extras but no
        // need_to_search flag, both fields keep their defaults.
        if (bundle != null) {
            boolean isNeedToSearch = bundle.getBoolean(
                    "need_to_search", false);
            if (isNeedToSearch) {
                content = bundle.getString("content_search_tag");
                isRootActivity = bundle.getBoolean("IsRootAcitivty");
            }
        } else {
            isRootActivity = true;
        }
        // setupView must run before initData and the lookup below, because it binds the views and
        // creates reactiveLocationProvider.
        setupView();
        initData();

        showLoading();
        // The filter drops the result if a place tag is already set by the time it arrives, for
        // example after the user picked a suggestion, so that choice is not overwritten.
        mCunrrentLocationSubcription = reactiveLocationProvider.getCurrentPlace(null).filter(o -> txtCurrentLocation.getTag() == null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(placeLikelihoods -> {
            try {
                // Only the first place in the buffer is used. Its address fills the field, and its
                // point becomes the tag that later nearby pages reuse.
                PlaceLikelihood placeLikelihood = placeLikelihoods.get(0);
                if (placeLikelihood != null) {
                    LatLng point = new LatLng(placeLikelihood.getPlace().getLatLng().latitude, placeLikelihood.getPlace().getLatLng().longitude);
                    txtCurrentLocation.setText(placeLikelihood.getPlace().getAddress());
                    txtCurrentLocation.setTag(point);
                    mNearbyCommand.onNext(point);
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "onCreate: ", e);
            } finally {
                // The buffer is released in every case, after its data has been copied out.
                placeLikelihoods.release();
            }
            hideLoading();
            // The keyword search follows the current-place lookup, on success and on error alike.
            reloadSearchWithKeyword();
        }, e -> {
            Log.e("sf", "call: ", e);
            hideLoading();
            reloadSearchWithKeyword();
        });
    }

    private void setupView() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_find_people, null);

        setupChildView(view);
        // The bound fields are null until this line, so it must come before any view is touched.
        ButterKnife.bind(this);

        if (isRootActivity) {
            showNotificationLeftMenu();
            addBothMenu();
        } else {
            showBackButton();
            addRightMenu();
        }
        showConversationsRightMenu();

        setTitle(getString(R.string.text_find_pepole));

        // One recycler listener serves both lists. It drops the avatar bitmap of each row that is
        // recycled.
        RecyclerView.RecyclerListener recyclerListener = holder -> {
            if (holder instanceof FindPeopleAdapter.ViewHolder) {
                ((FindPeopleAdapter.ViewHolder) holder).imgAvatar.setImageBitmap(null);
            }
        };

        alphabetPeople.setRecyclerListener(recyclerListener);
        nearbyPeople.setRecyclerListener(recyclerListener);

        btnClear.setOnClickListener(this);
        btnClearLocation.setOnClickListener(this);

        SettingObject settingObject = SettingsManager.getInstance().getSettingObject(this);
        String findPeopleHolder = settingObject.getFindPeopleHolder();
        // A non-empty hint from the settings wins. Otherwise the user hint is used when profile
        // interests are off, and the find-people hint when they are on.
        String text_pepole = TextUtils.isEmpty(findPeopleHolder) ? getString(!settingObject.getEnableProfileInterests()  ? R.string.text_hint_alnevo_user : R.string.text_hint_find_people) : findPeopleHolder ;

        // set content text for search
        edittextSearch.setText(content);

        // search hint from settings, or a default string resource
        edittextSearch.setHint(text_pepole);

        edittextSearch.setOnEditorActionListener(this);

        // Picking a suggestion stores the AutocompleteInfo as the tag, so loadMorePeople(true)
        // sends it through mSearchLocationCommand to have its place id resolved.
        txtCurrentLocation.setOnItemClickListener((parent, view1, position, id) -> {
            AutocompleteInfo selectedPlace = (AutocompleteInfo) parent.getAdapter().getItem(position);

            txtCurrentLocation.setText(selectedPlace.description);
            txtCurrentLocation.setTag(selectedPlace);

            loadMorePeople(true);
        });

        mlayoutNoResult = (RelativeLayout) findViewById(R.id.view_no_people);
        textivewFollowTitleEmpty.setVisibility(View.GONE);
        mlayoutNoResult.setVisibility(View.GONE);

        // Created last here; onCreate and onStart both depend on it existing.
        reactiveLocationProvider = new ReactiveLocationProvider(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh composite is built on each start, because onStop clears the previous one.
        mSubscription = new CompositeSubscription();

        // Each non-empty change in the location field queries place predictions, including text
        // set by code such as a picked suggestion. flatMap keeps every query alive, so replies to
        // older queries can still arrive after newer ones.
        Observable<AutocompletePredictionBuffer> locationInputObservable = RxTextView.textChanges(txtCurrentLocation).filter(charSequence -> !TextUtils.isEmpty(charSequence)).map(
                charSequence -> charSequence.toString()).flatMap(s -> {
            return reactiveLocationProvider.getPlaceAutocompletePredictions(s, null, null);
        });

        mSubscription.add(locationInputObservable.subscribe(prediction -> {
            try {
                Log.d(TAG, "buffer:" + prediction.toString());
                List<AutocompleteInfo> returnedSites = new ArrayList<>();
                // Each prediction becomes a text and place-id entry, and the buffer is released
                // once it has been read. The dropdown adapter is replaced only when at least one
                // entry came back.
                for (AutocompletePrediction p : prediction) {
                    returnedSites.add(new AutocompleteInfo(p.getFullText(null).toString(), p.getPlaceId()));
                }
                prediction.release();
                if (returnedSites.size() > 0) {
                    txtCurrentLocation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, returnedSites));
                }

            } catch (IllegalStateException e) {
                Log.e(TAG, "getPlaceAutocompletePredictions: ", e);
            }
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));

        // After 300 ms without typing, the clear button shows when there is text and the search
        // icon when there is none. debounce emits on a computation thread, so observeOn brings the
        // result back to the main thread before the views change.
        mSubscription.add(RxTextView.textChanges(edittextSearch).map(charSequence -> charSequence.toString()).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(text -> {
            btnClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            btnSearchIcon.setVisibility(text.length() > 0 ? View.GONE : View.VISIBLE);
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));

        // Not debounced. INVISIBLE keeps the location clear button's space in the layout when the
        // field is empty.
        mSubscription.add(RxTextView.textChanges(txtCurrentLocation).map(charSequence -> charSequence.toString()).subscribe(text -> {
            btnClearLocation.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));

        // Resolves a picked place id to a point. If the first place is null, the point stays (0,
        // 0), which the nearby subscription treats as having no location.
        mSubscription.add(mSearchLocationCommand.flatMap(input -> reactiveLocationProvider.getPlaceById(input.id)).subscribe(result -> {
            try {
                Place loc = result.get(0);
                LatLng point = new LatLng(0, 0);
                if (loc != null) {
                    point = new LatLng(loc.getLatLng().latitude, loc.getLatLng().longitude);
                }
                mNearbyCommand.onNext(point);
            } catch (IllegalStateException e) {
                Log.e(TAG, "getPlaceById: ", e);
            } finally {
                result.release();
            }
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));

        // The keyword is read from the field and trimmed at delivery, and the search runs with no
        // location, so its result goes to the alphabet list.
        mSubscription.add(mSearchCommand.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(input -> {
            String text = edittextSearch.getText().toString().trim();
            doSearch(text, null);
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));

        // Turns a point into a Location and runs the nearby search with an empty keyword. A null
        // point, or one whose latitude or longitude is exactly 0, skips the search: the nearby
        // section is hidden and the load flag is cleared. For example, (0, 0) from a missing place
        // ends here.
        mSubscription.add(mNearbyCommand.filter(latLng -> {
            return true;
        }).map(latLng -> {
            return getLocation(latLng);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(location -> {
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                doSearch("", location);
            } else {
                nearbyContainer.setVisibility(View.GONE);
                mNeedLoadCommand = false;
            }
        }, throwable -> {
            Log.e(TAG, "onStart: ", throwable);
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the listeners and any pending search added by doSearch. A dropped search never
        // ends, so the load flag is cleared here. onStart builds a new composite each time. The
        // current-place lookup is started only in onCreate, so it is not restarted after a stop.
        mSubscription.clear();
        mNeedLoadCommand = false;
        mCunrrentLocationSubcription.unsubscribe();
    }

    /**
     * Starts a search for one list. For the nearby list, the location tag picks the path: a LatLng
     * goes straight to the nearby search, and an AutocompleteInfo is resolved first. With no tag
     * no search is made, so the flag is cleared again.
     */
    private void loadMorePeople(final boolean needLoadNearby) {
        // Set before any subject emits, so the scroll listener cannot start a second request while
        // this one is pending.
        mNeedLoadCommand = true;

        if (needLoadNearby) {
            if (txtCurrentLocation.getTag() instanceof LatLng) {
                mNearbyCommand.onNext((LatLng) txtCurrentLocation.getTag());
            } else if (txtCurrentLocation.getTag() instanceof AutocompleteInfo) {
                mSearchLocationCommand.onNext((AutocompleteInfo) txtCurrentLocation.getTag());
            } else {
                mNeedLoadCommand = false;
            }
        } else {
            mSearchCommand.onNext(true);
        }
    }

    private void initData() {
        // The nearby section stays hidden until a nearby search returns people.
        nearbyContainer.setVisibility(View.GONE);

        // Each adapter is created only once. The constructor taking true is the one used for the
        // nearby list.
        if (peopleNearbyAdapter == null) {
            peopleNearbyAdapter = new FindPeopleAdapter(this, true);

            nearbyPeople.setAdapter(peopleNearbyAdapter);
        }

        if (peopleAlphabetAdapter == null) {
            peopleAlphabetAdapter = new FindPeopleAdapter(this);

            alphabetPeople.setAdapter(peopleAlphabetAdapter);

            // Sticky headers come from the alphabet adapter. Their cache is invalidated on every
            // full data change, so the headers follow new data.
            final StickyRecyclerHeadersDecoration headerDecor = new StickyRecyclerHeadersDecoration(peopleAlphabetAdapter);

            alphabetPeople.addItemDecoration(headerDecor);

            peopleAlphabetAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headerDecor.invalidateHeaders();
                }
            });
        }

        // One listener serves both lists. The test recyclerView == nearbyPeople tells the manager
        // which list's page counts to read and which list to load.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last item is visible, more pages remain and no load is pending. For
                // example, the first visible item is 10, 5 rows are shown and there are 15 items in
                // total.
                boolean loadMore = !mNeedLoadCommand && firstVisibleItem + visibleItemCount == totalItemCount && AlnevoFindPeopleManager.getInstance().getCurrentPage(recyclerView == nearbyPeople) < AlnevoFindPeopleManager.getInstance().getTotalPage(recyclerView == nearbyPeople);

                if (loadMore) {
                    loadMorePeople(recyclerView == nearbyPeople);
                }
            }
        };

        alphabetPeople.addOnScrollListener(scrollListener);
        nearbyPeople.addOnScrollListener(scrollListener);

        // The map must exist before the first keyword result reaches updateAlphabetIndices.
        alphabetIndices = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_clear: {
                edittextSearch.getText().clear();
                break;
            }

            case R.id.btn_clear_location: {
                // Clearing the text alone would leave the old tag, so the tag is reset too; after
                // that, loadMorePeople(true) finds no location and makes no nearby search.
                txtCurrentLocation.getText().clear();
                txtCurrentLocation.setTag(null);
                break;
            }
            case R.id.itempersonoverlay: {
                // Records in shared preferences that the find-person intro has been shown.
                SharePreferencesManager.setShowIntroFindPerson(this, true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // GO, SEARCH and IME_NULL, which covers the plain Enter key, hide the keyboard and restart
        // the keyword search. The event is reported as handled on every path.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            AlnevoApplication.hideKeyboard(this);
            reloadSearchWithKeyword();
            return true;
        }
        return true;
    }

    private void reloadSearchWithKeyword() {
        // Resets the manager's list state with false, the same flag that getListUser uses for the
        // keyword list. The load flag is then set before the search command fires, so scrolling
        // cannot start a second load.
        AlnevoFindPeopleManager.getInstance().resetFindPeopleListUser(false);
        mNeedLoadCommand = true;
        mSearchCommand.onNext(true);
    }

    /**
     * The location decides which list a result updates: with a location it is the nearby list
     * (onStart passes an empty keyword here), and with null it is the keyword list.
     */
    public void doSearch(String keyword, Location location) {
        Observable<Integer> observable = AlnevoFindPeopleManager
                .getInstance().doFindPeople(parentContext, keyword, location);

        showLoading();

        // Added to mSubscription so the request is dropped in onStop. Loading is hidden and the load
        // flag cleared for every status and on error.
        mSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Status 2 refreshes the list that was searched, 1 shows the invalid-token
                    // message and 33 is only logged. Any other value changes nothing on screen.
                    switch (status) {
                        case 2: {
                            // find people
                            updateUIAfterFindPeople(location != null);
                            break;
                        }

                        case 1: {
                            // invalid token
                            AlnevoErrorManager.getInstance().showMessageInvalidToken(this);
                            break;
                        }

                        case 33: {
                            LogUtils.logI(TAG, "LOCATION NOT FOUND ASYNCTASK");
                            break;
                        }
                        default:
                            break;
                    }
                    hideLoading();
                    mNeedLoadCommand = false;
                }, throwable -> {
                    hideLoading();
                    mNeedLoadCommand = false;
                    // On error, a generic alert is shown and no list changes.
                    AlertHelper.showMessageAlert(this, this.getString(R.string.Error_title), this.getString(R.string.Error_orther));
                }));
    }

    private void updateUIAfterFindPeople(final boolean needLoadNearby) {
        // The manager's list is copied, so the adapter holds a list of its own.
        List list = new CopyOnWriteArrayList<>(AlnevoFindPeopleManager.getInstance().getListUser(needLoadNearby));

        if (needLoadNearby) {
            // An empty nearby result hides the whole nearby section.
            nearbyContainer.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } else {

            // An empty keyword result shows the no-result view in place of the list. The alphabet
            // index is then rebuilt from the new list.
            mlayoutNoResult.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            alphabetPeople.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

            updateAlphabetIndices(list, 0);
        }

        (needLoadNearby ? peopleNearbyAdapter : peopleAlphabetAdapter).setArrayItem(list);
    }

    private Map<String, Integer> alphabetIndices;

    /**
     * Maps each alphabet header to the position where its run starts. For example, headers A, A,
     * B, C, C give {A=0, B=2, C=3}. The map and the index views are rebuilt from the whole list on
     * each call.
     */
    private void updateAlphabetIndices(List<? extends BaseAlphabetHeaderAdapter.AlphabetHeader> list, int initIndex) {
        // Tapping an index letter scrolls so that the row stored for it sits at the top. The map
        // is read at tap time, so each tap uses the latest rebuild.
        View.OnClickListener onClickListener = view -> {
            if (view instanceof TextView) {
                String title = ((TextView) view).getText().toString();
                int position = alphabetIndices.get(title);

                LinearLayoutManager layoutManager = (LinearLayoutManager) alphabetPeople.getLayoutManager();

                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        };

        String lastAlphabet = null;
        alphabetIndices.clear();
        alphabetIndexer.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            String alphabet = list.get(i).getAlphabetHeader();
            // A row with the same header as the row before it is skipped, so only the first row of
            // each run is recorded.
            if (lastAlphabet != null && lastAlphabet.equals(alphabet)) {
                continue;
            }

            // A header that comes back after a different one gets no second index view, and put
            // moves its position to the later run. For example, A, B, A gives {A=2, B=1}, with A
            // shown once.
            if (!alphabetIndices.containsKey(alphabet)) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_alphabet_index, alphabetIndexer, false);
                textView.setText(alphabet);
                textView.setOnClickListener(onClickListener);
                alphabetIndexer.addView(textView);
            }

            alphabetIndices.put(alphabet, i);
            lastAlphabet = alphabet;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // Only request code 1362 together with RESULT_OK reloads the keyword search; every other
        // result is ignored.
        if (requestCode == 1362) {
            reloadSearchWithKeyword();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the manager is reset while the activity is still being
        // torn down.
        cleanResources();
        super.onDestroy();
    }

    @Override
    protected void cleanResources() {
        // Resets the manager's lists with null, then clears its instance, and only then runs the
        // parent's cleanup.
        AlnevoFindPeopleManager.getInstance().resetFindPeopleListUser(null);
        AlnevoFindPeopleManager.getInstance().clearInstance();
        super.cleanResources();
    }

    /**
     * Wraps a point in a Location for the manager. A null point gives null, which the nearby
     * subscription treats as having no location. The provider string is only a label.
     */
    final Location getLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }

        Location location = new Location("current location");

        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

        return location;
    }

    public void showLoading() {
        // The dialog is created on first use and then reused for every later call.
        if (mDialogHelper == null) {
            mDialogHelper = new CustomLoadingDialogHelper(parentContext, true, "");
        }
        mDialogHelper.show();
    }

    public void hideLoading() {
        // Does nothing before the first show, while the helper is still null, or once the activity
        // is finishing.
        if (mDialogHelper != null && !isFinishing()) {
            mDialogHelper.dismiss();
        }
    }
}
