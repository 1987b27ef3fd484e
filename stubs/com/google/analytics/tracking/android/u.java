// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: the app-wide analytics instance, holding the app opt-out and making trackers.
package com.google.analytics.tracking.android;

import android.content.Context;

public class u {
    private static u instance;
    private boolean appOptOut;

    private u() {
    }

    public static synchronized u a(Context context) {
        if (instance == null)
            instance = new u();
        return instance;
    }

    /** Sets the app opt-out: while it is on, no hit is written. */
    public void a(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean c() {
        return this.appOptOut;
    }

    /** Makes a tracker with the given name for the given tracking id. */
    public ak a(String name, String trackingId) {
        return new ak(this, trackingId);
    }
}
