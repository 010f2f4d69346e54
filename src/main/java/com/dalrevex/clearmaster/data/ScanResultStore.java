/*
 * A process-wide singleton. CleanerPresenter writes each scan's result under that scan's key, and
 * CleanItemProvider reads the results to build clean selections. A later put under the same key
 * replaces the earlier result.
 */
package com.dalrevex.clearmaster.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last result of each scan: the paths it found (the packages, for the quick cache scan).
 */
public class ScanResultStore {
    public static final String LARGE_FILE = "large_file";
    public static final String REDUNDANCY = "redundancy";
    public static final String PHOTO = "photo";
    public static final String APK = "apk";
    public static final String SHORT_VIDEO = "short_video";
    public static final String QUICK_CACHE = "quick_cache";
    public static final String QUICK_PHOTO_CACHE = "quick_photo_cache";
    public static final String WECHAT = "wechat";

    private static final ScanResultStore INSTANCE = new ScanResultStore();

    /**
     * Concurrent map because scans write on the cleaner thread while readers may be on the main
     * thread.
     */
    private final Map<String, List<String>> mItems = new ConcurrentHashMap<>();

    public static ScanResultStore getInstance() {
        return INSTANCE;
    }

    public void put(String scan, List<String> items) {
        // Stores an unmodifiable copy, so later changes to the caller's list don't show through
        // and readers can't alter it.
        mItems.put(scan, Collections.unmodifiableList(new ArrayList<>(items)));
    }

    public List<String> getItems(String scan) {
        List<String> items = mItems.get(scan);
        // A scan that never ran, or an unknown key, gives an empty list rather than null.
        return items != null ? items : Collections.<String>emptyList();
    }
}
