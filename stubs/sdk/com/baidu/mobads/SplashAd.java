/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 * Built, it loads at once on the main looper and shows in its parent for five seconds; a click on
 * it reports the click.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

public class SplashAd {
    public static final long SHOW_TIME = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public SplashAd(Context context, ViewGroup parent, SplashLpCloseListener listener, String adPlaceId,
                    boolean canClick, RequestParameters parameters) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no ad for an empty place id");
                return;
            }
            listener.onADLoaded();
            View view = new View(context);
            view.setBackgroundColor(0xFF3388FF);
            if (canClick) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            handler.postDelayed(() -> {
                if (!destroyed) {
                    parent.removeView(view);
                    listener.onAdDismissed();
                }
            }, SHOW_TIME);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
