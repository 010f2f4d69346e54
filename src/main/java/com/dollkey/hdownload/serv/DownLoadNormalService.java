/*
 * Runs one download per start on a worker thread. The URL and package name come from the extras,
 * and the file is written to files/apk/<package>.apk. On success the main thread opens the package
 * installer through the app's FileProvider. Whatever the outcome, the worker posts stopSelf with
 * its own start id, so the service stops only once the latest start has finished. A start that
 * lacks either extra is stopped at once and is not restarted.
 */
package com.dollkey.hdownload.serv;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of the "apk" extra into the app's files, then hands it to the package
 * installer for "packname"; it stops itself when done or failed.
 */
public class DownLoadNormalService extends Service {
    private static final String TAG = "DownLoadNormalService";
    /**
     * Bound to the main looper, so install and stopSelf run on the main thread rather than the
     * worker.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra("apk") : null;
        String packageName = intent != null ? intent.getStringExtra("packname") : null;
        if (url == null || packageName == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The name depends only on the package, so a later download for the same package
        // overwrites the earlier file.
        File apk = new File(new File(getFilesDir(), "apk"), packageName + ".apk");
        new Thread(() -> {
            try {
                download(url, apk);
                mMainHandler.post(() -> install(apk));
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + e);
            }
            // Posted after the install post, so the main queue starts the installer before it
            // stops the service, and a failed download still stops it.
            mMainHandler.post(() -> stopSelf(startId));
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private static void download(String url, File apk) throws Exception {
        // The apk directory may not exist on first use; mkdirs does nothing when it already
        // exists.
        apk.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Runs after both streams are closed, whether the copy succeeded or threw.
            connection.disconnect();
        }
    }

    private void install(File apk) {
        // getUriForFile throws if no FileProvider with this authority covers the file. That
        // exception reaches the main thread, not the worker's catch.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
