/*
 * Shows a tiered interstitial ad for a scene: primary, secondary, then fallback. showAd looks up
 * the config for the scene and tier, picks the KS or Baidu factory by its source, and requests the
 * interstitial. The listener shows the ad once it is ready, if the activity is not finishing. On a
 * load failure the listener steps to the next tier that has a config, so failures cascade down the
 * tiers.
 */
package com.dalrevex.clearmaster.utils;

import android.app.Activity;

import com.systanti.fraud.bean.AdConfigBean;
import com.systanti.fraud.utils.AdConfigManager;
import com.vallaria.ad.baidu.BaiduAdFactory;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.ks.KSAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.YoYoAd;

/**
 * The ad shown when the user comes back from a clean: the scene's primary, secondary or fallback
 * interstitial, each the ad config of that type for the scene.
 */
public class BackAdHelper {
    public static final String TAG = "BackAdHelper";
    /**
     * Tiers are consecutive integers so adFail can reach the next one by adding one.
     */
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_FALLBACK = 3;

    public static boolean tryShowPrimaryAd(int adScene, Activity activity) {
        return showAd(adScene, TYPE_PRIMARY, activity);
    }

    public static boolean tryShowSecondaryAd(int adScene, Activity activity) {
        return showAd(adScene, TYPE_SECONDARY, activity);
    }

    public static boolean showFallbackAd(int adScene, Activity activity) {
        return showAd(adScene, TYPE_FALLBACK, activity);
    }

    /** Loads the tier's interstitial and shows it on the activity when ready; false with no config. */
    private static boolean showAd(int adScene, int type, Activity activity) {
        AdConfigBean config = AdConfigManager.getInstance().getAdConfig(adScene, type);
        // False means nothing was requested; true only means a load began, not that an ad will
        // show.
        if (config == null || activity == null) {
            LogUtils.d(TAG, "no back ad for scene " + adScene + ", type " + type);
            return false;
        }
        // Any source other than "KS", null included, uses the Baidu factory.
        EmptyAdFactory factory = "KS".equals(config.getSource()) ? new KSAdFactory(activity) : new BaiduAdFactory(activity);
        factory.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd ad) {
                // Loading finishes later, so the activity may be closing by then; its ad is then
                // dropped.
                if (!activity.isFinishing()) {
                    ad.show(activity);
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode) {
                LogUtils.d(TAG, "back ad shown: scene " + adScene + ", type " + type);
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int requestCode) {
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int requestCode, String message) {
                LogUtils.e(TAG, "back ad failed: " + message);
                // From primary (1), a failure tries 2, then 3 if 2 has no config, and stops after
                // 3; a tier that starts loading handles later failures through its own listener.
                int next = type + 1;
                while (next <= TYPE_FALLBACK && !showAd(adScene, next, activity)) {
                    next++;
                }
            }
        });
        factory.getInteraction(adScene, type, 0L, config.getAdPlaceId());
        return true;
    }
}
