/*
 * Sends a join request for one event on a background thread while the holder's progress bar is
 * shown and its join button is disabled. When the call returns, both controls are restored and the
 * integer result code selects one outcome: a listener callback, a call-limit message or a generic
 * alert.
 */
package com.alnevo.uclasocial.services;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.LimitApi;

public class JoinEvent extends AsyncTask<Object, Void, Integer> {

	public static interface IEventHolder {
		public ProgressBar progress();
		public Button btnJoin();
	
	}
	
	public static interface IJoinListener {
		public void onJoinSuccess(EventObject event, Object[] params);
	}
	
	private Context ctx;
	private EventObject event;
	private IEventHolder holder;
	private IJoinListener listener;
	private Object[] params;
	
	public JoinEvent(Context ctx, EventObject event, IEventHolder holder, IJoinListener listener) {
		this.ctx = ctx;
		this.event = event;
		this.holder = holder;
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		holder.progress().setVisibility(View.VISIBLE);
		holder.btnJoin().setEnabled(false);
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		// Kept so that the arguments given to execute can be handed back unchanged in
		// onJoinSuccess.
		this.params = params;
		return AlnevoWebService.JoinEvent(event);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		holder.progress().setVisibility(View.INVISIBLE);
		holder.btnJoin().setEnabled(true);
		
		switch (result) {
		// joined successfully
		case 2:
			if (listener!=null) {
				listener.onJoinSuccess(event, params);
			}
			break;
			
		// API call limit reached
		case 98:
			LimitApi.getInstall().showMessageLimit(ctx);
			break;
			
		// Any other code is passed to the alert manager, which decides what to show for it.
		default:
			MessageAlertManager.getInstance().showAlert(ctx, result, true);
		}
	}
}
