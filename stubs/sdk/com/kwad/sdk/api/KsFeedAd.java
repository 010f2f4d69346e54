/*
 * Stand-in for the KS ad SDK (not served in any registry): only the members this project calls.
 * An express feed ad: it draws its own view, which reports its show and clicks.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private final int width;
    private AdInteractionListener listener;

    public KsFeedAd(int width) {
        this.width = width;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        };
        view.setBackgroundColor(0xFF00A0E9);
        view.setMinimumWidth(width);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        return view;
    }
}
