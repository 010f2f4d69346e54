/*
 * Launcher screen with no UI of its own: it starts MindClearActivity and finishes at once, so back
 * from the main screen doesn't return here.
 */
package com.dalrevex.clearmaster.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the main screen.
 */
public class SplashActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MindClearActivity.class));
        finish();
    }
}
