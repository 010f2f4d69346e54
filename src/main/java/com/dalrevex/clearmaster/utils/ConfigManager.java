/*
 * Lazily reads assets/config.json with Gson into a private Config on the first getInstance, and
 * its getters return the parsed sections. If the read fails or the file parses to null, the error
 * is logged and an empty Config is kept, so the section getters return null and
 * permissionFlowEnabled is false. The file is read at most once per process.
 */
package com.dalrevex.clearmaster.utils;

import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.bean.TabBean;
import com.google.gson.Gson;
import com.systanti.fraud.InitApp;
import com.systanti.fraud.bean.AdConfigBean;
import com.systanti.fraud.bean.MultiIconOngoingNotificationBean;
import com.systanti.fraud.bean.OngoingNotificationBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's config: assets/config.json, read once. A section missing from it gives null.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static ConfigManager sInstance;

    private final Config mConfig;

    /**
     * Runs on the first getInstance and needs InitApp.getAppContext() to be ready by then.
     */
    private ConfigManager() {
        Config config = null;
        try (Reader reader = new InputStreamReader(InitApp.getAppContext().getAssets().open("config.json"),
                StandardCharsets.UTF_8)) {
            // Gson fills fields by name; keys absent from the JSON leave their fields null or
            // false.
            config = new Gson().fromJson(reader, Config.class);
        } catch (Exception e) {
            LogUtils.error(TAG, "config.json not read: " + e);
        }
        // An empty file makes fromJson return null, and that case is replaced here as well.
        mConfig = config != null ? config : new Config();
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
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

    public List<TabBean> getTabConfigs() {
        return mConfig.tabConfigs;
    }

    public List<AdConfigBean> getAdConfigs() {
        return mConfig.adConfigs;
    }

    public String getKsAppId() {
        return mConfig.ksAppId;
    }

    public boolean isPermissionFlowEnabled() {
        return mConfig.permissionFlowEnabled;
    }

    /** The sections of config.json. */
    private static class Config {
        /**
         * The field names are the JSON keys (for example "tabConfigs"), so renaming a field stops
         * that section from being read.
         */
        List<TabBean> tabConfigs;
        List<AdConfigBean> adConfigs;
        String ksAppId;
        boolean permissionFlowEnabled;
        GuideConfigBean guideConfig;
        OngoingNotificationBean ongoingNotification;
        MultiIconOngoingNotificationBean multiIconOngoingNotification;
    }
}
