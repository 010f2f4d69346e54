/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 * A native ad: a registered view reports its exposure, and a click on it reports the click.
 */
package com.baidu.mobad.feeds;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * In this stub the icon, image and brand getters return empty strings, the material type is always
 * normal and isDownloadApp is always false, where the Baidu SDK returns each ad's own values.
 */
public class NativeResponse {
    private final String title;
    private final String desc;
    private final List<String> multiPicUrls;
    private AdInteractionListener listener;

    public NativeResponse(String title, String desc, List<String> multiPicUrls) {
        this.title = title;
        this.desc = desc;
        this.multiPicUrls = multiPicUrls;
    }

    public enum MaterialType {
        NORMAL("normal"),
        VIDEO("video");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADStatusChanged();
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getBrandName() {
        return "";
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    public boolean isDownloadApp() {
        return false;
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(this::handleClick);
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
