/*
 * Keeps two process-wide, synchronized lists of found users, one for all users and one for nearby
 * users. Each list has its own current and total page, held at index 0 and 1 of two arrays.
 * doFindPeople returns an Observable that, once subscribed, runs a FindPeople search and emits its
 * result code. The search advances the page for the chosen list, calls the web service, appends
 * results on success and restores the page otherwise. Resetting puts pages back to 1 and empties
 * the lists.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.OnFindPeopleListener;
import com.alnevo.uclasocial.object.FindPeopleObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlnevoFindPeopleManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AlnevoFindPeopleManager _instance;
    private List<FindPeopleObject> listUser;
    private List<FindPeopleObject> listUserNearby;
    private boolean isInSearchMode;


    //  Where index = 0: All, index = 1: Nearby
    private int[] currentPage = new int[]{1,1};
    /**
     * Same layout as currentPage. Both start at 1, so the first search requests page 1.
     */
    private int[] totalPage = new int[]{1,1};

    private FindPeopleTask findPeopleTask;

    public AlnevoFindPeopleManager() {
        isInSearchMode = false;
    }

    public static AlnevoFindPeopleManager getInstance() {
        if (_instance == null) {
            synchronized (AlnevoFindPeopleManager.class) {
                if (_instance == null) {
                    _instance = new AlnevoFindPeopleManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Drops the shared reference only. The next getInstance builds a fresh manager with empty
     * lists and pages at 1, while code holding the old one keeps using it.
     */
    public void clearInstance() {
        _instance = null;
    }

    public boolean isInSearchMode() {
        return isInSearchMode;
    }

    public void setInSearchMode(boolean _isInSearchMode) {
        this.isInSearchMode = _isInSearchMode;
    }

    /**
     * @param isNearby TRUE: Get the list users Nearby, FALSE: Get the list users All (Default)
     */
    public List<FindPeopleObject> getListUser(boolean isNearby) {

        // Lists are created lazily and wrapped with Collections.synchronizedList, so single calls
        // are locked. Iterating over them still needs a synchronized block on the list.
        if (isNearby) {
            if (listUserNearby == null)
                listUserNearby = Collections.synchronizedList(new ArrayList<FindPeopleObject>());
            return listUserNearby;
        }
        else {
            if (listUser == null)
                listUser = Collections.synchronizedList(new ArrayList<FindPeopleObject>());
            return listUser;
        }

    }

    public List<FindPeopleObject> getListUser() {
        return getListUser(false);
    }

    /**
     *
     * @param isNearby TRUE: Reset the list users Nearby, FALSE: Reset the list users All, NULL: Reset all
     */
    public void resetFindPeopleListUser(Boolean isNearby) {
        // Every reset leaves search mode, whichever list is reset.
        isInSearchMode = false;
        // Null resets both lists and replaces both page arrays, while true or false resets only
        // index 1 or 0. The single-list case goes through getListUser, so a list never created is
        // built before clear.
        if (isNearby == null){
            if(listUser != null) listUser.clear();
            if(listUserNearby != null) listUserNearby.clear();
            currentPage = new int[]{1,1};
            totalPage = new int[]{1,1};
        } else {
            int index = isNearby? 1 : 0;
            currentPage[index] = 1;
            totalPage[index] = 1;
            getListUser(isNearby).clear();
        }
    }

    public void resetFindPeopleListUser() {
        resetFindPeopleListUser(false);
    }

    public int getCurrentPage(boolean isNearby) {
        return isNearby? currentPage[1] : currentPage[0];
    }

    public int getCurrentPage() {
        return getCurrentPage(false);
    }

    public void setCurrentPage(int _currentPage, boolean isNearby) {
        if(isNearby)
            currentPage[1] = _currentPage;
        else
            currentPage[0] = _currentPage;
    }

    public void setCurrentPage(int currentPage) {
        setCurrentPage(currentPage, false);
    }

    public int getTotalPage(boolean isNearby) {
        return isNearby? totalPage[1] : totalPage[0];
    }

    public int getTotalPage() {
        return getTotalPage(false);
    }

    public void setTotalPage(int totalPage, boolean isNearby) {
        if(isNearby)
            this.totalPage[1] = totalPage;
        else
            this.totalPage[0] = totalPage;

    }

    public void setTotalPage(int totalPage) {
        setTotalPage(totalPage, false);
    }

    /**
     * Keeps the task in findPeopleTask so cancelFindPeopleTask can cancel it.
     */
    @Deprecated
    private void doFindPeople(final Context mContext, final String content, final OnFindPeopleListener findPeopleListener) {
        findPeopleTask = new FindPeopleTask(mContext, content, findPeopleListener);
        findPeopleTask.execute();
    }

    /**
     * Nothing runs until subscribe; the search and its network call then run on whatever thread
     * subscribes. One code is emitted, then completion. A null location selects the All list, and
     * a null content throws NullPointerException in the FindPeople constructor.
     */
    public Observable<Integer> doFindPeople(final Context context, final String content, final Location location) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(new FindPeople(context, content, location).execute());
                subscriber.onCompleted();
            }
        });
    }

    @Deprecated
    public void cancelFindPeopleTask() {
        if (findPeopleTask != null) {
            findPeopleTask.cancel(true);
        }

    }

    @Deprecated
    private class FindPeopleTask extends BaseAsyncTaskV2 {
        private Context mContext;
        private String content;
        private OnFindPeopleListener findPeopleListener;

        private ArrayList<FindPeopleObject> listUserTmp;
        private int currentTab;

        @Override
        public void needToShowDialog(boolean needToShowDialog) {
            super.needToShowDialog(needToShowDialog);
        }

        public FindPeopleTask(Context mContext, String content, OnFindPeopleListener findPeopleListener) {
            super(mContext);
            // Non-breaking spaces (U+00A0) are removed before searching. A null content throws
            // NullPointerException here.
            this.content = content.replace("\u00A0", "");
            this.mContext = mContext;
            listUserTmp = new ArrayList<FindPeopleObject>();
            this.currentTab = this.currentTab;
            this.findPeopleListener = findPeopleListener;
            // Search mode is set from whether content is empty when the task is built, not when it
            // runs.
            if(!TextUtils.isEmpty(content))
                isInSearchMode = true;
            else
                isInSearchMode = false;

        }

        private FindPeopleTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            if (this.findPeopleListener != null) {
                this.findPeopleListener.preSearchPeople();
            }
            super.onPreExecute();
        }


        @Override
        protected Integer doInBackground(Void... params) {
            return 0;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On code 2 the results join the All list only when a listener is set, so with no
            // listener they are dropped.
            switch (result) {
                case 2: //Success
                    if (this.findPeopleListener != null) {
                        getListUser().addAll(listUserTmp);
                        this.findPeopleListener.successful(listUserTmp);
                    }
                    break;
                case 98:    //Exceed the number of API calls per user.
                    LimitApi.getInstall().showMessageLimit(mContext);
                    break;
                default:
                    if (this.findPeopleListener != null) {
                        this.findPeopleListener.fail(result);
                    }
                    break;
            }
        }
    }

    private class FindPeople {
        private Context mContext;
        private final Location mLocation;
        private String content;

        private ArrayList<FindPeopleObject> listUserTmp;

        public FindPeople(Context mContext, String content, Location mLocation) {
            this.mLocation = mLocation;
            this.content = content.replace("\u00A0", "");
            this.mContext = mContext;
            listUserTmp = new ArrayList<>();
        }

        public int execute() {

            // A non-null location selects the Nearby list and index 1; null selects All and index
            // 0.
            final boolean isNearby = mLocation != null;

            final int previousPage = getCurrentPage(isNearby);
            // With total 1 (the starting value) page 1 is requested again; otherwise the next page
            // is. For example, current 2 and total 5 requests page 3. The page is not capped at
            // total: current 5 and total 5 requests page 6.
            if (getTotalPage(isNearby) == 1) {
                setCurrentPage(1, isNearby);
            } else {
                setCurrentPage(getCurrentPage(isNearby) + 1, isNearby);
            }

            // Fills listUserTmp and returns a result code, where 2 means success.
            int flag = AlnevoWebService.findPeopleV3(mContext, listUserTmp, content, mLocation, getCurrentPage(isNearby), 0);

            if (flag == 2) {    //Success
                // The page counter was already advanced before the call. After a failure it is
                // restored, so the next call requests the same page. Results are appended only on code 2.
                getListUser(isNearby).addAll(listUserTmp);
            } else if (flag == 98) {    //Exceed the number of API calls per user.
                LimitApi.getInstall().showMessageLimit(mContext);
            }

            if (flag != 2) {
                setCurrentPage(previousPage, isNearby);
            }

            // The raw code is returned so the Observable can emit it.
            return flag;
        }
    }

}
