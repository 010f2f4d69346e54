/*
 * Stand-in for the KS ad SDK (not served in any registry): only the members this project calls.
 * Each load answers on the main looper with the number of ads the scene asks for; place id 0 is
 * not served and answers through onError.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private interface Answer {
        void run();
    }

    /** Answers on the main looper: an error for place id 0, else the ads. */
    private void answer(KsScene scene, Answer onError, Answer onLoad) {
        // Unlike the real SDK, which requests ads over the network, this stub fetches nothing:
        // place id 0 always answers through onError with ERROR_NO_AD, and any other id gets
        // exactly getAdNum() ads built locally, so a scene with id 5 and adNum 3 gets three ads,
        // and adNum 0 gets an empty list.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.getPosId() == 0) {
                onError.run();
            } else {
                onLoad.run();
            }
        });
    }

    private static String noAd(KsScene scene) {
        return "no ad for place " + scene.getPosId();
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_NO_AD, noAd(scene)),
                () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_NO_AD, noAd(scene)), () -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsNativeAd("native ad " + (i + 1) + " of " + scene.getPosId()));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_NO_AD, noAd(scene)), () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsFeedAd(scene.getWidth()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_NO_AD, noAd(scene)), () -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsFullScreenVideoAd());
            }
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> listener.onError(ERROR_NO_AD, noAd(scene)), () -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsRewardVideoAd());
            }
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
