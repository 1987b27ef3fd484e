// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: the tracker that follows activity starts and stops, keeping the counters, stop timer
// and new-session flag that its caller drives.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EasyTracker extends Tracker {
    /** Looks up a screen name for a class name; null when there is none. */
    public interface ScreenNames {
        String get(String className);
    }

    public interface Clock {
        long currentTimeMillis();
    }

    private static EasyTracker instance;

    /** Whether activity starts send appview hits. */
    public boolean autoActivityTracking = true;
    /** Activities started and not yet stopped. */
    public int activitiesActive;
    /** Session timeout in milliseconds; 0 means none. */
    public long sessionTimeout;
    /** Time of the last activity stop. */
    public long lastOnStopTime;
    /** Screen names already resolved, by class name. */
    public final Map<String, String> screenNameCache = new HashMap<>();
    public ScreenNames screenNames;
    public Clock clock = System::currentTimeMillis;
    public Timer timer;
    public TimerTask timerTask;
    /** Whether the app is in the foreground. */
    public boolean isInForeground;
    /** Whether the next hit starts a new session. */
    public boolean startSessionOnNextSend;

    private EasyTracker(final Context context) {
        super(GoogleAnalytics.getInstance(context), null);
        final Resources resources = context.getResources();
        this.screenNames = className -> {
            int id = resources.getIdentifier(className, "string", context.getPackageName());
            return id == 0 ? null : resources.getString(id);
        };
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null)
            instance = new EasyTracker(context.getApplicationContext());
        return instance;
    }

    /** Cancels the pending check for the app leaving the foreground. */
    public void clearExistingTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /** The first hit after a new session starts carries the session start. */
    @Override
    public void send(Map<String, String> hit) {
        if (this.startSessionOnNextSend) {
            hit = new HashMap<>(hit);
            hit.put("&sc", "start");
            this.startSessionOnNextSend = false;
        }
        super.send(hit);
    }

    /** Marks the app as out of the foreground when no activity started again meanwhile. */
    public class NotInForegroundTimerTask extends TimerTask {

        @Override
        public void run() {
            if (EasyTracker.this.activitiesActive == 0)
                EasyTracker.this.isInForeground = false;
        }
    }
}
