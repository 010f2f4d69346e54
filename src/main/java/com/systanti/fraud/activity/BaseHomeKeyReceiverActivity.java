/*
 * Registers a HomeKeyReceiver for the close-system-dialogs broadcast for the whole life of the
 * activity. Subclasses set the listener that a home-key press calls.
 */
package com.systanti.fraud.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.systanti.fraud.receiver.HomeKeyReceiver;

/**
 * A screen that hears the home key while it is alive.
 */
public class BaseHomeKeyReceiverActivity extends AppCompatActivity {
    private final HomeKeyReceiver mHomeKeyReceiver = new HomeKeyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy pairs each registration with
        // exactly one unregistration for each activity instance.
        registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mHomeKeyReceiver);
        super.onDestroy();
    }

    /**
     * Can be called at any time; the receiver keeps only the last listener set.
     */
    public void setHomeKeyClickListener(HomeKeyReceiver.OnHomeKeyClickListener listener) {
        mHomeKeyReceiver.setOnHomeKeyClickListener(listener);
    }
}
