/*
 * Exercises the main screen under Robolectric. It covers launch routing from the splash, the
 * built-in tabs and start-up work, and the first-open permission dialog. It also covers tab jumps
 * driven by intent extras, the timed guide screens, the update popup served by a local
 * BackendServer, the exit flow and the back-ad events. Activities are built through start(), which
 * records each controller so tearDown can run it through pause, stop and destroy. setUp clears two
 * static flags first, so every test begins as a repeat open with tab ads off. Background results
 * are waited for with await, and tests that swap shipped config lists restore them in finally
 * blocks.
 */
package com.dalrevex.clearmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrevex.clearmaster.MindApplication;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.adapter.TabPagerAdapter;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.model.event.CleanBackEvent;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.ConfigManager;
import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.systanti.fraud.bean.AdConfigBean;
import com.systanti.fraud.report.ReportUtils;
import com.systanti.fraud.utils.SpUtils;
import com.systanti.fraud.widget.CommonDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MindClearActivityTest {
    /**
     * One hour in milliseconds, 60*60*1000 = 3,600,000. The guide and update tests derive their
     * offsets from it, for example 1.5 days = 1.5*24*HOUR = 129,600,000 ms.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private Application app;
    /**
     * Only controllers made by start(Intent) land here. The splash and exit activities built
     * directly with Robolectric.buildActivity are not torn down by tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics survive from one test to the next in the same JVM, so they are reset
        // before each test. The start-up test then expects sAllowShowTabAd to be true again.
        MindClearActivity.sAllowShowTabAd = false;
        MindApplication.sIsFirstOpen = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Walks each activity back down the lifecycle in order, so it leaves the resumed state
            // before it is destroyed.
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<MindClearActivity> start(Intent intent) {
        // setup() drives create, start, postCreate, resume and visible, so the activity is already
        // on screen when the test reads its views.
        ActivityController<MindClearActivity> controller = Robolectric.buildActivity(MindClearActivity.class, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private MindClearActivity start() {
        return start(new Intent(app, MindClearActivity.class)).get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now, so work the activity posted
        // takes effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds and idles the main looper on each round, so
        // callbacks posted from background threads get delivered. The condition is checked once
        // more after the loop, and the test fails with "timed out" if it still does not hold.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String tabName(MindClearActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Reads the label from the custom view each tab carries. A missing tab or custom view
        // throws a NullPointerException, which fails the test.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab_name)).getText().toString();
    }

    private static int currentTab(MindClearActivity activity) {
        return ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    private Class<?> nextStartedActivity() throws ClassNotFoundException {
        // Pops one recorded activity intent from the shadow application, so each call consumes it.
        // Returns null when nothing was started since the last pop.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void theLauncherOpensTheMainScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must target SplashActivityNew. Building that activity must
        // start the main screen and finish the splash.
        assertEquals(SplashActivityNew.class.getName(), launcher.getComponent().getClassName());
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class, launcher).setup().get();
        assertEquals(MindClearActivity.class, nextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theMainScreenShowsTheBuiltInTabsAndStartsTheCleaner() {
        // Clearing the main-initialized flag makes start-up run the policy step again, which must
        // leave isPolicyPassed true.
        CleanPolicy.getInstance().setMainInitialized(false);
        MindClearActivity activity = start();
        // The tab order is fixed at indices 0 to 4. The tab-jump test below relies on the same
        // positions: 4 for the name "Me", 3 for type 4, and 2 for the video tab.
        assertEquals(Arrays.asList("垃圾清理", "文件管理", "短视频", "头条", "我的"), Arrays.asList(
                tabName(activity, 0), tabName(activity, 1), tabName(activity, 2), tabName(activity, 3), tabName(activity, 4)));
        Intent service = shadowOf(app).getNextStartedService();
        // The first service started must carry the scan-all action that MindCleanServiceTest
        // drives directly.
        assertEquals("com.space.superman.intent.SCAN_ALL_BY_USER", service.getAction());
        assertTrue(CleanPolicy.getInstance().isPolicyPassed());
        assertNotNull(KsAdSDK.getLoadManager());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Start-up must schedule exactly one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // no permission dialog after the first open; activation tracking returns while unsigned
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(MindClearActivity.sAllowShowTabAd);
        assertFalse(ReportUtils.hasReported("report_track_active_failed"));
    }

    @Test
    public void theFirstOpenAsksForPermissionsAndOkRunsTheChain() {
        MindApplication.sIsFirstOpen = true;
        // The permissions are granted before start. The test then checks that "track_init" is not
        // reported at start and is reported only once OK is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getText(R.string.license_content).toString(),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(ReportUtils.hasReported("track_init"));

        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtils.isPermissionDialogAgreed(app));
        assertTrue(ReportUtils.hasReported("report_permission_dialog_click_ok"));
        assertTrue(ReportUtils.hasReported("track_init"));
    }

    @Test
    public void theHomeKeyBackAndCancelOfThePermissionDialogAreReported() {
        MindApplication.sIsFirstOpen = true;
        start();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        // Simulates the Home key with the close-system-dialogs broadcast and reason "homekey". The
        // receiver only runs after idle().
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(ReportUtils.hasReported("report_permission_home_key_click"));
        // Back is reported but leaves the dialog showing. Only the cancel button closes it.
        dialog.onBackPressed();
        assertTrue(ReportUtils.hasReported("report_permission_dialog_click_back"));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpUtils.isPermissionDialogAgreed(app));
        // Cancel stores permissionDialogCanceled in the "common" preferences, leaves the agreement
        // flag unset and still turns tab ads on.
        assertTrue(SpUtils.getBoolean(app, "common", "permissionDialogCanceled", false));
        assertTrue(MindClearActivity.sAllowShowTabAd);
    }

    @Test
    public void theTabJumpFindsTheTabByNameTypeAndPageId() throws Exception {
        // The name extra "Me" alone selects tab index 4.
        Intent byName = new Intent(app, MindClearActivity.class).putExtra(MindClearActivity.KEY_TAB_TYPE_NAME, "Me");
        ActivityController<MindClearActivity> controller = start(byName);
        MindClearActivity activity = controller.get();
        assertEquals(4, currentTab(activity));

        // Name "Me" with type 4 selects index 3, so the type outranks the name. The relaunch
        // intent is taken from the shadow and delivered to the same instance through pause,
        // newIntent and resume.
        MindClearActivity.start(app, "Me", 4, 0);
        controller.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
        assertEquals("the type wins over the name", 3, currentTab(activity));

        // Gives the video tab at index 2 a landingPageId of 77 through its private field. A jump
        // with a null name, type 0 and page id 77 must then select index 2.
        TabBean video = ((TabPagerAdapter) field(activity, "tabPagerAdapter")).getTabs().get(2);
        Field landingPageId = TabBean.class.getDeclaredField("landingPageId");
        landingPageId.setAccessible(true);
        landingPageId.setInt(video, 77);
        MindClearActivity.start(app, null, 0, 77);
        controller.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
        assertEquals(2, currentTab(activity));
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks the field up only on the owner's runtime class, so an inherited field throws
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private Class<?> guideAfterDays(double days) throws Exception {
        // Arms the guide and backdates its last run by the given number of days, then starts the
        // screen and returns the activity it launched, or null. For example, days = 3.5 stores now
        // minus 302,400,000 ms.
        SpUtils.put(app, "isRunGuideClean", true, "common");
        SpUtils.put(app, "lastRunGuideTime", System.currentTimeMillis() - (long) (days * 24 * HOUR), "common");
        start();
        return nextStartedActivity();
    }

    @Test
    public void theFirstLaunchRunsNoGuideButArmsIt() throws Exception {
        // With no stored flag, the first launch starts nothing but sets isRunGuideClean, so a
        // later launch can run a guide.
        start();
        assertNull(nextStartedActivity());
        assertTrue(SpUtils.getBoolean(app, "common", "isRunGuideClean", false));
    }

    @Test
    public void aGuideRunsAfterADay() throws Exception {
        Class<?> guide = guideAfterDays(1.5);
        // Either guide screen passes, because the test does not pin which one the activity picks.
        assertTrue(String.valueOf(guide), guide == GuideCleanActivity.class || guide == GuideVirusActivity.class);
    }

    @Test
    public void theGuidesDayBucketsFollowTheConfiguredRepeats() throws Exception {
        // Mutates the live repeat list held by the config singleton, replacing it with just [2]. A
        // copy restores it in finally. With [2], offsets of 0.5, 1.5 and 6.5 days start no guide,
        // while 3.5 days starts one.
        List<Integer> repeats = ConfigManager.getInstance().getGuideConfig().getRepeatDisplay();
        List<Integer> shipped = new ArrayList<>(repeats);
        repeats.clear();
        repeats.add(2);
        try {
            assertNull("within a day", guideAfterDays(0.5));
            assertNull("one day is not configured", guideAfterDays(1.5));
            assertNotNull("two to four days", guideAfterDays(3.5));
            assertNull("five days is not configured", guideAfterDays(6.5));
        } finally {
            repeats.clear();
            repeats.addAll(shipped);
        }
    }

    private PopupWindow awaitUpdateDialog(BackendServer server, int isForce) throws Exception {
        // Publishes release code 2, then waits up to 10 s for the popup, which appears only after
        // the asynchronous version check returns.
        server.setLatestRelease(2, "1.1", "修复问题", isForce);
        start();
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void aForcedUpdateCannotBeDismissedByConfirm() throws Exception {
        // The server binds port 18089, the same fixed port UpdateCheckTest uses for its version
        // checks. Try-with-resources closes it after each test.
        try (BackendServer server = new BackendServer("", 18089)) {
            PopupWindow dialog = awaitUpdateDialog(server, 1);
            View view = dialog.getContentView();
            assertEquals("发现新版本 1.1", ((TextView) view.findViewById(R.id.tv_update_title)).getText().toString());
            // A forced release hides the close icon, so the confirm button is the only control
            // left.
            assertEquals(View.GONE, view.findViewById(R.id.iv_update_close).getVisibility());
            // Drains every queued service intent, so the next one read after confirm is the
            // download.
            while (shadowOf(app).getNextStartedService() != null) {
                // the clean service the main screen started
            }
            view.findViewById(R.id.btn_update_confirm).performClick();
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(DownLoadNormalService.class.getName(), download.getComponent().getClassName());
            assertEquals(server.url("/app/apk"), download.getStringExtra("apk"));
            // For a forced release, confirm starts the download but keeps the popup open. It
            // leaves the last check time at 0, so the next launch checks again.
            assertTrue(dialog.isShowing());
            assertEquals(0L, CleanPolicy.getInstance().getLastCheckUpdateTime());
        }
    }

    @Test
    public void anUpdateIsDismissedByConfirmAndNotAskedAgainWithinEightHours() throws Exception {
        try (BackendServer server = new BackendServer("", 18089)) {
            PopupWindow dialog = awaitUpdateDialog(server, 0);
            // A non-forced check stores the server's version code 2 under latestVersionCode.
            assertEquals(2L, SpUtils.getValue(app, "latestVersionCode", 0L, "common"));
            dialog.getContentView().findViewById(R.id.btn_update_confirm).performClick();
            assertFalse(dialog.isShowing());
            // Confirm dismisses the popup and stamps the check time, which must fall within the
            // last hour.
            assertTrue(System.currentTimeMillis() - CleanPolicy.getInstance().getLastCheckUpdateTime() < HOUR);

            // Writes -1 as a marker. A second start within the throttle window must not check
            // again; a check would write 2 back, as shown above, so after 300 ms and an idle the
            // value must still be -1.
            SpUtils.setLatestVersionCode(app, -1L);
            start();
            Thread.sleep(300);
            idle();
            assertEquals("no second check", -1L, SpUtils.getValue(app, "latestVersionCode", 0L, "common"));
        }
    }

    @Test
    public void backOpensTheExitScreenWhoseOkClosesTheApp() throws Exception {
        ActivityController<MindClearActivity> controller = start(new Intent(app, MindClearActivity.class));
        MindClearActivity activity = controller.get();
        // Back does not finish the main screen; it starts ExitActivity instead.
        activity.onBackPressed();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        exitActivity.findViewById(R.id.btn_exit_confirm).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(exitActivity).getResultCode());
        // Feeds the exit screen's RESULT_OK back to the activity that started it, which must then
        // finish. receiveResult matches the result to the recorded exit intent.
        shadowOf(activity).receiveResult(exit, shadowOf(exitActivity).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCleanBackEventShowsTheScenesAdOnTheTopScreen() {
        MindClearActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // An event built with false adds no view to the content root. The same event built with
        // true adds exactly one.
        EventBus.getDefault().post(new CleanBackEvent(false, 3));
        // Advances the paused clock by one second, running any delayed posts due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(views, content.getChildCount());

        EventBus.getDefault().post(new CleanBackEvent(true, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(views + 1, content.getChildCount());
    }

    @Test
    public void aFailingPrimaryBackAdHandsOnToTheFallback() {
        // Replaces the shipped ad configs with two entries for position 3: a primary with an empty
        // adPlaceId and a fallback. Gson's lenient reader accepts the unquoted keys and values.
        // One view must still be added, so the fallback entry serves the ad. The shipped list is
        // restored in finally.
        List<AdConfigBean> configs = ConfigManager.getInstance().getAdConfigs();
        List<AdConfigBean> shipped = new ArrayList<>(configs);
        configs.clear();
        configs.add(new Gson().fromJson("{position: 3, type: 1, source: BAIDU, adPlaceId: ''}", AdConfigBean.class));
        configs.add(new Gson().fromJson("{position: 3, type: 3, source: BAIDU, adPlaceId: back-fallback}", AdConfigBean.class));
        try {
            MindClearActivity activity = start();
            ViewGroup content = activity.findViewById(android.R.id.content);
            int views = content.getChildCount();
            EventBus.getDefault().post(new CleanBackEvent(true, 3));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(views + 1, content.getChildCount());
        } finally {
            configs.clear();
            configs.addAll(shipped);
        }
    }

    @Test
    public void aNewDayResetsTheDailyData() throws Exception {
        // Seeds clean_policy with quick_cleaned and a refresh_time 48 hours old. Start must reset
        // the daily data, moving refresh_time to within the last hour and removing quick_cleaned.
        app.getSharedPreferences("clean_policy", 0).edit().putBoolean("quick_cleaned", true)
                .putLong("refresh_time", System.currentTimeMillis() - 48 * HOUR).apply();
        start();
        // the reset runs in the background
        await(() -> System.currentTimeMillis() - CleanPolicy.getInstance().getRefreshTime() < HOUR);
        assertFalse(app.getSharedPreferences("clean_policy", 0).contains("quick_cleaned"));
        assertTrue(System.currentTimeMillis() - CleanPolicy.getInstance().getRefreshTime() < HOUR);
    }
}
