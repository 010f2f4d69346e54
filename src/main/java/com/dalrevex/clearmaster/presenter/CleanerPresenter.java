/*
 * Runs every scan and clean as a task on one shared daemon thread, so tasks from all instances run
 * one at a time in the order they were submitted. A scan posts a start event and walks folders
 * under the external storage root with a filter. It then stores the found paths in ScanResultStore
 * under its key and posts a completion event through the main-thread handler. A clean deletes
 * files, reports the running total, tells the media scanner and inserts a CleanEvent row. Call
 * attachView first.
 */
package com.dalrevex.clearmaster.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.ConfigStore;
import com.dalrevex.clearmaster.data.MediaScanHelper;
import com.dalrevex.clearmaster.data.ResultDatabase;
import com.dalrevex.clearmaster.data.ScanResultStore;
import com.dalrevex.clearmaster.model.CleanEvent;
import com.dalrevex.clearmaster.model.Constants;
import com.dalrevex.clearmaster.utils.LogUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cleaner: scans the external storage off the main thread, one scan after another, keeps each
 * result in ScanResultStore and tells the view on the main thread.
 */
public class CleanerPresenter implements CleanContract.Presenter {
    private static final String TAG = "CleanerPresenter";
    /** The clean type whose items are packages: their junk folders are emptied. */
    public static final int TYPE_APP_JUNK = 16;
    /**
     * 1024 * 1024 = 1048576 bytes, so the default limit below is 10485760 bytes.
     */
    private static final long MB = 1024L * 1024L;

    /**
     * Static, so every presenter shares the one worker thread and its ordering. The thread is a
     * daemon, so it doesn't keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "cleaner");
        thread.setDaemon(true);
        return thread;
    });

    private final Context mContext;
    private final AppDataStore mAppDataStore;
    private final ResultDatabase mResultDatabase;
    private final ScanResultStore mScanResultStore;
    private final ConfigStore mConfigStore;
    private final MediaScanHelper mMediaScanHelper;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CleanContract.View2 mView;
    /**
     * volatile because the setter runs on the caller's thread and the scan reads the value on the
     * worker thread.
     */
    private volatile long mLargeFileLimit = 10 * MB;

    public CleanerPresenter(Context context, AppDataStore appDataStore, ResultDatabase resultDatabase,
                            ScanResultStore scanResultStore, ConfigStore configStore, MediaScanHelper mediaScanHelper) {
        mContext = context;
        mAppDataStore = appDataStore;
        mResultDatabase = resultDatabase;
        mScanResultStore = scanResultStore;
        mConfigStore = configStore;
        mMediaScanHelper = mediaScanHelper;
    }

    @Override
    public void attachView(CleanContract.View2 view) {
        mView = view;
    }

    @Override
    public void setLargeFileLimit(int megabytes) {
        // MB is a long, so the product is computed in long; for example, 50 gives 52428800.
        mLargeFileLimit = megabytes * MB;
    }

