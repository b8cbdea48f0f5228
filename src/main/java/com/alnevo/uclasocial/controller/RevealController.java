/*
 * Sends reveal requests, reveal responses and reveal profile updates to the web service, and reads
 * reveal info and secret picture lists back. The four write operations run as BaseAsyncTaskV2
 * tasks and sort the returned code in onPostExecute. The two reads each start a plain Thread with
 * a Runnable whose listener is told once beforehand on the calling thread, then called from the
 * worker thread with the result. In the async tasks, 2 means success, 98 shows LimitApi's limit
 * message without calling the listener, 26 goes to revealed() on the two reveal tasks, and any
 * other code is passed to fail.
 */
package com.alnevo.uclasocial.controller;

import android.content.Context;

import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.interfaces.OnGetListSecretPictures;
import com.alnevo.uclasocial.interfaces.OnGetRevealInfoListener;
import com.alnevo.uclasocial.interfaces.OnRevealInfoListener;
import com.alnevo.uclasocial.interfaces.OnUpdateRevealInfoListener;
import com.alnevo.uclasocial.object.AlnevoRevealDetailV2;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.RevealInfoObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;

public class RevealController {
	/**
	 * Volatile so that the unlocked null check in getInstance never sees a half-built controller.
	 */
	public static volatile RevealController instance = null;
	
