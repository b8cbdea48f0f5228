/*
 * Shows a list of game results as rows coloured and labelled by score and date, with a delete mode
 * and a delete on the server. Each GameResultsObject carries its own delete flag, and
 * handleShowDelete sets it on every item. A long press on any row therefore switches all rows into
 * delete mode, and a tap on a row in that mode switches them all back. Tapping a row's delete icon
 * opens a confirmation dialog. Only a confirmed delete starts DeleteGameHistoryTask, which calls
 * the web service off the UI thread and removes the item from the list when the status code is 2.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.GameResultsObject;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ColorHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;

import java.util.ArrayList;

public class GameHistoryAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, so the removal after a successful delete also changes that
	 * list.
	 */
	private ArrayList<GameResultsObject> mArray;
	/**
	 * Row click handler supplied by the host; it is only attached to rows that are not in delete
	 * mode.
	 */
	private View.OnClickListener onclickListenner ;
	public GameHistoryAdapter(Context context){
		mArray = new ArrayList<GameResultsObject>();
		mContext = context;
	}
	public void setArrayItem(ArrayList<GameResultsObject> array){
		mArray = array;
		// Every newly set list starts outside delete mode, since handleShowDelete clears the flag
		// on each of its items.
		handleShowDelete(false);
		this.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mArray.get(arg0);
	}
	public void setOnClickListener(View.OnClickListener clickListener){
		this.onclickListenner = clickListener ;
	}
	class ViewHolder{
		RelativeLayout relative,relativemain;
		LinearLayout linear;
		TextView txtPercent,txtDate;
		ImageView imgDelete;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder mHolder = null ; 
		// Rows are inflated once and their child views cached in a ViewHolder tag; recycled rows
		// reuse that holder and are only re-bound.
		if(convertView==null){
			mHolder = new ViewHolder() ; 
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_game_history, null);
			mHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
			mHolder.relativemain = (RelativeLayout) convertView.findViewById(R.id.relativeclick);
			mHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			mHolder.txtPercent = (TextView) convertView.findViewById(R.id.txtPercent);
			mHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			mHolder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
			convertView.setTag(mHolder);

		}else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		 setupItemAlnevoActivity(mHolder, mArray.get(position), position);
		return convertView;
	}
	private void setupItemAlnevoActivity(ViewHolder mHolder,final GameResultsObject gameResultModel,final int position){
		// The row carries its item as a tag so a shared click listener, which only receives the
		// view, can tell which result was tapped.
		mHolder.relativemain.setTag(mArray.get(position));
		mHolder.relativemain.setBackgroundColor(ColorHelper.getColorGameHistory(mContext, gameResultModel.getScoreNumber()));
		mHolder.txtPercent.setText(gameResultModel.getScoreNumber()+"");
		mHolder.txtDate.setText(DateHelper.getDateShortForGame(gameResultModel.getCreatedDate())); 
		// In delete mode the icon shows, and a row tap leaves delete mode instead of reaching the
		// host's listener.
		if(gameResultModel.isDelete()){
			mHolder.imgDelete.setVisibility(View.VISIBLE);
			mHolder.relativemain.setOnClickListener(unDeleteClick); 
		}else{
			mHolder.imgDelete.setVisibility(View.GONE);
			if(onclickListenner != null)
				mHolder.relativemain.setOnClickListener(onclickListenner);
		}
		// A new listener is made on each bind so a recycled row deletes the result it is showing
		// now, not the one it showed before.
		mHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
  			@Override
			public void onClick(View v) {
				DeleteGameResult(gameResultModel);
			}
		});
		// Every row shares one long-click listener; the press does not pick a row, it flags all of
		// them.
		mHolder.relativemain.setOnLongClickListener(longclick);
	}
   View.OnLongClickListener longclick = new  View.OnLongClickListener() {
	@Override
	public boolean onLongClick(View v) {
		handleShowDelete(true);
		// Returning true consumes the long press so no click follows it.
		return true;
	}
   };
   View.OnClickListener unDeleteClick = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		handleShowDelete(false);
		   
	}
};
	private Context mContext;
    /**
     * Nothing is deleted until the user confirms; the dialog's positive listener is what creates
     * and starts the task.
     */
    private void DeleteGameResult(final GameResultsObject item){
		DialogInterface.OnClickListener deleteGameHistoryListener = new DialogInterface.OnClickListener() {
   			@Override
			public void onClick(DialogInterface dialog, int which) {
   				DeleteGameHistoryTask deleteTask = new DeleteGameHistoryTask();
   				deleteTask.model = item;
   				// indexOf gives -1 if the item has left the list meanwhile; removal uses model,
   				// not this index.
   				deleteTask.execute(mArray.indexOf(item));
			}
		};
		AlertHelper.showDialogDeleteConfrim(mContext,deleteGameHistoryListener); 
		return ;
	}
    /**
     * An AsyncTask can run only once, so a new instance is made for each confirmed delete.
     */
    class DeleteGameHistoryTask extends AsyncTask<Integer, Void, Integer>{
    	GameResultsObject model;
    	int post ;
    	CustomLoadingDialogHelper mDiagHelper ;
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		// The loading dialog is shown on the UI thread before the network call and dismissed
    		// in onPostExecute whatever the result.
    		mDiagHelper = new CustomLoadingDialogHelper(mContext);
    		mDiagHelper.setMessage("Delete");
			mDiagHelper.showLoadingDialog();

    	}
		@Override
		protected Integer doInBackground(Integer... arg0) {
			// model is set on the UI thread before execute and read here and in onPostExecute.
			// post only records the list position the row had when the delete started.
			post = arg0[0];
			return AlnevoWebService.deleteGameHistory(model.getAnomotionID());
		}
		@Override
		protected void onPostExecute(Integer res) {
			super.onPostExecute(res);
			 if (mDiagHelper != null && mDiagHelper.isShowing())
					mDiagHelper.dismiss();
			 switch (res) {
             // Success
             case 2: {
                 // The row is removed by object, not by index, using the object set before
                 // execute.
                 mArray.remove(model);
                 notifyDataSetChanged();
                 break;
             }
         // Miss the token
         case 1:
             AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext); 
             break;
         // API limit reached
         case 98:
         	LimitApi.getInstall().showMessageLimit(mContext);
         	break;
         // Any status code not listed here shows the generic error alert.
         default : 
			AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther)); 
			break;
     }	
		}
    	
    }
    /**
     * Sets the same delete flag on every item and re-binds all rows; an empty list just triggers a
     * refresh.
     */
    public void handleShowDelete(boolean istype){
		for (int i=0 ;i< mArray.size(); i++){
			GameResultsObject model = mArray.get(i);
			model.setDelete(istype); 
		}
		this.notifyDataSetChanged();
	}
}