    @Override
    public void scanLargeFiles(Context context, boolean isPart) {
        EXECUTOR.execute(() -> {
            // The start event is posted from the worker thread before the walk, so it reaches the
            // view ahead of any result of this scan.
            onMain(() -> mView.sendLargeFileScanEvent(Constants.EVENT_START));
            // The limit is read once, so a change during the walk can't mix thresholds.
            long limit = mLargeFileLimit;
            // The test is >=, so a file exactly at the limit counts as large.
            List<File> files = walk(root(), file -> file.length() >= limit);
            for (File file : files) {
                CleanEvent cleanEvent = new CleanEvent();
                cleanEvent.setName(file.getName());
                cleanEvent.setData(file.getPath());
                cleanEvent.setTotalLength(file.length());
                // One event per file, in walk order; these CleanEvent objects only go to the view
                // and are not inserted.
                onMain(() -> mView.sendLargeFileEvent(Constants.EVENT_DOING, cleanEvent));
            }
            // The result is stored before the completion event is posted, so the view can read it
            // from ScanResultStore when completion arrives.
            keep(ScanResultStore.LARGE_FILE, files);
            // isPart picks the part-complete event; scanAll passes false.
            onMain(() -> mView.sendLargeFileScanEvent(isPart ? Constants.EVENT_PART_COMPLETE : Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanRedundancy() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendRedundancyEvent(Constants.EVENT_START));
            // Walks the whole storage root. This result and the thumbnail scan's result are what
            // CleanItemProvider selects for cleaning.
            keep(ScanResultStore.REDUNDANCY, walk(root(), withExtension(mConfigStore.getRedundancyExtensions())));
            onMain(() -> mView.sendRedundancyEvent(Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanPhotos() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendPhotoEvent(Constants.EVENT_START));
            keep(ScanResultStore.PHOTO, walk(root(), withExtension(mConfigStore.getPhotoExtensions())));
            onMain(() -> mView.sendPhotoEvent(Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanApks() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendApkEvent(Constants.EVENT_START));
            // Because the filter lower-cases the name, ".APK" files match too.
            keep(ScanResultStore.APK, walk(root(), withExtension(Collections.singletonList(".apk"))));
            onMain(() -> mView.sendApkEvent(Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanShortVideos() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendShortVideoEvent(Constants.EVENT_START));
            List<File> files = new ArrayList<>();
            FileFilter videos = withExtension(mConfigStore.getVideoExtensions());
            for (String folder : mConfigStore.getShortVideoFolders()) {
                // A folder that doesn't exist adds nothing, because walk stops when listFiles
                // returns null.
                walk(new File(root(), folder), videos, files);
            }
            keep(ScanResultStore.SHORT_VIDEO, files);
            onMain(() -> mView.sendShortVideoEvent(Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanQuickCache() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendQuickCacheEvent(Constants.EVENT_START, 0L, new ArrayList<>()));
            long total = 0L;
            List<String> packages = new ArrayList<>();
            for (String packageName : mAppDataStore.getInstalledApps(mContext).keySet()) {
                // Sums every file in the app's cache folder. For example, files of 1, 2 and 5 MB
                // give 8 MB, and the package is kept.
                long size = sizeOf(walk(new File(root(), mConfigStore.getAppCacheFolder(packageName)), file -> true));
                // Packages whose cache folder is empty or missing are left out, so the stored list
                // names only packages that have something to free.
                if (size > 0) {
                    total += size;
                    packages.add(packageName);
                }
            }
            // Unlike keep, this stores package names rather than file paths; CleanItemProvider
            // hands them to the cleans.
            mScanResultStore.put(ScanResultStore.QUICK_CACHE, packages);
            // Copied into an effectively final local so the lambda can capture it.
            long cacheSize = total;
            onMain(() -> mView.sendQuickCacheEvent(Constants.EVENT_COMPLETE, cacheSize, new ArrayList<>(packages)));
        });
    }

    @Override
    public void scanQuickPhotoCache() {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendQuickPhotoCacheEvent(Constants.EVENT_START));
            keep(ScanResultStore.QUICK_PHOTO_CACHE, walkFolders(mConfigStore.getThumbnailFolders()));
            onMain(() -> mView.sendQuickPhotoCacheEvent(Constants.EVENT_COMPLETE));
        });
    }

    @Override
    public void scanWechat() {
        EXECUTOR.execute(() -> {
            // The WeChat scan reports through sendCustomEvent, with INTENT_SCAN_WECHAT as the
            // action.
            onMain(() -> mView.sendCustomEvent(Constants.EVENT_START, Constants.INTENT_SCAN_WECHAT));
            keep(ScanResultStore.WECHAT, walkFolders(mConfigStore.getWechatFolders()));
            onMain(() -> mView.sendCustomEvent(Constants.EVENT_COMPLETE, Constants.INTENT_SCAN_WECHAT));
        });
    }

    @Override
    public void scanAll() {
        // Each call below queues its own task, and the single thread runs them in this order.
        scanLargeFiles(mContext, false);
        scanRedundancy();
        scanPhotos();
        scanApks();
        scanShortVideos();
        scanQuickCache();
        scanQuickPhotoCache();
        scanWechat();
        // Queued last, so onScanFinished reaches the view after all eight scans have posted their
        // completion.
        EXECUTOR.execute(() -> onMain(() -> mView.onScanFinished()));
    }

    @Override
    public void clean(int type, List<String> items) {
        EXECUTOR.execute(() -> {
            onMain(() -> mView.sendCleanEvent(Constants.EVENT_START, 0L, new ArrayList<>()));
            List<File> files = new ArrayList<>();
            for (String item : items) {
                // For TYPE_APP_JUNK, items are packages and every file under each cache folder is
                // deleted. For any other type, each item is taken as one path and is not expanded.
                if (type == TYPE_APP_JUNK) {
                    walk(new File(root(), mConfigStore.getAppCacheFolder(item)), file -> true, files);
                } else {
                    files.add(new File(item));
                }
            }
            long freed = delete(type, files);
            // The completion event carries the bytes freed and a copy of the items it was given.
            onMain(() -> mView.sendCleanEvent(Constants.EVENT_COMPLETE, freed, new ArrayList<>(items)));
        });
    }

    @Override
    public void quickClean(int type, List<String> packages, List<String> selection) {
        EXECUTOR.execute(() -> {
            // Unlike clean, no start event is posted before the work.
            List<File> files = new ArrayList<>();
            for (String packageName : packages) {
                walk(new File(root(), mConfigStore.getAppCacheFolder(packageName)), file -> true, files);
            }
            for (String path : selection) {
                File file = new File(path);
                // Selected folders are walked recursively; only their files are deleted, and the
                // folders themselves stay.
                if (file.isDirectory()) {
                    walk(file, f -> true, files);
                } else {
                    files.add(file);
                }
            }
            long freed = delete(type, files);
            // The list sent back holds the packages only, not the selection.
            onMain(() -> mView.sendQuickCleanCacheEvent(Constants.EVENT_COMPLETE, freed, new ArrayList<>(packages)));
        });
    }

    @Override
    public void cleanMemory(int type) {
        EXECUTOR.execute(() -> {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(before);
            for (String packageName : mAppDataStore.getInstalledApps(mContext).keySet()) {
                // Our own package is skipped so the app doesn't stop itself.
                if (!packageName.equals(mContext.getPackageName())) {
                    am.killBackgroundProcesses(packageName);
                }
            }
            ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(after);
            // Freed memory is after minus before, clamped at 0 because other activity can lower
            // availMem meanwhile. For example, 1.2 GB before and 1.5 GB after gives 300 MB, sent
            // as a byte count string.
            String freed = String.valueOf(Math.max(0L, after.availMem - before.availMem));
            onMain(() -> mView.sendCleanMemoryResult(Constants.EVENT_COMPLETE, freed));
        });
    }

    /**
     * Deletes the files, reporting the progress, tells the media scanner and records the clean.
     * Returns the bytes freed.
     */
    private long delete(int type, List<File> files) {
        long freed = 0L;
        List<String> deleted = new ArrayList<>();
        for (File file : files) {
            // The length is read before deleting, since a file that no longer exists reports 0.
            long length = file.length();
            // Only successful deletions count toward freed; failed ones are passed over without a
            // report.
            if (file.delete()) {
                freed += length;
                deleted.add(file.getPath());
                // Copied for the lambda. Each success posts the running total, so files of 100 and
                // 200 bytes post 100 and then 300.
                long progress = freed;
                onMain(() -> mView.onCleanProgress(progress));
            }
        }
        // The media scanner hears only about files that were actually deleted.
        mMediaScanHelper.scan(deleted);
        CleanEvent cleanEvent = new CleanEvent();
        cleanEvent.setType(type);
        cleanEvent.setTotalLength(freed);
        cleanEvent.setFileCount(deleted.size());
        // One row is inserted per clean, even when nothing was deleted.
        mResultDatabase.getDataStore().insert(cleanEvent);
        LogUtils.debug(TAG, "clean type " + type + ": " + deleted.size() + " files, " + freed + " bytes");
        return freed;
    }

    private void onMain(Runnable runnable) {
        // Posts rather than runs, so callbacks reach the view on the main thread in the order the
        // worker sent them.
        mMainHandler.post(runnable);
    }

    private void keep(String scan, List<File> files) {
        List<String> paths = new ArrayList<>(files.size());
        for (File file : files) {
            paths.add(file.getPath());
        }
        // Replaces any earlier result of the same scan.
        mScanResultStore.put(scan, paths);
    }

    private static File root() {
        // Every relative folder from ConfigStore is resolved against this root.
        return Environment.getExternalStorageDirectory();
    }

    private List<File> walkFolders(List<String> folders) {
        List<File> files = new ArrayList<>();
        for (String folder : folders) {
            walk(new File(root(), folder), file -> true, files);
        }
        return files;
    }

    private static List<File> walk(File dir, FileFilter filter) {
        List<File> files = new ArrayList<>();
        walk(dir, filter, files);
        return files;
    }

    /** The one file walker of every scan: adds the files under dir that the filter accepts. */
    private static void walk(File dir, FileFilter filter, List<File> out) {
        // listFiles returns null for a missing path, a plain file or an unreadable folder, and
        // each of these ends the branch without error.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are always descended and never passed to the filter, so the output holds
            // plain files only.
            if (child.isDirectory()) {
                walk(child, filter, out);
            } else if (filter.accept(child)) {
                out.add(child);
            }
        }
    }

    private static FileFilter withExtension(List<String> extensions) {
        return file -> {
            // Locale.ROOT avoids locale-specific case rules, such as the Turkish dotless i, when
            // matching extensions.
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    return true;
                }
            }
            return false;
        };
    }

    /**
     * Adds up file lengths; an empty list gives 0, which scanQuickCache treats as "nothing to
     * clean".
     */
    private static long sizeOf(List<File> files) {
        long size = 0L;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }
}
