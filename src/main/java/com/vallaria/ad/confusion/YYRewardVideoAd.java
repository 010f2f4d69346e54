/*
 * Holds a loaded reward video from one of two SDKs, whichever constructor built it, and plays it
 * when show is called. The mobads video plays only once it reports isReady; the KS video plays on
 * the given activity.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * A loaded reward video of either source, kept to be shown later.
 */
public class YYRewardVideoAd {
    private RewardVideoAd rewardVideoAd;
    private KsRewardVideoAd ksRewardVideoAd;

    public YYRewardVideoAd(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public YYRewardVideoAd(KsRewardVideoAd ksRewardVideoAd) {
        this.ksRewardVideoAd = ksRewardVideoAd;
    }

    public void show(Activity activity) {
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
