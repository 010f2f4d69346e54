package com.dalrevex.clearmaster.utils;

import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.google.gson.Gson;
import com.systanti.fraud.InitApp;
import com.systanti.fraud.bean.MultiIconOngoingNotificationBean;
import com.systanti.fraud.bean.OngoingNotificationBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's config: assets/config.json, read once. A section missing from it gives null.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static ConfigManager sInstance;

    private final Config mConfig;

    private ConfigManager() {
        Config config = null;
        try (Reader reader = new InputStreamReader(InitApp.getAppContext().getAssets().open("config.json"),
                StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, Config.class);
        } catch (Exception e) {
            LogUtils.error(TAG, "config.json not read: " + e);
        }
        mConfig = config != null ? config : new Config();
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    public OngoingNotificationBean getOngoingNotification() {
        return mConfig.ongoingNotification;
    }

    public MultiIconOngoingNotificationBean getMultiIconOngoingNotification() {
        return mConfig.multiIconOngoingNotification;
    }

    public GuideConfigBean getGuideConfig() {
        return mConfig.guideConfig;
    }

    /** The sections of config.json. */
    private static class Config {
        GuideConfigBean guideConfig;
        OngoingNotificationBean ongoingNotification;
        MultiIconOngoingNotificationBean multiIconOngoingNotification;
    }
}
