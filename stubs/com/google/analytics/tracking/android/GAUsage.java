// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: records which library calls the app used, sent with each hit as "&_u".
package com.google.analytics.tracking.android;

import java.util.EnumSet;
import java.util.Set;

public class GAUsage {
    public enum Field {
        EASY_TRACKER_ACTIVITY_START, EASY_TRACKER_ACTIVITY_STOP
    }

    private static final GAUsage instance = new GAUsage();
    private final Set<Field> used = EnumSet.noneOf(Field.class);
    private boolean disabled;

    public static GAUsage getInstance() {
        return instance;
    }

    public synchronized void setUsage(Field call) {
        if (!this.disabled)
            this.used.add(call);
    }

    /** While disabled, calls made inside the library are not recorded. */
    public synchronized void setDisableUsage(boolean disabled) {
        this.disabled = disabled;
    }

    synchronized String getSequence() {
        StringBuilder usage = new StringBuilder();
        for (Field call : this.used)
            usage.append(call.ordinal());
        return usage.toString();
    }
}
