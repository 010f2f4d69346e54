package com.dalrevex.clearmaster.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.systanti.fraud.activity.BaseFinishIntentActivity;
import com.systanti.fraud.report.ReportUtils;
import com.systanti.fraud.utils.CountDownUtils;
import com.systanti.fraud.utils.SpUtils;
import com.systanti.fraud.utils.ToastUtils;
import com.systanti.fraud.utils.ClickUtils;
import com.systanti.fraud.widget.AnimButton;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.bean.GuideConfigBean;
import com.dalrevex.clearmaster.quick.gride.AccelerateActivity;
import com.dalrevex.clearmaster.utils.ConfigManager;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.BrandUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GuideCleanActivity extends BaseFinishIntentActivity {
    private final String TAG = "GuideCleanActivity";
    @BindView(R.id.lav_anim)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lav_anim_hand)
    LottieAnimationView mLottieAnimationHand;
    @BindView(R.id.anim_btn)
    AnimButton mAnimBtn;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_status_item1)
    ImageView mIvStatus1;
    @BindView(R.id.iv_status_item2)
    ImageView mIvStatus2;
    @BindView(R.id.iv_status_item3)
    ImageView mIvStatus3;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private boolean canBack = false;
    private boolean hasStarted = false;
    private GuideConfigBean guideConfig;
    private final CompositeDisposable mCountDowns = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideConfig = ConfigManager.getInstance().getGuideConfig();
        if (guideConfig == null) {
            LogUtils.error(TAG, "mGuideConfigBean is null ");
            finish();
            return;
        }
        setContentView(R.layout.activity_guide_clean);
        ButterKnife.bind(this);
        BarUtils.setStatusBarColor(this, 0xFF2BADE3);
        BarUtils.setStatusBarLightMode(this, false);
        initViews();

        // Remember when a guide page was last shown
        SpUtils.put(getApplicationContext(), "lastRunGuideTime", System.currentTimeMillis(), "common");
        ReportUtils.report("report_guide_page_show", new HashMap<String, String>() {
            {
                put("guideType", "引导手机加速");
            }
        });
    }

    private void initViews() {
        if (guideConfig == null) {
            LogUtils.error(TAG, "mGuideConfigBean is null ");
            finish();
            return;
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setRepeatCount(0);
            mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startCountDown();
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    startCountDown();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canBack = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {

                }
            });
            mLottieAnimationView.playAnimation();
            mCountDowns.add(CountDownUtils.countDown(1, 3, TimeUnit.SECONDS)
                    .subscribe(secondsLeft -> showCountDownIcon(secondsLeft),
                            GuideCleanActivity::logCountDownError));
        }
        if (mTvTitle != null) {
            String title = "";
            if (guideConfig.isBrandDisplay()) {
                title = getBrandName() + "提示";
            } else {
                title = "提示";
            }
            mTvTitle.setText(title);
        }

        if (mIvBack != null) {
            mIvBack.setOnClickListener(this::onBackClick);
        }
        if (mAnimBtn != null) {
            mAnimBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (ClickUtils.isClickAllowed()) {
                            hasStarted = true;
                            Intent intent = new Intent(getApplicationContext(), AccelerateActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            ReportUtils.report("report_guide_page_click", new HashMap<String, String>() {
                                {
                                    put("guideType", "引导手机加速");
                                    put("runType", "手动点击执行");
                                }
                            });
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtils.error(TAG, "startActivity Exception " + e);
                    }
                }
            });
        }
    }

    // Shows one status icon per countdown tick
    private void showCountDownIcon(Long secondsLeft) throws Exception {
        LogUtils.debug(TAG, "countDown secondsLeft = " + secondsLeft);
        if (secondsLeft == 3) {
            if (mIvStatus1 != null) {
                mIvStatus1.setVisibility(View.VISIBLE);
            }
        } else if (secondsLeft == 2) {
            if (mIvStatus2 != null) {
                mIvStatus2.setVisibility(View.VISIBLE);
            }
        } else if (secondsLeft == 1) {
            if (mIvStatus3 != null) {
                mIvStatus3.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void logCountDownError(Throwable throwable) throws Exception {
        LogUtils.debug("countDown error");
    }

    private void onBackClick(View view) {
        if (!canBack) {
            ToastUtils.show("正在扫描，请等待...");
            ReportUtils.report("report_guide_page_back", new HashMap<String, String>() {
                {
                    put("guideType", "引导手机加速");
                    put("exitType", "点击右上角返回按钮");
                    put("canBack", "不允许返回");
                }
            });
        } else {
            ReportUtils.report("report_guide_page_back", new HashMap<String, String>() {
                {
                    put("guideType", "引导手机加速");
                    put("exitType", "点击右上角返回按钮");
                    put("canBack", "允许返回");
                }
            });
            finish();
        }
    }

    private String getBrandName() {
        if (Build.BRAND == null) {
            return "";
        }
        if (BrandUtils.isMeizu()) {
            return "魅族";
        }
        if (BrandUtils.isOppo()) {
            return "OPPO";
        }
        if (BrandUtils.isVivo()) {
            return "VIVO";
        }
        if (BrandUtils.isXiaomi()) {
            return "小米";
        }
        if (BrandUtils.isHuawei()) {
            return "华为";
        }
        return "";
    }

    private void startCountDown() {
        canBack = true;
        if (mLottieAnimationHand != null && !mLottieAnimationHand.isAnimating()) {
            mLottieAnimationHand.setVisibility(View.VISIBLE);
            mLottieAnimationHand.setRepeatCount(ValueAnimator.INFINITE);
            mLottieAnimationHand.playAnimation();
        }
        if (mAnimBtn != null) {
            if (guideConfig.isButtonCountdownExecute()) {
                mAnimBtn.getTextView().setText("  立即清理 3");
                mCountDowns.add(CountDownUtils.countDown(1, 2, TimeUnit.SECONDS)
                        .subscribe(secondsLeft -> updateCountDownText(secondsLeft),
                                GuideCleanActivity::logCountDownTimerError));
            }
            if (guideConfig.isButtonDynamic()) {
                mAnimBtn.startDynamicAnim(guideConfig.getDynamicWay(), -1);
            }
        }
    }

    // Starts the cleaning automatically when the countdown reaches zero
    private void updateCountDownText(Long secondsLeft) throws Exception {
        LogUtils.debug(TAG, "countDown secondsLeft = " + secondsLeft);
        if (mAnimBtn != null && mAnimBtn.getTextView() != null) {
            mAnimBtn.getTextView().setText("  立即清理 " + ((secondsLeft > 0) ? secondsLeft : " "));
            if (secondsLeft == 0 && !hasStarted && ClickUtils.isClickAllowed()) {
                hasStarted = true;
                try {
                    Intent intent = new Intent(getApplicationContext(), AccelerateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ReportUtils.report("report_guide_page_click", new HashMap<String, String>() {
                        {
                            put("guideType", "引导手机加速");
                            put("runType", "倒计时自动执行");
                        }
                    });
                    finish();
                } catch (Exception e) {
                    LogUtils.error(TAG, "startActivity Exception " + e);
                }
            }
        }
    }

    private static void logCountDownTimerError(Throwable throwable) throws Exception {
        LogUtils.debug("countDown error");
    }

    @Override
    protected void onDestroy() {
        mCountDowns.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!canBack) {
            ToastUtils.show("正在扫描，请等待...");
            ReportUtils.report("report_guide_page_back", new HashMap<String, String>() {
                {
                    put("guideType", "引导手机加速");
                    put("exitType", "点击返回键");
                    put("canBack", "不允许返回");
                }
            });
        } else {
            ReportUtils.report("report_guide_page_back", new HashMap<String, String>() {
                {
                    put("guideType", "引导手机加速");
                    put("exitType", "点击返回键");
                    put("canBack", "允许返回");
                }
            });
            super.onBackPressed();
        }
    }
}
