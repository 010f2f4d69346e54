/*
 * Stand-in for the KS ad SDK (not served in any registry): only the members this project calls.
 * A native ad: its first registration reports its show, and a click on a registered view
 * reports the click.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

public class KsNativeAd {
    public static final int MATERIAL_TYPE_VIDEO = 1;
    public static final int MATERIAL_TYPE_IMAGE = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 1;

    private final String description;
    private boolean shown;

    public KsNativeAd(String description) {
        this.description = description;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public String getAdDescription() {
        return description;
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return Arrays.asList("image1");
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        }
    }
}
