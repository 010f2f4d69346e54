/*
 * Starts the app from its launcher intent under Robolectric and walks through each screen in turn.
 * Each screen is built and brought to resumed state, then its class name, its tab names and any
 * showing dialog are printed. The walk goes on to whatever activity that screen started and stops
 * when a screen starts none.
 */
package com.dalrevex.clearmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, under Robolectric, from the launcher intent, and prints what
 * the first screens show. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ends as soon as a screen starts no further activity.
        while (intent != null) {
            // The class comes from the intent's component, so only explicit intents can be
            // followed; a class that is not an Activity throws here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getSimpleName());
            TabLayout tabs = activity.findViewById(R.id.tablayout);
            // Screens without the tab layout skip this loop; each tab's name is read from its
            // custom view.
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
                System.out.println("  tab " + (i + 1) + ": " + name.getText());
            }
            // The latest dialog is checked only when it is still showing, so a dismissed one is
            // not printed.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
                System.out.println("  dialog: " + app.getString(R.string.permission_dialog_title) + " - " + content.getText());
            }
            // Takes the next activity the app asked to start; null ends the walk.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
