/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 * A feed load answers on the main looper with one ad, or fails for a place id it cannot serve.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse("ad " + adPlaceId,
                        "feed ad of " + adPlaceId, Arrays.asList("pic1", "pic2"))));
            }
        });
    }
}
