// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: a tracker that keeps parameters set on it and sends hits.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    static final String TAG = "Analytics";
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new TreeMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        if (trackingId != null)
            this.params.put("&tid", trackingId);
    }

    /** Sets a parameter that every later hit of this tracker carries. */
    public void set(String key, String value) {
        this.params.put(key, value);
    }

    /** Sends a hit: the tracker's parameters with the hit's own over them. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(this.params);
        sent.putAll(hit);
        String usage = GAUsage.getInstance().getSequence();
        if (!usage.isEmpty())
            sent.put("&_u", usage);
        if (!this.analytics.getAppOptOut())
            Log.i(TAG, "Sending hit: " + sent);
    }
}
