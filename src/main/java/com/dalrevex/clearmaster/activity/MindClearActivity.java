/*
 * Hosts the app's tabbed main screen and drives its startup work. onCreate builds the tab pager
 * from remote tab config or from five built-in tabs, starts the cleaning service and the daily
 * bookkeeping, then either shows the license dialog or goes straight to the runtime permission
 * chain (phone state, then location, then storage). Tab jumps that arrive through start or
 * onNewIntent are parsed into fields and applied in onResume, once the adapter exists. The static
 * sAllowShowTabAd flag is set once the dialog is answered or skipped, and it gates the update
 * check and the startup reports in onResume.
 */
package com.dalrevex.clearmaster.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.google.android.material.tabs.TabLayout;
import com.systanti.fraud.InitApp;
import com.systanti.fraud.activity.BaseHomeKeyReceiverActivity;
import com.systanti.fraud.config.AppConfig;
import com.systanti.fraud.contract.BaseView;
import com.systanti.fraud.report.ReportUtils;
import com.systanti.fraud.receiver.HomeKeyReceiver;
import com.systanti.fraud.utils.ActivityStack;
import com.systanti.fraud.utils.AdConfigManager;
import com.systanti.fraud.utils.DialogHelper;
import com.systanti.fraud.utils.LinkUtils;
import com.systanti.fraud.utils.NetworkUtil;
import com.systanti.fraud.utils.RandomUtils;
import com.systanti.fraud.utils.SpUtils;
import com.systanti.fraud.widget.CommonDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalrevex.clearmaster.MindApplication;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.adapter.TabPagerAdapter;
import com.dalrevex.clearmaster.bean.CsjTrackResponseBean;
import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.bean.TabBean;
import com.dalrevex.clearmaster.bean.UpdateBean;
import com.dalrevex.clearmaster.dialog.UpdateDialog;
import com.dalrevex.clearmaster.model.Constants;
import com.dalrevex.clearmaster.model.event.CleanBackEvent;
import com.dalrevex.clearmaster.presenter.AppVersionContract;
import com.dalrevex.clearmaster.presenter.AppVersionPresenter;
import com.dalrevex.clearmaster.router.DeepLinkActivity;
import com.dalrevex.clearmaster.service.MindCleanService;
import com.dalrevex.clearmaster.service.NotificationFactory;
import com.dalrevex.clearmaster.track.TrackManager;
import com.dalrevex.clearmaster.utils.BackAdHelper;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.ConfigManager;
import com.dalrevex.clearmaster.utils.DateUtils;
import com.dalrevex.clearmaster.utils.DensityUtils;
import com.dalrevex.clearmaster.utils.DeviceUtils;
import com.dalrevex.clearmaster.utils.EventReporter;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.PermissionHelper;
import com.dalrevex.clearmaster.utils.ResumeHelper;
import com.dalrevex.clearmaster.utils.StartupHelper;
import com.dalrevex.clearmaster.view.UpdateProgressView;
import com.dalrevex.common.utils.CommonInitializer;
import com.dalrevex.common.utils.UserLicenseManagerNew;
import com.dalrevex.common.view.ViewPagerX;
import com.vallaria.ad.utils.MD5Util;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.util.HttpUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for AppVersionPresenter, which calls back into checkVersionStatus, and as a
 * BaseView whose bindAutoDispose ends Rx subscriptions at ON_DESTROY. It is also an EventBus
 * subscriber from onCreate until onDestroy.
 */
public class MindClearActivity extends BaseHomeKeyReceiverActivity implements BaseView, AppVersionContract.VersionView {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private String tag = MindClearActivity.class.getSimpleName();
    /**
     * Set to true by initBackgroundTasks during onCreate.
     */
    private boolean hasInitialized = false;

    /**
     * Request code used when ExitActivity is launched from onBackPressed. onActivityResult
     * finishes the task only when this code comes back with RESULT_OK.
     */
    public static final int CODE_EXIT = 1010;

    /**
     * Both views are filled by ButterKnife.bind in onCreate, which runs after setContentView so
     * the ids can resolve. setupTabs and adjustTabMargin read them only after that point.
     */
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPagerX mViewPagerX;

    /**
     * Created in setupTabs. jumpTabIfNeed does nothing while this is still null.
     */
    private TabPagerAdapter tabPagerAdapter;

    /**
     * Intent extra keys written by start and read back by parseIntent. The name extra is consulted
     * only when both numeric extras are 0.
     */
    public final static String KEY_TAB_TYPE_NAME = "tab_type_name";
    public final static String KEY_TAB_TYPE = "tab_type";
    public final static String KEY_TAB_PAGE_ID = "tab_page_id";

    //跳转到对应种类
    private int jumpTabType;
    /**
     * Jump target taken from the latest intent. The type is compared with TabBean.getTabType and
     * the page id with getLandingPageId, and 0 means no target for either.
     */
    private String jumpTabName;
    private int jumpTabPageId;

    //是否在进行跳转tab
    private boolean isJumpingTab = false;

    //允许请求广告时置为true
    public static boolean sAllowShowTabAd = false;

