/*
 * Tests the tracker under Robolectric. Units wrap media infos, the tracker starts and fixates
 * their watch, and each save is read back from the last watched table through the application's
 * content resolver. Together the tests pin down four rules: only a started unit is saved, the
 * table keeps a single row that each save replaces, a save clears the dirty flag and any change
 * sets it again, and time watched is measured from a unit's own start.
 */
package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoTrackerTest {

    /**
     * Every unit gets duration 1000 and a title built from its id, e.g. id 1 gives "title 1",
     * which the saved-row checks compare against.
     */
    private static LastWatchedMediaInfoTrackingUnit newUnit(final long id, final String type) {
        return new LastWatchedMediaInfoTrackingUnit(
                new LastWatchedMediaInfo(id, "title " + id, "description", type, "image", "app", 1000));
    }

    private static Cursor querySavedRow() {
        final Cursor cursor = CalveZoTV.getInstance().getContentResolver().query(LastWatchedMediaTable.CONTENT_URI,
                new String[]{LastWatchedMediaTable.ID, LastWatchedMediaTable.TITLE, LastWatchedMediaTable.TYPE,
                        LastWatchedMediaTable.DURATION, LastWatchedMediaTable.TIME_WATCHED}, null, null, null);
        // Exactly one row is required, so each save must replace whatever row an earlier save
        // left.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void savesFirstActualMediaAsTheOnlyRow() {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        tracker.add(newUnit(1, "VIDEO"));
        tracker.add(newUnit(2, "LIVE"));
        tracker.fixateStartWatchTime();
        tracker.fixateWatchTime();

        assertTrue(tracker.persistLastWatchedMediaInfo());
        assertFalse(tracker.isDirty());
        try (Cursor cursor = querySavedRow()) {
            assertEquals(1, cursor.getLong(0));
            assertEquals("title 1", cursor.getString(1));
            assertEquals("VIDEO", cursor.getString(2));
            assertEquals(1000, cursor.getLong(3));
            // Compares against the info the tracker picked, because the exact elapsed time depends
            // on the clock.
            assertEquals(tracker.determineLastWatchedVideoInfo().getTimeWatched(), cursor.getLong(4));
        }

        final LastWatchedMediaInfoTracker next = new LastWatchedMediaInfoTracker();
        // A second tracker with a null type must overwrite the first row, so id 2 replaces id 1
        // and the type column reads NULL.
        next.add(newUnit(2, null));
        next.fixateStartWatchTime();
        assertTrue(next.persistLastWatchedMediaInfo());
        try (Cursor cursor = querySavedRow()) {
            assertEquals(2, cursor.getLong(0));
            assertTrue(cursor.isNull(2));
        }
    }

    @Test
    public void refusesToSaveWithoutActualMedia() {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        // With no units there is nothing to save, so the save reports false and the tracker stays
        // dirty.
        assertFalse(tracker.persistLastWatchedMediaInfo());
        assertTrue(tracker.isDirty());

        tracker.add(newUnit(1, "VIDEO"));
        // A unit that was added but never started is not actual, so none is picked.
        assertNull(tracker.determineLastWatchedVideoInfo());
        assertFalse(tracker.persistLastWatchedMediaInfo());
        assertTrue(tracker.isDirty());
    }

    @Test
    public void everyChangeMakesTrackerDirty() {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        assertTrue(tracker.isDirty());
        final LastWatchedMediaInfoTrackingUnit unit = newUnit(1, "VIDEO");
        tracker.add(unit);
        tracker.fixateStartWatchTime();

        final Runnable[] changes = {
                () -> tracker.add(newUnit(2, "LIVE")), tracker::fixateStartWatchTime, tracker::fixateWatchTime,
                () -> tracker.remove(unit)};
        for (final Runnable change : changes) {
            assertTrue(tracker.persistLastWatchedMediaInfo());
            // Removing a unit the tracker never held returns false and must leave it clean.
            assertFalse(tracker.remove(newUnit(3, "VIDEO")));
            assertFalse(tracker.isDirty());
            change.run();
            assertTrue(tracker.isDirty());
        }
    }

    @Test
    public void recordsTimeWatchedSinceStartOfFirstActualUnit() {
        final LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        final LastWatchedMediaInfoTrackingUnit notStarted = newUnit(1, "VIDEO");
        final LastWatchedMediaInfoTrackingUnit started = newUnit(2, "LIVE");
        tracker.add(notStarted);
        tracker.add(started);
        // Starting 60000 ms in the past means the recorded time must be at least 60000, while the
        // unstarted first unit keeps its default 0 and is passed over when picking.
        started.setWatchStart(Session.getUserTime() - 60000);

        tracker.fixateWatchTime();

        assertSame(started.getLastWatchedMediaInfo(), tracker.determineLastWatchedVideoInfo());
        assertEquals(0, notStarted.getLastWatchedMediaInfo().getTimeWatched());
        assertTrue(started.getLastWatchedMediaInfo().getTimeWatched() >= 60000);
    }

}
