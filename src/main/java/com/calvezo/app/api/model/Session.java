/*
 * Gives the user's time as the device clock in milliseconds; the class cannot be instantiated.
 */
package com.calvezo.app.api.model;

/**
 * Session of the application's user.
 */
public final class Session {

    private Session() {
    }

    /**
     * @return the user's current time in milliseconds
     */
    public static long getUserTime() {
        return System.currentTimeMillis();
    }

}
