package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Analytics related functionality.
 */
public final class AnalyticsManager {

    /**
     * True if we are supposed to use Google Analytics.
     */
    private static boolean analyticsEnabled = true;
    /**
     * These two flags are false and never reassigned here, so their branches stay inactive unless
     * they are changed.
     */
    private static boolean trackerEnabled = false;
    private static boolean debugTrackerEnabled = false;

    /**
     * The app context.
     */
    private static Context appContext;

    /**
     * Keeps the context for later hits; until this runs, methods that check appContext send
     * nothing.
     */
    static void initialize(final Context context) {
        appContext = context;
        if (trackerEnabled) {
            GoogleAnalyticsTracker.getInstance().init(context);
        }
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }

    static void setCustomDimension(final String customDimension) {
        // Sends nothing until initialize has stored a context.
        if (analyticsEnabled && appContext != null) {
            final com.google.analytics.tracking.android.ak tracker = com.google.analytics.tracking.android.l
                    .a(appContext);
            tracker.a("&cd", customDimension);
            tracker.a(com.google.analytics.tracking.android.z.b().a());
        }
    }

    /**
     * Sends the event through both the label path and the plain path, so one call can produce more
     * than one hit.
     */
    private static void trackEvent(final String cat, final String action) {
        sendEventWithLabel(cat, action, null);
        sendEvent(cat, action);
        initFallbackTracker();
    }

    /**
     * Fires a simple event with the given category and action.
     * 
     * @param category
     *            the event category.
     * @param action
     *            the event action.
     */
    static void sendEvent(final String category, final String action) {
        if (trackerEnabled) {
            // Only sends when reportingEnabled is false; with it true, as initialised, this sends
            // nothing.
            if (!GoogleAnalyticsTracker.isReportingEnabled()) {
                GoogleAnalyticsTracker.getInstance().sendEvent(category,
                        action, null, null);
            }
        }
    }

    /**
     * Fires a simple event with the given category, action and label.
     * 
     * @param category
     *            the event category.
     * @param action
     *            the event action.
     * @param label
     *            the event label.
     */
    static void sendEventWithLabel(final String category, final String action,
            final String label) {
        if (analyticsEnabled && appContext != null) {
            com.google.analytics.tracking.android.l.a(appContext)
                    .a(com.google.analytics.tracking.android.z
                            .a(category, action, label, null)
                            .a());
        }
    }

    /**
     * Passes true to the opt-out setter whenever any tracking flag is on.
     */
    static void applyOptOut(final Context context) {
        if (isAnyTrackingEnabled()) {
            com.google.analytics.tracking.android.u.a(context)
                    .a(true);
        }
    }

    /**
     * Passes the inverse of the stored preference, so a saved true means not opted out.
     */
    static void syncOptOut(final Context context) {
        if (isAnyTrackingEnabled()) {
            final boolean prefsEnabled = isAnalyticsEnabled(context);
            com.google.analytics.tracking.android.u.a(context)
                    .a(!prefsEnabled);
        }
    }

