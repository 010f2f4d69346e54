/*
 * A small dialog screen that any Context can open with a deep link. showCleanDialog starts it in a
 * new task with the link as an extra, and onCreate reads the link back. The dialog text comes from
 * the link's last path segment. OK sends the link as a VIEW intent limited to this app's package
 * and closes the dialog, while cancel only closes it.
 */
package com.dalrevex.clearmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.clearmaster.R;

/**
 * The small dialog offered after an unlock: it names the action its deep link opens; OK opens the
 * link, the other button closes it.
 */
public class CleanDialogActivity extends AppCompatActivity {
    public static final String KEY_DEEP_LINK = "deep_link";

    public static void showCleanDialog(Context context, String deepLink) {
        Intent intent = new Intent(context, CleanDialogActivity.class);
        // NEW_TASK is required when the caller is not an activity, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_DEEP_LINK, deepLink);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_dialog);
        // The same link string is captured by the OK listener below, so the text and the action
        // always come from one link.
        String deepLink = getIntent().getStringExtra(KEY_DEEP_LINK);
        ((TextView) findViewById(R.id.tv_content)).setText(getActionText(deepLink));
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // setPackage limits resolution to this app's own activities, so no other app can
            // answer the link.
            intent.setPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing after starting the target keeps the dialog out of the back stack.
            finish();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }

    private String getActionText(String deepLink) {
        // A null link, or one with no path segments, gives the quick-clean text. For example, a
        // link ending in "/cooldown" selects the cool-down text. Any segment that matches no case
        // also falls to quick clean.
        String path = deepLink != null ? Uri.parse(deepLink).getLastPathSegment() : null;
        if (path == null) {
            return getString(R.string.clean_dialog_quick_clean);
        }
        switch (path) {
            case "power":
                return getString(R.string.clean_dialog_power);
            case "cooldown":
                return getString(R.string.clean_dialog_cool_down);
            case "virusupdate":
                return getString(R.string.clean_dialog_virus_update);
            case "accelerate":
                return getString(R.string.clean_dialog_accelerate);
            case "safescan":
                return getString(R.string.clean_dialog_safe_scan);
            case "wechat":
                return getString(R.string.clean_dialog_wechat);
            default:
                return getString(R.string.clean_dialog_quick_clean);
        }
    }
}
