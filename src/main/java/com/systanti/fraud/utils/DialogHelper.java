package com.systanti.fraud.utils;

import com.systanti.fraud.config.AppConfig;

public class DialogHelper {

    /** A dialog window is about to take the focus from the screen. */
    public static void prepareShow() {
        AppConfig.sWindowUnfocused = true;
    }
}
