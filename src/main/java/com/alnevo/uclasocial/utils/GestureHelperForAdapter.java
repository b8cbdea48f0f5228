/*
 * Records the horizontal position and time of every touch down, move and up event into the shared
 * static list LocalData.listMovingValue. On touch up it classifies the gesture as a left or right
 * swipe and posts the result to the supplied Handler. The constructor replaces that list, so
 * creating a second helper discards any samples the first one gathered. A swipe needs the first
 * and last samples to differ by more than 100 pixels at a speed of at least 1.5 pixels per
 * millisecond.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.ObjectHandler;
import com.alnevo.uclasocial.object.ObjectMovingValue;

import java.util.ArrayList;
import java.util.Calendar;

public class GestureHelperForAdapter implements View.OnTouchListener
{	
	private static final String TAG = "GestureHelperForAdapter";
	
	Context context;
	Handler swipeHandler;
	
	float X1 = 0;
	float X2 = 0;	
	
	public GestureHelperForAdapter(Context mContext, Handler mHandler)
	{
		context = mContext;
		swipeHandler = mHandler;
		
		LocalData.listMovingValue = new ArrayList<ObjectMovingValue>();
	}
	
	/**
	 * Sends the result through a Messenger wrapping swipeHandler, so the receiver must check what
	 * == 4444 and cast obj to ObjectHandler.
	 */
	private void sendMessageHandler(ObjectHandler object)
	{
		Message msg = new Message();
		msg.obj = object;
		msg.what = 4444;
		
		Messenger messenger = new Messenger(swipeHandler);
		
		try
		{
			messenger.send(msg);		
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch (event.getAction())
		{
			//begin touch screen
			case MotionEvent.ACTION_DOWN: 
				addListValueMoving(event);
				
				break;
			
			// finish touch screen
			case MotionEvent.ACTION_UP: 
				addListValueMoving(event);
				caculateToSwipeView();
				
				break;
				
			// touch screen to scroll	
			case MotionEvent.ACTION_MOVE:
				addListValueMoving(event);
				
				break;
		}
		
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs. Other actions, such as ACTION_CANCEL, record nothing.
		return false;
	}
	
	public void addListValueMoving(MotionEvent event)
	{
		ObjectMovingValue valueMove = new ObjectMovingValue();
		Calendar calen = Calendar.getInstance();
		
		valueMove.setxValue(event.getX());
		// Timestamps are wall-clock milliseconds, so the velocity below is in pixels per
		// millisecond.
		valueMove.setTime(calen.getTimeInMillis());
		
		LocalData.listMovingValue.add(valueMove);
	}
	
	public void caculateToSwipeView()
	{
		ObjectHandler objectSwipe = new ObjectHandler();
		
		if(LocalData.listMovingValue != null && LocalData.listMovingValue.size() > 0)
		{
			for(int i = 0; i < LocalData.listMovingValue.size(); i++)
			{
				LogUtils.logI(TAG, "Value: " + LocalData.listMovingValue.get(i).getxValue());
			}
			
			LogUtils.logI(TAG, "First value: " + LocalData.listMovingValue.get(0).getxValue());
			LogUtils.logI(TAG, "Last value: " + LocalData.listMovingValue.get(LocalData.listMovingValue.size() - 1).getxValue());
			
			// Only the first and last samples count; intermediate move samples are just logged.
			// Example: firstX 400 at 1000 ms and lastX 200 at 1100 ms give 200 / 100 = 2.0, which
			// is a left swipe sent with status false.
			float firstX = LocalData.listMovingValue.get(0).getxValue();
			float lastX = LocalData.listMovingValue.get(LocalData.listMovingValue.size() - 1).getxValue();
			
			long firstTime = LocalData.listMovingValue.get(0).getTime();
			long lastTime = LocalData.listMovingValue.get(LocalData.listMovingValue.size() - 1).getTime();
			
			float velocity = (Math.abs(firstX - lastX)) / (Math.abs(firstTime - lastTime));
			
			LogUtils.logI(TAG, "Velocity: " + velocity);
			
			// A status of false marks a left swipe and true a right one; shorter or slower
			// gestures send nothing.
			if ((firstX - lastX) > 100 && velocity >= 1.5) //moving to left
			{
				objectSwipe.setSwipeStatus(false);		
				
				sendMessageHandler(objectSwipe);	
			}
			else if ((lastX - firstX) > 100 && velocity >= 1.5) //moving to right
			{
				objectSwipe.setSwipeStatus(true);					
				
				sendMessageHandler(objectSwipe);	
			}
			
			//clear old list and continue
			LocalData.listMovingValue.clear();			
		}
	}
}
