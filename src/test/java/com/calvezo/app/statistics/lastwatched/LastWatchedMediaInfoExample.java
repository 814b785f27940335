/*
 * Runs the tracker as a caller would, under Robolectric. It adds two media, starts the watch,
 * waits, and records the elapsed time. It then prints the picked media, whether saving succeeded,
 * and the saved table rows, asserting nothing.
 */
package com.calvezo.app.statistics.lastwatched;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.calvezo.app.CalveZoTV;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start example: plays the tracker's caller, saves the last watched media and prints the saved row.
 */
@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoExample {

    @Test
    public void run() throws InterruptedException {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        tracker.add(new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(
                7, "Nature", "A walk in the woods", "VIDEO", "content://images/7", "app://media/7", 5400000)));
        tracker.add(new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(
                8, "News", "Evening news", "LIVE", "content://images/8", "app://media/8", 1800000)));

        // A unit records time watched only after its watch has started, so fixateStartWatchTime
        // must come before fixateWatchTime.
        tracker.fixateStartWatchTime();
        Thread.sleep(250);
        tracker.fixateWatchTime();

        System.out.println("Picked: " + tracker.determineLastWatchedVideoInfo());
        System.out.println("Persisted: " + tracker.persistLastWatchedMediaInfo());

        // Reads the table back through the application's content resolver, so the printout shows
        // what the provider stored; try-with-resources closes the cursor.
        try (Cursor cursor = CalveZoTV.getInstance().getContentResolver().query(
                MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI, null, null, null, null)) {
            DatabaseUtils.dumpCursor(cursor, System.out);
        }
    }

}
