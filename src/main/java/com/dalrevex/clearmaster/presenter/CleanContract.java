/*
 * The two sides of the cleaner. The screen calls Presenter to start scans and cleans. The
 * presenter calls View2 back with event strings from Constants to signal start, progress and
 * completion. CleanerPresenter makes every View2 call on the main thread.
 */
package com.dalrevex.clearmaster.presenter;

import android.content.Context;

import com.dalrevex.clearmaster.model.CleanEvent;

import java.util.List;

public interface CleanContract {

    interface View2 {
        /**
         * Sent once per large file found during the scan, with its name, path and length.
         */
        void sendLargeFileEvent(String event, CleanEvent cleanEvent);

        /**
         * size is the memory freed in bytes, written as a decimal string.
         */
        void sendCleanMemoryResult(String event, String size);

        void sendLargeFileScanEvent(String event);

        void sendRedundancyEvent(String event);

        void sendPhotoEvent(String event);

        void onCleanProgress(long cleanSize);

        void sendCustomEvent(String event, String action);

        void sendApkEvent(String event);

        void sendShortVideoEvent(String event);

        /**
         * list carries the items that were passed to clean.
         */
        void sendCleanEvent(String event, long cleanSize, List<Object> list);

        void sendQuickCacheEvent(String event, long cleanSize, List<Object> list);

        void sendQuickCleanCacheEvent(String event, long cleanSize, List<Object> list);

        void sendQuickPhotoCacheEvent(String event);

        void onScanFinished();
    }

    interface Presenter {
        /**
         * Must be called before any scan or clean, because CleanerPresenter calls the view without
         * a null check.
         */
        void attachView(View2 view);

        /**
         * Files at least this many megabytes count as large; the setting applies to the next
         * large-file scan.
         */
        void setLargeFileLimit(int megabytes);

        void scanLargeFiles(Context context, boolean isPart);

        void scanRedundancy();

        void scanPhotos();

        void scanApks();

        void scanShortVideos();

        void scanQuickCache();

        void scanQuickPhotoCache();

        void scanWechat();

        void scanAll();

        void clean(int type, List<String> items);

        /**
         * packages are apps whose cache folders are emptied; selection holds further files or
         * folders to delete.
         */
        void quickClean(int type, List<String> packages, List<String> selection);

        void cleanMemory(int type);
    }
}
