package com.dalrevex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the registered receivers with their contexts, so that they can all be unregistered at
 * once.
 */
public enum ReceiverManager {
    INSTANCE;

    private final Map<BroadcastReceiver, Context> mReceivers = new LinkedHashMap<>();

    public synchronized void register(Context context, BroadcastReceiver receiver) {
        mReceivers.put(receiver, context);
    }

    public synchronized void unregisterAll() {
        for (Map.Entry<BroadcastReceiver, Context> entry : mReceivers.entrySet()) {
            try {
                entry.getValue().unregisterReceiver(entry.getKey());
            } catch (IllegalArgumentException e) {
                // already unregistered by its owner
            }
        }
        mReceivers.clear();
    }
}
