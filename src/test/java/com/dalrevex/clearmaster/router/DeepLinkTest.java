/*
 * Drives DeepLinkActivity with VIEW intents and checks where each link leads. open() builds the
 * activity for one link, asserts it finishes at once, and returns the next activity it started, or
 * null. The main-initialized flag on CleanPolicy, set before each link, decides whether a legal
 * link opens its own screen or the splash.
 */
package com.dalrevex.clearmaster.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalrevex.clearmaster.activity.SplashActivityNew;
import com.dalrevex.clearmaster.quick.power.PowerActivity;
import com.dalrevex.clearmaster.utils.CleanPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Restricts the intent to this app's package.
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLegalLinkOpensItsScreenWithTheQueryAsExtras() {
        CleanPolicy.getInstance().setMainInitialized(true);
        // The path maps to PowerActivity, and the query parameter from=notification becomes a
        // string extra of the same name.
        Intent started = open("com.dalrevex.clearmaster.cleaner://home/storage/power?from=notification");
        assertEquals(PowerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notification", started.getStringExtra("from"));
    }

    @Test
    public void beforeThePolicyHasPassedALinkOpensTheSplash() {
        CleanPolicy.getInstance().setMainInitialized(false);
        Intent started = open("com.dalrevex.clearmaster.cleaner://home/storage/power");
        assertEquals(SplashActivityNew.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anIllegalLinkOpensNothing() {
        CleanPolicy.getInstance().setMainInitialized(true);
        // An unknown path under the app's scheme starts nothing. So does an https link with the
        // same host and path.
        assertNull(open("com.dalrevex.clearmaster.cleaner://home/storage/unknown"));
        assertNull(open("https://home/storage/power"));
    }
}
