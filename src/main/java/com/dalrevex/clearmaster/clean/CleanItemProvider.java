package com.dalrevex.clearmaster.clean;

import com.dalrevex.clearmaster.data.ScanResultStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The items the cleans take, from the last scans. No screen here chooses, so the selection is the
 * junk the scans found: the leftover temporary and log files and the thumbnail caches. Photos,
 * large files, APKs, short videos and WeChat files are found and reported, but not selected.
 */
public class CleanItemProvider {
    private static final CleanItemProvider INSTANCE = new CleanItemProvider();
    private static final String[] FILE_SCANS = {ScanResultStore.REDUNDANCY, ScanResultStore.QUICK_PHOTO_CACHE};

    public static CleanItemProvider getInstance() {
        return INSTANCE;
    }

    /** The packages whose junk folders the app-junk clean (type 16) empties. */
    public List<String> getCategoryItems() {
        return new ArrayList<>(ScanResultStore.getInstance().getItems(ScanResultStore.QUICK_CACHE));
    }

    /** The junk files the scans found, once each. */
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
