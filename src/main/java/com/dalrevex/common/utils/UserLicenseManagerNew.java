package com.dalrevex.common.utils;

import android.content.Context;

import com.dalrevex.common.R;

/**
 * The user agreement and privacy text the permission dialog shows.
 */
public class UserLicenseManagerNew {
    private final Context mContext;

    public UserLicenseManagerNew(Context context) {
        mContext = context;
    }

    public CharSequence getLicenseContent() {
        return mContext.getText(R.string.license_content);
    }
}
