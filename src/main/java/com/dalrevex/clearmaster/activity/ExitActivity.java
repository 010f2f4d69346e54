package com.dalrevex.clearmaster.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;

/**
 * The exit screen: confirm returns RESULT_OK, which closes the app; back returns without it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btn_exit_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.btn_exit_cancel).setOnClickListener(v -> finish());
    }
}
