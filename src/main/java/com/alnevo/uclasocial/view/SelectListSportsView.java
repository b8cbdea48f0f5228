/*
 * Lays out sport chips inside the inflated rlt_content container and marks each sport that also
 * appears in a given selection list. The XML constructor inflates the layout, but no chips appear
 * until setArrSports supplies the full and selected lists. That call runs initData, which then
 * runs setupBusinessList. Taps toggle selected on the Sport objects of the full list in place.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class SelectListSportsView extends RelativeLayout {

	public static final String TAG = "SelectListSportsView";

	private RelativeLayout rltListBusiness;
	private ArrayList<DataInterestsIntentModelV2> listIntents = new ArrayList<>();
	/**
	 * Both lists start empty and are replaced by the references passed to setArrSports.
	 */
	private ArrayList<Sport> arrBusiness = new ArrayList<>();
	private ArrayList<Sport> arrSelectedBusiness = new ArrayList<>();
	private Context mContext;

	public SelectListSportsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupView();
	}

	/**
	 * arrBusiness must be non-null because it is iterated; a null arrSelectedBusiness only skips
	 * the seeding step.
	 */
	public void setArrSports(ArrayList<Sport> arrBusiness, ArrayList<Sport> arrSelectedBusiness) {
		this.arrBusiness = arrBusiness;
		this.arrSelectedBusiness = arrSelectedBusiness;
		initData();
	}
	private void setupView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.layout_select_list, this, true);
		rltListBusiness = (RelativeLayout) findViewById(R.id.rlt_content);
	}

	private void initData() {
		if (arrSelectedBusiness != null) {
			// get selected list from profile
			if (arrSelectedBusiness.size() > 0) {
				for (Sport selectedSport : arrBusiness) {
					// for list of all sport
					if (arrSelectedBusiness.contains(selectedSport)) {
						selectedSport.setSelected(true);
					}
				}
			}
		}
		setupBusinessList(tagViewListerner);
	}

	private void setupBusinessList(OnClickListener listener) {
		Display mDisplay = ((WindowManager) mContext.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics mMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mMetrics);
		// The padding is read in dp and converted to pixels with the resources' display metrics.
		float dpToSide = ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.intentview_padding_left_right);
		float paddingInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpToSide, getResources()
				.getDisplayMetrics());
		// The cast binds tighter than *, so the padding is truncated before doubling. For example,
		// 10dp at density 2.625 is 26.25px, truncated to 26, so a 1080px screen leaves 1080 - 52 =
		// 1028px.
		int screenWidth = mMetrics.widthPixels - (int) paddingInPx * 2;
		listIntents = new ArrayList<>();
		for (int index = 0; index < arrBusiness.size(); index++) {
			DataInterestsIntentModelV2 dataIntent = new DataInterestsIntentModelV2();
			dataIntent.setTextString(arrBusiness.get(index).getName());
			dataIntent.setSelected(arrBusiness.get(index).isSelected());
			listIntents.add(dataIntent);
		}
		// Chips are added straight into rltListBusiness, with no wrapping layout.
		ViewUtils.addViewBaseOnHorizontalFlow(mContext, rltListBusiness, listIntents, screenWidth, listener);
	}

	private OnClickListener tagViewListerner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is read as a position in arrBusiness, which listIntents mirrors by index.
			int index = (int) v.getTag();
			arrBusiness.get(index).setSelected(!arrBusiness.get(index).isSelected());
		}
	};

}
