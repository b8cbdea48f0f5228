/*
 * Shows stream categories in a grid, plus a general button that opens the activity feed.
 * getListStreamFromServer fetches categories through StreamManager, replaces the shared list, puts
 * Discover and Favourite entries at the front and pushes the list to the adapter. When the list
 * already holds more than two entries, it reuses them instead of fetching. The list is static, so
 * all StreamView instances share one cache for the life of the process.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.StreamAdapter;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.StreamObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;

public class StreamView extends RelativeLayout implements View.OnClickListener{
	private GridView grvStream;
	private StreamAdapter streamAdapter;
	private View btnGeneral;

	/**
	 * Static cache shared by every instance; it is created lazily on the first fetch.
	 */
	private static ArrayList<StreamObject> listStream;

	public StreamView(Context context) {
		super(context);
		setupViews();
	}

	/**
	 * Binds no views, so grvStream and streamAdapter stay null on this path.
	 */
	private StreamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.stream_view, this, true);
		grvStream = (GridView) findViewById(R.id.gridview_stream);
		streamAdapter = new StreamAdapter(getContext());
		grvStream.setAdapter(streamAdapter);
		btnGeneral = (Button) findViewById(R.id.button_general);
		btnGeneral.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the activity feed with an empty string argument through the host, which must be a
		// ParentActivityV2.
		case R.id.button_general:
			((ParentActivityV2)getContext()).openActivityFeed("");
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the category overlay once. The preference flag is set before the dialog, so later
	 * calls read true and skip it.
	 */
	private void checkToShowCategoryOverlay() {
		if(!SharePreferencesManager.getShowCategoryOverlay(getContext())){
			SharePreferencesManager.setShowCategoryOverlay(getContext(), true);
			CustomDialogUtils.showCategoryOverlay(getContext());
		}
	}
	
	public void getListStreamFromServer() {
		if(listStream == null)listStream = new ArrayList<StreamObject>();
		checkToShowCategoryOverlay();
		// Two or fewer entries means at most the default pair is present, so the server is
		// queried. For example, after a fetch of 5 categories the list holds 7, and later calls
		// only rebind the adapter.
		if(listStream.size() <= 2)
		StreamManager.getInstance().getListCategory(getContext(), new StreamManager.IGetListCategoryListener() {
			@Override
			public void successfull(ArrayList<StreamObject> listCategories) {
				// Clearing before addAll drops any earlier defaults, so each successful fetch adds
				// the two defaults exactly once.
				listStream.clear();
				listStream.addAll(listCategories);
				addDefaultDiscoverAndFavourite();
			}

			@Override
			public void error(Integer errorCode) {
				// 1 means the session token is invalid
				if (errorCode != 1) {
					AlertHelper.showMessageAlert(getContext(),
							getContext().getString(R.string.Error_title),
							getContext().getString(R.string.Error_orther));
				} else {
					// The invalid-token message is skipped when the activity is already finishing;
					// getContext() must be an Activity here.
					if (!((Activity) getContext()).isFinishing()) {
						AlnevoErrorManager.getInstance().showMessageInvalidToken(getContext());
					}
				}
			}
		});
		else{
			streamAdapter.setListStream(listStream);
		}
	}

	/**
	 * add 2 default stream to list. Discover and Favourite
	 * */
	private void addDefaultDiscoverAndFavourite() {
		StreamObject discover = new StreamObject();
		discover.setStreamType(StreamObject.STREAM_TYPE.DISCOVER);
		discover.setStreamName(getContext().getString(R.string.discover));
		// Both default entries use the same constant photo link.
		discover.setStreamPhoto(Constants.LINK_FACEBOOK_POST_STAGING);

		StreamObject favourite = new StreamObject();
		favourite.setStreamType(StreamObject.STREAM_TYPE.FAVORITE);
		favourite.setStreamName(getContext().getString(R.string.favorite));
		favourite.setStreamPhoto(Constants.LINK_FACEBOOK_POST_STAGING);
		
		// Inserting favourite at 0 and then discover at 0 leaves discover at position 0 and
		// favourite at 1, ahead of the server categories.
		listStream.add(0, favourite);
		listStream.add(0, discover);
		streamAdapter.setListStream(listStream);
	}
	
}
