/*
 * Drives the two guide screens under Robolectric. Their timed steps move only when tick advances
 * an RxJava TestScheduler and then drains the main looper. Their animations are awaited in real
 * time by polling. The tests check the staged status icons, the countdown that opens the next
 * screen by itself, back being refused during the scan, and that a screen left early starts
 * nothing.
 */
package com.dalrevex.clearmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.quick.security.ui.VirusDetectionActivity;
import com.systanti.fraud.utils.ClickUtils;
import com.systanti.fraud.widget.AnimButton;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private TestScheduler clock;

    @Before
    public void setUp() throws Exception {
        // a new test's clock starts again: forget the last tap of the one before
        Field lastClick = ClickUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // One full interval before zero, so the first tap of a test is not taken as too quick
        // after the last one.
        lastClick.setLong(null, -ClickUtils.MIN_CLICK_INTERVAL);
        clock = new TestScheduler();
        // Every computation-scheduler timer now runs on this test clock, so delays pass only
        // through tick.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so the next test starts clean.
        RxJavaPlugins.reset();
    }

    private void tick(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Work that the timers post to the main thread runs only after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the scan animation has ended: the hand animation then shows. */
    private void awaitAnimationEnd(Activity activity) throws InterruptedException {
        View hand = activity.findViewById(R.id.lav_anim_hand);
        // Polls every 5 ms for up to 10 seconds of real time; the final assert turns a timeout
        // into a failure instead of a hang.
        long deadline = System.currentTimeMillis() + 10_000;
        while (hand.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, hand.getVisibility());
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void accelerationGuideShowsItsStatusThenOpensAccelerationOnTap() throws Exception {
        GuideCleanActivity activity = Robolectric.buildActivity(GuideCleanActivity.class).setup().get();
        assertEquals("提示", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Status icons appear one second apart: item1 at 1 s, item2 still hidden then, item3 by 3
        // s.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_status_item1).getVisibility());
        tick(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_status_item1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_status_item2).getVisibility());
        tick(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_status_item3).getVisibility());
        // The guide records when it last ran in the common preferences.
        assertTrue(activity.getSharedPreferences("common", 0).getLong("lastRunGuideTime", 0) > 0);

        awaitAnimationEnd(activity);
        activity.findViewById(R.id.anim_btn).performClick();
        // A tap after the animation opens acceleration and closes the guide.
        assertEquals(AccelerateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accelerationCountdownStartsAccelerationByItself() throws Exception {
        GuideCleanActivity activity = Robolectric.buildActivity(GuideCleanActivity.class).setup().get();
        awaitAnimationEnd(activity);
        TextView buttonText = ((AnimButton) activity.findViewById(R.id.anim_btn)).getTextView();
        // The countdown starts at 3 once the animation ends, shows 2 after 1 s, and opens
        // acceleration by itself at 3 s.
        assertEquals("  立即清理 3", buttonText.getText().toString());
        tick(1);
        assertEquals("  立即清理 2", buttonText.getText().toString());
        // Nothing is started before the countdown ends.
        assertNull(nextStarted());
        tick(2);
        assertEquals(AccelerateActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsRefusedWhileTheScanAnimationRuns() {
        // frames come only as the clock moves, so the scan animation stays running
        ShadowChoreographer.setPaused(true);
        GuideCleanActivity activity = Robolectric.buildActivity(GuideCleanActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("正在扫描，请等待...", ShadowToast.getTextOfLatestToast());
        // The refusal is shown as a toast and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesAfterTheAnimationAndTheLeftPageStartsNothing() throws Exception {
        ActivityController<GuideCleanActivity> controller = Robolectric.buildActivity(GuideCleanActivity.class).setup();
        GuideCleanActivity activity = controller.get();
        awaitAnimationEnd(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroys the screen before any tick, so the later timers should have been stopped.
        controller.pause().stop().destroy();
        tick(3);
        // The clock had not moved when the screen was destroyed, so a 1 s icon that is still
        // hidden after 3 s shows its timer was stopped.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_status_item1).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void virusGuideLeftBeforeItsCountdownEndsStartsNoScan() throws Exception {
        ActivityController<GuideVirusActivity> controller = Robolectric.buildActivity(GuideVirusActivity.class).setup();
        awaitAnimationEnd(controller.get());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Three seconds would end the countdown, so a started activity here would mean it ran on
        // after the screen was gone.
        tick(3);
        assertNull(nextStarted());
    }

    @Test
    public void virusGuideShowsSuspectsThenOpensVirusDetectionOnTap() throws Exception {
        GuideVirusActivity activity = Robolectric.buildActivity(GuideVirusActivity.class).setup().get();
        String suspects = ((TextView) activity.findViewById(R.id.tv_title_item1)).getText().toString();
        // The suspect count must be between 3 and 8; the text is also the failure message.
        assertTrue(suspects, suspects.matches("[3-8]个可疑病毒"));

        awaitAnimationEnd(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_item1).getVisibility());
        activity.findViewById(R.id.anim_btn).performClick();
        Intent started = nextStarted();
        assertEquals(VirusDetectionActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(26, started.getIntExtra("clean_type", 0));
    }
}
