/*
 * Runs the app's startup screen: it loads splash and follow-up ads into a frame container, plays a
 * decelerating progress bar while it waits, and reports back through a finish callback once ads
 * close, fail or time out. Three entry points (showSplashAd, showSecondAd, showAd) choose which
 * loaders to build, and each loader's callbacks write loadState, except the fullscreen loader,
 * which writes adPhase. The two fields together decide when finishAds runs. The end of the
 * progress animation, plus an optional delayed runnable, act as timeouts that destroy every
 * loader. Set hotStart and the finish callback before any entry point, because loaders and their
 * show callbacks read hotStart.
 */
package com.beldavik.template.module.launch.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.Utils;
import com.welbetix.curb.R;
import com.beldavik.template.module.main.model.MainModel;
import com.xiang.yun.common.base.common.ad.XYAdRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.AdError;
import unnamed.AdLoader;
import unnamed.AdTimeoutListener;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.ChannelUtil;
import unnamed.DeviceState;
import unnamed.AnalyticsTracker;
import unnamed.FinishCallback;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import unnamed.MainThreadExecutor;
import unnamed.RemoteConfig;
import unnamed.RomChecks;
import unnamed.StatisticsLogger;
import unnamed.StringDecoder;
import unnamed.TextFormatter;

/**
 * 启动页视图
 */
public class StartupView extends RelativeLayout {

