/*
 * Holds one media's details, fixed at construction, and a time watched that stays 0 until
 * setTimeWatched changes it. The tests read these same values back from the last watched table
 * after the tracker saves them, and toString prints every field.
 */
package com.calvezo.mediainfo.model.lastwatched;

import com.google.common.base.MoreObjects;

/**
 * Media saved as the last watched one, with the time the user watched it.
 */
public class LastWatchedMediaInfo {

    private final long mId;
    private final String mTitle;
    private final String mDescription;
    private final String mType;
    private final String mImageUri;
    private final String mAppResourceUri;
    private final long mDuration;

    /**
     * Time watched in milliseconds.
     */
    private long mTimeWatched;

    /**
     * The constructor stores the values as given, with no checks, so any string may be null; a
     * test passes a null type and reads NULL back from the saved row.
     */
    public LastWatchedMediaInfo(final long id, final String title, final String description, final String type,
                                final String imageUri, final String appResourceUri, final long duration) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mType = type;
        mImageUri = imageUri;
        mAppResourceUri = appResourceUri;
        mDuration = duration;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public String getAppResourceUri() {
        return mAppResourceUri;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getTimeWatched() {
        return mTimeWatched;
    }

    public void setTimeWatched(final long timeWatched) {
        mTimeWatched = timeWatched;
    }

    @Override
    public String toString() {
        // Guava's toStringHelper prints each field as name=value in the order added, and a null
        // string prints as null rather than failing.
        return MoreObjects.toStringHelper(this)
                .add("id", mId)
                .add("title", mTitle)
                .add("description", mDescription)
                .add("type", mType)
                .add("imageUri", mImageUri)
                .add("appResourceUri", mAppResourceUri)
                .add("duration", mDuration)
                .add("timeWatched", mTimeWatched)
                .toString();
    }

}
