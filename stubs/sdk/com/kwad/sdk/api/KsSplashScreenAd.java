/*
 * Stand-in for the KS ad SDK (not served in any registry): only the members this project calls.
 * Its view starts showing once on screen, reports clicks and ends after five seconds.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public static final long SHOW_TIME = 5000L;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowStart();
                postDelayed(listener::onAdShowEnd, SHOW_TIME);
            }
        };
        view.setBackgroundColor(0xFFFF5000);
        view.setMinimumHeight(600);
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }
}