    /**
     * Template for the activation request. trackCsjActiveIfNeed fills the brace placeholders with
     * plain string replacement and may append an oaid parameter.
     */
    private final String activateUrl = "http://ad.oceanengine.com/track/activate/?callback={callback_param}&muid={muid}&os=0&source={source}&conv_time={conv_time}&event_type=0&signature={signature}";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or receiver, launch
     * the screen. Any launch exception is swallowed, so callers get no failure signal. When an
     * instance already receives the intent, the extras reach it through onNewIntent.
     */
    public static void start(Context context, String tabTypeName, int tabType, int tabPageId) {
        try {
            Intent intent = new Intent(context, MindClearActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_TAB_TYPE_NAME, tabTypeName);
            intent.putExtra(KEY_TAB_TYPE, tabType);
            intent.putExtra(KEY_TAB_PAGE_ID, tabPageId);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.getInstance().reportPage(this, MindClearActivity.class);
        EventReporter.getInstance().reportEvent(this, "mind_clear_page_show");
        setContentView(R.layout.activity_main);
        BarUtils.setStatusBarColor(this, getResources()
                .getColor(R.color.cool_bg_gary));
        BarUtils.setStatusBarLightMode(this, true);
        // Binding has to follow setContentView, because the bound ids live in activity_main.
        ButterKnife.bind(this);
        // Registered before any work that could post a CleanBackEvent, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // The intent is parsed before the tabs exist. The actual tab switch happens later in
        // onResume through jumpTabIfNeed, after setupTabs has created the adapter.
        parseIntent(getIntent());
        initTabLayout();
        initBackgroundTasks();
        refreshDailyData();

        // There are three startup paths. With the permission flow enabled, the dialog keeps
        // appearing until it has been agreed once, and after that runtime permissions are
        // requested directly. Without that flow, the dialog appears only on first open. Otherwise
        // ads are allowed at once, and activation tracking starts here because no permission
        // callback will call it.
        if (PermissionHelper.isPermissionFlowEnabled(this)) {
            if (!SpUtils.isPermissionDialogAgreed(getApplicationContext())) {
                showPermissionDialog();
            } else {
                requestPhoneStatePermission();
            }
        } else if (MindApplication.sIsFirstOpen) {
            showPermissionDialog();
        } else {
            sAllowShowTabAd = true;
            //当不需要请求权限的情况下手动上报激活事件
            trackCsjActiveIfNeed();
        }
        // The guide check runs on every create, whichever permission path was taken above.
        runGuideIfNeed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntent resets isJumpingTab, so the new target is applied by the onResume that
        // follows.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // Clearing the flag lets jumpTabIfNeed act again for this intent. Missing int extras read
        // as 0, which means no target.
        isJumpingTab = false;
        jumpTabName = intent.getStringExtra(KEY_TAB_TYPE_NAME);
        jumpTabType = intent.getIntExtra(KEY_TAB_TYPE, 0);
        jumpTabPageId = intent.getIntExtra(KEY_TAB_PAGE_ID, 0);

        // The name fallback works in two steps: the name picks an index from 1 to 6, and the index
        // is remapped to a tab type. For example, "Information" gives 2 and then jumpTabType 4,
        // the type of the fifth built-in tab; "Tools" gives 4 and then type 2, the file manager
        // tab. An unknown name leaves type at -1, so jumpTabType stays 0 and no jump happens.
        if (jumpTabType == 0 && jumpTabPageId == 0 && !TextUtils.isEmpty(jumpTabName)) {
            int type = -1;
            switch (jumpTabName) {
                case "Home":
                    type = 1;
                    break;
                case "Information":
                    type = 2;
                    break;
                case "Video":
                    type = 3;
                    break;
                case "Tools":
                    type = 4;
                    break;
                case "H5":
                    type = 5;
                    break;
                case "Me":
                    type = 6;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 1:
                    jumpTabType = 1;
                    break;
                case 2:
                    jumpTabType = 4;
                    break;
                case 3:
                    jumpTabType = 5;
                    break;
                case 4:
                    jumpTabType = 2;
                    break;
                case 5:
                    jumpTabType = 6;
                    break;
                case 6:
                    jumpTabType = 3;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check and the startup reports run only after the permission dialog has been
        // answered or skipped in this process, or agreed in an earlier one.
        if (sAllowShowTabAd || SpUtils.isPermissionDialogAgreed(InitApp.getAppContext())) {
            checkUpdateIfNeed();
            if (MindApplication.sIsFirstOpen) {
                // The first-open report is sent at most once, guarded by ReportUtils.hasReported.
                if (!ReportUtils.hasReported("report_first_main_page_show")) {
                    ReportUtils.report("report_first_main_page_show");
                }
            }
            if (!ReportUtils.hasReported("111")) {
                ReportUtils.reportCode(this, 111);
            }
        }
        // This runs on every resume, but it acts only once per parsed intent.
        jumpTabIfNeed();
        try {
            // Exceptions from ResumeHelper are swallowed so that the rest of the resume is not
            // interrupted.
            ResumeHelper.onResume(this);
        } catch (Exception e) {
        }
    }

    /**
     * Scans the tabs in adapter order, which follows the position sort in setupTabs, and selects
     * the first tab whose type or landing page id matches. isJumpingTab is set before the scan, so
     * a target that matches no tab is not retried until parseIntent runs again.
     */
    private void jumpTabIfNeed() {
        LogUtils.d(tag, "jumpTabIfNeed mIsJumpTab = " + isJumpingTab + ", mJumpTabName = " + jumpTabName + ", mJumpTabType = " + jumpTabType);
        if (!isJumpingTab && (jumpTabType > 0 || jumpTabPageId > 0)) {
            if (tabPagerAdapter != null) {
                isJumpingTab = true;
                try {
                    List<TabBean> tabBeans = tabPagerAdapter.getTabs();
                    if (tabBeans != null && tabBeans.size() > 0) {
                        for (int i = 0; i < tabBeans.size(); i++) {
                            TabBean tabBean = tabBeans.get(i);
                            if (tabBean != null) {
                                if ((jumpTabType > 0 && jumpTabType == tabBean.getTabType()) ||
                                        (jumpTabPageId > 0 && jumpTabPageId == tabBean.getLandingPageId())) {
                                    LogUtils.d(tag, "jumpTabIfNeed setCurrentItem " + i);
                                    // The true argument makes the pager animate the switch instead
                                    // of jumping to the page.
                                    mViewPagerX.setCurrentItem(i, true);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Sends the activation and main-show events, starts MindCleanService, runs the common and
     * startup initializers, and finally marks the main screen as initialized in CleanPolicy.
     */
    private void initBackgroundTasks() {
        hasInitialized = true;
        final String EVENT_ACTIVATION = "mind_clear_activation";
        EventReporter.getInstance().reportEvent(this, EVENT_ACTIVATION);
        EventReporter.getInstance().reportEvent(this, "mind_clear_clean_main_show");

        startCleanService();

        CommonInitializer.with(this).start();
        StartupHelper.init(this);

        CleanPolicy.getInstance().setMainInitialized(true);
    }

    /**
     * Called from refreshDailyData on the io thread, so any work placed here runs off the main
     * thread.
     */
    public void resetCleanScore() {
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cleared after destruction so that later instances and the back and exit paths no longer
        // treat this as the first open.
        MindApplication.sIsFirstOpen = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(CleanBackEvent event) {
        // Only events with isRequestAd set lead to an ad attempt.
        LogUtils.e(BackAdHelper.TAG, "===Clean Back=== isRequestAd = " + event.isRequestAd + ",adScene = " + event.adScene);
        if (event.isRequestAd) {
            // A 500 ms delay is posted on the main looper. It is not tied to this activity's
            // lifecycle, so it still fires after the activity has finished.
            new Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                handleCleanBack(event);
            }, 500);
        }
    }

    /**
     * Shows the ad on whichever activity is on top of ActivityStack when the delay ends, which
     * need not be this one. The secondary ad is tried only if the primary returns false, and the
     * fallback only if both return false.
     */
    private static void handleCleanBack(CleanBackEvent event) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!BackAdHelper.tryShowPrimaryAd(event.adScene, activity)) {
            if (!BackAdHelper.tryShowSecondaryAd(event.adScene, activity)) {
                BackAdHelper.showFallbackAd(event.adScene, activity);
            }
        }
    }

    private void initTabLayout() {
        setupTabs();
    }

    private void setupTabs() {
        // Builds the adapter first, then loads the tab list from ConfigManager.
        tabPagerAdapter = new TabPagerAdapter(getLayoutInflater(), getSupportFragmentManager());
        //配置为空时，使用默认配置
        List<TabBean> tabConfigs = ConfigManager.getInstance().getTabConfigs();
        // A null or empty remote config is replaced by five local tabs with ids -1 to -5.
        if (tabConfigs == null || tabConfigs.size() == 0) {
            tabConfigs = new ArrayList<>();
            //垃圾清理默认配置
            TabBean clearTabBean = new TabBean();
            clearTabBean.setTabId(-1);
            clearTabBean.setPosition(1);
            // In test mode the first tab shows a fixed test label instead of the clear_main
            // string.
            clearTabBean.setTabName(AppConfig.isTestMode() ? "测试" : this.getString(R.string.clear_main));
            clearTabBean.setTabType(1);
            clearTabBean.setSelectedIconRes(R.drawable.ic_tab_clear_press);
            clearTabBean.setNormalIconRes(R.drawable.ic_tab_clear);
            clearTabBean.setSelectedTextColor("#FF29AE66");
            clearTabBean.setNormalTextColor("#FF333333");
            tabConfigs.add(clearTabBean);

            //文件管理默认配置
            TabBean managerTabBean = new TabBean();
            managerTabBean.setTabId(-2);
            managerTabBean.setPosition(2);
            managerTabBean.setTabName(this.getString(R.string.file_manager));
            managerTabBean.setTabType(2);
            managerTabBean.setSelectedIconRes(R.drawable.ic_tab_manager_press);
            managerTabBean.setNormalIconRes(R.drawable.ic_tab_manager);
            managerTabBean.setSelectedTextColor("#FF29AE66");
            managerTabBean.setNormalTextColor("#FF333333");
            tabConfigs.add(managerTabBean);

            //我的默认配置
            TabBean myTabBean = new TabBean();
            myTabBean.setTabId(-3);
            myTabBean.setPosition(5);
            myTabBean.setTabName(this.getString(R.string.my_tittle));
            myTabBean.setTabType(3);
            myTabBean.setNormalIconRes(R.drawable.tab_main_my_selector);
            myTabBean.setSelectedIconRes(R.drawable.ic_tab_my_press);
            myTabBean.setNormalIconRes(R.drawable.ic_tab_my);
            myTabBean.setSelectedTextColor("#FF29AE66");
            myTabBean.setNormalTextColor("#FF333333");
            tabConfigs.add(myTabBean);

            //短视频默认配置
            TabBean videoTabBean = new TabBean();
            videoTabBean.setTabId(-4);
            videoTabBean.setPosition(3);
            videoTabBean.setTabName(this.getString(R.string.my_short_video));
            videoTabBean.setTabType(5);
            videoTabBean.setNormalIconRes(R.drawable.tab_main_video_selector);
            videoTabBean.setSelectedIconRes(R.drawable.ic_tab_video_press);
            videoTabBean.setNormalIconRes(R.drawable.ic_tab_video);
            videoTabBean.setSelectedTextColor("#FF29AE66");
            videoTabBean.setNormalTextColor("#FF333333");
            // The video tab and the type-4 tab enable tips with an interval of 24. How TabBean's
            // consumers interpret that value is defined outside this class.
            videoTabBean.setShowTips(true);
            videoTabBean.setTipsInterval(24);
            tabConfigs.add(videoTabBean);

            //头条默认配置
            TabBean toutiaoTabBean = new TabBean();
            toutiaoTabBean.setTabId(-5);
            toutiaoTabBean.setPosition(4);
            toutiaoTabBean.setTabName(this.getString(R.string.toutiao));
            toutiaoTabBean.setTabType(4);
            toutiaoTabBean.setSelectedIconRes(R.drawable.ic_tab_toutiao_pressed);
            toutiaoTabBean.setNormalIconRes(R.drawable.ic_tab_toutiao_normal);
            toutiaoTabBean.setSelectedTextColor("#FF29AE66");
            toutiaoTabBean.setNormalTextColor("#FF333333");
            toutiaoTabBean.setShowTips(true);
            toutiaoTabBean.setTipsInterval(24);
            tabConfigs.add(toutiaoTabBean);
        }

        // Tabs are sorted ascending by position, so the defaults appear in the order clear (1),
        // file manager (2), short video (3), type-4 tab (4), my page (5), whatever order they were
        // added in.
        Collections.sort(tabConfigs, new Comparator<TabBean>() {
            @Override
            public int compare(TabBean tabBean, TabBean t1) {
                return tabBean.getPosition() - t1.getPosition();
            }
        });

        // Connects the adapter to the pager and the tab layout using the sorted list.
        tabPagerAdapter.setup(this, mViewPagerX, mTabLayout, tabConfigs);
        if (tabConfigs != null) {
            // Sets the start margin from the final tab count, for example 5 for the defaults.
            adjustTabMargin(tabConfigs.size());
        }
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Streams converted with this are disposed at ON_DESTROY, so callbacks do not reach a
        // destroyed activity.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                .from(MindClearActivity.this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Runs on Schedulers.io and delivers on the main thread. The success value is ignored, and
     * errors are only printed.
     */
    private void refreshDailyData() {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // 重置保存的清理分数
                long refreshTime = CleanPolicy.getInstance().getRefreshTime();
                Date lastRefreshDate = new Date(refreshTime);
                // A stored refresh time of 0 gives an epoch date, which is never the same day as
                // now. A fresh install therefore resets the daily data on its first launch.
                if (!DateUtils.isSameDay(lastRefreshDate, new Date(System.currentTimeMillis()))) {
                    CleanPolicy.getInstance().resetDailyData();
                }

                // 每天刷新打分
                CleanPolicy.getInstance().setRefreshTime(System.currentTimeMillis());
                resetCleanScore();
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void startCleanService() {
        // The notification factory gets the activity classes before the service starts, so
        // notifications built from this start can point to them.
        NotificationFactory.setMainActivity(MindClearActivity.class);
        NotificationFactory.setDeepLinkActivity(DeepLinkActivity.class);
        Intent serviceIntent = new Intent(this, MindCleanService.class);
        // The INTENT_SCAN_ALL_BY_USER action tells MindCleanService which scan to perform.
        serviceIntent.setAction(Constants.INTENT_SCAN_ALL_BY_USER);
        startService(serviceIntent);
    }

    @Override
    public void onBackPressed() {
        // When an ad config exists for (2, 12), back opens ExitActivity without a transition
        // animation, and the task ends later in onActivityResult. Otherwise the task ends here at
        // once.
        if (AdConfigManager.getInstance().getAdConfig(2, 12) != null) {
            try {
                startActivityForResult(new Intent(this, ExitActivity.class), CODE_EXIT);
                overridePendingTransition(0, 0);
            } catch (Exception e) {
            }
        } else {
            TrackManager.getInstance().track(6);
            // On API 21 and above, finishAndRemoveTask also removes the task from recents; older
            // devices only call finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            MindApplication.sIsFirstOpen = false;
        }
    }

    //标记正在检测更新
    private boolean isCheckingUpdate;

    private void checkUpdateIfNeed() {
        // isCheckingUpdate stops another presenter check from starting while the flag is set.
        if (!isCheckingUpdate) {
            long preCheckTime = CleanPolicy.getInstance().getLastCheckUpdateTime();
            // The window is 8 × 60 × 60 × 1000 = 28,800,000 ms. For example, a check 3 hours ago
            // (10,800,000 ms) is skipped. Math.abs makes a clock that was set back still count as
            // elapsed time.
            if (Math.abs(System.currentTimeMillis() - preCheckTime) > 8 * 60 * 60 * 1000) {
                isCheckingUpdate = true;
                appVersionPresenter = new AppVersionPresenter(getApplicationContext(), this);
                // The presenter reports back through checkVersionStatus.
                appVersionPresenter.checkVersion(getApplicationContext(), false);
            } else {
                LogUtils.d(tag, "checkUpdate not in time");
            }
        }
    }

    private AppVersionPresenter appVersionPresenter;
    private UpdateDialog updateDialog;

    @Override
    public void checkVersionStatus(boolean needUpdate, UpdateBean.RespDataBean respDataBean, long costTime, String errorMessage, boolean isForward) {
        if (needUpdate) {
            // The latest version code is stored when an update exists and reset to 0 otherwise,
            // for other screens that read it.
            SpUtils.setLatestVersionCode(getApplicationContext(), respDataBean != null ? respDataBean.getVersionCode() : 0L);
            if (!isDestroyed()) {
                // A value of 1 from getIsForce marks a forced update. That makes the dialog stay
                // open after confirming and skips writing the check time.
                boolean isForce = respDataBean.getIsForce() == 1;
                // The dialog is built once per activity and reused, so later checks show the same
                // instance with the first response's data.
                if (updateDialog == null) {
                    String updateLog = respDataBean.getUpdateLog();
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // When the update log is null, the fixed default text is shown instead.
                    String content = StringUtil.notNull(updateLog, "使用最新版本  追求极致体验");

                    updateDialog = new UpdateDialog(this, respDataBean.getVersionName(), content, dm.widthPixels,
                            () -> onUpdateCancel(),
                            new UpdateDialog.OnUpdateListener() {
                                @Override
                                public void onConfirmClick(TextView tvTitle, View dialogView, TextView toastTV, UpdateProgressView loadingView) {
                                    String downloadUrl = respDataBean.getDownloadUrl();
                                    // An http or https URL is downloaded through
                                    // DownLoadNormalService with the "apk" and "packname" extras.
                                    // Any other value is handed to LinkUtils.openLink.
                                    if (URLUtil.isNetworkUrl(downloadUrl)) {
                                        startService(new Intent(getApplicationContext(), DownLoadNormalService.class)
                                                .putExtra("apk", respDataBean.getDownloadUrl())
                                                .putExtra("packname", getPackageName()));
                                    } else {
                                        LinkUtils.openLink(getApplicationContext(), downloadUrl);
                                    }
                                    // A forced update dialog is not dismissed, so the user cannot
                                    // leave it by confirming.
                                    if (!isForce) {
                                        updateDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onStartDownload() {
                                    // Starts the same download service with the same extras as the
                                    // network branch of onConfirmClick.
                                    startService(new Intent(getApplicationContext(), DownLoadNormalService.class)
                                            .putExtra("apk", respDataBean.getDownloadUrl())
                                            .putExtra("packname", getPackageName()));
                                }
                            }, isForce);
                }
                DialogHelper.prepareShow();
                updateDialog.setClippingEnabled(false);
                updateDialog.showDialog();
                // Only non-forced updates record the check time. A forced update is therefore not
                // held back by the 8-hour window on a later instance.
                if (!isForce) {
                    //更新检测时间更新
                    CleanPolicy.getInstance().setLastCheckUpdateTime(System.currentTimeMillis());
                }
            }
        } else {
            SpUtils.setLatestVersionCode(getApplicationContext(), 0L);
        }
    }

    /**
     * Cancel callback passed to UpdateDialog. It takes no action here.
     */
    private static void onUpdateCancel() {
    }

    //权限申请相关逻辑
    private HomeKeyReceiver.OnHomeKeyClickListener homeKeyListener;

    private void showPermissionDialog() {
        // The same params map, holding type=main_dialog, is shared by every report from this
        // dialog. The click handlers later add click_btn to it.
        final Map<String, String> params = new HashMap<>();
        params.put("type", "main_dialog");
        // The home-key listener is installed only once, and each dialog button removes it again.
        if (homeKeyListener == null) {
            homeKeyListener = new HomeKeyReceiver.OnHomeKeyClickListener() {
                @Override
                public void onClickHomeKey() {
                    if (!ReportUtils.hasReported("report_permission_home_key_click")) {
                        ReportUtils.reportWithParams("report_permission_home_key_click", params);
                    }
                }
            };
            setHomeKeyClickListener(homeKeyListener);
        }

        final CommonDialog dialog = new CommonDialog(this, R.layout.permission_dialog_layout_new);
        // The dialog body is the license text from UserLicenseManagerNew. Both buttons dismiss the
        // dialog and then run the same runtime permission chain.
        dialog.setContent(new UserLicenseManagerNew(this).getLicenseContent())
                .applyDefaultStyle()
                .setGravity(Gravity.CENTER)
                .setPadding(0, 0, 0, 0)
                .setCancelClickListener(view -> onPermissionCancelClick(dialog, params, view))
                .setOkClickListener(view -> onPermissionOkClick(dialog, params, view))
                .setOnBackListener(new CommonDialog.OnBackListener() {
                    @Override
                    public void onBack() {
                        ReportUtils.reportWithParams("report_permission_dialog_click_back", params);
                    }
                }).show();
        ReportUtils.reportWithParams("report_permission_dialog_show", params);
        // Code 110 is reported every time the dialog is shown. The first-open report below is
        // guarded so that it is sent only once.
        ReportUtils.reportCodeWithFlag(this, 110, false);
        if (MindApplication.sIsFirstOpen) {
            if (!ReportUtils.hasReported("report_first_permission_dialog_show")) {
                ReportUtils.report("report_first_permission_dialog_show");
            }
        }
    }

    /**
     * Declining still allows tab ads and still requests runtime permissions. Only the canceled
     * flag is persisted, so when the permission flow is enabled the dialog appears again on the
     * next create.
     */
    private void onPermissionCancelClick(CommonDialog dialog, Map params, View view) {
        dialog.dismiss();

        ReportUtils.reportWithParams("report_permission_dialog_click_cancel", params);
        //不授权仍然请求广告
        sAllowShowTabAd = true;
        requestPhoneStatePermission();

        if (MindApplication.sIsFirstOpen) {
            if (!ReportUtils.hasReported("report_first_permission_dialog_click")) {
                params.put("click_btn", "cancel");
                ReportUtils.reportWithParams("report_first_permission_dialog_click", params);
            }
        }
        if (homeKeyListener != null) {
            setHomeKeyClickListener(null);
            homeKeyListener = null;
        }
        SpUtils.setPermissionDialogCanceled(true);
    }

    /**
     * Persists the agreement. onCreate then skips the dialog when the permission flow is enabled,
     * and onResume passes its gate in later processes.
     */
    private void onPermissionOkClick(CommonDialog dialog, Map params, View view) {
        dialog.dismiss();

        ReportUtils.reportWithParams("report_permission_dialog_click_ok", params);
        SpUtils.setPermissionDialogAgreed(getApplicationContext(), true);
        sAllowShowTabAd = true;
        requestPhoneStatePermission();

        if (MindApplication.sIsFirstOpen) {
            if (!ReportUtils.hasReported("report_first_permission_dialog_click")) {
                params.put("click_btn", "ok");
                ReportUtils.reportWithParams("report_first_permission_dialog_click", params);
            }
        }
        if (homeKeyListener != null) {
            setHomeKeyClickListener(null);
            homeKeyListener = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ends the task the same way as the no-ad branch of onBackPressed, but only when
        // ExitActivity returns RESULT_OK for CODE_EXIT.
        if (requestCode == CODE_EXIT && resultCode == RESULT_OK) {
            TrackManager.getInstance().track(6);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            MindApplication.sIsFirstOpen = false;
        }
    }

    /**
     * This is the first link of a chain in which each step moves to the next whether the
     * permission is granted or denied. The order is phone state, then location, then storage, and
     * TrackManager.init comes last. Activation tracking follows the phone-state result, so
     * DeviceUtils.getImei runs only after that request has been answered.
     */
    private void requestPhoneStatePermission() {
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    LogUtils.d(tag, "READ_PHONE_STATE onGranted");
                    requestLocationPermission();
                    reportPermissionGranted("手机信息权限");
                    trackCsjActiveIfNeed();
                }

                @Override
                public void onDenied() {
                    LogUtils.d(tag, "READ_PHONE_STATE onDenied");
                    requestLocationPermission();
                    trackCsjActiveIfNeed();
                }
            }).request();
        } else {
            LogUtils.d(tag, "READ_PHONE_STATE 权限已授予");
            requestLocationPermission();
            trackCsjActiveIfNeed();
        }
    }

    /**
     * This is the last step of the chain. TrackManager is initialized in all three branches, and
     * only a grant is reported.
     */
    private void requestStoragePermission() {
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    LogUtils.d(tag, "WRITE_EXTERNAL_STORAGE onGranted");
                    TrackManager.getInstance().init(getApplicationContext());
                    reportPermissionGranted("存储权限");
                }

                @Override
                public void onDenied() {
                    LogUtils.d(tag, "WRITE_EXTERNAL_STORAGE onDenied");
                    TrackManager.getInstance().init(getApplicationContext());
                }
            }).request();
        } else {
            LogUtils.d(tag, "WRITE_EXTERNAL_STORAGE 权限已授予");
            TrackManager.getInstance().init(getApplicationContext());
        }
    }

    /**
     * The location step; both outcomes continue to requestStoragePermission, and only a grant is
     * reported.
     */
    private void requestLocationPermission() {
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    LogUtils.d(tag, "ACCESS_FINE_LOCATION onGranted");
                    requestStoragePermission();
                    reportPermissionGranted("位置信息");
                }

                @Override
                public void onDenied() {
                    LogUtils.d(tag, "ACCESS_FINE_LOCATION onDenied");
                    requestStoragePermission();
                }
            }).request();
        } else {
            LogUtils.d(tag, "ACCESS_FINE_LOCATION 权限已授予");
            requestStoragePermission();
        }
    }

    /**
     * Reports the permission label and the whole days since install, computed with integer
     * division by 86,400,000 ms. For example, 36 hours after install gives day 1.
     */
    private void reportPermissionGranted(final String permissionType) {
        ReportUtils.reportWithParams("report_permission_granted", new HashMap<String, String>() {
            {
                put("permission_type", permissionType);
                long day = Math.abs(System.currentTimeMillis() - MindApplication.sInstallTime) / (24 * 60 * 60 * 1000);
                LogUtils.d(tag, "permissionType = " + permissionType + ", sInstallTime = " + MindApplication.sInstallTime + ", day = " + day);
                put("time_cost", String.valueOf(day));
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only clears AppConfig.sWindowUnfocused when focus returns; losing focus leaves it
        // unchanged here.
        if (hasFocus) {
            AppConfig.sWindowUnfocused = false;
        }
    }

    private void adjustTabMargin(int tabCount) {
        if (mTabLayout != null) {
            // Spreads the tabs by giving the layout a start margin of one gap, computed as (screen
            // width − count × 43dp) / (count + 1). For example, with width 1080 px, 43dp = 129 px
            // and 5 tabs, (1080 − 645) / 6 = 72 after integer division.
            int tabMargin = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(InitApp.getAppContext(), 43.0F) * tabCount) / (tabCount + 1);
            ViewGroup.LayoutParams vgLayoutParams = mTabLayout.getLayoutParams();
            if (vgLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) vgLayoutParams).setMarginStart(tabMargin);
            }
        }
    }

    private void runGuideIfNeed() {
        // On the first launch only the isRunGuideClean flag is set. A guide can start only on a
        // later create.
        if (SpUtils.getBoolean(getApplicationContext(), "common", "isRunGuideClean", false)) {
            long lastRunTime = (Long) SpUtils.getValue(getApplicationContext(), "lastRunGuideTime", 0L, "common");
            GuideConfigBean guideConfigBean = ConfigManager.getInstance().getGuideConfig();
            if (guideConfigBean != null && guideConfigBean.getRepeatDisplay() != null) {
                int repeatType = 0;
                // Whole days since lastRunGuideTime, truncated. For example, 50 hours gives 2.
                int days = (int) (Math.abs(System.currentTimeMillis() - lastRunTime) / (24 * 60 * 60 * 1000));
                List<Integer> repeatDisplayList = guideConfigBean.getRepeatDisplay();
                // Fewer than 1 day shows nothing. From 2 to 4 days, with a recorded run, the
                // two-day type is used if configured; from 5 days on, the five-day type. Exactly 1
                // day, or any gap when lastRunTime is 0, falls to the one-day type.
                if (days < 1) {
                    LogUtils.d(tag, "runGuideIfNeed is in one day");
                } else if (days >= 2 && lastRunTime != 0) {
                    if (days < 5) {
                        if (repeatDisplayList.contains(GuideConfigBean.REPEAT_TYPE_TWO_DAY)) {
                            repeatType = GuideConfigBean.REPEAT_TYPE_TWO_DAY;
                        } else {
                            LogUtils.d(tag, "runGuideIfNeed is in five day");
                        }
                    } else if (repeatDisplayList.contains(GuideConfigBean.REPEAT_TYPE_FIVE_DAY)) {
                        repeatType = GuideConfigBean.REPEAT_TYPE_FIVE_DAY;
                    } else {
                        LogUtils.d(tag, "runGuideIfNeed is over five day");
                    }
                } else {
                    if (repeatDisplayList.contains(GuideConfigBean.REPEAT_TYPE_ONE_DAY)) {
                        repeatType = GuideConfigBean.REPEAT_TYPE_ONE_DAY;
                    } else {
                        LogUtils.d(tag, "runGuideIfNeed is in two day");
                    }
                }
                LogUtils.d(tag, "runGuideIfNeed repeatType = " + repeatType);
                // repeatType stays 0 when the matching type is not in the config's repeat list,
                // and then no guide starts.
                if (repeatType > 0) {
                    int accelerateRatio = guideConfigBean.getPhoneAccelerateEffectiveRatio();
                    int virusRatio = guideConfigBean.getVirusCheckEffectiveRatio();
                    LogUtils.d(tag, "guideConfig accelerateRatio = " + accelerateRatio + ", virusRatio = " + virusRatio);
                    if (accelerateRatio > 0 || virusRatio > 0) {
                        // The two ratios weight the choice. A draw at or below accelerateRatio
                        // opens GuideCleanActivity, and a higher draw opens GuideVirusActivity.
                        // For example, with ratios 3 and 1 and draws from 1 to 4, draws 1 to 3
                        // choose acceleration.
                        int ran = RandomUtils.randomInt(1, accelerateRatio + virusRatio);
                        String type = "";
                        if (ran <= accelerateRatio) {
                            type = "引导手机加速";
                            try {
                                startActivity(new Intent(getApplicationContext(), GuideCleanActivity.class));
                            } catch (Exception e) {
                            }
                        } else {
                            type = "引导病毒查杀";
                            try {
                                startActivity(new Intent(getApplicationContext(), GuideVirusActivity.class));
                            } catch (Exception e) {
                            }
                        }
                        LogUtils.d(tag, "guideConfig random = " + ran + ", guideType = " + type);
                    }
                }
            } else {
                LogUtils.d(tag, "runGuideIfNeed guideConfigBean is null");
            }
        } else {
            LogUtils.d(tag, "runGuideIfNeed is first time");
            SpUtils.put(getApplicationContext(), "isRunGuideClean", true, "common");
        }
    }

    private void trackCsjActiveIfNeed() {
        // No request is attempted while offline, and the stored state is left unchanged.
        if (!NetworkUtil.isNetworkConnected(InitApp.getAppContext())) {
            LogUtils.d(tag, "trackCsjActiveIfNeed not isNetworkConnected");
            return;
        }
        // The stored state is 0 before any attempt and 2 after one failed attempt. It is 1 after a
        // success or after a second failure, and at 1 tracking stops for good.
        final int trackCsjActiveValue = SPUtils.getInstance().getInt("track_csj_active", 0);
        String signature = "";
        LogUtils.d(tag, "signature = "  + ", trackCsjActiveValue = " + trackCsjActiveValue);
        // Tracking stops here when it is already finished or when no signature is available to
        // fill the template.
        if (trackCsjActiveValue == 1 || TextUtils.isEmpty(signature)) {
            return;
        }
        String url = activateUrl;
        url = url.replace("{source}", "cc_meizu");
        // The conversion time is in seconds. For example, 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        url = url.replace("{conv_time}", String.valueOf(System.currentTimeMillis() / 1000));
        url = url.replace("{signature}", signature);
        String imei = DeviceUtils.getImei(InitApp.getAppContext());
        LogUtils.d(tag, "imei = " + imei);
        if (!"866402030341888".equals(imei)) {
            // The muid placeholder is replaced with the MD5 of the IMEI unless the IMEI equals the
            // literal in the check above. In that case the placeholder stays in the URL.
            url = url.replace("{muid}", MD5Util.getMD5(imei));
        }
        String oaid = InitApp.getInstance().getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            // The oaid is appended as an extra query parameter only when one is available.
            url += "&oaid=" + oaid;
        }
        LogUtils.d(tag, "url = " + url);
        // Sent as a GET and parsed into CsjTrackResponseBean. Each callback path below updates the
        // persisted state, so the number of attempts holds across launches.
        HttpUtils.doHttpRequest("GET", url, "", "", true, CsjTrackResponseBean.class, new HttpUtils.ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                CsjTrackResponseBean responseBean = (CsjTrackResponseBean) response;
                LogUtils.d(tag, "responseBean = " + responseBean);
                if (responseBean != null) {
                    // Code 0 is the only success, and it marks tracking as done.
                    if (responseBean.getCode() == 0) {
                        SPUtils.getInstance().put("track_csj_active", 1);
                        ReportUtils.report("report_track_active_success");
                    } else {
                        //点击和转化各有一次再不成功直接放弃
                        if (trackCsjActiveValue == 0) {
                            SPUtils.getInstance().put("track_csj_active", 2);
                        } else {
                            SPUtils.getInstance().put("track_csj_active", 1);
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("error_code", "" + responseBean.getCode());
                        params.put("error_msg", responseBean.getMsg());
                        ReportUtils.reportWithParams("report_track_active_failed", params);
                    }
                } else {
                    //点击和转化各有一次再不成功直接放弃
                    if (trackCsjActiveValue == 0) {
                        SPUtils.getInstance().put("track_csj_active", 2);
                    } else {
                        SPUtils.getInstance().put("track_csj_active", 1);
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("error_msg", "responseBean is null");
                    ReportUtils.reportWithParams("report_track_active_failed", params);
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                // Transport failures move the state the same way as error responses, and they are
                // reported under separate error_code2 and error_msg2 keys.
                LogUtils.e(tag, "onFailure code = " + errorCode + ", Exception = " + e);
                //点击和转化各有一次再不成功直接放弃
                if (trackCsjActiveValue == 0) {
                    SPUtils.getInstance().put("track_csj_active", 2);
                } else {
                    SPUtils.getInstance().put("track_csj_active", 1);
                }

                Map<String, String> params = new HashMap<>();
                params.put("error_code2", "" + errorCode);
                params.put("error_msg2", e.getMessage());
                ReportUtils.reportWithParams("report_track_active_failed", params);
            }
        });
    }
}
