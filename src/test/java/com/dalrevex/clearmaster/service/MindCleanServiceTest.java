/*
 * Runs MindCleanService actions under Robolectric against files written to emulated external
 * storage. setUp empties every list in the shared ScanResultStore, so each test sees only its own
 * findings. Each action is started with an intent carrying clean_type, and awaitComplete polls
 * sent broadcasts until one with the answer action and event "complete" appears. Scan tests then
 * read the store, and clean tests check deleted files, the reported clean_size and the stored
 * CleanEvent. The remaining tests cover the foreground notification, the call-state listener and
 * the clean dialog offered at unlock.
 */
package com.dalrevex.clearmaster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.activity.CleanDialogActivity;
import com.dalrevex.clearmaster.data.DatabaseFactory;
import com.dalrevex.clearmaster.data.ScanResultStore;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.model.CleanEvent;
import com.dalrevex.clearmaster.utils.CleanPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MindCleanServiceTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The store is a singleton shared by all tests, so all eight scan keys are reset to empty
        // lists before each one.
        for (String scan : new String[]{ScanResultStore.LARGE_FILE, ScanResultStore.REDUNDANCY, ScanResultStore.PHOTO,
                ScanResultStore.APK, ScanResultStore.SHORT_VIDEO, ScanResultStore.QUICK_CACHE,
                ScanResultStore.QUICK_PHOTO_CACHE, ScanResultStore.WECHAT}) {
            ScanResultStore.getInstance().put(scan, Collections.<String>emptyList());
        }
    }

    /**
     * Creates parent folders and writes size zero bytes, so the file's length equals size exactly.
     */
    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private ServiceController<MindCleanService> start(String action, int cleanType) {
        Intent intent = new Intent(app, MindCleanService.class).setAction(action).putExtra("clean_type", cleanType);
        // Creates the service and delivers one start with flags 0 and startId 1. It returns
        // without waiting for the work to finish.
        return Robolectric.buildService(MindCleanService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the action and waits for its "complete" broadcast on answerAction. */
    private Intent run(String action, int cleanType, String answerAction) throws InterruptedException {
        start(action, cleanType);
        return awaitComplete(answerAction);
    }

    private Intent awaitComplete(String answerAction) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 5 ms for up to 10 s. Each round idles the main looper first, so posted
        // broadcasts are sent, then searches every broadcast recorded since the test began. The
        // answer action must therefore differ from any action that already completed in the same
        // test.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (answerAction.equals(intent.getAction()) && "complete".equals(intent.getStringExtra("event"))) {
                    return intent;
                }
            }
            Thread.sleep(5);
        }
        // Reached only when the deadline passes with no matching broadcast, which fails the test.
        throw new AssertionError("no complete broadcast for " + answerAction);
    }

    private List<String> found(String scan) {
        return ScanResultStore.getInstance().getItems(scan);
    }

    @Test
    public void scanAllRunsEveryScanThenStops() throws Exception {
        File tmp = file("Download/old.tmp", 10);
        File apk = file("Download/game.apk", 10);
        File thumb = file("DCIM/.thumbnails/1.jpg", 10);
        // The scan-all run answers on SCAN_FINSISH rather than on its own action. Its controller
        // is kept so the test can check the service stopped itself.
        ServiceController<MindCleanService> controller = start("com.space.superman.intent.SCAN_ALL_BY_USER", -1);
        awaitComplete("com.space.superman.intent.SCAN_FINSISH");
        // Only old.tmp counts as redundant. The apk and the thumbnail are not, and the thumbnail
        // appears in both the photo and quick-photo-cache lists.
        assertEquals(1, found(ScanResultStore.REDUNDANCY).size());
        assertTrue(found(ScanResultStore.APK).contains(apk.getPath()));
        assertTrue(found(ScanResultStore.QUICK_PHOTO_CACHE).contains(thumb.getPath()));
        assertTrue(found(ScanResultStore.PHOTO).contains(thumb.getPath()));
        assertTrue(found(ScanResultStore.REDUNDANCY).contains(tmp.getPath()));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void scanByAlarmScansAll() throws Exception {
        file("a.log", 10);
        // The alarm action runs the same full scan, so a.log at the storage root is its only
        // redundancy hit.
        run("com.space.superman.intent.SCAN_BY_ALARM", -1, "com.space.superman.intent.SCAN_FINSISH");
        assertEquals(1, found(ScanResultStore.REDUNDANCY).size());
    }

    @Test
    public void largeFileScanFindsFilesOverTenMegabytes() throws Exception {
        File big = new File(root, "Movies/big.mkv");
        big.getParentFile().mkdirs();
        // setLength sizes the file to exactly 10,485,760 bytes without writing data. That file is
        // reported while the 1 KiB one is not, so a file of exactly this size qualifies.
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(10L * 1024 * 1024);
        }
        file("Movies/small.mkv", 1024);
        run("com.space.superman.intent.LARGE_FILE", -1, "com.space.superman.intent.LARGE_FILE");
        assertEquals(1, found(ScanResultStore.LARGE_FILE).size());
        assertEquals(big.getPath(), found(ScanResultStore.LARGE_FILE).get(0));
        // Exactly one "doing" progress broadcast is sent during the scan.
        long doing = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "doing".equals(i.getStringExtra("event"))).count();
        assertEquals(1, doing);
    }

    @Test
    public void redundancyScanFindsTemporaryAndLogFiles() throws Exception {
        // A ".LOG" file in a nested logs folder matches despite the upper-case extension, while a
        // ".txt" file beside it does not.
        File log = file("app/logs/run.LOG", 10);
        file("app/keep.txt", 10);
        run("com.space.superman.intent.REDUNDANCY", -1, "com.space.superman.intent.REDUNDANCY");
        assertEquals(1, found(ScanResultStore.REDUNDANCY).size());
        assertEquals(log.getPath(), found(ScanResultStore.REDUNDANCY).get(0));
    }

    @Test
    public void photoScanFindsImages() throws Exception {
        File photo = file("DCIM/Camera/p.jpg", 10);
        file("DCIM/Camera/notes.txt", 10);
        run("com.space.superman.intent.PHOTO", -1, "com.space.superman.intent.PHOTO");
        assertEquals(1, found(ScanResultStore.PHOTO).size());
        assertEquals(photo.getPath(), found(ScanResultStore.PHOTO).get(0));
    }

    @Test
    public void apkScanFindsPackages() throws Exception {
        File apk = file("Download/x.apk", 10);
        run("com.space.superman.intent.APK", -1, "com.space.superman.intent.APK");
        assertEquals(1, found(ScanResultStore.APK).size());
        assertEquals(apk.getPath(), found(ScanResultStore.APK).get(0));
    }

    @Test
    public void shortVideoScanOnlyLooksInTheVideoAppsFolders() throws Exception {
        // Only the file under the Android/data package folder is found. The mp4 in Movies is
        // skipped.
        File video = file("Android/data/com.ss.android.ugc.aweme/cache/v.mp4", 10);
        file("Movies/own.mp4", 10);
        run("com.space.superman.intent.SHORT_VIDEO", -1, "com.space.superman.intent.SHORT_VIDEO");
        assertEquals(1, found(ScanResultStore.SHORT_VIDEO).size());
        assertEquals(video.getPath(), found(ScanResultStore.SHORT_VIDEO).get(0));
    }

    @Test
    public void wechatScanFindsWechatFiles() throws Exception {
        File voice = file("tencent/MicroMsg/voice/1.amr", 10);
        run("com.space.superman.intent.SCAN_WECHAT", -1, "com.space.superman.intent.SCAN_WECHAT");
        assertEquals(1, found(ScanResultStore.WECHAT).size());
        assertEquals(voice.getPath(), found(ScanResultStore.WECHAT).get(0));
    }

    @Test
    public void quickPhotoCacheScanFindsThumbnails() throws Exception {
        File thumb = file("Pictures/.thumbnails/t.png", 10);
        run("com.space.superman.intent.QUICK_PHOTO_CACHE", -1, "com.space.superman.intent.QUICK_PHOTO_CACHE");
        assertEquals(1, found(ScanResultStore.QUICK_PHOTO_CACHE).size());
        assertEquals(thumb.getPath(), found(ScanResultStore.QUICK_PHOTO_CACHE).get(0));
    }

    @Test
    public void quickCacheScanSumsTheAppsCaches() throws Exception {
        // Two files of 300 and 200 bytes, one in a subfolder, give one entry, the package name,
        // and a quick_cache_size of 300 + 200 = 500. So nested files count toward the total.
        file("Android/data/" + app.getPackageName() + "/cache/c1", 300);
        file("Android/data/" + app.getPackageName() + "/cache/sub/c2", 200);
        run("com.space.superman.intent.QUICK_CACHE", -1, "com.space.superman.intent.QUICK_CACHE");
        assertEquals(1, found(ScanResultStore.QUICK_CACHE).size());
        assertEquals(app.getPackageName(), found(ScanResultStore.QUICK_CACHE).get(0));
        assertEquals(500L, app.getSharedPreferences("clean_policy", 0).getLong("quick_cache_size", 0));
    }

    @Test
    public void cleanDeletesTheFoundFilesAndRecordsTheClean() throws Exception {
        File tmp = file("a.tmp", 100);
        File keep = file("b.txt", 100);
        File photo = file("DCIM/Camera/p.jpg", 10);
        // The two scans fill REDUNDANCY and PHOTO first. CLEAN with clean_type 2 then deletes only
        // a.tmp (100 bytes) and keeps b.txt and the photo. It reports clean_size 100 and stores
        // one CleanEvent of type 2, length 100 and count 1.
        run("com.space.superman.intent.REDUNDANCY", -1, "com.space.superman.intent.REDUNDANCY");
        run("com.space.superman.intent.PHOTO", -1, "com.space.superman.intent.PHOTO");
        Intent done = run("com.space.superman.intent.CLEAN", 2, "com.space.superman.intent.CLEAN");
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        assertTrue(photo.exists());
        assertEquals(100L, done.getLongExtra("clean_size", 0));
        List<CleanEvent> events = DatabaseFactory.getDatabase(app).getDataStore().select(CleanEvent.class).get().toList();
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getType());
        assertEquals(100L, events.get(0).getTotalLength());
        assertEquals(1, events.get(0).getFileCount());
    }

    @Test
    public void cleanType16EmptiesThePackagesJunkFolders() throws Exception {
        File cache = file("Android/data/" + app.getPackageName() + "/cache/junk", 50);
        // QUICK_CACHE must run first so the store holds the package. clean_type 16 then deletes
        // its 50-byte cache file and reports 50.
        run("com.space.superman.intent.QUICK_CACHE", -1, "com.space.superman.intent.QUICK_CACHE");
        Intent done = run("com.space.superman.intent.CLEAN", 16, "com.space.superman.intent.CLEAN");
        assertFalse(cache.exists());
        assertEquals(50L, done.getLongExtra("clean_size", 0));
    }

    @Test
    public void quickCleanDeletesCachesAndTheSelection() throws Exception {
        File cache = file("Android/data/" + app.getPackageName() + "/cache/junk", 50);
        File picked = file("Pictures/.thumbnails/t.png", 20);
        run("com.space.superman.intent.QUICK_CACHE", -1, "com.space.superman.intent.QUICK_CACHE");
        // quickCleanSelection is a static collection of folder paths. Adding the thumbnail's
        // folder makes quick clean delete it too, giving 50 + 20 = 70 bytes. The collection is
        // cleared in finally so it cannot leak into other tests.
        MindClearFragment.quickCleanSelection.add(picked.getParent());
        try {
            Intent done = run("com.space.superman.intent.QUICK_CLEAN_CACHE", -1, "com.space.superman.intent.QUICK_CLEAN_CACHE");
            assertEquals(70L, done.getLongExtra("clean_size", 0));
        } finally {
            MindClearFragment.quickCleanSelection.clear();
        }
        assertFalse(cache.exists());
        assertFalse(picked.exists());
        // Quick clean sets quick_cleaned in clean_policy. This is the flag the daily reset in the
        // main-screen test removes.
        assertTrue(app.getSharedPreferences("clean_policy", 0).getBoolean("quick_cleaned", false));
    }

    @Test
    public void cleanMemoryReportsTheMemoryFreed() throws Exception {
        // Memory clean answers on a separate CLEAN_MEMORY_RESULT action and sends clean_size as a
        // String, hence the parse. Any non-negative amount passes.
        Intent done = run("com.space.superman.intent.CLEAN_MEMORY", -1, "com.space.superman.intent.CLEAN_MEMORY_RESULT");
        assertTrue(Long.parseLong(done.getStringExtra("clean_size")) >= 0);
    }

    @Test
    public void postsTheConfiguredOngoingNotification() {
        // create() alone must post the foreground notification with id 1001 and the ongoing
        // layout.
        MindCleanService service = Robolectric.buildService(MindCleanService.class).create().get();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.notification_ongoing,
                shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());
    }

    @Test
    public void aDestroyedServiceStopsListeningToCallStates() throws Exception {
        ServiceController<MindCleanService> controller = Robolectric.buildService(MindCleanService.class).create();
        ShadowTelephonyManager telephony = shadowOf(controller.get().getSystemService(TelephonyManager.class));
        // getListenersForFlags is a private shadow method reached by reflection. A non-empty
        // result after create means a call-state listener is registered, and it must be empty
        // after destroy.
        Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
        listeners.setAccessible(true);
        assertTrue(((Iterable<?>) listeners.invoke(telephony, PhoneStateListener.LISTEN_CALL_STATE)).iterator().hasNext());
        controller.destroy();
        assertFalse(((Iterable<?>) listeners.invoke(telephony, PhoneStateListener.LISTEN_CALL_STATE)).iterator().hasNext());
    }

    @Test
    public void unlockOffersTheCleanDialogWhenTheGatesAllow() {
        // With overlay drawing allowed, an unlock broadcast after create must start
        // CleanDialogActivity. Its deep link must sit under the storage path that DeepLinkTest
        // routes.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(MindCleanService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CleanDialogActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(CleanDialogActivity.KEY_DEEP_LINK)
                .startsWith("com.dalrevex.clearmaster.cleaner://home/storage/"));
    }

    @Test
    public void unlockOffersNoDialogBeforeItsTime() {
        ShadowSettings.setCanDrawOverlays(true);
        // Recording a clean-dialog time of now keeps the next unlock from starting any activity,
        // even with overlays allowed.
        CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
        Robolectric.buildService(MindCleanService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
