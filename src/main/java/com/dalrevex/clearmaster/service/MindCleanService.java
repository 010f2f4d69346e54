/*
 * Runs the clean and scan work in the background through a CleanerPresenter that it builds and
 * attaches to itself in onCreate. Each start intent's action picks a presenter call. The presenter
 * reports back through the CleanContract.View2 methods here, and each of them rebroadcasts the
 * result as an intent carrying an event extra. An ongoing notification is posted when enabled, and
 * in the foreground on API 26 and later. Unlock and screen-on broadcasts go through a Handler into
 * a gated, random choice of clean dialog. A call-state listener keeps the idle flag that blocks
 * dialogs during calls.
 */
package com.dalrevex.clearmaster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.systanti.fraud.InitApp;
import com.systanti.fraud.bean.MultiIconOngoingNotificationBean;
import com.systanti.fraud.bean.OngoingNotificationBean;
import com.systanti.fraud.event.ServiceDestroyedEvent;
import com.systanti.fraud.report.ReportUtils;
import com.dalrevex.clearmaster.activity.CleanDialogActivity;
import com.dalrevex.clearmaster.clean.CleanItemProvider;
import com.dalrevex.clearmaster.clean.HandleType;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.data.ConfigStore;
import com.dalrevex.clearmaster.data.DatabaseFactory;
import com.dalrevex.clearmaster.data.MediaScanHelper;
import com.dalrevex.clearmaster.data.ResultDatabase;
import com.dalrevex.clearmaster.data.ScanResultStore;
import com.dalrevex.clearmaster.fragment.MindClearFragment;
import com.dalrevex.clearmaster.presenter.CleanContract;
import com.dalrevex.clearmaster.presenter.CleanerPresenter;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.ConfigManager;
import com.dalrevex.clearmaster.utils.EventReporter;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.NotificationIds;
import com.dalrevex.clearmaster.utils.PermissionChecker;
import com.dalrevex.clearmaster.model.CleanEvent;
import com.dalrevex.clearmaster.model.Constants;
import com.dalrevex.common.utils.ReceiverManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Both a started service (onBind returns null) and the presenter's view; its View2 callbacks are
 * the only way presenter results leave the service.
 */
public class MindCleanService extends Service implements CleanContract.View2 {

    private final static String TAG = MindCleanService.class.getSimpleName();
    /**
     * Built in onCreate, which runs before any onStartCommand, so the switch can call it; only
     * some cases test it for null.
     */
    CleanContract.Presenter presenter;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * service, so handleMessage runs there.
     */
    private ServiceHandler handler = new ServiceHandler(this);
    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;
    /**
     * Written by CallStateListener and read by maybeShowCleanDialog; it starts true so dialogs are
     * allowed before any call-state callback arrives.
     */
    private boolean idle = true;

    private UnlockReceiver unlockReceiver;
    private PackageReceiver packageReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppDataStore appDataStore = AppDataStore.getInstance();
        ResultDatabase resultDatabase = DatabaseFactory.getDatabase(this);
        MediaScanHelper mediaScanHelper = MediaScanHelper.getInstance();
        mediaScanHelper.init(this);
        // Asks the media scanner to scan the external storage root before the presenter begins
        // reading media.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));

        presenter = new CleanerPresenter(getApplicationContext(),
                appDataStore, resultDatabase,
                ScanResultStore.getInstance(),
                new ConfigStore(), mediaScanHelper);
        LogUtils.debug(TAG, "CleanerService CleanerServicePresenter");
        // The view must be attached before any start command reaches the presenter, because its
        // results come back through this object.
        presenter.attachView(this);
        showNotification();
        //解锁和安装卸载apk监听
        unlockReceiver = new UnlockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(unlockReceiver, filter);
        packageReceiver = new PackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a "package:" data URI, so without this scheme
        // the filter would match none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //注册监听
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The unlock receiver is also given to ReceiverManager; onDestroy both unregisters it
        // directly and calls unregisterAll on the manager.
        ReceiverManager.INSTANCE.register(this, unlockReceiver);
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate; the null checks cover a destroy that follows
        // an onCreate which failed partway.
        super.onDestroy();
        if (unlockReceiver != null) {
            unregisterReceiver(unlockReceiver);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }

