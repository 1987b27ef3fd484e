package com.mivorio.dev648834.app810021;

import android.content.Context;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * An analytics tracker that uses Google Analytics.
 */
public final class GoogleAnalyticsTracker {

    /**
     * True if reporting is enabled, false otherwise.
     */
    private static boolean reportingEnabled = true;

    /**
     * The analytics instance that creates the tracker.
     */
    GoogleAnalytics analytics;

    /**
     * The tracker that events are sent to.
     */
    Tracker defaultTracker;

    /**
     * True if this class is active. If it is not active, tracking calls are
     * simply ignored.
     */
    private static boolean active = false;

    /**
     * Holds the application context, never an activity; null until a successful init.
     */
    private Context appContext;

    private GoogleAnalyticsTracker() {
    }

    /**
     * Singleton instance holder.
     */
    private static final class InstanceHolder {
        /**
         * Created lazily on first access to the holder class, so creation is thread safe.
         */
        public static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
    }

    /**
     * @return the instance.
     */
    public static GoogleAnalyticsTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(final Context context) {
        // Only the first call with a null stored context counts as the first init.
        final boolean firstInit = this.appContext == null;
        // Nothing is created while active is false, so defaultTracker stays null and the block
        // below is skipped.
        if (context != null && active) {
            this.appContext = context.getApplicationContext();
            analytics = GoogleAnalytics.getInstance(context);
            defaultTracker = analytics.getTracker("", "");
            // Every hit from this tracker asks for IP anonymisation.
            defaultTracker.set("&aip", "1");
            defaultTracker.set("&av", "5.0.16");
        }
        if (firstInit && defaultTracker != null) {
            final boolean optOut = GoogleAnalytics.getInstance(appContext).getAppOptOut();
            // Stores the inverse of the tracker's opt-out flag as the preference.
            AnalyticsManager.savePreference(appContext, !optOut);
            GAServiceManager.getInstance().setLocalDispatchPeriod(300);
            // Chains the previous default handler, so crash reporting adds to it without dropping
            // it.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
                    defaultTracker, GAServiceManager.getInstance(),
                    Thread.getDefaultUncaughtExceptionHandler(),
                    appContext));
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isReportingEnabled() {
        return reportingEnabled;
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
     * @param value
     *            the event value.
     */
    public void sendEvent(final String category, final String action,
            final String label, final Long value) {
        if (defaultTracker != null && active) {
            defaultTracker
                    .send(MapBuilder
                            .createEvent(category, action,
                                    label == null ? "com.mivorio.dev648834.app810021" : label, value).build());
        }
    }

}
