/*
 * Lists sticker categories loaded in the background. onCreate attaches an empty adapter to the
 * list view, then starts a task that lets the web service fill a list field. Result code 2 hands
 * the list to the adapter, 98 shows the API-limit message, and any other code shows a generic
 * error.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.adapter.GetMorePickerAdapter;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;

import java.util.ArrayList;

public class GetMoreStickerActivity extends ParentActivityV2{
	
	private Context mContext;
	private ListView lvCategoryPicker;
	private GetMorePickerAdapter getMorePickerAdapter;
	/**
	 * Written by the background task and read in onPostExecute; a new list is made each time a
	 * task is constructed.
	 */
	private  ArrayList<CategoryStickerObject> listCategoryPicker;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setupViews();
        initData();
    }
    
    private void setupViews() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.get_more_picker_view, null);
        setupChildView(mView);
        setTitle(mContext.getString(R.string.sticker_market));
        isRootActivity(false);
        
        lvCategoryPicker = (ListView) findViewById(R.id.listview_get_more_picker);
        getMorePickerAdapter = new GetMorePickerAdapter(mContext);
        lvCategoryPicker.setAdapter(getMorePickerAdapter);
        
    }
    
    private void initData() {
		GetListCategoryPickerAsync getListCategoryPickerAsync = new GetListCategoryPickerAsync(mContext);
		getListCategoryPickerAsync.execute();
	}
    
    class GetListCategoryPickerAsync extends BaseAsyncTaskV2{
		
		public GetListCategoryPickerAsync(Context context) {
			super(context);
            // The constructor runs before execute, so the list exists before doInBackground fills
            // it, and each run starts from an empty list.
            listCategoryPicker = new ArrayList<CategoryStickerObject>();
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// The web service fills the passed list and returns a status code, which onPostExecute
			// switches on.
			return AlnevoWebService.getListCategoryPicker(mContext, listCategoryPicker);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// The base task's own post-execute step runs before the result is handled.
			super.onPostExecute(result);
			switch (result) {
				// Success
				case 2:
					// The adapter receives the list only on success, so on failure the list view
					// stays as it was.
					getMorePickerAdapter.setListAvatar(listCategoryPicker);
					break;
					
				// API limit reached
				case 98:
	                LimitApi.getInstall().showMessageLimit(mContext);
	                break;

				default:
					AlertHelper.showMessageAlert(mContext,
							getString(R.string.Error_title),
							getString(R.string.Error_orther));
					break;
			}
		}
		
	}
    
}
