/*
 * Tests the app version check and the apk download against a local BackendServer. check() builds
 * an AppVersionPresenter whose callback copies its arguments into the four fields, runs
 * checkVersion, and waits until the callback has fired. Tests then assert on those fields after
 * the server has closed. JUnit creates a fresh instance per test, so the fields always start false
 * or null.
 */
package com.dalrevex.clearmaster.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrevex.clearmaster.bean.UpdateBean;
import com.dollkey.hdownload.serv.DownLoadNormalService;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Set only by the callback. await polls it to know the check has answered.
     */
    private boolean answered;
    private boolean needUpdate;
    private UpdateBean.RespDataBean release;
    private String error;

    /**
     * Polls every 10 ms for up to 10 seconds and idles the main looper each round, so a callback
     * posted there is delivered. Fails with "timed out" otherwise.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void check() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new AppVersionPresenter(app, (needUpdate, respDataBean, costTime, errorMessage, isForward) -> {
            this.answered = true;
            this.needUpdate = needUpdate;
            this.release = respDataBean;
            this.error = errorMessage;
        }).checkVersion(app, false);
        await(() -> answered);
    }

    @Test
    public void aNewerReleaseNeedsAnUpdate() throws Exception {
        try (BackendServer server = new BackendServer("", 18089)) {
            // Release code 2 counts as newer. The next test shows that code 1 counts as the
            // installed release.
            server.setLatestRelease(2, "1.1", "修复问题", 1);
            check();
        }
        assertTrue(needUpdate);
        assertEquals("1.1", release.getVersionName());
        assertEquals("修复问题", release.getUpdateLog());
        assertEquals(1, release.getIsForce());
        // Only the path suffix is checked, since the host and port come from the server.
        assertTrue(release.getDownloadUrl().endsWith("/app/apk"));
    }

    @Test
    public void theInstalledReleaseNeedsNone() throws Exception {
        try (BackendServer server = new BackendServer("", 18089)) {
            server.setLatestRelease(1, "1.0", "", 0);
            check();
        }
        assertFalse(needUpdate);
        assertNull(error);
    }

    @Test
    public void aServerThatIsDownAnswersItsError() throws Exception {
        // No server is running, so the request fails. The callback reports a non-null error with
        // needUpdate false.
        check();
        assertFalse(needUpdate);
        assertNotNull(error);
    }

    @Test
    public void theDownloadServiceSavesTheApkAndStartsTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A five-byte body that the test only compares byte for byte with the saved file.
        byte[] apk = {'P', 'K', 3, 4, 42};
        // Port 0 lets the server pick a free port. server.url builds the download address from
        // whatever port it got.
        try (BackendServer server = new BackendServer("", 0)) {
            server.setApk(apk);
            Intent intent = new Intent(app, DownLoadNormalService.class)
                    .putExtra("apk", server.url("/app/apk")).putExtra("packname", app.getPackageName());
            DownLoadNormalService service = Robolectric.buildService(DownLoadNormalService.class, intent)
                    .create().startCommand(0, 1).get();
            // Waits for the service to call stopSelf, which marks the download and install
            // hand-off as done.
            await(() -> shadowOf(service).isStoppedBySelf());
        }
        // The apk is saved under files/apk/<package>.apk. The installer intent must carry the
        // package-archive MIME type and a content URI.
        File saved = new File(app.getFilesDir(), "apk/" + app.getPackageName() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
    }
}
