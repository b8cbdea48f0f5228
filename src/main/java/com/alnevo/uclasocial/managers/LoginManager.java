/*
 * Keeps a listener class and a callback in static fields and delivers the class to the callback,
 * whichever of initialize and bindLoginClickListener runs first.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.listener.DefaultLoginClickListener;

/**
 * Holds the login click listener class and notifies the registered callback when it is bound.
 */
public class LoginManager {

    public interface ClickListenerCallback {

        void onClickListenerUpdate(Class<? extends DefaultLoginClickListener> clazz);
    }

    private static Class<? extends DefaultLoginClickListener> clazz;

    private static ClickListenerCallback callback;

    public static void initialize(ClickListenerCallback callback, Class<? extends DefaultLoginClickListener> clazz) {
        LoginManager.callback = callback;

        // A class bound earlier takes precedence; the argument is used only when nothing is bound,
        // and it is not stored.
        if (LoginManager.clazz != null) {
            clazz = LoginManager.clazz;
        }

        if (callback != null && clazz != null) {
            callback.onClickListenerUpdate(clazz);
        }
    }

    public static void bindLoginClickListener(Class<? extends DefaultLoginClickListener> clazz) {
        LoginManager.clazz = clazz;

        // Binding before initialize only stores the class; initialize then delivers it.
        if (callback != null) {
            callback.onClickListenerUpdate(clazz);
        }
    }

    /**
     * After this, a bind notifies no one until initialize sets a callback again.
     */
    public static void close() {
        LoginManager.clazz = null;
        LoginManager.callback = null;
    }
}
