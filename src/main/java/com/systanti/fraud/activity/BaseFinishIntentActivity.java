package com.systanti.fraud.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the screens that are started from elsewhere and finish on their own.
 */
public class BaseFinishIntentActivity extends AppCompatActivity {
}
