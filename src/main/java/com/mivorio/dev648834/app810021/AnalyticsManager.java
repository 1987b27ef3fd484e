/*
 * Static helpers route app events, ad callbacks, activity start and stop, and the user's analytics
 * preference to Google Analytics through EasyTracker, and also to the GoogleAnalyticsTracker
 * singleton when flags allow. initialize must run first to store the context, because
 * setCustomDimension and sendEventWithLabel drop their hits while it is null. The user's choice is
 * kept in the default SharedPreferences under "enable_analytics" (written by savePreference, read
 * by isAnalyticsEnabled), and syncOptOut copies it into the library's app-level opt-out.
 * onActivityStarted and onActivityStopped must be called in pairs, once per activity: together
 * they keep EasyTracker's active-activity count, foreground flag and last-stop time, which decide
 * when a new session begins.
 */
package com.mivorio.dev648834.app810021;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GAUsage;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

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
     * trackerEnabled gates every call into GoogleAnalyticsTracker and debugTrackerEnabled gates
     * LoggingTracker; together with analyticsEnabled they make up isAnyTrackingEnabled.
     */
    private static boolean trackerEnabled = false;
    private static boolean debugTrackerEnabled = false;

    /**
     * The app context.
     */
    private static Context appContext;

    /**
     * The context is stored exactly as given, not converted to the application context, and is
     * later used to look up EasyTracker.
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

    /**
     * "&cd" is set on the tracker itself rather than on one hit, so it stays attached to the hits
     * that follow until it is set again.
     */
    static void setCustomDimension(final String customDimension) {
        if (analyticsEnabled && appContext != null) {
            final Tracker tracker = EasyTracker.getInstance(appContext);
            tracker.set("&cd", customDimension);
            tracker.send(MapBuilder.createAppView().build());
        }
    }

    /**
     * Sends one event to both paths with a null label, then runs the fallback hook; the three ad
     * callbacks and onOptOutChanged all report through here.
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
        // The event value is passed as null, so the hit carries only category, action and label.
        if (analyticsEnabled && appContext != null) {
            EasyTracker.getInstance(appContext)
                    .send(MapBuilder
                            .createEvent(category, action, label, null)
                            .build());
        }
    }

    /**
     * Forces opt-out on whatever the stored preference says; syncOptOut is the variant that
     * follows the preference.
     */
    static void applyOptOut(final Context context) {
        if (isAnyTrackingEnabled()) {
            GoogleAnalytics.getInstance(context)
                    .setAppOptOut(true);
        }
    }

    /**
     * Example: a stored "enable_analytics" of false gives setAppOptOut(true); a missing key reads
     * as true and gives setAppOptOut(false).
     */
    static void syncOptOut(final Context context) {
        if (isAnyTrackingEnabled()) {
            final boolean prefsEnabled = isAnalyticsEnabled(context);
            GoogleAnalytics.getInstance(context)
                    .setAppOptOut(!prefsEnabled);
        }
    }

    /**
     * A null context or a null preferences object makes this a no-op; commit writes synchronously
     * before returning.
     */
    static void savePreference(final Context context, final boolean val) {
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            if (prefs != null) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("enable_analytics", val);
                editor.commit();
            }
        }
    }

    /**
     * newValue is the opt-out flag, so true means the user turned analytics off. On disabling,
     * "Disabled in Prefs" is recorded and queued hits are dispatched at once. On enabling, the
     * opt-out on the tracker's own analytics instance is cleared before "Enabled in Prefs" is
     * recorded.
     */
    static void onOptOutChanged(final Context context, final boolean newValue) {
        new StringBuilder("handlePreferenceChange - calling GoogleAnalytics.setAppOptOut(")
                .append(newValue).append(")");
        GoogleAnalytics.getInstance(context).setAppOptOut(newValue);
        if (trackerEnabled) {
            if (newValue) {
                trackEvent("Analytics", "Disabled in Prefs");
                GAServiceManager.getInstance()
                        .dispatchLocalHits();
            }
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            // analytics stays null until GoogleAnalyticsTracker.init has run with a non-null
            // context while that tracker is active.
            if (gaTracker.analytics != null) {
                gaTracker.analytics.setAppOptOut(newValue);
            }
            if (!newValue) {
                trackEvent("Analytics", "Enabled in Prefs");
            }
        } else if (debugTrackerEnabled) {
            if (newValue) {
                trackEvent("Analytics", "Disabled in Prefs");
                GAServiceManager.getInstance()
                        .dispatchLocalHits();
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
                // A missing key counts as enabled, so analytics is on until the user turns it off;
                // a null context falls through and returns false.
                return prefs.getBoolean("enable_analytics", true);
            }
        }
        return false;
    }

    /**
     * Each ad callback records one event under category "AdMob", with the action naming the
     * outcome.
     */
    static void onAdClicked() {
        trackEvent("AdMob", "Clicked");
    }

    static void onAdFailed() {
        trackEvent("AdMob", "Failed (Nothing Received)");
    }

    static void onAdReceived() {
        trackEvent("AdMob", "Received");
    }

    /**
     * activityName is used only as the GoogleAnalyticsTracker screen name; EasyTracker takes its
     * name from the activity's class instead.
     */
    static void onActivityStarted(final Activity activity,
            final String activityName) {
        if (analyticsEnabled) {
            final EasyTracker easyTracker = EasyTracker.getInstance(activity);
            GAUsage.getInstance()
                    .setUsage(GAUsage.Field.EASY_TRACKER_ACTIVITY_START);
            // Count this activity as active and, if enabled on the tracker,
            // send an appview hit with the activity's screen name.
            easyTracker.clearExistingTimer();
            // A new session is flagged only when the app returns from background. A timeout of 0
            // flags one on every return and a negative timeout never does. Example: timeout 30000,
            // last stop at 1000, now 32000; since 32000 > 31000, the next hit starts a session.
            if (!easyTracker.isInForeground && easyTracker.activitiesActive == 0
                    && (easyTracker.sessionTimeout == 0L || (easyTracker.sessionTimeout > 0L
                            && easyTracker.clock.currentTimeMillis() > easyTracker.lastOnStopTime + easyTracker.sessionTimeout))) {
                easyTracker.startSessionOnNextSend = true;
            }
            easyTracker.isInForeground = true;
            easyTracker.activitiesActive++;
            if (easyTracker.autoActivityTracking) {
                final Map<String, String> hit = new HashMap<>();
                hit.put("&t", "appview");
                // GAUsage recording is suspended while the hit is built and sent, and restored
                // once it has been sent.
                GAUsage.getInstance().setDisableUsage(true);
                final String canonicalName = activity.getClass().getCanonicalName();
                String screenName;
                // The name comes from the screenNames map, falling back to the canonical class
                // name. Either result is cached, so later starts of the same class skip the
                // lookup.
                if (easyTracker.screenNameCache.containsKey(canonicalName)) {
                    screenName = easyTracker.screenNameCache.get(canonicalName);
                } else {
                    screenName = easyTracker.screenNames.get(canonicalName);
                    if (screenName == null) {
                        screenName = canonicalName;
                    }
                    easyTracker.screenNameCache.put(canonicalName, screenName);
                }
                easyTracker.set("&cd", screenName);
                easyTracker.send(hit);
                GAUsage.getInstance().setDisableUsage(false);
            }
        }
        if (trackerEnabled) {
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            if (!GoogleAnalyticsTracker.isReportingEnabled()
                    && gaTracker.defaultTracker != null
                    && GoogleAnalyticsTracker.isActive()
                    && !GoogleAnalyticsTracker.isReportingEnabled()) {
                gaTracker.defaultTracker.set("&cd", activityName);
                gaTracker.defaultTracker
                        .send(MapBuilder.createAppView().build());
            }
        }
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }

    static void onActivityStopped(final Activity activity) {
        if (analyticsEnabled) {
            final EasyTracker easyTracker = EasyTracker.getInstance(activity);
            GAUsage.getInstance()
                    .setUsage(GAUsage.Field.EASY_TRACKER_ACTIVITY_STOP);
            // Count down the active activities and schedule the tracker's
            // stop check once none remain.
            easyTracker.activitiesActive--;
            // Clamping keeps an unmatched stop from pushing the count below zero, which would stop
            // the "activitiesActive == 0" test in onActivityStarted from ever passing again.
            easyTracker.activitiesActive = Math.max(0, easyTracker.activitiesActive);
            // This timestamp is the base that onActivityStarted adds sessionTimeout to.
            easyTracker.lastOnStopTime = easyTracker.clock.currentTimeMillis();
            if (easyTracker.activitiesActive == 0) {
                easyTracker.clearExistingTimer();
                // The task fires after 1000 ms only if no activity has started by then, because
                // onActivityStarted calls clearExistingTimer before counting the new activity;
                // moving between activities is therefore not treated as leaving the foreground.
                easyTracker.timerTask = easyTracker.new NotInForegroundTimerTask();
                easyTracker.timer = new Timer("waitForActivityStart");
                easyTracker.timer.schedule(easyTracker.timerTask, 1000L);
            }
        }
        if (trackerEnabled) {
            final GoogleAnalyticsTracker gaTracker = GoogleAnalyticsTracker
                    .getInstance();
            if (!GoogleAnalyticsTracker.isReportingEnabled()) {
                gaTracker.sendEvent("", "", "", 0L);
            }
        }
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }

    /**
     * True if any of the three flags is set; applyOptOut and syncOptOut do nothing when this is
     * false.
     */
    static boolean isAnyTrackingEnabled() {
        return analyticsEnabled || trackerEnabled
                || debugTrackerEnabled;
    }

    static void initFallbackTracker() {
        if (debugTrackerEnabled) {
            final LoggingTracker loggingTracker = LoggingTracker.InstanceHolder.INSTANCE;
        }
    }
}
