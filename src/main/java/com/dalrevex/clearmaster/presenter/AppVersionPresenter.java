/*
 * Runs the update check. checkVersion reads the installed versionCode and sends a GET carrying the
 * package name and that code to the configured server through HttpUtils. On success or failure it
 * reports to the VersionView with the elapsed time, and passes isForward through unchanged.
 */
package com.dalrevex.clearmaster.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.UpdateBean;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.vallaria.yoyoplat.util.HttpUtils;

/**
 * Asks the update server (its URL is the setting update_server_url) for the latest release.
 */
public class AppVersionPresenter {
    private static final String TAG = "AppVersionPresenter";
    private final AppVersionContract.VersionView mView;

    public AppVersionPresenter(Context context, AppVersionContract.VersionView view) {
        mView = view;
    }

    public void checkVersion(Context context, boolean isForward) {
        // elapsedRealtime is monotonic, so wall-clock changes don't distort the reported cost.
        long start = SystemClock.elapsedRealtime();
        long installedVersion = getInstalledVersionCode(context);
        String url = context.getString(R.string.update_server_url) + "?packageName=" + context.getPackageName()
                + "&versionCode=" + installedVersion;
        HttpUtils.doHttpRequest("GET", url, "", "", true, UpdateBean.class, new HttpUtils.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                // A null response, or one without respData, counts as "no update" rather than as a
                // failure.
                UpdateBean.RespDataBean release = response != null ? ((UpdateBean) response).getRespData() : null;
                // Example: installed 12 and server 13 gives true; server 12 or lower gives false.
                boolean needUpdate = release != null && release.getVersionCode() > installedVersion;
                LogUtils.d(TAG, "latest release " + (release != null ? release.getVersionCode() : 0) + ", installed " + installedVersion);
                mView.checkVersionStatus(needUpdate, release, SystemClock.elapsedRealtime() - start, null, isForward);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                LogUtils.e(TAG, "checkVersion failed " + errorCode + ": " + e);
                // A failure always reports needUpdate false with a null release; String.valueOf
                // turns a null message into the text "null".
                mView.checkVersionStatus(false, null, SystemClock.elapsedRealtime() - start, String.valueOf(e.getMessage()), isForward);
            }
        });
    }

    private long getInstalledVersionCode(Context context) {
        try {
            // Looks up our own package; the fallback of 0 makes any release the server reports
            // count as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
