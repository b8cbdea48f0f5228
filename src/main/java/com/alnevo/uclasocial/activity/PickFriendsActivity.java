/*
 * Runs a Facebook friend picker configured by intent extras such as those populateParameters
 * writes. onCreate builds or recovers the fragment and attaches its error and done listeners.
 * onStart then asks the picker to load data, sending any exception to Flurry and a toast.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.facebook.FacebookException;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;

/**
 * Hosts a FriendPickerFragment. Done stores the selection on AlnevoApplication and returns
 * RESULT_OK with no data intent. Errors are shown as a toast.
 */
public class PickFriendsActivity extends FragmentActivity {
    FriendPickerFragment friendPickerFragment;

    private String TAG = "PickFriendsActivity";

    /**
     * Writes the extras under the keys the picker fragments read. onCreate hands the intent's
     * whole extras bundle to the fragment constructor, so any other extras on the intent go along
     * too.
     */
    public static void populateParameters(
            Intent intent,
            String userId,
            boolean multiSelect,
            boolean showTitleBar
    ) {
        intent.putExtra("com.facebook.widget.FriendPickerFragment.UserId", userId);
        intent.putExtra("com.facebook.widget.FriendPickerFragment.MultiSelect", multiSelect);
        intent.putExtra("com.facebook.widget.PickerFragment.ShowTitleBar", showTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pick_friends_activity);

        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment itself, so adding a new one here
        // would put two pickers in the container.
        if (savedInstanceState == null) {
            // First time through, we create our fragment programmatically.
            FragmentTransaction transaction = fm.beginTransaction();
            Bundle args = getIntent().getExtras();

            friendPickerFragment = new FriendPickerFragment(args);
            transaction.add(R.id.friend_picker_fragment, friendPickerFragment);
            transaction.commit();

        } else {
            // Reuse the previously created fragment.
            friendPickerFragment = (FriendPickerFragment) fm.findFragmentById(R.id.friend_picker_fragment);
        }

        // Listeners are set on both paths because a restored fragment does not keep the listener
        // objects from the previous activity instance.
        friendPickerFragment.setOnErrorListener(new PickerFragment.OnErrorListener() {
            @Override
            public void onError(PickerFragment<?> fragment, FacebookException error) {
                PickFriendsActivity.this.onError(error);
            }
        });

        friendPickerFragment.setOnDoneButtonClickedListener(
                new PickerFragment.OnDoneButtonClickedListener() {
                    @Override
                    public void onDoneButtonClicked(PickerFragment<?> fragment) {
                        ((AlnevoApplication) getApplication()).setSelectedUsers(friendPickerFragment.getSelection());
                        // The result carries no intent, so the caller must read the selection from
                        // AlnevoApplication.
                        setResult(RESULT_OK, null);
                        finish();
                    }
                });
    }

    /**
     * Formats the exception's message into R.string.exception and shows it as a short toast; also
     * used for failures caught in onStart.
     */
    private void onError(Exception error) {
        String text = getString(R.string.exception, error.getMessage());
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // loadData runs on every start, including returns to this screen, not only the first.
        try {
            friendPickerFragment.loadData(false);
        } catch (Exception e) {
            FlurryHelper.logException("onStart", TAG, e);
            onError(e);
        }

    }
}
