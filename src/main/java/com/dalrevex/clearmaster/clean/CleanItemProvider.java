package com.dalrevex.clearmaster.clean;

import com.dalrevex.clearmaster.data.ScanResultStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The items the cleans take, from the last scans. No screen here chooses, so every found item
 * counts as selected.
 */
public class CleanItemProvider {
    private static final CleanItemProvider INSTANCE = new CleanItemProvider();
    private static final String[] FILE_SCANS = {ScanResultStore.LARGE_FILE, ScanResultStore.REDUNDANCY,
            ScanResultStore.PHOTO, ScanResultStore.APK, ScanResultStore.SHORT_VIDEO,
            ScanResultStore.QUICK_PHOTO_CACHE, ScanResultStore.WECHAT};

    public static CleanItemProvider getInstance() {
        return INSTANCE;
    }

    /** The packages whose junk folders the app-junk clean (type 16) empties. */
    public List<String> getCategoryItems() {
        return new ArrayList<>(ScanResultStore.getInstance().getItems(ScanResultStore.QUICK_CACHE));
    }

    /** Every file the file scans found, once each. */
    public List<String> getSelectedItems() {
        Set<String> items = new LinkedHashSet<>();
        for (String scan : FILE_SCANS) {
            items.addAll(ScanResultStore.getInstance().getItems(scan));
        }
        return new ArrayList<>(items);
    }

    /** The packages whose caches the quick clean empties. */
    public List<String> getQuickCleanItems() {
        return new ArrayList<>(ScanResultStore.getInstance().getItems(ScanResultStore.QUICK_CACHE));
    }
}
