/*
 * Keeps an ordered list of tracking units and a dirty flag that records whether anything has
 * changed since the last successful save. Callers add units, call fixateStartWatchTime when
 * tracking begins and fixateWatchTime to record progress, then call persistLastWatchedMediaInfo.
 * That method picks the first unit reporting itself actual and sends one batch to the media info
 * content provider: a delete of every row in the last-watched table, then an insert of that unit's
 * info. The flag is cleared only after the batch succeeds, so isDirty tells whether a write is
 * still owed.
 */
package com.calvezo.app.statistics.lastwatched;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.calvezo.util.Log;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

class LastWatchedMediaInfoTracker {

    private static final String TAG = LastWatchedMediaInfoTracker.class.getName();

    /**
     * Insertion order matters, because determineLastWatchedVideoInfo returns the earliest added
     * unit that is actual.
     */
    private final List<LastWatchedMediaInfoTrackingUnit> mLastWatchedMediaInfoTrackingUnits = Lists.newArrayList();

    /**
     * Contains {@code true} if some changes occured since last data persist and false otherwise.
     */
    private volatile boolean mDirty;

    /**
     * A new tracker starts dirty, so it counts as unsaved even before any unit is added.
     */
    public LastWatchedMediaInfoTracker() {
        setDirty(true);
    }

    /**
     * @param lastWatchedMediaInfoTrackingUnit unit to track
     * @return {@code true} if unit is successfully added
     */
    public boolean add(final LastWatchedMediaInfoTrackingUnit lastWatchedMediaInfoTrackingUnit) {
        // ArrayList.add always returns true, so every call marks the tracker dirty and duplicate
        // units are kept as separate entries.
        final boolean result = mLastWatchedMediaInfoTrackingUnits.add(lastWatchedMediaInfoTrackingUnit);

        if (result) {
            setDirty(true);
        }

        return result;
    }

    public boolean remove(final LastWatchedMediaInfoTrackingUnit lastWatchedMediaInfoTrackingUnit) {
        // Removes only the first entry equal to the argument; when no entry matches, the result is
        // false and the dirty flag is left as it was.
        final boolean result = mLastWatchedMediaInfoTrackingUnits.remove(lastWatchedMediaInfoTrackingUnit);

        if (result) {
            setDirty(true);
        }

        return result;
    }

    public int size() {
        return mLastWatchedMediaInfoTrackingUnits.size();
    }

    public void fixateStartWatchTime() {
        /* Need to set start watch time for video for which watch time data tracking starts. */
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : mLastWatchedMediaInfoTrackingUnits) {
            // Each unit gets its own Session.getUserTime() call, and the flag is set inside the
            // loop, so an empty list leaves the flag unchanged.
            trackingUnit.setWatchStart(Session.getUserTime());
            setDirty(true);
        }
    }

    public void fixateWatchTime() {
        /* Need to fixate watch time for last watched media info. */
        for (final LastWatchedMediaInfoTrackingUnit trackingUnit : mLastWatchedMediaInfoTrackingUnits) {
            // As with the start time, an empty list neither records anything nor marks the tracker
            // dirty.
            trackingUnit.fixateWatchTime();
            setDirty(true);
        }
    }

    public LastWatchedMediaInfo determineLastWatchedVideoInfo() {
        // Scans the units in insertion order and stops at the first one whose isActual() is true;
        // orNull turns an empty or all-inactive list into null.
        final LastWatchedMediaInfoTrackingUnit lastWatchedMediaInfoTrackingUnit =
                FluentIterable.from(mLastWatchedMediaInfoTrackingUnits).firstMatch(new Predicate<LastWatchedMediaInfoTrackingUnit>() {
                    @Override
                    public boolean apply(final LastWatchedMediaInfoTrackingUnit input) {
                        return input.isActual();
                    }
                }).orNull();

        return lastWatchedMediaInfoTrackingUnit == null ? null : lastWatchedMediaInfoTrackingUnit.getLastWatchedMediaInfo();
    }

    public boolean persistLastWatchedMediaInfo() {
        // Stays false on both early exits, an empty list and no actual unit, and in neither case
        // is the dirty flag cleared.
        boolean result = false;

        // checking what to put into database
        if (size() == 0) {
            Log.d(TAG, "No data to persist! Forgetting to call addTrackingUnit() method?");
        } else {
            // get last watch info
            final LastWatchedMediaInfo lastWatchedMediaInfo = determineLastWatchedVideoInfo();

            // This branch means units exist but none of them is actual.
            if (lastWatchedMediaInfo == null) {
                Log.e(TAG, "Failed to persist last watched media info, no relevant data found! Data is null!");
            } else {
                // persist to content provider
                final ArrayList<ContentProviderOperation> operations = Lists.newArrayList();

                // Delete all
                operations.add(
                        ContentProviderOperation
                                .newDelete(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI)
                                .build()
                );

                // insert new one
                ContentValues contentValues = new ContentValues();

                // Each column constant from LastWatchedMediaTable is paired with the matching
                // getter of the chosen info.
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.ID, lastWatchedMediaInfo.getId());
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TITLE, lastWatchedMediaInfo.getTitle());
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.DESCRIPTION, lastWatchedMediaInfo.getDescription());
                // When the type is null, the TYPE column is left out of the insert so that
                // toString is never called on null.
                if (lastWatchedMediaInfo.getType() != null) {
                    contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TYPE, lastWatchedMediaInfo.getType().toString());
                }
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.IMAGE_URI, lastWatchedMediaInfo.getImageUri());
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.APP_RESOURCE_URI, lastWatchedMediaInfo.getAppResourceUri());
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.DURATION, lastWatchedMediaInfo.getDuration());
                contentValues.put(MediaInfoDictionary.LastWatchedMediaTable.TIME_WATCHED, lastWatchedMediaInfo.getTimeWatched());

                operations.add(
                        ContentProviderOperation
                                .newInsert(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI)
                                .withValues(contentValues)
                                .build()
                );

                // Set before the batch so that either catch block can turn it back to false.
                result = true;

                final ContentResolver contentResolver = CalveZoTV.getInstance().getContentResolver();

                try {
                    // The operations run in list order, delete first and insert second, so after a
                    // successful batch the table holds exactly this one row.
                    contentResolver.applyBatch(MediaInfoDictionary.PROVIDER_NAME, operations);
                } catch (final RemoteException exception) {
                    Log.e(TAG, exception.toString());
                    result = false;
                } catch (final OperationApplicationException exception) {
                    Log.e(TAG, exception.toString());
                    result = false;
                }

                if (result) {
                    Log.d(TAG, "Last watched media info persisted successfully. Data: " + lastWatchedMediaInfo);
                    // The flag is cleared only here, so a failed batch or an early exit leaves the
                    // tracker dirty for a later retry.
                    setDirty(false);
                }
            }
        }

        return result;
    }

    /**
     * Reads the volatile field, so the value set by the most recent setDirty call on any thread is
     * seen.
     */
    public boolean isDirty() {
        return mDirty;
    }

    private void setDirty(boolean dirty) {
        mDirty = dirty;
    }

}
