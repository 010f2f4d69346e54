package com.dalrevex.clearmaster.router;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the app's deep links and hands them to UriRouter.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UriRouter.getInstance().route(this, getIntent());
        finish();
    }
}
