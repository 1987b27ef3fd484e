package com.mivorio.dev648834.app810021;

import android.content.Context;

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
    com.google.analytics.tracking.android.u tracker;

    /**
     * The tracker that events are sent to.
     */
    com.google.analytics.tracking.android.ak defaultTracker;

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
            tracker = com.google.analytics.tracking.android.u.a(context);
            defaultTracker = tracker.a("", "");
            // Every hit from this tracker asks for IP anonymisation.
            defaultTracker.a("&aip", "1");
            defaultTracker.a("&av", "5.0.16");
        }
        if (firstInit && defaultTracker != null) {
            final boolean optOut = com.google.analytics.tracking.android.u.a(appContext).c();
            // Stores the inverse of the tracker's opt-out flag as the preference.
            AnalyticsManager.savePreference(appContext, !optOut);
            com.google.analytics.tracking.android.q.a().a(300);
            // Chains the previous default handler, so crash reporting adds to it without dropping
            // it.
            Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.n(
                    defaultTracker, com.google.analytics.tracking.android.q.a(),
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
                    .a(com.google.analytics.tracking.android.z
                            .a(category, action,
                                    label == null ? "com.mivorio.dev648834.app810021" : label, value).a());
        }
    }

}