    /**
     * Int constants used as values of loadState and adPhase. NO_INIT holds before any load and
     * LOADING is written just before each load() call. LOADED and SHOWING mark success. The
     * timeout and the fullscreen loader treat CLOSE, LOAD_FAILED and SHOW_FAIL as the end of a
     * first-stage ad.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int NO_INIT = -1;
        int LOADING = 0;
        int LOADED = 1;
        int SHOWING = 2;
        int LOAD_FAILED = 3;
        int SHOW_FAIL = 4;
        int VIDEO_FINISHED = 5;
        int CLOSE = 6;
    }

    /**
     * Each constructor inflates the layout and binds the child views, so every view field is set
     * once construction returns.
     */
    public StartupView(Context context) {
        super(context);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FrameLayout adContainer;
    public ProgressBar progressBar;
    public TextView tipsText;
    public TextView calendarDateText;  // 日历日期显示
    public LottieAnimationView localAnim;  // 本地加载动画
    public RelativeLayout loadingLayout;  // 加载动画容器
    public ImageView defaultPicView;  // 默认显示图
    public View bottomView;
    public LinearLayout bottomSlogan;
    public ImageView solarTermPic;  // 节气图
    public AdLoader splashAd;
    public AdLoader secondAd;
    public AdLoader thirdAd;
    public AdLoader fullscreenAd;
    public ObjectAnimator progressAnimator;
    /**
     * Written from ad callbacks, the animator end handler and the timeout runnable. volatile makes
     * the latest write visible across threads, but a check followed by a set is not atomic.
     */
    public volatile int loadState = State.NO_INIT;
    public FinishCallback finishCallback;
    /**
     * Stays false until an entry point sets it. While it is false, the timeout handlers only
     * cancel the ads and never call finishAds.
     */
    public volatile boolean longWait = false;
    /**
     * Used both as the progress animation duration and as the delay for finishRunnable. Entry
     * points raise it from 6000 to 15000 before the animation starts, so it must be assigned
     * first.
     */
    public long timeoutMillis = 6000L;
    public String adPosition = StringDecoder.decode("");
    public boolean hotStart = false;  // 是否为热启动
    public MainModel mainModel = new MainModel(Utils.getApp());
    /**
     * Kept as a single instance so finishAds can remove exactly this runnable from the main-thread
     * queue. A fresh lambda would not match the posted one.
     */
    public Runnable finishRunnable = () -> onTimeoutFinish();

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hhmw, this, true);
        initViews();
    }

    public final void initViews() {
        // A clickable view consumes touches, so taps on the startup screen do not fall through to
        // views beneath it.
        setClickable(true);
        adContainer = findViewById(R.id.ad_container);
        progressBar = findViewById(R.id.start_up_progressBar);
        tipsText = findViewById(R.id.tv_tips);
        calendarDateText = findViewById(R.id.tv_calendar_date);
        localAnim = findViewById(R.id.anim_local);
        loadingLayout = findViewById(R.id.ll_loading);
        defaultPicView = findViewById(R.id.iv_default_pic);
        bottomView = findViewById(R.id.view_bottom);
        bottomSlogan = findViewById(R.id.bottom_slogan);
        solarTermPic = findViewById(R.id.iv_solar_term_pic);

        // 更新底部日历文本
        updateCalendarText();

        // 特定渠道显示底部标语
        if (StringDecoder.decode("").equals(AppConfig.getInstance().getChannel())) {
            bottomSlogan.setVisibility(VISIBLE);
        }
    }

    /**
     * Picks progress and tip visibility from the channel and device state, then chooses a Lottie
     * source from the app label. It starts the network animation only when a non-empty address was
     * chosen.
     */
    public void updateLayoutState() {
        String channel = AppConfig.getInstance().getChannel();
        if (DeviceState.isChecked() && DeviceState.isRestricted()) {
            StringDecoder.decode("").equals(ChannelUtil.getChannel(Utils.getApp()));
        }

        // The first branch needs a channel match and also both device flags. The second branch
        // hides the bars for either of two channels with no device condition. Every other case
        // shows them.
        if (StringDecoder.decode("").equals(channel) && DeviceState.isRestricted() && DeviceState.isChecked()) {
            progressBar.setVisibility(INVISIBLE);
            tipsText.setVisibility(INVISIBLE);
        } else if (StringDecoder.decode("").equals(channel) || StringDecoder.decode("").equals(channel)) {
            progressBar.setVisibility(INVISIBLE);
            tipsText.setVisibility(INVISIBLE);
        } else {
            progressBar.setVisibility(VISIBLE);
            tipsText.setVisibility(VISIBLE);
        }

        // 根据应用标识选择本地加载动画地址
        String lottieUrl = "";
        // The labels are compared in order and the first match wins. Any label that matches none
        // of them falls to the final else.
        String appLabel = AppSettings.getAppLabel();
        if (appLabel.equals(StringDecoder.decode("")) || appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode("")) || appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else if (appLabel.equals(StringDecoder.decode(""))) {
            lottieUrl = StringDecoder.decode("");
        } else {
            lottieUrl = StringDecoder.decode("");
        }

        // An empty result leaves the loading container in its layout state and plays nothing.
        if (!lottieUrl.isEmpty()) {
            loadingLayout.setVisibility(VISIBLE);
            localAnim.setAnimationFromUrl(lottieUrl);
            localAnim.playAnimation();
        }
    }

    /**
     * Fills the date line only for two channels, and only when the device status differs from a
     * constant. Otherwise the date view keeps its layout visibility.
     */
    public final void updateCalendarText() {
        String channel = AppConfig.getInstance().getChannel();
        if (StringDecoder.decode("").equals(channel) || StringDecoder.decode("").equals(channel)) {
            if (!DeviceState.getStatus().equals(StringDecoder.decode(""))) {
                // The formatted date and the day text are joined with four spaces.
                String dateStr = TextFormatter.formatDate(StringDecoder.decode("")) + "    " + TextFormatter.getDayText();
                calendarDateText.setText(dateStr);
                calendarDateText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 显示启动页广告
     */
    public void showSplashAd(Activity activity) {
        StringDecoder.decode("");
        StringDecoder.decode("");

        // With ads disabled remotely, finishAds runs synchronously, so the finish callback can
        // fire before this method returns.
        if (!RemoteConfig.INSTANCE.isAdEnabled()) {
            finishAds();
            return;
        }

        // The loader setup is posted to the main thread, so this method returns before any loader
        // is built.
        MainThreadExecutor.post(() -> {
            requestSplashAndFullscreenAds(activity);
        });
    }

    /**
     * 同时加载两个广告位并开始进度动画
     */
    private void requestSplashAndFullscreenAds(Activity activity) {
        // Sets longWait and the 15 second timeout before starting the loaders. The third ad goes
        // straight into the container while the fullscreen ad preloads for later. The animation is
        // posted as a separate task, so it reads the raised timeout.
        longWait = true;
        timeoutMillis = 15000L;

        loadThirdAd(activity);
        loadFullscreenAd(activity);
        MainThreadExecutor.post(() -> startProgressAnimation());
    }

    /**
     * 只加载单个广告位的启动页广告
     */
    public void showSecondAd(Activity activity) {
        StringDecoder.decode("");
        StringDecoder.decode("");

        if (!RemoteConfig.INSTANCE.isAdEnabled()) {
            finishAds();
            return;
        }

        MainThreadExecutor.post(() -> requestSplashAdWithWait(activity));
    }

    /**
     * A single-loader variant of the path above. The timeout is set first so the progress
     * animation lasts 15 seconds.
     */
    private void requestSplashAdWithWait(Activity activity) {
        longWait = true;
        timeoutMillis = 15000L;
        loadSecondAd(activity);
        MainThreadExecutor.post(() -> startProgressAnimation());
    }

    /**
     * Drives the progress bar from 0 to 100 over timeoutMillis, using the decoded property name as
     * the ObjectAnimator target. When it ends, both states are checked. Example: with 15000 ms, a
     * splash that reached LOADED at 4 s leaves loadState LOADED, so the end at 15 s does nothing.
     * If nothing loaded, it destroys every loader and marks a failure.
     */
    public final void startProgressAnimation() {
        if (progressBar == null)
            return;

        String msg = StringDecoder.decode("") + timeoutMillis + StringDecoder.decode("");

        progressAnimator = ObjectAnimator.ofInt(progressBar,
                StringDecoder.decode(""), 0, 100);
        progressAnimator.setDuration(timeoutMillis);
        progressAnimator.setInterpolator(new DecelerateInterpolator());

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // adPhase is checked as well, so a loaded or showing fullscreen ad keeps the
                // screen open even when the first ad failed.
                if (loadState != State.LOADED && loadState != State.SHOWING
                        && adPhase != State.LOADED && adPhase != State.SHOWING) {

                    String fmt = StringDecoder.decode("")
                            + timeoutMillis
                            + StringDecoder.decode("")
                            + loadState;

                    cancelAds();
                    // LOAD_FAILED is written after cancelAds. It then always reads as a failure,
                    // whatever state a callback left.
                    loadState = State.LOAD_FAILED;

                    if (longWait) {
                        AnalyticsTracker.track(StringDecoder.decode(""));
                        StringDecoder.decode("");
                        finishAds();
                    }
                }
            }
        });

        StatisticsLogger.record();
        progressAnimator.start();
    }

    /**
     * Removes any pending finishRunnable, stops the progress bar, destroys the loaders and then
     * notifies the callback. It keeps no flag, so every call reaches the callback again.
     */
    public final void finishAds() {
        MainThreadExecutor.removeCallbacks(finishRunnable);
        StringDecoder.decode("");
        hideProgressBar();
        cancelAds();

        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    /**
     * Runs from finishRunnable after the delay that showAd posts. It behaves like the animation
     * timeout but does not check either state first.
     */
    private void onTimeoutFinish() {
        cancelAds();
        loadState = State.LOAD_FAILED;

        if (longWait) {
            StringDecoder.decode("");
            finishAds();
            StringDecoder.decode("");
        }
    }

    // 全屏广告的状态，取值同 State
    public volatile int adPhase = State.NO_INIT;

    /**
     * Allows up to 10 retries one second apart, about 10 seconds of waiting for a fullscreen ad
     * that is still loading. It is shared across calls and never reset.
     */
    public int retryCount = 10;

    /**
     * Shows the fullscreen ad only when it is ready and adPhase is LOADED. It reschedules itself
     * while the ad is still LOADING and retries remain, and finishes in every other case.
     */
    public final void tryShowAd(Activity activity) {
        StringDecoder.decode("");

        String fmt = StringDecoder.decode("")
                + adPhase + StringDecoder.decode("")
                + fullscreenAd.isReady();

        if (fullscreenAd != null && fullscreenAd.isReady() && adPhase == State.LOADED) {
            // Removing the container's children clears the first-stage ad's views before the
            // fullscreen ad is shown.
            adContainer.removeAllViews();
            fullscreenAd.show(activity);
        } else if (retryCount > 0 && adPhase == State.LOADING) {
            // 全屏广告仍在加载时，每秒重试一次
            retryCount--;
            // Example: the first call in LOADING drops the count from 10 to 9 and retries after
            // 1000 ms. Once the tenth retry brings it to 0, a still-loading ad leads to finishAds.
            MainThreadExecutor.postDelayed(() -> retryShowAd(activity), 1000L);
        } else {
            finishAds();
        }
    }

    private void retryShowAd(Activity activity) {
        tryShowAd(activity);
    }

    /**
     * A single-stage loader: it shows the ad as soon as it loads, and every error, failure or
     * close ends the startup screen. The callback passed to load() also ends it, through
     * finishWithSource.
     */
    public final void loadSecondAd(Activity activity) {
        AdConfig config = new AdConfig();
        config.setAdContainer(adContainer);

        String posId = StringDecoder.decode("");

        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + posId;
        secondAd = new AdLoader(activity, new XYAdRequest(posId), config, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode("");
                String fmtLocal = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (secondAd != null && secondAd.isReady()) {
                    StringDecoder.decode("");
                    String fmtShow = StringDecoder.decode("") + posId
                            + StringDecoder.decode("");
                    secondAd.show(activity);
                }

                AppSettings.onSplashAdLoaded();
                loadState = State.LOADED;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                StringDecoder.decode("");
                String fmtShow = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                // On a cold start the default picture and solar-term picture are hidden and the
                // slogan is shown. On a hot start only the bottom view is revealed.
                if (!hotStart) {
                    defaultPicView.setVisibility(GONE);
                    bottomSlogan.setVisibility(VISIBLE);
                    solarTermPic.setVisibility(GONE);
                } else {
                    bottomView.setVisibility(VISIBLE);
                }
                loadState = State.SHOWING;
                // Stopping the animator here keeps the animation's end handler from destroying an
                // ad that is on screen.
                hideProgressBar();
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                StringDecoder.decode("");
                String fmtErr = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + adError;
                loadState = State.SHOW_FAIL;
                finishAds();
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                StringDecoder.decode("");
                String fmtFail = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + error;
                loadState = State.LOAD_FAILED;
                finishAds();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode("");
                String fmtClose = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.CLOSE;
                finishAds();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                StringDecoder.decode("");
                String fmtFinish = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.VIDEO_FINISHED;
            }
        });

        // LOADING is written before load(), so the timeout check sees an in-progress state rather
        // than NO_INIT.
        loadState = State.LOADING;
        secondAd.load(() -> {
            finishWithSource(posId);
        });
    }

    /**
     * Returns null for the Kotlin Unit-returning callback. An empty or null address leaves every
     * view unchanged. Otherwise the loading animation is swapped for the picture, which Glide
     * loads with the application context.
     */
    private Unit loadSolarPic(String url) {
        if (!TextUtils.isEmpty(url)) {
            solarTermPic.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            Glide.with(Utils.getApp())
                    .load(url)
                    .into(solarTermPic);
        }
        return null;
    }

    /**
     * 接收外部传入的广告位ID并加载
     */
    public void showAd(Activity activity, String positionId) {
        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + positionId;

        if (!RemoteConfig.INSTANCE.isAdEnabled()) {
            finishAds();
            return;
        }

        longWait = true;
        timeoutMillis = 15000L;
        adPhase = State.LOADED;

        loadSplashAd(activity, positionId);

        startProgressAnimation();

        // On ROMs matching the check, a second timeout is posted that fires after the same 15000
        // ms.
        if (RomChecks.isSpecialRom()) {
            MainThreadExecutor.postDelayed(finishRunnable, timeoutMillis);
        }
    }

    private void hideAdContainer() {
        // INVISIBLE hides the container but keeps its layout space, so the views around it do not
        // shift.
        adContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Destroys each loader that exists and is not yet destroyed. The fields keep their references,
     * and the isDestroyed guard stops a second destroy on repeated calls. Hiding the container is
     * posted, so it runs on the main thread after the current work.
     */
    public final void cancelAds() {
        if (secondAd != null && !secondAd.isDestroyed()) {
            secondAd.destroy();
        }
        if (thirdAd != null && !thirdAd.isDestroyed()) {
            thirdAd.destroy();
        }
        if (fullscreenAd != null && !fullscreenAd.isDestroyed()) {
            fullscreenAd.destroy();
        }
        if (splashAd != null && !splashAd.isDestroyed()) {
            splashAd.destroy();
        }
        MainThreadExecutor.post(() -> hideAdContainer());
    }

    /**
     * The first stage of the two-ad flow. It shows on load, and any error, failure or load()
     * callback falls through to tryShowAd for the fullscreen ad. A close waits for the activity to
     * resume before trying it.
     */
    public final void loadThirdAd(Activity activity) {
        AdConfig config = new AdConfig();
        config.setAdContainer(adContainer);

        // 热启动与冷启动使用不同的广告位
        String posId = StringDecoder.decode(hotStart ? "" : "");

        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + posId;
        thirdAd = new AdLoader(activity, new XYAdRequest(posId), config, new AdCallback() {
            // Invoked by the lifecycle coroutine block. It returns null as the block's result once
            // tryShowAd has run.
            private Object showAdOnResume(Activity resumedActivity, kotlinx.coroutines.CoroutineScope scope,
                                          kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
                tryShowAd(resumedActivity);
                return null;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode("");
                String fmtLocal = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (thirdAd != null && thirdAd.isReady()) {
                    StringDecoder.decode("");
                    String fmtShow = StringDecoder.decode("") + posId
                            + StringDecoder.decode("");
                    thirdAd.show(activity);
                }

                AppSettings.onSplashAdLoaded();
                loadState = State.LOADED;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                StringDecoder.decode("");
                String fmtShow = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (!hotStart) {
                    defaultPicView.setVisibility(GONE);
                    bottomSlogan.setVisibility(VISIBLE);
                    solarTermPic.setVisibility(GONE);
                } else {
                    bottomView.setVisibility(VISIBLE);
                }
                loadState = State.SHOWING;
                hideProgressBar();
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                StringDecoder.decode("");
                String fmtErr = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + adError;
                loadState = State.SHOW_FAIL;
                tryShowAd(activity);
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                StringDecoder.decode("");
                String fmtFail = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + error;
                loadState = State.LOAD_FAILED;
                tryShowAd(activity);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode("");
                String fmtClose = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.CLOSE;
                // 等页面回到前台后再尝试展示全屏广告
                AppCompatActivity activityApp = (AppCompatActivity) activity;
                LifecycleOwnerKt.getLifecycleScope(activityApp)
                        .launchWhenResumed((scope, continuation) -> showAdOnResume(activity, scope, continuation));
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                StringDecoder.decode("");
                String fmtFinish = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.VIDEO_FINISHED;
            }
        });

        loadState = State.LOADING;
        thirdAd.load(() -> {
            showFallbackAd(posId, activity);
        });
    }

    /**
     * Writes SHOW_FAIL before calling tryShowAd. The fullscreen callbacks that arrive later then
     * also see an ended first stage and can finish on their own.
     */
    private void showFallbackAd(String posId, Activity activity) {
        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + posId
                + StringDecoder.decode("");
        loadState = State.SHOW_FAIL;
        tryShowAd(activity);
    }

    /**
     * Skipped when the device is restricted. The picture address arrives through loadSolarPic.
     */
    public void requestSolarTerm() {
        if (!DeviceState.isRestricted()) {
            mainModel.loadSolarTermPic(url -> loadSolarPic(url));
        }
    }

    /**
     * Preloads the second-stage ad and records progress only in adPhase. Each callback acts only
     * if loadState already shows the first stage ended with CLOSE, LOAD_FAILED or SHOW_FAIL.
     * Example: loaded at 3 s while the third ad is SHOWING, it only sets LOADED, and the resumed
     * close handler later shows it through tryShowAd.
     */
    public final void loadFullscreenAd(Activity activity) {
        AdConfig config = new AdConfig();
        config.setAdContainer(adContainer);

        // 热启动与冷启动使用不同的广告位
        String posId = StringDecoder.decode(hotStart ? "" : "");

        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + posId;
        fullscreenAd = new AdLoader(activity, new XYAdRequest(posId), config, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode("");
                String fmtLocal = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                adPhase = State.LOADED;
                // A VIDEO_FINISHED or SHOWING first stage is not in this set, so in those cases
                // the ad stays preloaded and waits for tryShowAd.
                if (loadState == State.CLOSE || loadState == State.LOAD_FAILED || loadState == State.SHOW_FAIL) {
                    StringDecoder.decode("");
                    String fmtShow = StringDecoder.decode("") + posId
                            + StringDecoder.decode("");
                    tryShowAd(activity);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                StringDecoder.decode("");
                String fmtShow = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (!hotStart) {
                    defaultPicView.setVisibility(GONE);
                    bottomSlogan.setVisibility(VISIBLE);
                    solarTermPic.setVisibility(GONE);
                } else {
                    bottomView.setVisibility(VISIBLE);
                }
                // This callback does not stop the progress bar. It relies on SHOWING in adPhase to
                // keep the animation's end check from destroying the ad.
                adPhase = State.SHOWING;
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                StringDecoder.decode("");
                String fmtErr = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + adError;
                adPhase = State.SHOW_FAIL;
                if (loadState == State.CLOSE || loadState == State.LOAD_FAILED || loadState == State.SHOW_FAIL) {
                    finishAds();
                }
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                StringDecoder.decode("");
                String fmtFail = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                adPhase = State.LOAD_FAILED;
                // While the first stage is still loading or showing, a fullscreen failure is only
                // recorded. The first stage's own callbacks then reach tryShowAd, which finishes
                // because adPhase is no longer LOADING.
                if (loadState == State.CLOSE || loadState == State.LOAD_FAILED || loadState == State.SHOW_FAIL) {
                    finishAds();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode("");
                String fmtClose = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                adPhase = State.CLOSE;
                if (loadState == State.CLOSE || loadState == State.LOAD_FAILED || loadState == State.SHOW_FAIL) {
                    finishAds();
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                StringDecoder.decode("");
                String fmtFinish = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                adPhase = State.VIDEO_FINISHED;
            }
        });

        adPhase = State.LOADING;
        fullscreenAd.load(() -> {
            onAdPhaseTimeout();
        });
    }

    /**
     * Handles the fullscreen load() callback the same way as a load failure.
     */
    private void onAdPhaseTimeout() {
        adPhase = State.LOAD_FAILED;
        if (loadState == State.CLOSE || loadState == State.LOAD_FAILED || loadState == State.SHOW_FAIL) {
            finishAds();
        }
    }

    /**
     * Does nothing once the animator is null, so if the animation never started the bars stay
     * visible. Listeners are removed before cancel() because cancel dispatches onAnimationEnd,
     * which would otherwise run the timeout branch against the ad now showing.
     */
    public final void hideProgressBar() {
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
            progressBar.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * A loader for a caller-chosen position id. Unlike the other loaders, its show callback
     * neither stops the progress bar nor reveals the bottom view on a hot start.
     */
    public final void loadSplashAd(Activity activity, String posId) {
        AdConfig config = new AdConfig();
        config.setAdContainer(adContainer);

        splashAd = new AdLoader(activity, new XYAdRequest(posId), config, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode("");
                String fmtLocal = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (splashAd != null && splashAd.isReady()) {
                    splashAd.show(activity);
                }

                loadState = State.LOADED;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                StringDecoder.decode("");
                String fmtShow = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");

                if (!hotStart) {
                    defaultPicView.setVisibility(GONE);
                    bottomSlogan.setVisibility(VISIBLE);
                    solarTermPic.setVisibility(GONE);
                }
                loadState = State.SHOWING;
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                StringDecoder.decode("");
                String fmtErr = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + adError;
                loadState = State.SHOW_FAIL;
                finishAds();
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                StringDecoder.decode("");
                String fmtFail = StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + error;
                loadState = State.LOAD_FAILED;
                finishAds();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode("");
                String fmtClose = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.CLOSE;
                finishAds();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                StringDecoder.decode("");
                String fmtFinish = StringDecoder.decode("") + posId
                        + StringDecoder.decode("");
                loadState = State.VIDEO_FINISHED;
            }
        });

        loadState = State.LOADING;
        // If the listener reports a timeout, the splash counts as a show failure and the startup
        // screen ends at once.
        splashAd.load(new AdTimeoutListener() {
            @Override
            public void onTimeout() {
                loadState = State.SHOW_FAIL;
                finishAds();
            }
        });
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    /**
     * Set this before an entry point, because the position-id choice and the onAdShow branches
     * read hotStart.
     */
    public void setHotStart(boolean isHotStart) {
        this.hotStart = isHotStart;
    }

    /**
     * Handles the second ad's load() callback: it marks a show failure and ends the startup screen
     * at once, without trying a fullscreen ad.
     */
    private void finishWithSource(String posId) {
        StringDecoder.decode("");
        String fmt = StringDecoder.decode("") + posId
                + StringDecoder.decode("");
        loadState = State.SHOW_FAIL;
        finishAds();
    }

}
