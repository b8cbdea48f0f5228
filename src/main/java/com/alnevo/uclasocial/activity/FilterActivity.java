/*
 * Lets the user set people-filter values (age range, gender and a location) kept through
 * SharePreferencesManager. updateData builds the age list, restores each spinner from the stored
 * values, and attaches listeners that keep the from-age no greater than the to-age. Each change
 * writes every value back. The All button writes default values and runs updateData again. Leaving
 * the screen returns RESULT_OK with an empty intent, so the chosen values travel only through the
 * preferences.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.utils.FunctionHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;

public class FilterActivity extends ParentActivityV2 implements View.OnClickListener {

	private static final String TAG = FilterActivity.class.getName();
	/**
	 * Never set to true here, so the location spinner and its label stay hidden, though saveFilter
	 * still stores the location spinner's value.
	 */
	private boolean isshowLocation = false;

	/** context component */
	private Context context;

	private Spinner spnFrom;
	private Spinner spnTo;
	private Spinner spnGender;
	private Spinner spnLocation;
	private TextView tvlocation;
	private Button btnAll;

	private int minAgeFrom = 0;

	private int maxAgeTo = 100;

	/** array adapter */
	private ArrayAdapter<Integer> ageAdapter;

	private int filterGeder;

	/**
	 * Location values read from a resource array. The spinner position indexes into it, and the
	 * stored value is the entry, not the position.
	 */
	private int location[];

	private int filterageFromPositon;

	private int filterageToPosition;

	private int filterLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setupViews();
		updateData();
	}

	private void setupViews() {
		LinearLayout relativeMap = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_feed_filter, null);
		setupChildView(relativeMap);
		disableSlidingMenu();
		showBackButton();
		setTitle(context.getString(R.string.people_filter));

		spnFrom = (Spinner) findViewById(R.id.spn_age_from);
		spnTo = (Spinner) findViewById(R.id.spn_age_to);
		spnGender = (Spinner) findViewById(R.id.spn_gender);
		spnLocation = (Spinner) findViewById(R.id.spn_location);
		tvlocation = (TextView) findViewById(R.id.tv_location);
		btnAll = (Button) findViewById(R.id.btn_all);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void updateData() {

		ArrayList<Integer> listAgeFrom = new ArrayList<Integer>();

		minAgeFrom = FunctionHelper.getMinAge(AlnevoUsersManager.getInstance().getCurrentUser().getBirthDate());
		maxAgeTo = FunctionHelper.getMaxAge(AlnevoUsersManager.getInstance().getCurrentUser().getBirthDate());
		// Ages run from 0 to maxAgeTo inclusive, so each position equals the age it shows; a
		// stored from-age of 25 maps to position 25.
		for (int i = 0; i <= maxAgeTo; i++) {
			listAgeFrom.add(i);
		}
		location = context.getResources().getIntArray(R.array.array_location_num);
		// A stored age outside 0..maxAgeTo, such as 100 when maxAgeTo is 80, matches nothing and
		// falls back to position 0.
		filterageFromPositon = getPositionFromIntArray(SharePreferencesManager.getFilterAgeFrom(context), listAgeFrom);
		filterageToPosition = getPositionFromIntArray(SharePreferencesManager.getFilterAgeTo(context), listAgeFrom);
		// Gender is stored as a spinner position, so it is applied without a lookup.
		filterGeder = SharePreferencesManager.getFilterGender(context);
		// The reset value -1 selects position 0 unless the location array holds -1.
		filterLocation = getPositionFromIntArray(SharePreferencesManager.getFilterLocation(context), location);
		ageAdapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_item, listAgeFrom);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnFrom.setAdapter(ageAdapter);
		spnTo.setAdapter(ageAdapter);
		spnFrom.setSelection(filterageFromPositon);
		spnTo.setSelection(filterageToPosition);
		spnGender.setSelection(filterGeder);
		if (isshowLocation) {
			spnLocation.setVisibility(View.VISIBLE);
			tvlocation.setVisibility(View.VISIBLE);
		} else {
			spnLocation.setVisibility(View.GONE);
			tvlocation.setVisibility(View.GONE);
		}
		spnLocation.setSelection(filterLocation);

		spnFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Keeps from no greater than to. Choosing from 30 while to is 25 moves to onto
				// position 30, which is age 30; that setSelection makes the other listener run and
				// save again.
				int currentTo = (Integer) spnTo.getSelectedItem();
				int currentFrom = (Integer) parent.getSelectedItem();
				if (currentFrom > currentTo) {
					// update the to age
					spnTo.setSelection(position);
				}

				saveFilter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int currentFrom = (Integer) spnFrom.getSelectedItem();
				int currentTo = (Integer) parent.getSelectedItem();
				// Mirror rule: a to-age below the from-age pulls from down to the same position.
				if (currentTo < currentFrom) {
					// update the from age
					spnFrom.setSelection(position);
				}
				saveFilter();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Gender has no range rule, so any change just saves.
				saveFilter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spnFrom.setEnabled(true);
		spnTo.setEnabled(true);

		// All resets ages and location but leaves gender as it is. updateData then rebuilds the
		// adapters and replaces every listener.
		btnAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetFilter();
			}
		});

	}

	private void saveFilter() {
		// Writes every filter on each change, whichever spinner moved, and marks the age filter as
		// set.
		SharePreferencesManager.setFilterAgeFrom(context, (Integer) spnFrom.getSelectedItem());
		SharePreferencesManager.setFilterAgeTo(context, (Integer) spnTo.getSelectedItem());
		SharePreferencesManager.setIsAlreadySetFilterAge(context, true);
		SharePreferencesManager.setFilterLocation(context, location[spnLocation.getSelectedItemPosition()]);
		SharePreferencesManager.setFilterGender(context, spnGender.getSelectedItemPosition());
		LogUtils.logI(
				TAG,
				"Age from: " + SharePreferencesManager.getFilterAgeFrom(context) + ". Age To: "
						+ SharePreferencesManager.getFilterAgeTo(context));
		LogUtils.logI(TAG, "Gender: " + SharePreferencesManager.getFilterGender(context));
	}

	private void resetFilter() {

		// Defaults are ages 18 to 100. When maxAgeTo is below 100, the to spinner is restored to
		// position 0.
		SharePreferencesManager.setFilterAgeFrom(context, 18);
		SharePreferencesManager.setFilterAgeTo(context, 100);
		SharePreferencesManager.setFilterLocation(context, -1);
		SharePreferencesManager.setIsAlreadySetFilterAge(context, true);
		updateData();

	}

	/**
	 * get a position from a int array which correspond to the integer
	 * 
	 * @param ageFrom
	 * @param listAgeFrom
	 * @return position
	 */
	public static int getPositionFromIntArray(int ageFrom, ArrayList<Integer> listAgeFrom) {
		// Returns the index of the first element equal to the value, or 0 when none matches, so a
		// missing value selects the first item.
		int position = 0;
		for (int i = 0; i < listAgeFrom.size(); i++) {
			if (ageFrom == listAgeFrom.get(i)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public static int getPositionFromIntArray(int ageFrom, int listAgeFrom[]) {
		int position = 0;
		for (int i = 0; i < listAgeFrom.length; i++) {
			if (ageFrom == listAgeFrom[i]) {
				position = i;
				break;
			}
		}
		return position;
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
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button takes the same path as the system back key.
		case R.id.button_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Does not call super; handleBackData finishes the activity with RESULT_OK instead.
		handleBackData();
	}

	private void handleBackData() {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}
}
