/*
 * Forwards a home-key press to the single listener it holds and ignores close-system-dialogs
 * broadcasts that give any other reason.
 */
package com.systanti.fraud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the home key: ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey".
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    /**
     * Null until set, and presses that arrive before then are dropped.
     */
    private OnHomeKeyClickListener mListener;

    public interface OnHomeKeyClickListener {
        void onClickHomeKey();
    }

    public void setOnHomeKeyClickListener(OnHomeKeyClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants come first, so a null action or a missing reason extra gives false instead
        // of throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason")) && mListener != null) {
            mListener.onClickHomeKey();
        }
    }
}