        ReceiverManager.INSTANCE.unregisterAll();
        // Lets EventBus subscribers know the service is gone.
        EventBus.getDefault().post(new ServiceDestroyedEvent());
    }

    private void showNotification() {
        LogUtils.debug(TAG, "showNotification");
        // When notifications are disabled by policy, nothing is posted and on API 26+
        // startForeground is never called from here.
        if (!CleanPolicy.getInstance().isNotificationEnabled()) {
            LogUtils.debug(TAG, "showNotification close!");
            return;
        }
        EventReporter.getInstance().report(this, "mind_clear_notification_show", "mind_clear_notification_often");
        MultiIconOngoingNotificationBean multiIconOngoingNotificationBean = ConfigManager.getInstance().getMultiIconOngoingNotification();
        OngoingNotificationBean ongoingNotificationBean = ConfigManager.getInstance().getOngoingNotification();
        // Both beans are read from ConfigManager and passed to the factory; the notification is
        // posted only from onLoad, once the RemoteViews are ready.
        NotificationFactory.loadRemoteViews(this, multiIconOngoingNotificationBean, ongoingNotificationBean, new NotificationFactory.IFactoryCallback() {
            @Override
            public void onLoad(RemoteViews remoteView) {
                MindCleanService.this.postNotification(multiIconOngoingNotificationBean, ongoingNotificationBean, remoteView);
            }
        });
    }

    private void postNotification(final MultiIconOngoingNotificationBean multiIconOngoingNotificationBean, final OngoingNotificationBean customOngoingNotification, RemoteViews remoteView) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id must be the same as the one created below, or on API 26+ the notification
        // has no channel to post to.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(InitApp.getAppContext(), "mind_often_notification");
        NotificationCompat.Builder build = NotificationFactory.applyRemoteViews(builder, remoteView);
        // Notification channels exist only from API 26; creating the same id again on a later call
        // keeps the existing channel.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("mind_often_notification",
                    "常驻通知", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("custom view notice");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = build.build();

        LogUtils.debug(NotificationFactory.class.getSimpleName(), "getCustomNotification");
        // Id choice: with a multi-icon bean the default id is used, with only a single-icon bean
        // its own id is used, and with neither the default id is used.
        int notificationId = NotificationIds.DEFAULT_NOTIFICATION_ID;
        // only the single-icon notification carries its own id
        if (multiIconOngoingNotificationBean == null && customOngoingNotification != null) {
            notificationId = customOngoingNotification.getNotificationId();
        }
        LogUtils.info(TAG, "notificationId=" + notificationId);
        // On API 26+ the notification is attached to the service as a foreground notification;
        // older versions post it as a plain notification under the same id.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForeground(notificationId, notification);
        } else
            notificationManager.notify(notificationId, notification);
        // The report key includes the id, so each notification id is checked separately, e.g. id 5
        // gives "report_ongoing_notice_send5".
        if (!ReportUtils.hasReported("report_ongoing_notice_send" + notificationId)) {
            // The multi-icon bean's id wins, then the single-icon bean's id, and 0 when both are
            // null.
            final int id = multiIconOngoingNotificationBean != null ? multiIconOngoingNotificationBean.getId() :
                    customOngoingNotification != null ? customOngoingNotification.getId() : 0;
            final int notifyId = notificationId;
            // Double-brace initialisation: an anonymous HashMap subclass fills its two entries in
            // an instance initializer, reading the final locals captured above.
            ReportUtils.report("report_ongoing_notice_send", new HashMap<String, String>() {
                {
                    put("_ID_", String.valueOf(id));
                    put("_notification_id", String.valueOf(notifyId));
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug(TAG, "onStartCommand: " + intent);

        // A null intent or one without an action does no work and only stops this start id, so
        // other start requests still pending keep the service alive.
        if (intent == null || intent.getAction() == null) {
            stopSelf(startId);
            LogUtils.debug(TAG, "stop self: " + startId);
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();

        LogUtils.debug(TAG, "onStartCommand ACTION: " + action);

        switch (action) {
            case Constants.INTENT_LARGE_FILE:
                // The limit is set before the scan starts so the scan runs with it.
                presenter.setLargeFileLimit(10);
                presenter.scanLargeFiles(getApplicationContext(), false);
                break;
            case Constants.INTENT_REDUNDANCY:
                presenter.scanRedundancy();
                break;
            case Constants.INTENT_PHOTO:
                presenter.scanPhotos();
                break;
            case Constants.INTENT_CLEAN:
                // With no extra the type is -1, which is handed to clean() as is.
                int cleanType = intent.getIntExtra(Constants.CLEAN_TYPE, -1);
                // App-junk cleaning takes the category list, while every other type takes the
                // items the user selected.
                if (cleanType == CleanerPresenter.TYPE_APP_JUNK) {
                    List<String> pkgList = CleanItemProvider.getInstance().getCategoryItems();
                    presenter.clean(cleanType, pkgList);
                } else {
                    presenter.clean(cleanType, CleanItemProvider.getInstance().getSelectedItems());
                }
                break;
            case Constants.INTENT_APK:
                presenter.scanApks();
                break;
            case Constants.INTENT_SHORT_VIDEO:
                presenter.scanShortVideos();
                break;
            // Alarm, plain and user-started full scans all run the same scanAll.
            case Constants.INTENT_SCAN_BY_ALARM:
            case Constants.INTENT_SCAN_ALL:
            case Constants.INTENT_SCAN_ALL_BY_USER:
                presenter.scanAll();
                break;
            case Constants.INTENT_QUICK_CACHE:
                if (presenter != null) {
                    presenter.scanQuickCache();
                }
                break;
            case Constants.INTENT_QUICK_PHOTO_CACHE:
                if (presenter != null) {
                    presenter.scanQuickPhotoCache();
                }
                break;
            case Constants.INTENT_QUICK_CLEAN_CACHE:
                if (presenter != null) {
                    List<String> pkgs = CleanItemProvider.getInstance().getQuickCleanItems();
                    // The clean type and the selection flag from MindClearFragment are passed
                    // unchanged to quickClean.
                    presenter.quickClean(26, pkgs, MindClearFragment.quickCleanSelection);
                }
                break;
            case Constants.INTENT_CLEAN_CACHE_MEMORY:
                if (presenter != null) {
                    presenter.cleanMemory(9);
                }
                break;
            case Constants.INTENT_SCAN_WECHAT:
                if (presenter != null) {
                    presenter.scanWechat();
                }
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only the event string is broadcast; the CleanEvent argument is not put on the intent.
     */
    @Override
    public void sendLargeFileEvent(String event, CleanEvent cleanEvent) {
        Intent intent = new Intent(Constants.INTENT_LARGE_FILE);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendCleanMemoryResult(String event, String size) {
        Intent intent = new Intent(Constants.INTENT_CLEAN_CACHE_MEMORY_RESULT);
        intent.putExtra(Constants.EVENT, event);
        intent.putExtra(Constants.CLEAN_SIZE, size);
        sendBroadcast(intent);
    }

    @Override
    public void sendLargeFileScanEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_LARGE_FILE);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendRedundancyEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_REDUNDANCY);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendPhotoEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_PHOTO);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void onCleanProgress(long cleanSize) {

    }

    @Override
    public void sendCustomEvent(String event, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendApkEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_APK);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendShortVideoEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_SHORT_VIDEO);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    /**
     * Receivers get the event and the cleaned size as a long extra; the list is not sent.
     */
    @Override
    public void sendCleanEvent(String event, long cleanSize, List<Object> list) {
        Intent intent = new Intent(Constants.INTENT_CLEAN);
        intent.putExtra(Constants.EVENT, event);
        intent.putExtra(Constants.CLEAN_SIZE, cleanSize);
        sendBroadcast(intent);
    }

    @Override
    public void sendQuickCacheEvent(String event, long cleanSize, List<Object> list) {
        // The size is saved only when the event is EVENT_COMPLETE; other events only broadcast.
        if (Constants.EVENT_COMPLETE.equals(event)) {
            CleanPolicy.getInstance().saveQuickCacheSize(cleanSize);
        }
        Intent intent = new Intent(Constants.INTENT_QUICK_CACHE);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    @Override
    public void sendQuickCleanCacheEvent(String event, long cleanSize, List<Object> list) {
        Intent intent = new Intent(Constants.INTENT_QUICK_CLEAN_CACHE);
        intent.putExtra(Constants.EVENT, event);
        intent.putExtra(Constants.CLEAN_SIZE, cleanSize);
        sendBroadcast(intent);
        // The quick-cleaned flag and time are set on every event, not just on completion, and
        // after the broadcast has been sent.
        CleanPolicy.getInstance().setQuickCleaned(true);
        CleanPolicy.getInstance().setQuickCleanTime(System.currentTimeMillis());
    }

    @Override
    public void sendQuickPhotoCacheEvent(String event) {
        Intent intent = new Intent(Constants.INTENT_QUICK_PHOTO_CACHE);
        intent.putExtra(Constants.EVENT, event);
        sendBroadcast(intent);
    }

    /**
     * stopSelf() with no start id stops the service even if other start commands are still being
     * handled.
     */
    @Override
    public void onScanFinished() {
        Intent intent = new Intent(Constants.INTENT_SCAN_FINSISH);
        intent.putExtra(Constants.EVENT, Constants.EVENT_COMPLETE);
        sendBroadcast(intent);
        stopSelf();
    }


    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed service alive; a
     * cleared reference turns the message into a no-op.
     */
    protected static class ServiceHandler extends Handler {

        private WeakReference<MindCleanService> serviceRef;

        public ServiceHandler(MindCleanService service) {
            serviceRef = new WeakReference<MindCleanService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.debug(TAG, "MyHandler handleMessage");
            if (serviceRef == null) {
                return;
            }

            MindCleanService service = serviceRef.get();
            if (service == null) {
                return;
            }

            service.maybeShowCleanDialog();
        }
    }

    private class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug(TAG, "PhoneUnlockedReceiver:" + action);
            // The message content is ignored, so each unlock or screen-on just triggers one
            // maybeShowCleanDialog on the handler's thread.
            handler.sendEmptyMessage(0);
        }
    }

    private class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug(TAG, "ApkInstalledReceiver:" + action);
        }
    }

    /**
     * Gates run in order: the global dialog time, then permissions, then call idleness, then a
     * random screen type and that screen's own time gate. Both times are recorded only when a
     * dialog is shown.
     */
    private void maybeShowCleanDialog() {
        if (!CleanPolicy.getInstance().isCleanDialogTime(System.currentTimeMillis())) {
            LogUtils.debug(TAG, "PhoneUnlockedReceiver clean time is not now!");
            return;
        }

        if (!isShowDialogAllowed()) {
            LogUtils.debug(TAG, "handle isShowDialog false");
            return;
        }

        LogUtils.debug(TAG, "PhoneUnlockedReceiver isIdle:" + idle);
        if (!idle) {
            LogUtils.debug(TAG, "PhoneUnlockedReceiver phone is not isIdle!");
            return;
        }
        // nextInt(7) + 1 gives 1 to 7; a value equal to none of the HandleType constants below
        // shows nothing and records no time.
        int type = new Random().nextInt(7) + 1;
        LogUtils.debug(TAG, "handle type:" + type);
        if (type == HandleType.TYPE_POWER) {
            //power
            if (canShowScreen(Constants.DEEP_LINK_POWER)) {
                // canShowScreen has already recorded this screen's time, so the global dialog time
                // is recorded here right before the dialog opens.
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_POWER);
            }
        } else if (type == HandleType.TYPE_COOL_DOWN) {
            //cool down
            if (canShowScreen(Constants.DEEP_LINK_COOL_DOWN)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_COOL_DOWN);
            }
        } else if (type == HandleType.TYPE_VIRUS_UPDATE) {
            //virus update
            if (canShowScreen(Constants.DEEP_LINK_VIRUSUPDATE)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_VIRUSUPDATE);
            }
        } else if (type == HandleType.TYPE_ACCELERATE) {
            //Speed
            if (canShowScreen(Constants.DEEP_LINK_ACCELERATE)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_ACCELERATE);
            }
        } else if (type == HandleType.TYPE_SAFE_SCAN) {
            //Anti-Virus
            if (canShowScreen(Constants.DEEP_LINK_SAFE_SCAN)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_SAFE_SCAN);
            }
        } else if (type == HandleType.TYPE_WECHAT) {
            //WeChat
            if (canShowScreen(Constants.DEEP_LINK_WECHAT)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_WECHAT);
            }
        } else if (type == HandleType.TYPE_QUICK_CLEAN) {
            //Quick Clean
            if (canShowScreen(Constants.DEEP_LINK_QUICK_CLEAN)) {
                CleanPolicy.getInstance().setCleanDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, Constants.DEEP_LINK_QUICK_CLEAN);
            }
        }
    }

    private boolean canShowScreen(String screen) {
        if (!CleanPolicy.getInstance().isScreenShowTime(screen, System.currentTimeMillis())) {
            LogUtils.debug(TAG, "showScreen clean time is not now!");
            return false;
        }

        LogUtils.debug(TAG, "showScreen:" + screen);
        // Recording the time here means a true result uses up that screen's slot even if no dialog
        // follows.
        CleanPolicy.getInstance().setScreenShowTime(screen, System.currentTimeMillis());
        return true;
    }

    private boolean isShowDialogAllowed() {
        boolean isUsagePermited = PermissionChecker.hasUsageStatsPermission(this, getPackageName());
        boolean isOverlayPermited = PermissionChecker.hasOverlayPermission(this);
        // Either permission alone is enough to allow the dialog.
        return isUsagePermited || isOverlayPermited;
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtils.debug(TAG, "onCallStateChanged:" + state);
            // Only off-hook and ringing block dialogs; idle and any unknown state count as idle.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //空闲状态
                    idle = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //摘机
                    idle = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃
                    idle = false;
                    break;
                default:
                    idle = true;
                    break;
            }
            //请记得调用父类
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
