package com.dalrevex.clearmaster.data;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

/**
 * Tells the media scanner about files the cleaner deleted, so that galleries drop them.
 */
public class MediaScanHelper {
    private static final MediaScanHelper INSTANCE = new MediaScanHelper();
    private Context mContext;

    public static MediaScanHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void scan(List<String> paths) {
        if (mContext != null && !paths.isEmpty()) {
            MediaScannerConnection.scanFile(mContext, paths.toArray(new String[0]), null, null);
        }
    }
}
