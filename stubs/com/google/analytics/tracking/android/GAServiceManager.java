// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: the hit dispatcher. Hits are written as they are sent, so none wait for a dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager instance = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return instance;
    }

    /** Sets the dispatch period in seconds; no hit waits, so there is nothing to schedule. */
    public void setLocalDispatchPeriod(int seconds) {
    }

    /** Dispatches waiting hits; none wait. */
    public void dispatchLocalHits() {
    }
}
