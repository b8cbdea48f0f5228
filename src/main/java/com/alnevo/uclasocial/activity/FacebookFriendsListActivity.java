/*
 * Shows a searchable list of friends parsed from a JSON array in the launching intent, and stores
 * up to four picked friends as User objects in ChatsManager. initData parses the array into
 * facebookFriendOriginal and gives it to the adapter together with facebookHandler. It also
 * attaches a search watcher that rebuilds facebookFriendSort and shows that list instead. A
 * message with what 1000 on facebookHandler rescans the full list for ticked friends, unticks one
 * when five are ticked, and stores the rest. Done only finishes the activity, so the selection is
 * kept in ChatsManager, not in a result intent.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.adapter.FacebookFriendListAdapter;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.FacebookFriendModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFriendsListActivity extends Activity implements View.OnClickListener {

	private ListView friends_list;
	/**
	 * Parsed once from the intent extra and used only to build facebookFriendOriginal.
	 */
	private JSONArray jsonArray;
	private Button btnDone;
	private Button btnClear;
	private EditText edittext_search;
	private TextView txtTitle;

	/**
	 * The full parsed list. facebookFriendSort holds these same model objects, so a selection flag
	 * set on a row shown by a search is seen here too. It stays null if the extra fails to parse.
	 */
	private ArrayList<FacebookFriendModel> facebookFriendOriginal;
	/**
	 * Rebuilt in list order on each handler pass, and it stops growing at five. Its order matches
	 * usersSelected, so an index found here removes the same friend there.
	 */
	private ArrayList<FacebookFriendModel> facebookFriendSelected = new ArrayList<FacebookFriendModel>();
	/**
	 * The current search result, cleared and refilled in place on each text change. It is empty
	 * until the first search; an empty search text fills it with every friend.
	 */
	private ArrayList<FacebookFriendModel> facebookFriendSort = new ArrayList<FacebookFriendModel>();
	/**
	 * Length of the search text, used as the prefix length when matching names.
	 */
	private int textlength = 0;
	private FacebookFriendListAdapter facebookFriendListAdapter;
	private Context context;
	protected static final String TAG = "FacebookFriendsListActivity";
	private Handler mHandler;
	/**
	 * Created on the thread that builds the activity, so handleMessage can touch the list and show
	 * dialogs directly.
	 */
	private Handler facebookHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				facebookFriendSelected.clear();
				ArrayList<User> usersSelected = new ArrayList<User>();
				FacebookFriendModel friendNotSelected = new FacebookFriendModel();
				// Tracks the largest getTimeToUpdate among ticked friends, and the friend holding
				// it is the one unticked when too many are ticked. The comparison is strict, so on
				// a tie the earlier friend in list order is kept.
				long tempTime = 0;
				for (int i = 0; i < facebookFriendOriginal.size(); i++) {
					if (facebookFriendOriginal.get(i).isSelected()) {
						if (tempTime < facebookFriendOriginal.get(i).getTimeToUpdate()) {
							tempTime = facebookFriendOriginal.get(i).getTimeToUpdate();
							friendNotSelected = facebookFriendOriginal.get(i);
						}
						LogUtils.logI(TAG, "Friend is selected: " + facebookFriendOriginal.get(i).getName());
						facebookFriendSelected.add(facebookFriendOriginal.get(i));
						User userSelected = new User();
						userSelected.setUserId(facebookFriendOriginal.get(i).getFacebookId());
						userSelected.setUserName(facebookFriendOriginal.get(i).getName());
						userSelected.setAvatarLink(facebookFriendOriginal.get(i).getAvatar());
						userSelected.setFacebookID(facebookFriendOriginal.get(i).getFacebookId());
						usersSelected.add(userSelected);
					}
					// Stops at the fifth ticked friend, so only the first five in list order
					// count. For example, ticked times 10, 40, 20, 30 and 50 make the friend at 50
					// friendNotSelected, with five users collected.
					if (facebookFriendSelected.size() >= 5) {
						break;
					}
				}
				// Five ticked friends is one too many. While a search result exists, the friend to
				// untick is looked up in the adapter's current models, and the adapter is handed
				// its own list back so it redraws.
				if (facebookFriendSelected.size() > 4 && facebookFriendSort.size() > 0) {
					for (int i = 0; i < facebookFriendListAdapter.getFacebookFriendModels().size(); i++) {
						if (friendNotSelected.getFacebookId().equalsIgnoreCase(
								facebookFriendListAdapter.getFacebookFriendModels().get(i).getFacebookId())) {
							facebookFriendListAdapter.getFacebookFriendModels().get(i).setSelected(false);
							// indexOf in facebookFriendSelected gives the matching slot in
							// usersSelected, because both lists were filled together in the same
							// order.
							usersSelected.remove(facebookFriendSelected.indexOf(friendNotSelected));
							facebookFriendListAdapter.setFacebookFriendModels(facebookFriendListAdapter
									.getFacebookFriendModels());
							AlertHelper.showMessageAlertOK(context, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, "Select up to 4 friends", "OK");
							break;
						}
					}
				} else if (facebookFriendSelected.size() > 4
						&& facebookFriendSort.size() == 0) {
					// With no search result, the friend is unticked in the full list and that list
					// goes to the adapter; closing the alert also empties the search box.
					for (int i = 0; i < facebookFriendOriginal.size(); i++) {
						if (friendNotSelected.getFacebookId().equalsIgnoreCase(
								facebookFriendOriginal.get(i).getFacebookId())) {
							facebookFriendOriginal.get(i).setSelected(false);
							usersSelected.remove(facebookFriendSelected.indexOf(friendNotSelected));
							facebookFriendListAdapter.setFacebookFriendModels(facebookFriendOriginal);
							AlertHelper.showMessageAlertOK(context, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									edittext_search.setText("");
								}
							}, "Select up to 4 friends", "OK");
							break;
						}
					}
				}
				// Stored after the unticking above, so it holds at most four users.
				ChatsManager.getInstance().setArrayListUserPlayGame(usersSelected);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setupViews because setupViews reads string resources through it.
		context = this;
		setupViews();
		initData();
	}

	private void setupViews() {
		setContentView(R.layout.facebook_friends_list);
		friends_list = (ListView) findViewById(R.id.friends_list);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		btnDone = (Button) findViewById(R.id.com_facebook_picker_done_button);
		btnDone.setText(context.getString(R.string.text_done));
		txtTitle = (TextView) findViewById(R.id.com_facebook_picker_title);
		txtTitle.setText(context.getString(R.string.text_title_select_facebook_friends));
		btnClear = (Button) findViewById(R.id.btn_clear);
	}

	private void initData() {
		mHandler = new Handler();
		facebookFriendListAdapter = new FacebookFriendListAdapter(this);
		friends_list.setAdapter(facebookFriendListAdapter);
		// Needs an "API_RESPONSE" string extra holding a JSON array; with no extras bundle at all,
		// getExtras returns null and this line throws.
		String jsonStringFacebook_friends = getIntent().getExtras().getString("API_RESPONSE");
		Log.i("DEVLOG", jsonStringFacebook_friends);
		try {
			jsonArray = new JSONArray(jsonStringFacebook_friends);
			Log.i("DEVLOG", "" + jsonArray.length());
			facebookFriendOriginal = getListFacebookFriends(jsonArray);
			facebookFriendListAdapter.setFacebookFriendModels(facebookFriendOriginal, facebookHandler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		friends_list.setTextFilterEnabled(true);

		edittext_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button shows only while the search box has text.
				if (s.length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
				} else {
					btnClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// keep only friends whose name starts with the typed text
				textlength = edittext_search.getText().length();
				facebookFriendSort.clear();
				for (int i = 0; i < facebookFriendOriginal.size(); i++) {
					// Names shorter than the typed text are skipped before subSequence runs, which
					// keeps the end index in range. For example, "an" keeps "Anna" and "ANDY" and
					// drops "A"; an empty box keeps every friend.
					if (textlength <= facebookFriendOriginal.get(i).getName().length()) {
						if (edittext_search.getText().toString().equalsIgnoreCase(
								(String) facebookFriendOriginal.get(i).getName().subSequence(0, textlength))) {
							facebookFriendSort.add(facebookFriendOriginal.get(i));
						}
					}
				}
				facebookFriendListAdapter.setFacebookFriendModels(facebookFriendSort, facebookHandler);
			}
		});
		btnDone.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	/**
	 * Show a message in a simple Toast
	 * 
	 * @param msg
	 *            message to be shown
	 */
	public void showToast(final String msg) {
		// Posts to mHandler, which initData creates on the main thread, so other threads may call
		// this, but only after initData has run.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(FacebookFriendsListActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	public ArrayList<FacebookFriendModel> getListFacebookFriends(JSONArray data) {
		ArrayList<FacebookFriendModel> listFriends = new ArrayList<FacebookFriendModel>();
		// An element that is not a JSON object throws, is caught and is left out. Missing keys
		// leave the matching field unset.
		for (int i = 0; i < data.length(); i++) {
			FacebookFriendModel facebookFriendModel = new FacebookFriendModel();
			JSONObject jsonObject;
			try {
				jsonObject = data.getJSONObject(i);
				if (jsonObject.has("name")) {
					facebookFriendModel.setName(jsonObject.getString("name"));
				}
				if (jsonObject.has("uid")) {
					facebookFriendModel.setFacebookId(jsonObject.getString("uid"));
				}
				if (jsonObject.has("pic_square")) {
					facebookFriendModel.setAvatar(String.valueOf(jsonObject.getString("pic_square")));
				}
				listFriends.add(facebookFriendModel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listFriends;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_facebook_picker_done_button:
			// Returns no result; the picked users were already stored by the handler.
			finish();
			break;
		case R.id.btn_clear:
			// Emptying the text fires the search watcher, which refills the list with every friend
			// and hides the clear button.
			edittext_search.setText("");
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
}
