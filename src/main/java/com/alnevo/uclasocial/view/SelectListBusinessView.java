/*
 * Shows a list of businesses as selectable chips laid out in horizontal flow rows. Nothing is
 * drawn until setArrBusiness supplies the full list and the preselected entries. initData then
 * marks the matching entries selected and builds one display model per business, in list order. A
 * chip click carries its index as the view tag and flips that business's selected flag, so the
 * selection is kept on the Business objects passed in.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.DataInterestsIntentModelV2;
import com.alnevo.uclasocial.utils.ScreenSizeUlti;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.ArrayList;

public class SelectListBusinessView extends RelativeLayout {
	
	public final static String TAG = "SelectListBusinessView";
	
	private RelativeLayout rltListBusiness;
	private ArrayList<DataInterestsIntentModelV2> listIntents = new ArrayList<DataInterestsIntentModelV2>();
	private Context mContext;
	private ArrayList<Business> arrBusiness = new ArrayList<Business>();
	private ArrayList<Business> arrSelectedBusiness = new ArrayList<Business>();
	
	public SelectListBusinessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupView();
	}
	
	/**
	 * Keeps the caller's lists themselves, not copies, so later selection toggles change the
	 * caller's Business objects.
	 */
	public void setArrBusiness(ArrayList<Business> arrBusiness, ArrayList<Business> arrSelectedBusiness) {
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
		// Matches through Business.equals via contains; it only sets flags to true, so items
		// already marked stay selected.
		if (arrSelectedBusiness != null && arrSelectedBusiness.size() > 0) {
			for(Business item : arrBusiness) {
				if (arrSelectedBusiness.contains(item)) {
					item.setSelected(true);
				}
			}
		}
		setupBusinessList(tagViewListerner);
	}
	
	private OnClickListener tagViewListerner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the position in arrBusiness, valid because listIntents is built in the
			// same order.
			int index = (Integer)v.getTag();
			// Toggle the selection of the touched business
			boolean selected = !arrBusiness.get(index).isSelected();
			arrBusiness.get(index).setSelected(selected);
		}
	};
	
	private void setupBusinessList(OnClickListener listerner) {
		DisplayMetrics size = new DisplayMetrics ();
 		WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
 		wm.getDefaultDisplay().getMetrics(size);
		
 		int widthMax = size.widthPixels;
		// Converts the padding from dp to px; for example, 16 dp at density 3 gives 48 px.
		float f = TypedValue.applyDimension(
		        TypedValue.COMPLEX_UNIT_DIP,
		        ScreenSizeUlti.getValueInDimenExactDp(mContext, R.dimen.intentview_padding_left_right),
		        getResources().getDisplayMetrics());
		// The cast binds before the multiply: f = 40.5 gives 40 * 2 = 80, so a screen 1080 px wide
		// leaves 1000 px for the rows.
		widthMax -= (int) f *2;
		listIntents = new ArrayList<DataInterestsIntentModelV2>();
		for (int i = 0; i < arrBusiness.size(); i++) {
			DataInterestsIntentModelV2 data = new DataInterestsIntentModelV2();
			data.setTextString(arrBusiness.get(i).getName());
			data.setSelected(arrBusiness.get(i).isSelected());
			listIntents.add(data);
		}
        ViewUtils.addViewBaseOnHorizontalFlow(mContext, rltListBusiness, listIntents, widthMax, listerner);
	}
}
