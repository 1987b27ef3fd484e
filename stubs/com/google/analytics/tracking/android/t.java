// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: records which library calls the app used, sent with each hit as "&_u".
package com.google.analytics.tracking.android;

import java.util.EnumSet;
import java.util.Set;

public class t {
    public enum a {
        EASY_TRACKER_ACTIVITY_START, EASY_TRACKER_ACTIVITY_STOP
    }

    private static final t instance = new t();
    private final Set<a> used = EnumSet.noneOf(a.class);
    private boolean disabled;

    public static t a() {
        return instance;
    }

    public synchronized void a(a call) {
        if (!this.disabled)
            this.used.add(call);
    }

    /** While disabled, calls made inside the library are not recorded. */
    public synchronized void a(boolean disabled) {
        this.disabled = disabled;
    }

    synchronized String b() {
        StringBuilder usage = new StringBuilder();
        for (a call : this.used)
            usage.append(call.ordinal());
        return usage.toString();
    }
}
