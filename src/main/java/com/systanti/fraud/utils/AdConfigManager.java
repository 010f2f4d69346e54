package com.systanti.fraud.utils;

import com.dalrevex.clearmaster.utils.ConfigManager;
import com.systanti.fraud.bean.AdConfigBean;

import java.util.List;

/**
 * The ad configs the app config holds.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The ad config for that position and type, else null. */
    public AdConfigBean getAdConfig(int position, int type) {
        List<AdConfigBean> configs = ConfigManager.getInstance().getAdConfigs();
        if (configs != null) {
            for (AdConfigBean config : configs) {
                if (config.getPosition() == position && config.getType() == type) {
                    return config;
                }
            }
        }
        return null;
    }
}
