// Plain stand-in for the analytics library (not served by any registry), with only the members the
// app calls. No network: each hit sent is written to the log unless the app is opted out.
// This class: reports an uncaught exception as a hit, then hands it to the previous handler.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final GAServiceManager dispatcher;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionReporter(Tracker tracker, GAServiceManager dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "exception");
        hit.put("&exd", String.valueOf(throwable));
        hit.put("&exf", "1");
        this.tracker.send(hit);
        this.dispatcher.dispatchLocalHits();
        if (this.previous != null)
            this.previous.uncaughtException(thread, throwable);
    }
}
