/*
 * Singleton that reports conversion events through ReportUtils as a map of the event type plus,
 * once init has stored it, the device id.
 */
package com.dalrevex.clearmaster.track;

import android.content.Context;

import com.dalrevex.clearmaster.utils.DeviceUtils;
import com.systanti.fraud.report.ReportUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the app's conversion events; once init has run, each carries the device id.
 */
public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();
    private String mDeviceId;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mDeviceId = DeviceUtils.getImei(context);
        ReportUtils.report("track_init");
    }

    public void track(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // The id is null only before init, and after init it may be an empty string.
        if (mDeviceId != null) {
            params.put("device_id", mDeviceId);
        }
        ReportUtils.report("track_event", params);
    }
}
