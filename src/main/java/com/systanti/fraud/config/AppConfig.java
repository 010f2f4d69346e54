package com.systanti.fraud.config;

import com.systanti.fraud.InitApp;
import com.systanti.fraud.R;

public class AppConfig {
    /** Set while a dialog window holds the focus; the screen clears it when it regains focus. */
    public static boolean sWindowUnfocused;

    /** The test build setting (the boolean resource test_mode), off by default. */
    public static boolean isTestMode() {
        return InitApp.getAppContext().getResources().getBoolean(R.bool.test_mode);
    }
}
