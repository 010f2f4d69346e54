package com.dalrevex.clearmaster.activity.detail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen whose content is not in this project: its title (the manifest label) says what it is.
 */
public class SettingsActivity extends AppCompatActivity {
}
