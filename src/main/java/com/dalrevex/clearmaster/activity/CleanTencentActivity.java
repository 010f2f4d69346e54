package com.dalrevex.clearmaster.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen whose content is not in this project: its title (the manifest label) says what it is.
 */
public class CleanTencentActivity extends AppCompatActivity {
}
