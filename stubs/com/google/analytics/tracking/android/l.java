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

public class l extends ak {
    /** Looks up a screen name for a class name; null when there is none. */
    public interface ScreenNames {
        String a(String className);
    }

    public interface Clock {
        long a();
    }

    private static l instance;

    /** Whether activity starts send appview hits. */
    public boolean a = true;
    /** Activities started and not yet stopped. */
    public int b;
    /** Session timeout in milliseconds; 0 means none. */
    public long c;
    /** Time of the last activity stop. */
    public long d;
    /** Screen names already resolved, by class name. */
    public final Map<String, String> e = new HashMap<>();
    public ScreenNames f;
    public Clock g = System::currentTimeMillis;
    public Timer h;
    public TimerTask i;
    /** Whether the app is in the foreground. */
    public boolean j;
    /** Whether the next hit starts a new session. */
    public boolean k;

    private l(final Context context) {
        super(u.a(context), null);
        final Resources resources = context.getResources();
        this.f = className -> {
            int id = resources.getIdentifier(className, "string", context.getPackageName());
            return id == 0 ? null : resources.getString(id);
        };
    }

    public static synchronized l a(Context context) {
        if (instance == null)
            instance = new l(context.getApplicationContext());
        return instance;
    }

    /** Cancels the pending check for the app leaving the foreground. */
    public void a() {
        if (this.h != null) {
            this.h.cancel();
            this.h = null;
        }
    }

    /** The first hit after a new session starts carries the session start. */
    @Override
    public void a(Map<String, String> hit) {
        if (this.k) {
            hit = new HashMap<>(hit);
            hit.put("&sc", "start");
            this.k = false;
        }
        super.a(hit);
    }

    /** Marks the app as out of the foreground when no activity started again meanwhile. */
    public class a extends TimerTask {
        public a(byte unused) {
        }

        @Override
        public void run() {
            if (l.this.b == 0)
                l.this.j = false;
        }
    }
}
