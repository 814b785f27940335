/*
 * Keeps the running application in a static field set in onCreate, so getInstance returns null
 * until onCreate has run.
 */
package com.calvezo.app;

import android.app.Application;

/**
 * The application; keeps its running instance for code that has no context of its own.
 */
public class CalveZoTV extends Application {

    private static CalveZoTV sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * @return the running application
     */
    public static CalveZoTV getInstance() {
        return sInstance;
    }

}
