/*
 * Shows a list of users fetched for a four-player ice breaker game and lets the user start that
 * game with them. onCreate reads whether the screen came from registration, builds the views,
 * creates a shake listener and starts LoadFourUserToPlayGameTask. The task's result code decides
 * whether the list is filled through setupData or an alert is shown. Shaking the device while the
 * app is in front and the screen is on vibrates and fetches a fresh set of users. The next and
 * play-now buttons pass the current user list and the registration flag to the game screen.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.IceBreakerAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.shake.ShakeListenerOld;

import java.util.ArrayList;

public class IceBreakerActivity extends ParentActivityV2 {

    /**
     * Set to the newest instance in onCreate, so other code can reach this screen statically.
     */
    public static IceBreakerActivity iceBreakerActivity;
    private ShakeListenerOld mShakerOld;
    private IceBreakerAdapter iceBreakerAdapter;
    private Context mContext;
    /**
     * Shared by setupData, which refills it, and onClick, which passes it to the game screen.
     */
    private ArrayList<User> arrayUser;
    private ListView listviewPeople;
    /**
     * True only when the launch extras carry "is_from_register" as true; it is passed through to
     * the game screen.
     */
    private boolean isFromRegister = false;

    private User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        iceBreakerActivity = this;
        initBundle();
        setupViews();
        // Must come before onResume, which calls resume on mShakerOld and would throw a
        // NullPointerException if it were still null.
        setupShake();
        initData(savedInstanceState);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromRegister = bundle.getBoolean("is_from_register");
        }
    }

    private void setupViews() {
        LinearLayout parentView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_ice_breaker, null);
        setupChildView(parentView);
        addLeftMenu();
        showNotificationLeftMenu();
        setTitle(mContext.getString(R.string.text_play_4_game));
        listviewPeople = (ListView) findViewById(R.id.listview_ice_breaker);
    }

    /**
     * Called from the task with the fetched users. The next button is shown and relabeled only
     * here, so it appears after the first successful load.
     */
    public void setupData(ArrayList<User> data) {
        showNextButton();
        setTextForNextButton(mContext.getString(R.string.start));

        // The adapter is created and attached on the first data only; later loads just swap its
        // items.
        if (iceBreakerAdapter == null) {
            iceBreakerAdapter = new IceBreakerAdapter(this);
            listviewPeople.setAdapter(iceBreakerAdapter);
        }

        if (arrayUser == null) {
            arrayUser = new ArrayList<User>();
        }
        // Clearing before addAll replaces the whole list, so a reload after a shake doesn't append
        // to the previous users.
        arrayUser.clear();
        arrayUser.addAll(data);
        iceBreakerAdapter.setArrayItem(arrayUser);

        // The overlay appears only once, because the preference is set before it is shown and
        // every later load then skips it.
        if (!SharePreferencesManager.getShowGroupGameOverlay(mContext)) {
            SharePreferencesManager.setShowGroupGameOverlay(mContext, true);
            CustomDialogUtils.showSelectIceBreakerOverlay(mContext);
        }
    }

    /**
     * Replaces arrayUser with an empty list before the fetch, so a play click before the task
     * returns passes an empty list.
     */
    public void initData(Bundle savedInstanceState) {
        arrayUser = new ArrayList<User>();

        mUser = AlnevoUsersManager.getInstance().cloneUser();
        mUser.setMainUser(true);
        // On restore with "keySaveInstance" true, mUser becomes the manager's temporary user, or a
        // freshly loaded User if that is null.
        if (savedInstanceState != null) {
            boolean keyIcebreakerScreen = savedInstanceState.getBoolean(
                    "keySaveInstance", false);
            if (keyIcebreakerScreen) {
                mUser = AlnevoUsersManager.getInstance().getTmpUser();
                if (mUser == null) {
                    mUser = new User();
                    mUser.load();
                }
            }
        }
        // Runs with mContext, which is this activity; onPostExecute casts it back to
        // IceBreakerActivity.
        new LoadFourUserToPlayGameTask(mContext)
                .execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.button_next:
            // Both buttons take the same action.
            case R.id.button_play_now:
                ((ParentActivityV2) mContext).openPlayGame4PeopleActivity(arrayUser, isFromRegister);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listen to shakes again after onPause stopped it
        mShakerOld.resume();
    }

    @Override
    protected void onPause() {
        // Stop listening to shakes while this screen is not in front, and for good once it finishes
        mShakerOld.pause();
        super.onPause();
    }

    private void setupShake() {
        mShakerOld = new ShakeListenerOld(this);
        mShakerOld.setOnShakeListener(new ShakeListenerOld.OnShakeListener() {

            @Override
            public void onShake() {
                // only reload while the app is in the foreground and the screen is on
                if (!Utils.isApplicationSentToBackground(parentContext) && Utils.isScreenOn(parentContext)) {
                    // initData(null) skips the saved-state branch, so a shake always uses a fresh
                    // clone of the current user and fetches again.
                    Utils.vibrateApp(mContext);
                    initData(null);
                }
            }
        });

    }

    public class LoadFourUserToPlayGameTask extends BaseAsyncTaskV2 {

        /**
         * Filled by get4UserForPlayGame on the background thread and read in onPostExecute on the
         * UI thread.
         */
        ArrayList<User> arrayListUser = new ArrayList<User>();

        public LoadFourUserToPlayGameTask(Context context) {
            super(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The returned status code picks a branch below: 1, 2, 4, 98 or any other value.
            return AlnevoWebService.get4UserForPlayGame(arrayListUser);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Each error branch checks isFinishing first, so no dialog opens over a closing
            // activity; only code 2 fills the list. For example, code 4 shows the "not enough
            // users" alert.
            switch (result.intValue()) {
                case 1:
                    // session token invalid
                    if (!((IceBreakerActivity) mContext).isFinishing()) {
                        AlnevoErrorManager.getInstance().showMessageInvalidToken(
                                mContext);
                    }
                    break;

                case 2:
                    setupData(arrayListUser);
                    break;

                // Code 98 shows the API limit message through LimitApi.
                case 98:
                    if (!((IceBreakerActivity) mContext).isFinishing()) {
                        LimitApi.getInstall().showMessageLimit(mContext);
                    }
                    break;

                case 4:
                    if (!((IceBreakerActivity) mContext).isFinishing()) {
                        AlertHelper.showMessageAlert(
                                mContext,
                                getString(R.string.alert),
                                getString(R.string.there_are_not_enough_users)
                        );
                    }
                    break;

                default:
                    if (!((IceBreakerActivity) mContext).isFinishing()) {
                        AlertHelper.showMessageAlert(mContext,
                                getString(R.string.Error_title),
                                getString(R.string.Error_orther));
                    }
                    break;
            }

        }
    }

}
