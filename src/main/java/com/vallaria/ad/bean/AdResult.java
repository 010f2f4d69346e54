/*
 * Carries up to three loaded results, each null until its setter is called. EmptyAdFactory keeps
 * such results in its map under its sort value when the source is not main.
 */
package com.vallaria.ad.bean;

import com.vallaria.ad.confusion.YYBannerAd;
import com.vallaria.ad.confusion.YYRewardVideoAd;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/**
 * What a non-main source loaded, kept for the caller.
 */
public class AdResult {
    private List<YoYoAd> list;
    private YYBannerAd yyBannerAd;
    private YYRewardVideoAd yyRewardVideoAd;

    public List<YoYoAd> getList() {
        return list;
    }

    /**
     * Stores the reference as given.
     */
    public void setList(List<YoYoAd> list) {
        this.list = list;
    }

    public YYBannerAd getYYBannerAd() {
        return yyBannerAd;
    }

    public void setYYBannerAd(YYBannerAd yyBannerAd) {
        this.yyBannerAd = yyBannerAd;
    }

    public YYRewardVideoAd getYYRewardVideoAd() {
        return yyRewardVideoAd;
    }

    public void setYYRewardVideoAd(YYRewardVideoAd yyRewardVideoAd) {
        this.yyRewardVideoAd = yyRewardVideoAd;
    }
}
