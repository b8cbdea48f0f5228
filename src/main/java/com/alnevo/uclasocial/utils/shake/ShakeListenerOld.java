/*
 * Detects shakes from accelerometer events. Each reading whose magnitude in units of gravity
 * reaches a threshold counts as a strong move, and enough moves starting within a time window fire
 * onShake. After a shake, moves are ignored for a pause period, so one shake reports once.
 * Listening starts in the constructor, and pause and resume unregister and register the listener.
 */
package com.alnevo.uclasocial.utils.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction on and reports a shake: several strong moves
 * within a short time.
 */
public class ShakeListenerOld implements SensorEventListener {

    /**
     * Magnitude in g; a device at rest reads about 1 g, so only sharp motion passes.
     */
    private static final float FORCE_THRESHOLD = 2.2f;
    private static final int SHAKE_COUNT = 3;
    private static final long SHAKE_WINDOW = 1000;
    private static final long SHAKE_PAUSE = 1500;

    public interface OnShakeListener {
        void onShake();
    }

    private OnShakeListener mShakeListener;
    private int mCount;
    private long mFirstMoveTime;
    private long mLastShakeTime;

    private final SensorManager mSensorManager;

    public ShakeListenerOld(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        resume();
    }

    /** Listens again after pause; listening twice is the same as once. */
    public void resume() {
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Example: readings of 19.6, 9.8 and 0 m/s² give about 2.24 g and count as a move, while
        // 9.8 alone gives 1 g and is ignored.
        if (Math.sqrt(x * x + y * y + z * z) < FORCE_THRESHOLD) return;
        long now = System.currentTimeMillis();
        if (now - mLastShakeTime < SHAKE_PAUSE) return;
        // A new window starts on the first move, or when the window's first move is more than a
        // second old.
        if (mCount == 0 || now - mFirstMoveTime > SHAKE_WINDOW) {
            mFirstMoveTime = now;
            mCount = 0;
        }
        if (++mCount >= SHAKE_COUNT) {
            mCount = 0;
            mLastShakeTime = now;
            if (mShakeListener != null) mShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