	public static RevealController getInstance(){
		if(instance == null){
			synchronized(RevealController.class){
				if(instance == null){
					instance = new RevealController();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Get reveal info from the server on a background thread
	 * @param targetUserId
	 * @param revealInfoObject (result)
	 * @param onGetRevealInfoListener (listen to completing)
	 */
	public void getRevealInfo(String targetUserId, RevealInfoObject revealInfoObject, OnGetRevealInfoListener onGetRevealInfoListener){
		// The listener's initDataBeforeGetReveal runs inside this constructor, so it fires on the
		// calling thread before the worker thread exists.
		GetRevealInfoRunnable getRevealInfoRunnable = new GetRevealInfoRunnable(targetUserId, revealInfoObject, onGetRevealInfoListener);
		Thread getRevealInfoThread  = new Thread(getRevealInfoRunnable);
		// Each call starts a new thread. successful or fail then runs on that thread, so a
		// listener that touches views must move back to the main thread itself.
		getRevealInfoThread.start();
	}
	
	public void doRevealSpecificTypeInfo(Context context, String targetUserId, int revealType, boolean isAcceptReveal, String pictureId, OnRevealInfoListener revealInfoListener){
		new RevealSpecificTypeInfoAsync(context, targetUserId, revealType, isAcceptReveal, pictureId, revealInfoListener).execute();
	}
	
	public void doRequestRevealSpecificTypeInfo(Context context, String targetUserId, int revealType, String pictureId, OnRevealInfoListener revealInfoListener){
		// Sends a request for the target user's info of the given type, while
		// doRevealSpecificTypeInfo sends the answer to such a request.
		new RequestRevealTask(context, targetUserId, revealType, pictureId, revealInfoListener).execute();
	}
	public void doUpdateRevealInfoGeneral(Context context, int revealType, String revealContent, OnUpdateRevealInfoListener updateRevealInfoListener){
		new UpdateRevealInfoGeneralAsync(context, revealType, revealContent, updateRevealInfoListener).execute();
	}
	public void doUpdateSecretPicture(Context context, ImageReveal imageReveal, OnUpdateRevealInfoListener updateRevealInfoListener){
		new UpdateSecretPictureAsync(context, imageReveal, updateRevealInfoListener).execute();
	}
	
	public void doGetListSecretPictures(Context context, User user, AlnevoRevealDetailV2 revealDetailCurrentUserLoggedin, AlnevoRevealDetailV2 revealDetailTargetUser, OnGetListSecretPictures onGetListSecretPictures){
		GetListSecretPicturesRunnable getListSecretPicturesRunnable = new GetListSecretPicturesRunnable(context, user, revealDetailCurrentUserLoggedin, revealDetailTargetUser, onGetListSecretPictures);
		Thread getListSecretPicturesThread = new Thread(getListSecretPicturesRunnable);
		getListSecretPicturesThread.start();
	}
	
	//Send the response to a reveal request to server
	private class RevealSpecificTypeInfoAsync extends BaseAsyncTaskV2{
		String targetUserId; 
		int revealType; 
		boolean isAcceptReveal;
		OnRevealInfoListener revealInfoListener;
		String pictureId;
		Context context;
		
		public RevealSpecificTypeInfoAsync(Context context, String targetUserId, int revealType, boolean isAcceptReveal, String pictureId, OnRevealInfoListener revealInfoListener) {
			super(context);
			this.targetUserId = targetUserId;
			this.revealType = revealType;
			this.isAcceptReveal = isAcceptReveal;
			this.pictureId = pictureId;
			this.revealInfoListener = revealInfoListener;
			this.context = context;
		}
		
		private RevealSpecificTypeInfoAsync(Context context) {
			super(context);
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// isAcceptReveal carries the accept or decline choice. It comes before revealType
			// here, an order that differs from the constructor's.
			return AlnevoWebService.responseRevealInfo(targetUserId, isAcceptReveal, revealType, pictureId);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if(revealInfoListener != null){
					revealInfoListener.revealSuccessful();
				}
				break;
				
			// 26 has its own callback, revealed(), kept apart from both success and fail.
			case 26:
				if(revealInfoListener != null){
					revealInfoListener.revealed();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(revealInfoListener != null){
					revealInfoListener.fail(result);
				}
				break;
			}
		}
		
	}
	
	private class RequestRevealTask extends BaseAsyncTaskV2{
		Context context;
		String targetUserId;
		int revealType;
		String pictureId;
		OnRevealInfoListener revealInfoListener;
		
		private RequestRevealTask(Context context, String targetUserId, int revealType, String pictureId, OnRevealInfoListener revealInfoListener) {
			super(context);
			this.targetUserId = targetUserId;
			this.revealType = revealType;
			this.pictureId = pictureId;
			this.revealInfoListener = revealInfoListener;
			this.context = context;
		}
		
		private RequestRevealTask(Context context) {
			super(context);
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.requestRevealInfo(targetUserId, revealType, pictureId);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
			// 13 falls through to the same success callback as 2, so the listener cannot tell the
			// two apart. The response task has no such case and sends 13 to fail.
			case 13:
				if(revealInfoListener != null){
					revealInfoListener.revealSuccessful();
				}
				break;
			case 26:
				if(revealInfoListener != null){
					revealInfoListener.revealed();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(revealInfoListener != null){
					revealInfoListener.fail(result);
				}
				break;
			}
		}
		
	}
	
	private class UpdateRevealInfoGeneralAsync extends BaseAsyncTaskV2{
		int revealType; String revealContent; OnUpdateRevealInfoListener updateRevealInfoListener; 
		Context context;
		
		private UpdateRevealInfoGeneralAsync(Context context, int revealType, String revealContent, OnUpdateRevealInfoListener updateRevealInfoListener) {
			super(context);
			this.revealType = revealType;
			this.revealContent = revealContent;
			this.updateRevealInfoListener = updateRevealInfoListener;
			this.context = context;
		}
		
		private UpdateRevealInfoGeneralAsync(Context context) {
			super(context);
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			// The type and content pair is sent unchanged, so any meaning of revealType is left to
			// the service.
			return AlnevoWebService.updateRevealInfoGeneral(revealType, revealContent);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if(updateRevealInfoListener != null){
					updateRevealInfoListener.successful();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(updateRevealInfoListener != null){
					updateRevealInfoListener.fail(result);
				}
				break;
			}
		}
		
	}
	
	private class UpdateSecretPictureAsync extends BaseAsyncTaskV2{
		
		ImageReveal imageReveal; OnUpdateRevealInfoListener updateRevealInfoListener; 
		Context context;
		
		private UpdateSecretPictureAsync(Context context, ImageReveal imageReveal, OnUpdateRevealInfoListener updateRevealInfoListener) {
			super(context);
			this.imageReveal = imageReveal;
			this.updateRevealInfoListener = updateRevealInfoListener;
			this.context = context;
		}
		
		private UpdateSecretPictureAsync(Context context) {
			super(context);
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			return AlnevoWebService.updateSecretePicture(imageReveal);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switch (result) {
			case 2:
				if(updateRevealInfoListener != null){
					updateRevealInfoListener.successful();
				}
				break;
			case 98:
				LimitApi.getInstall().showMessageLimit(context);
				break;
			default:
				if(updateRevealInfoListener != null){
					updateRevealInfoListener.fail(result);
				}
				break;
			}
		}
		
	}

	private class GetRevealInfoRunnable implements Runnable{
		
		private RevealInfoObject revealInfoObject; private String targetUserId;
		private OnGetRevealInfoListener onGetRevealInfoListener;
		
		/**
		 * Runs on the caller's thread, because getRevealInfo builds this object before starting
		 * the thread.
		 */
		public GetRevealInfoRunnable(String targetUserId, RevealInfoObject revealInfoObject, OnGetRevealInfoListener onGetRevealInfoListener) {
			this.targetUserId = targetUserId;
			this.revealInfoObject = revealInfoObject;
			this.onGetRevealInfoListener = onGetRevealInfoListener;
			if(this.onGetRevealInfoListener != null){
				this.onGetRevealInfoListener.initDataBeforeGetReveal();
			}
			
		}
		
		@Override
		public void run() {
			// The service is given revealInfoObject, and that same object is what successful
			// receives, so the caller's reference and the callback argument are one object.
			int result = AlnevoWebService.getRevealInfo(revealInfoObject, targetUserId);
			// Unlike the async tasks, every code other than 2 goes to fail here, 98 included, and
			// no limit message is shown.
			if(result == 2){
				if(onGetRevealInfoListener != null){
					onGetRevealInfoListener.successful(revealInfoObject);
				}
			}else{
				if(onGetRevealInfoListener != null){
					onGetRevealInfoListener.fail(result);
				}
			}
			
		}
	}
	
	private class GetListSecretPicturesRunnable implements Runnable{

		private User user;
		private AlnevoRevealDetailV2 revealDetailCurrentUserLoggedin, revealDetailTargetUser;
		private OnGetListSecretPictures onGetListSecretPictures;
		
		public GetListSecretPicturesRunnable(Context context, User user, AlnevoRevealDetailV2 revealDetailCurrentUserLoggedin, 
				AlnevoRevealDetailV2 revealDetailTargetUser, OnGetListSecretPictures onGetListSecretPictures){
			this.user = user;
			this.revealDetailCurrentUserLoggedin = revealDetailCurrentUserLoggedin;
			this.revealDetailTargetUser = revealDetailTargetUser;
			this.onGetListSecretPictures = onGetListSecretPictures;
			if(this.onGetListSecretPictures != null){
				// preGetListSecretPictures runs here on the calling thread, before run starts on
				// the worker thread.
				this.onGetListSecretPictures.preGetListSecretPictures();
			}
		}
		
		@Override
		public void run() {
			// successful() carries no data, so a listener works with the user and detail objects
			// it passed in.
			int responseCode = AlnevoWebService.getUserListSecretPicture(user, revealDetailCurrentUserLoggedin, revealDetailTargetUser);
			if(responseCode == 2){
				if(onGetListSecretPictures != null){
					onGetListSecretPictures.successful();
				}
			}else{
				if(onGetListSecretPictures != null){
					onGetListSecretPictures.fail(responseCode);
				}
			}
		}
	}
}
