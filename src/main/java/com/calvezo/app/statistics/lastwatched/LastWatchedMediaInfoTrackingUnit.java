/*
 * Pairs one LastWatchedMediaInfo with an optional start time. Once setWatchStart has been called,
 * fixateWatchTime writes the elapsed user time into that info. Before then, isActual is false and
 * nothing is written.
 */
package com.calvezo.app.statistics.lastwatched;

import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

/**
 * One tracked media: keeps when its watch started and records the time watched since then.
 */
class LastWatchedMediaInfoTrackingUnit {

    private final LastWatchedMediaInfo mLastWatchedMediaInfo;

    /**
     * User time the watch started at, or {@code null} while it has not started.
     */
    private Long mWatchStart;

    public LastWatchedMediaInfoTrackingUnit(final LastWatchedMediaInfo lastWatchedMediaInfo) {
        mLastWatchedMediaInfo = lastWatchedMediaInfo;
    }

    public void setWatchStart(final long watchStart) {
        mWatchStart = watchStart;
    }

    /**
     * Records the time watched since the watch start; does nothing before the watch starts.
     */
    public void fixateWatchTime() {
        if (isActual()) {
            // The result is the time since the start, e.g. a start of 1000 and a user time of
            // 61000 record 60000 ms; the info is changed in place, so every holder of it sees the
            // new value.
            mLastWatchedMediaInfo.setTimeWatched(Session.getUserTime() - mWatchStart);
        }
    }

    /**
     * @return {@code true} once the watch has started, so the unit holds data worth saving
     */
    public boolean isActual() {
        return mWatchStart != null;
    }

    public LastWatchedMediaInfo getLastWatchedMediaInfo() {
        return mLastWatchedMediaInfo;
    }

}
