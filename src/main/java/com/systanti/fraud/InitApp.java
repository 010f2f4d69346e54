package com.systanti.fraud;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.systanti.fraud.utils.ActivityStack;

/**
 * The application base of the apps built on this library: it holds the application context.
 */
public class InitApp extends Application {
    private static InitApp sInstance;

    /** The OAID of the device, none until a provider gives one. */
    protected String mOAID;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public static InitApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public String getOAID() {
        return mOAID;
    }
}
