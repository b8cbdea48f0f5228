/*
 * Shows the block and unblock dialogs for one user and runs the unblock request off the main
 * thread, reporting results through OnHaveBlockListener. showUnBlockAlert leads to
 * askUnblockListener; Unblock starts UnblockTask, and Cancel calls onUnBlockCancel. UnblockTask
 * shows a loading dialog, calls AlnevoWebService.toggleBlockUser in the background, and dispatches
 * on the result code in onPostExecute. The single-button showBlockAleart calls onBlockAlert when
 * clicked.
 */
package com.alnevo.uclasocial.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoErrorManager;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;

public class BlockUnService {
	
	private Context mcontext;
	private User mUser;
	private OnHaveBlockListener mOnHaveBlockListener; 
	
	public BlockUnService(Context acontext,User aUser,OnHaveBlockListener onHaveBlockListener){
		mcontext =acontext;
		mUser = aUser;
		mOnHaveBlockListener = onHaveBlockListener;
	}
	
	/**
	 * The dialog is already shown; the returned builder would create a second dialog if shown
	 * again.
	 */
	public AlertDialog.Builder showUnBlockAlert(){
		AlertDialog.Builder alert= new AlertDialog.Builder(mcontext);		
		alert.setMessage(getString(R.string.dialog_ask_to_unlock));
		// Cancel sits on the positive button, Unblock on the negative one
		alert.setPositiveButton(getString(R.string.Cancel), askUnblockListener);
		alert.setNegativeButton(getString(R.string.Unblock), askUnblockListener);		
		//show the alert dialog
		alert.show();
		return alert;
	}
	
	public void showBlockAleart(OnClickListener yesListener ,OnClickListener noListener ){
		String content = String.format(getString(R.string.Error_block_content),mUser.getUserName());
		AlertHelper.showMessageAlertYesNo(mcontext, content, yesListener, noListener);
	}
	
	public void showBlockAleart(){
		String content = String.format(getString(R.string.Error_block_content),mUser.getUserName());
		AlertHelper.showMessageAlert(mcontext , getString(R.string.dialog_title_alert), content,
				onclickDialog );
	}
	
	/**
	 * Ignores which button was pressed; any click on the alert from showBlockAleart() reaches
	 * onBlockAlert.
	 */
	OnClickListener	onclickDialog = new OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mOnHaveBlockListener.onBlockAlert();
		}
	};
	
	OnClickListener askUnblockListener = new OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any other button value does nothing, but the dialog is dismissed in every case.
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// Unblock button clicked
				// call toggleBlockUser with UnBlock
				new UnblockTask().execute();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				// Cancel button clicked
				mOnHaveBlockListener.onUnBlockCancel();//call notify to view
				break;
			default:
				break;
			}
			dialog.dismiss();
		}

	};
	
	private String getString(int stringResource){
		return mcontext.getString(stringResource);
	}
	
	// Process unblock
	class UnblockTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Created in onPreExecute on the main thread and read in onPostExecute, so it is null only
		 * if onPreExecute did not run.
		 */
		CustomLoadingDialogHelper diagHelper = null;

		@Override
		protected void onPreExecute() {
			diagHelper = new CustomLoadingDialogHelper(mcontext);
			diagHelper.showLoadingDialog();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Runs on a background thread, so only the user model is updated here; all UI work
			// waits for onPostExecute. Passing false requests an unblock.
			int ret = AlnevoWebService.toggleBlockUser(mcontext, mUser.getUserId(), false);
			// 2: unblock success
			if (ret == 2) {
				mUser.setIsBlock(false);
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			//dismiss
			if(diagHelper !=null &&diagHelper.isShowing()){
					diagHelper.dismiss();
			}
			// Codes 1, 98 and 2 each get their own handling. Any other value, including a code the
			// service has not defined, shows the generic error alert and leaves the listener
			// uncalled.
			switch (result) {
			case 1: // invalid token
				AlnevoErrorManager.getInstance().showMessageInvalidToken(mcontext);
				break;
			case 98: // api limit reached
				LimitApi.getInstall().showMessageLimit(mcontext);
				break;
			case 2: // unblock success
				mOnHaveBlockListener.onUnBlockFinish();
				break;
			default:
				AlertHelper.showMessageAlert(mcontext,
						mcontext.getString(R.string.Error_title),
						mcontext.getString(R.string.Error_orther));
				break;
			}
			super.onPostExecute(result);
		}

	}
}
