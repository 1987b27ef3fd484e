package com.mivorio.dev648834.app810021;

/** Debug tracker, used only while AnalyticsManager's debug flag is on. */
final class LoggingTracker {
    /**
     * Built on first access of INSTANCE; class initialisation makes this thread-safe.
     */
    static final class InstanceHolder {
        static final LoggingTracker INSTANCE = new LoggingTracker();
    }

    private LoggingTracker() {
    }
}
