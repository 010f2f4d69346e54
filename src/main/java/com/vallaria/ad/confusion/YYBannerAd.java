package com.vallaria.ad.confusion;

import android.widget.FrameLayout;

import com.baidu.mobads.AdView;

/**
 * A loaded banner with the layout it is to be shown with.
 */
public class YYBannerAd {
    private final AdView adView;
    private final FrameLayout.LayoutParams layoutParams;

    public YYBannerAd(AdView adView, FrameLayout.LayoutParams layoutParams) {
        this.adView = adView;
        this.layoutParams = layoutParams;
    }

    public AdView getAdView() {
        return adView;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
