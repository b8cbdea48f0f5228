/*
 * Loads the seating chart list on a new thread and reports through ISeatingCallbackListener.
 * prepare runs on the calling thread, then success when the service returns 2 or fail with the
 * code otherwise, both from the worker thread.
 */
package com.alnevo.uclasocial.controller;

import com.alnevo.uclasocial.object.SeatingChart;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;

public class SeatingChartController {

	private static SeatingChartController instance;
	
	public static SeatingChartController getInstance() {
		if(instance == null) {
			synchronized (SeatingChartController.class) {
				if(instance == null)
					instance = new SeatingChartController();
			}
		} 
		
		return instance;
	}
	
	/**
	 * The listener is used with no null check, so it must be non-null. commentList is handed to
	 * the service as is.
	 */
	public void getSeatingChartList (ArrayList<SeatingChart> commentList, ISeatingCallbackListener commentCallbackListener) {
		GetSeatingChartRunnable csr = new GetSeatingChartRunnable(commentList, commentCallbackListener);
		Thread t = new Thread(csr);
		t.start();
	}
	
	public interface ISeatingCallbackListener {
		void prepare();
		void success();
		void fail(int resultCode);
	}
	
	
	class GetSeatingChartRunnable implements Runnable {

		ArrayList<SeatingChart> commentList;
		ISeatingCallbackListener commentCallbackListener;
		
		public GetSeatingChartRunnable(ArrayList<SeatingChart> commentList, ISeatingCallbackListener commentCallbackListener){
			// prepare runs before the fields are set and before the thread starts.
			commentCallbackListener.prepare();
			this.commentList = commentList;
			this.commentCallbackListener = commentCallbackListener;
		}
		@Override
		public void run() {
			int resultCode = AlnevoWebService.getSeatingChartList(commentList);
			if(resultCode == 2) {
				commentCallbackListener.success();
			} else 
				commentCallbackListener.fail(resultCode);
		}
		
	}
}
