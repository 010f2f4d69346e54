/*
 * Singleton that forwards events to ReportUtils.report, either with a one-entry label map, bare,
 * or as a page view named after a class.
 */
package com.dalrevex.clearmaster.utils;

import android.content.Context;

import com.systanti.fraud.report.ReportUtils;

import java.util.Collections;

/**
 * Reports the app's events and page views through ReportUtils.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String event, String label) {
        // Immutable map with the single key "label".
        ReportUtils.report(event, Collections.singletonMap("label", label));
    }

    public void reportPage(Context context, Class<?> page) {
        // A class named MainActivity reports "page_MainActivity", and classes with the same simple
        // name share one event.
        ReportUtils.report("page_" + page.getSimpleName());
    }

    public void reportEvent(Context context, String event) {
        ReportUtils.report(event);
    }
}
