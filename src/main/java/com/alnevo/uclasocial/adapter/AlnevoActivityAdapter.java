/*
 * Binds a list of AlnevoActivity items to item_activity rows and picks each row's icon, background
 * and text from the item's integer type. It also runs a delete mode. When isCanDelete is set, a
 * long press on any row whose type is not -1 flags every such item and refreshes, so each flagged
 * row shows its delete icon; tapping a flagged row clears all flags again. Tapping a delete icon
 * opens a confirmation dialog. Confirming starts DeleteActivityTask, which calls the web service
 * off the UI thread and, on success, removes the item and reports through the IDataSetChange
 * delegate. The delete flags live on the model objects, not in the adapter.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.delegate.IDataSetChange;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.AlnevoActivity;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

import java.util.ArrayList;

public class AlnevoActivityAdapter extends BaseAdapter {

    //----------------------------------------
    // Member variables
    //----------------------------------------
    private Context mContext;
    
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private OnClickListener onclickListenner;
    private ArrayList<AlnevoActivity> mArray = new ArrayList<AlnevoActivity>();
    /**
     * Notified after a successful delete; it must be set before one can succeed, because
     * DeleteActivityTask calls it without a null check.
     */
    private IDataSetChange mDataSetChange;
    
    /**
     * Fixed at construction; when false, rows never enter delete mode and get no long-click
     * listener.
     */
    private boolean isCanDelete;
    
    //----------------------------------------
    // Constructors
    //----------------------------------------
    public AlnevoActivityAdapter(Context context, boolean isCanDelete){
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
        this.isCanDelete = isCanDelete;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }
    
    //----------------------------------------
    // Implements	
    //----------------------------------------
    
    public void setOnClickListener (OnClickListener onclickListenner){
    	
    	this.onclickListenner = onclickListenner;
    }
    
    public void setDataSetChange(IDataSetChange delegate){
    	
    	this.mDataSetChange = delegate;
    }
    
    // Set datasource
    public void setArrayItem(ArrayList<AlnevoActivity> _array){
        
        // The list is kept by reference, so handleShowDelete changes flags on the caller's own
        // objects and a successful delete removes from that same list.
        mArray = _array;
        // Clears any leftover delete flags so a new list starts out of delete mode;
        // handleShowDelete already notifies, so the next line refreshes a second time.
        handleShowDelete(false);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; instead the row's item is stored as the tag of
        // relativeMain in setupItemAlnevoActivity.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder; any other view is replaced by
        // a freshly inflated one.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)){

        	convertView = inflater.inflate(R.layout.item_activity, null);
        	holder = new ViewHolder();
        	holder.imgBg = (ImageView) convertView.findViewById(R.id.imgViewbg);
        	holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
        	holder.imgType = (ImageView) convertView.findViewById(R.id.imgViewType);
        	holder.relativeMain = (RelativeLayout) convertView.findViewById(R.id.relativeMain);
        	holder.imgDelete = (ImageView)convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);

        }else{
        	holder = (ViewHolder) convertView.getTag();
        }

        setupItemAlnevoActivity(holder, mArray.get(position), position);
        
        return convertView;
    }

    private void setupItemAlnevoActivity(ViewHolder holder, AlnevoActivity alnevoActivity, final int position){
    	
    	// Stores the item on the row container, so a click listener handed that view can read the
    	// item back from its tag.
    	holder.relativeMain.setTag(mArray.get(position));
    	
    	// In delete mode a row tap leaves delete mode instead of reaching the outside click
    	// listener.
    	if (isCanDelete && alnevoActivity.isDelete()){
    		
    		holder.imgDelete.setVisibility(View.VISIBLE);
    		holder.relativeMain.setOnClickListener(unDeleteClick);
    	}else {
    		
    		holder.imgDelete.setVisibility(View.GONE);
    		if (onclickListenner != null)
    			holder.relativeMain.setOnClickListener(onclickListenner);
    	}
    	
    	// Type -1 rows never get a long press, which matches handleShowDelete never flagging them.
    	if(alnevoActivity.getType() != -1){
        	if (isCanDelete){
        		
        		holder.relativeMain.setOnLongClickListener(new OnLongClickListener(){
        			
        			@Override
        			public boolean onLongClick(View v) {
          				
        				handleShowDelete(true);
        				// Returning true consumes the long press.
        				return true;
        			}
        		});
        	}else {
        		holder.relativeMain.setOnLongClickListener(null);
        	}
    	}else {
    		holder.relativeMain.setOnLongClickListener(null);
    	}
    	
    	// The position is captured when the row is bound and passed to DeleteActivity, and the
    	// background task later reads the item at that index.
    	holder.imgDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				DeleteActivity(position);
			}
		});
    	
    	//reset_state
    	holder.txtContent.setText("");
    	// Recycled rows keep the previous item's text, colors and visibility, so these are reset
    	// before the type switch sets them again.
    	holder.relativeMain.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
    	holder.imgBg.setVisibility(View.VISIBLE);
    	holder.imgType.setVisibility(View.VISIBLE);
    	holder.imgBg.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
    	
		// Chooses icon and background by type. For example, type 11 gets the comment icon, the
		// comment background and the item's content as text, while an unlisted type such as 13
		// only gets the White color resource as its image.
		switch (alnevoActivity.getType()) {
		// The -1 entry uses the camera drawable for both the row and the image, and hides the type
		// icon.
		case -1:
			
			holder.relativeMain.setBackgroundResource(R.drawable.xml_button_icon_camera);
			holder.imgType.setVisibility(View.GONE);
			holder.imgBg.setImageResource(R.drawable.xml_button_icon_camera);
			break;
			
		case 0:
		case 8:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_checkins);
			break;
			
		case 1:
		case 11:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_comment);
			holder.imgBg.setImageResource(R.drawable.bg_wall_comment1);
			holder.txtContent.setText(alnevoActivity.getContent());
			break;
			
		case 2:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_gift);
			holder.imgBg.setImageResource(R.drawable.bg_gift_popup);
			break;
			
		case 3:
		case 10:
		case 12:
			holder.imgType.setImageResource(R.drawable.icon_type_activty_picture_post);
			break;
			
		case 4:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_spectate);
			break;
			
		case 5:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_status);
			holder.imgBg.setImageResource(R.drawable.bg_update_status1);
			holder.txtContent.setText(alnevoActivity.getContent());
			break;
			
		case 6:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_tag);
			holder.imgBg.setImageResource(R.drawable.bg_tag_word1);
			holder.txtContent.setText(alnevoActivity.getContent());
			break;
			
		case 7:
		case 9:
			
			holder.imgType.setImageResource(R.drawable.icon_type_activty_wall_post);
			holder.imgBg.setImageResource(R.drawable.bg_wall_post1);
			holder.txtContent.setText(alnevoActivity.getContent());
			break;
			
		default:
			
			holder.imgBg.setImageResource(R.color.White);
			break;
		}

		// For these types a non-empty photo link replaces whatever image the switch set; an empty
		// link falls back to bg_gift_popup.
		if(alnevoActivity.getType() == 0 || alnevoActivity.getType() == 8 || alnevoActivity.getType() == 4|| alnevoActivity.getType() == 2){
			
			String photoLink = alnevoActivity.getPhotoLink();
			if(!TextUtils.isEmpty(photoLink)){

				holder.imgBg.setTag(photoLink);
	    		imageLoader.DisplayImage(photoLink, holder.imgBg);
			}else {
				
				holder.imgBg.setImageResource(R.drawable.bg_gift_popup);
			}
		}
		
		// Picture-post types use the 200 variant of the photo link, with the same fallback as
		// above.
		if(alnevoActivity.getType() == 3 || alnevoActivity.getType() == 10 || alnevoActivity.getType() == 12){

			String photoLink200 = alnevoActivity.getPhotoLink200();
			if(!TextUtils.isEmpty(photoLink200)){

				holder.imgBg.setTag(photoLink200);
	    		imageLoader.DisplayImage(photoLink200, holder.imgBg);
			}else {
				holder.imgBg.setImageResource(R.drawable.bg_gift_popup);
			}
		}
			

		// Checked after the switch, so a shared item shows the share icon whatever type icon was
		// set before.
		if(alnevoActivity.isShare()){
			
			holder.imgType.setImageResource(R.drawable.icon_type_activity_share);
		}
    }
    
    //----------------------------------------
    // Event
    //----------------------------------------
    
    /**
     * Function for holder view
     */
    class ViewHolder{
        
        ImageView imgBg;
        ImageView imgDelete;
        TextView txtContent;
        ImageView imgType;
        RelativeLayout relativeMain;
    }
    
    /**
     * Sets the flag on every item except type -1 and refreshes; getView then shows or hides each
     * delete icon from that flag.
     */
    private void handleShowDelete(boolean isDelete){
    	for (int i = 0; i < mArray.size(); i++){
    		if (mArray.get(i).getType() != -1)
    		mArray.get(i).setDelete(isDelete);
    	}
    	notifyDataSetChanged();
    }

	/**
	 * One listener serves every flagged row: a tap on any of them ends delete mode for the whole
	 * list.
	 */
	private OnClickListener unDeleteClick = new OnClickListener(){
        @Override
        public void onClick(View v){
        	
        	handleShowDelete(false);
        }
    };
    
    /**
     * Nothing is deleted unless the confirmation dialog's listener fires; only then does the task
     * start with the bound position.
     */
    private void DeleteActivity(final int pos){

    	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				new DeleteActivityTask().execute(pos);   					
			}
		};
		
		AlertHelper.showDialogDeleteConfrim(mContext, listener);
    }
    
    //----------------------------------------
    // Inner classes
    //----------------------------------------
    
	class DeleteActivityTask	extends AsyncTask<Integer, Void, Integer>{
		
		/**
		 * Deletes one activity through AlnevoWebService off the UI thread. A loading dialog stays
		 * up until the result arrives.
		 */
		CustomLoadingDialogHelper	mDiagHelper;
		/**
		 * Kept from doInBackground so that onPostExecute removes the exact object sent to the
		 * server, not whatever sits at the index by then.
		 */
		AlnevoActivity activity;
		int position;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDiagHelper = new CustomLoadingDialogHelper(mContext);
			mDiagHelper.setMessage("Delete");
			mDiagHelper.showLoadingDialog();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			
			// The index is the one bound when the row was drawn; mArray.get throws if the list has
			// shrunk below it since then.
			position = params[0];
			
			activity = mArray.get(position);
			
			// The returned integer is a status code that only the switch in onPostExecute
			// interprets.
			return AlnevoWebService.deleteActivity(activity.getActivityId());
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// Dismissed before the result is handled, so no branch below leaves the loading dialog
			// showing.
			if (mDiagHelper != null && mDiagHelper.isShowing())
				mDiagHelper.dismiss();
			
			switch (result) {
			case 1: //Token invalid
				AlnevoErrorManager.getInstance().showMessageInvalidToken(mContext);
				break; 
			case 98:
				LimitApi.getInstall().showMessageLimit(mContext);
				break;	
			case 2: //Success
				// Removes by object, then refreshes the list and tells the delegate, which must be
				// non-null at this point.
				mArray.remove(activity);
				notifyDataSetChanged();
				mDataSetChange.onDataSetChange();
				break;	
			default:
				// Any code other than 1, 2 or 98, for example 0, ends here with the generic error
				// alert.
				AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_title), mContext.getString(R.string.Error_orther));
				break;
			}
		}
	}
}
