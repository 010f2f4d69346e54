/*
 * Fixed scan settings, returned as new fixed-size lists on each call. The extensions are matched
 * against lower-cased file names. The folders are relative paths that CleanerPresenter resolves
 * against the external storage root.
 */
package com.dalrevex.clearmaster.data;

import java.util.Arrays;
import java.util.List;

/**
 * The folders (relative to the external storage) and file extensions the scans use.
 */
public class ConfigStore {

    /**
     * Each entry carries its leading dot and is lowercase, because withExtension lower-cases the
     * name and tests endsWith; an uppercase entry here would never match.
     */
    public List<String> getRedundancyExtensions() {
        return Arrays.asList(".tmp", ".temp", ".log", ".bak");
    }

    public List<String> getPhotoExtensions() {
        return Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");
    }

    public List<String> getVideoExtensions() {
        return Arrays.asList(".mp4", ".3gp", ".mkv", ".mov", ".flv");
    }

    /**
     * Each folder is walked recursively, and only files with the video extensions are kept.
     */
    public List<String> getShortVideoFolders() {
        return Arrays.asList("Android/data/com.ss.android.ugc.aweme", "Android/data/com.smile.gifmaker",
                "Android/data/com.kuaishou.nebula", "Android/data/com.ss.android.ugc.live", "DCIM/Douyin");
    }

    public List<String> getThumbnailFolders() {
        return Arrays.asList("DCIM/.thumbnails", "Pictures/.thumbnails");
    }

    public List<String> getWechatFolders() {
        return Arrays.asList("tencent/MicroMsg", "Android/data/com.tencent.mm");
    }

    /** The cache folder of an installed app. */
    public String getAppCacheFolder(String packageName) {
        // For a package p this gives Android/data/p/cache under the storage root; the quick-cache
        // scan and both cleans walk it.
        return "Android/data/" + packageName + "/cache";
    }
}