    static void savePreference(final Context context, final boolean val) {
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            if (prefs != null) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("enable_analytics", val);
                // commit writes synchronously, so the value is stored before this method returns.
                editor.commit();
            }
        }
    }

    /**
     * newValue is the opt-out flag: true disables, false enables.
     */
    static void onOptOutChanged(final Context context, final boolean newValue) {
        new StringBuilder("handlePreferenceChange - calling GoogleAnalytics.setAppOptOut(")
                .append(newValue).append(")");
        com.google.analytics.tracking.android.u.a(context).a(newValue);
        if (trackerEnabled) {
            // The disabled event is sent before the opt-out reaches the tracker, and the enabled
            // event after, so each one is sent while tracking is still on.
            if (newValue) {
                trackEvent("Analytics", "Disabled in Prefs");
                com.google.analytics.tracking.android.q.a()
                        .c();
            }
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            if (gaTracker.tracker != null) {
                gaTracker.tracker.a(newValue);
            }
            if (!newValue) {
                trackEvent("Analytics", "Enabled in Prefs");
            }
        } else if (debugTrackerEnabled) {
            if (newValue) {
                trackEvent("Analytics", "Disabled in Prefs");
                com.google.analytics.tracking.android.q.a()
                        .c();
            }
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
            if (!newValue) {
                trackEvent("Analytics", "Enabled in Prefs");
            }
        }
    }

    /**
     * @param context
     *            a context.
     * @return true if analytics is enabled, false otherwise.
     */
    static boolean isAnalyticsEnabled(final Context context) {
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            if (prefs != null) {
                // Defaults to true when no value has been saved; a null context gives false
                // instead.
                return prefs.getBoolean("enable_analytics", true);
            }
        }
        return false;
    }

    static void onAdClicked() {
        trackEvent("AdMob", "Clicked");
    }

    static void onAdFailed() {
        trackEvent("AdMob", "Failed (Nothing Received)");
    }

    static void onAdReceived() {
        trackEvent("AdMob", "Received");
    }

    static void onActivityStarted(final Activity activity,
            final String activityName) {
        if (analyticsEnabled) {
            final com.google.analytics.tracking.android.l easyTracker = com.google.analytics.tracking.android.l
                    .a(activity);
            com.google.analytics.tracking.android.t.a()
                    .a(com.google.analytics.tracking.android.t.a.EASY_TRACKER_ACTIVITY_START);
            // Count this activity as active and, if enabled on the tracker,
            // send an appview hit with the activity's screen name.
            easyTracker.a();
            // Marks a new session only on the first start ever, or when no activity is active and
            // either no timeout is set or the timeout since the last stop has passed.
            if (!easyTracker.j && easyTracker.b == 0
                    && (easyTracker.c == 0L || (easyTracker.c > 0L
                            && easyTracker.g.a() > easyTracker.d + easyTracker.c))) {
                easyTracker.k = true;
            }
            easyTracker.j = true;
            easyTracker.b++;
            if (easyTracker.a) {
                final Map<String, String> hit = new HashMap<>();
                hit.put("&t", "appview");
                com.google.analytics.tracking.android.t.a().a(true);
                final String canonicalName = activity.getClass().getCanonicalName();
                String screenName;
                // Caches each resolved screen name by canonical class name, falling back to the
                // class name itself when no mapping is found.
                if (easyTracker.e.containsKey(canonicalName)) {
                    screenName = easyTracker.e.get(canonicalName);
                } else {
                    screenName = easyTracker.f.a(canonicalName);
                    if (screenName == null) {
                        screenName = canonicalName;
                    }
                    easyTracker.e.put(canonicalName, screenName);
                }
                easyTracker.a("&cd", screenName);
                easyTracker.a(hit);
                com.google.analytics.tracking.android.t.a().a(false);
            }
        }
        if (trackerEnabled) {
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            // The reporting flag is checked twice; the hit goes only when it is false, a default
            // tracker exists and the class is active.
            if (!GoogleAnalyticsTracker.isReportingEnabled()
                    && gaTracker.defaultTracker != null
                    && GoogleAnalyticsTracker.isActive()
                    && !GoogleAnalyticsTracker.isReportingEnabled()) {
                gaTracker.defaultTracker.a("&cd", activityName);
                gaTracker.defaultTracker
                        .a(com.google.analytics.tracking.android.z.b().a());
            }
        }
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }

    static void onActivityStopped(final Activity activity) {
        if (analyticsEnabled) {
            final com.google.analytics.tracking.android.l easyTracker = com.google.analytics.tracking.android.l
                    .a(activity);
            com.google.analytics.tracking.android.t.a()
                    .a(com.google.analytics.tracking.android.t.a.EASY_TRACKER_ACTIVITY_STOP);
            // Count down the active activities and schedule the tracker's
            // stop check once none remain.
            easyTracker.b--;
            // Clamps the count at zero so an unmatched stop cannot make it negative.
            easyTracker.b = Math.max(0, easyTracker.b);
            // Records the stop time, which the session check on the next start compares against.
            easyTracker.d = easyTracker.g.a();
            if (easyTracker.b == 0) {
                easyTracker.a();
                easyTracker.i = easyTracker.new a((byte) 0);
                easyTracker.h = new Timer("waitForActivityStart");
                // Checks again after one second, so an activity that starts within that time finds
                // the count above zero.
                easyTracker.h.schedule(easyTracker.i, 1000L);
            }
        }
        if (trackerEnabled) {
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            if (!GoogleAnalyticsTracker.isReportingEnabled()) {
                // Only sent when reportingEnabled is false.
                gaTracker.sendEvent("", "", "", 0L);
            }
        }
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }

    static boolean isAnyTrackingEnabled() {
        // True if any tracker flag is on; analyticsEnabled alone already makes this true.
        return analyticsEnabled || trackerEnabled
                || debugTrackerEnabled;
    }

    static void initFallbackTracker() {
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }
}
