// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: the app-wide analytics instance, holding the app opt-out and making trackers.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /** Sets the app opt-out: while it is on, no hit is written. */
    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return this.appOptOut;
    }

    /** Makes a tracker with the given name for the given tracking id. */
    public Tracker getTracker(String name, String trackingId) {
        // The name is ignored here, and each call makes a new tracker, unlike the library.
        return new Tracker(this, trackingId);
    }
}
