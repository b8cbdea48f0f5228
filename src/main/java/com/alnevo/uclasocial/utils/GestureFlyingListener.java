/*
 * Turns horizontal fling gestures into messages for a Handler supplied through setSwipeHandler.
 * onFling rejects flings that drift too far vertically and classifies the rest by direction,
 * distance and speed. It then sends an ObjectHandler carrying the direction in a Message whose
 * what is 4444.
 */
package com.alnevo.uclasocial.utils;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alnevo.uclasocial.object.ObjectHandler;

public class GestureFlyingListener extends  GestureDetector.SimpleOnGestureListener{

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private String TAG = "GestureFlyingListener";

    public Handler swipeHandler;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Any exception, such as a null e1, is swallowed and the fling reported as unhandled.
        try{
            LogUtils.logE(TAG, "Action E1: " + e1.getX() + " : " + e1.getY());
            LogUtils.logE(TAG, "Action E2: " + e2.getX() + " : " + e2.getY());
            // Example: a start at y=100 and an end at y=400 move 300 pixels vertically, over the
            // 250 limit, so the fling is ignored.
            if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH){
                return false;
            }

            if(Math.abs(e1.getX() - e2.getX()) <= 10 && Math.abs(e1.getY() - e2.getY()) <= 10){

            }

            ObjectHandler objHandler = new ObjectHandler();


            // right to left swipe
            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE  && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                objHandler.setSwipeStatus(false);

                sendMessageHandler(objHandler);
                return true;
            }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE  && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                objHandler.setSwipeStatus(true);
                sendMessageHandler(objHandler);
                return true;
            }

        }catch(Exception e){
            // nothing
        }

        return false;
    }

    public Handler getSwipeHandler() {
        return swipeHandler;
    }

    public void setSwipeHandler(Handler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

    private void sendMessageHandler(ObjectHandler objHandler){
        LogUtils.logE(TAG, "Action Send message");

        Message msg = new Message();
        msg.obj = objHandler;
        // Receivers identify swipe messages by what == 4444.
        msg.what = 4444;

        Messenger messenger = new Messenger(swipeHandler);
        try {
            messenger.send(msg);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

    }

}
