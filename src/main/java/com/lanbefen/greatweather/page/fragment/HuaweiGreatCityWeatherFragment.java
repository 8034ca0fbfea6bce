/*
 * Shows the weather page for one city: it reads the area name, city name, city code and page index
 * from its arguments, requests weather through AppCityWeatherViewModel, binds the result into the
 * RecyclerView adapter and pushes temperature and weather type to its parent pager fragment. The
 * backdrop follows the configured wallpaper type: a solid color, a network or built-in image faded
 * in with a TransitionDrawable, a Lottie animation, or a looping ExoPlayer video that plays only
 * from an already downloaded file. Refreshes come from pull-to-refresh, page selection and
 * visibility, LiveBus and EventBus events, and a 60-second RxJava poll, and each is gated by its
 * own timestamp (lastLoadTime, lastRefreshTime, or a time stored in CacheStore). Views are looked
 * up in onActivityCreated, so every method that touches a view field depends on bindViews having
 * run first.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telravik.tool.network.response.IResponse;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.arouter.IModuleWidgetService;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.fragment.LayoutBaseFragment;
import com.wedev.tools.holder.BaseHolder;
import com.lanbefen.greatweather.page.adatper.HuaweiGreatCityWeatherAdapter;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.NewsLinearLayoutManager;
import com.lanbefen.weather.R;
import com.lanbefen.weather.dialog.ChangeWeatherDialog;
import com.lanbefen.weather.holder.MainWeatherRealtimeHolder;
import com.lanbefen.weather.holder.MurphyNewsHolder;
import com.lanbefen.weather.holder.MurphyNewsHolder2;
import com.lanbefen.weather.holder.VideoRealtimeHolder;
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModel;
import com.lanbefen.weather.viewmodel.CityWeatherViewModel;
import com.lanbefen.weather.viewmodel.VideoBgDownModel;
import com.lanbefen.weathervoice.WeatherVoicePlayActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AbConfig;
import unnamed.AppConfig;
import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.CacheStore;
import unnamed.CityStore;
import unnamed.CloseInsertScreenEvent;
import unnamed.DebugSwitch;
import unnamed.DensityUtils;
import unnamed.AnalyticsTracker;
import unnamed.LifeIndexRepository;
import unnamed.LiveBus;
import unnamed.LocationServiceUtils;
import unnamed.LocationStore;
import unnamed.MainThreadExecutor;
import unnamed.ModuleServiceHolder;
import unnamed.NoNetworkDialog;
import kotlin.Unit;
import unnamed.RefreshBlocker;
import unnamed.RefreshStateEvent;
import unnamed.StringDecoder;
import unnamed.TextFormatter;
import unnamed.TipHelper;
import unnamed.ToastHelper;
import unnamed.VoicePlayer;
import unnamed.WeatherRefreshEvent;
import unnamed.WeatherResUtils;

/**
 * 华为工具-城市（市或者区）
 */
public class HuaweiGreatCityWeatherFragment extends LayoutBaseFragment {

    /**
     * The card list. It is created in bindViews and later scanned over its attached children to
     * pause, resume, animate or scroll to BaseHolder cards.
     */
    public RecyclerView contentRecycler;

    public ConstraintLayout rootLayout;

    /**
     * Receives each loaded WPageDataBean through bindAdapter, either at once or after a 300 ms
     * delay.
     */
    public HuaweiGreatCityWeatherAdapter adapter;
    public View topBgView;

    /**
     * Both keys are decoded once when the class loads; REFRESH_TIME_KEY receives the timer's start
     * time in startRefreshTimer.
     */
    public static final String PLACEHOLDER_KEY = StringDecoder.decode("");
    public static final String REFRESH_TIME_KEY = StringDecoder.decode("");

    /**
     * Fetched from ModuleServiceHolder in onCreate; variantService supplies the wallpaper URLs and
     * color lists used by applyWeatherBackground and applyVideoWeather.
     */
    public IModuleWidgetService widgetService;
    public IModuleVariantService variantService;

    public ImageView weatherImageBg;

    public FrameLayout wallpaperLayout;


    /**
     * Filled from the arguments in onCreate; on page 0, fetchWeather replaces cityName with a name
     * built from the current location.
     */
    public String cityName = "", areaName = "";

    /**
     * Position of this page in the parent pager. Index 0 is the location page: only it observes
     * the two integer LiveBus channels, rebuilds its city from LocationStore, updates widgets and
     * can auto-scroll to the weather card.
     */
    public int pageIndex = 0;

    /**
     * Copied from the realtime weather in handleWeatherData and forwarded unchanged to the parent
     * by notifyParentWeatherChanged and onPageSelected.
     */
    public String temperature = "";
    public String weatherCustomDesc;
    public String weatherTypeCode;
    public WPageDataBean pageData;
    /**
     * Starts false and is set to true the first time the list settles to SCROLL_STATE_IDLE; until
     * then the item touch listener leaves the news cards alone.
     */
    public boolean canInterceptTouch = false;
    /**
     * Key for weather requests, sun times, wallpaper lookups and the video flag map; a missing or
     * empty argument is replaced by a decoded default in onCreate.
     */
    public String cityCode = "";

    public SmartRefreshLayout refreshLayout;

    /**
     * Mirrors whether pull-to-refresh is currently disabled; it changes only through
     * setRefreshLocked, and only when the parent is the pager fragment.
     */
    public boolean refreshLocked = false;
    /**
     * Set to true at the end of onActivityCreated and cleared by the first onVisible, so the
     * initial title, parent update and network load run once per created view.
     */
    public boolean viewCreated = false;
    /**
     * Set in onCreate so that setUserVisibleHint calls arriving before creation do nothing beyond
     * storing the hint.
     */
    public boolean created = false;
    /**
     * Last list index whose news card took a touch, or 0; onPause resets any positive value.
     */
    public int pendingScrollPosition = 0;

    /**
     * Handle of the 60-second polling subscription started in startRefreshTimer and disposed in
     * onDestroyView.
     */
    public Disposable refreshSubscription;

    public NewsLinearLayoutManager layoutManager;

    public LottieAnimationView weatherLottieView;
    public LottieAnimationView weatherLottieBg;
    public Button changeWeatherButton;
    /**
     * Boxed so it can stay null when cityCode has no entry in AbConfig.videoFlagMap; it is passed
     * as is to the WeatherResUtils video and Lottie lookups.
     */
    public Boolean videoFlag = null;
    /**
     * Becomes true after the first non-null data arrives and stays true; playPendingRealtime does
     * nothing before that.
     */
    public boolean dataLoaded = false;
    /**
     * When true, the next successful handleWeatherData clears it and schedules the scroll to the
     * weather card.
     */
    public boolean pendingRefresh = false;
    public final AppCityWeatherViewModel weatherViewModel = new AppCityWeatherViewModel();
    public final CityWeatherViewModel cityWeatherViewModel = new CityWeatherViewModel(Utils.getApp());
    public final VideoBgDownModel videoBgModel = new VideoBgDownModel();
    /**
     * refreshNeeded, resumed and visibleHint must all be true for refreshIfStale to start a
     * refresh, and all three are cleared together when it does, so each refresh needs a fresh
     * selection, resume and visibility signal.
     */
    public boolean refreshNeeded = false; // 是否需要刷新
    public boolean resumed = false;
    public boolean visibleHint = false;

    public TextView voiceText;
    public LottieAnimationView voiceDefaultLottie;
    public LottieAnimationView voicePlayingLottie;
    public TextView voiceDownText;
    public PlayerView playerView;
    /**
     * Weather type last passed to applyVideoWeather. Video replay paths do nothing while it is
     * empty, and the frame file name is derived from it.
     */
    public String weatherVideoKey;
    public DefaultDataSourceFactory videoDataSource;
    public MediaSource mediaSource;
    public SimpleExoPlayer exoPlayer;
    public View titleBackground;
    public View maskView;
    /**
     * Time of the last refresh accepted by refreshIfStale; 0 at start, so the first check passes
     * the five-minute window.
     */
    public long lastRefreshTime = 0L; // 上次刷新时间
    /**
     * Minimum gap of 30,000 ms between two non-forced fetchWeather calls.
     */
    public long refreshIntervalMs = 30_000L;
    /**
     * Set just before each weather request in fetchWeather and compared against refreshIntervalMs.
     */
    public long lastLoadTime = 0L; // 上次加载时间
    /**
     * Lottie URL last started by applyWeatherBackground, so an unchanged URL is not reloaded and
     * restarted; it becomes null when no Lottie applies.
     */
    public String lastPlayedUrl = "";
    /**
     * Sum of vertical scroll deltas since the list last sat at the top; drives the title alpha and
     * the collapsed flag sent to the parent.
     */
    public int scrollOffset;
    /**
     * Set by the volume check in onVoicePlayClick; when true, showPlayingVoice also shows
     * voiceDownText.
     */
    public boolean lowVolume = false;

    /**
     * Obtains the VoicePlayer singleton, starts the idle voice animation and wires the click; it
     * needs the views from bindViews, which onActivityCreated calls first.
     */
    public final void initVoiceView() {
        VoicePlayer.getInstance();
        voiceDefaultLottie.setAnimation(StringDecoder.decode(""));
        voiceDefaultLottie.playAnimation();
        voiceText.setOnClickListener(this::onVoicePlayClick);
    }

    /**
     * Runs the voice broadcast: checks that the player is available, that the fragment is attached
     * and that an AudioManager can be obtained, warns on low volume, registers the playback
     * listener and then requests the text to speak. Every exit path, early or not, ends with the
     * click-tracking call.
     */
    @SensorsDataInstrumented
    private void onVoicePlayClick(View view) {
        // An unavailable player ends the click with a toast before any audio or network work.
        if (!VoicePlayer.getInstance().isAvailable()) {
            ToastUtils.showShort(StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // 防止未附加到 Activity
        if (!isAdded()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        AudioManager audioManager = null;
        // Any exception from the lookup is swallowed; audioManager then stays null and the check
        // below ends the click with a toast.
        try {
            audioManager = (AudioManager) requireActivity().getSystemService(StringDecoder.decode(""));
        } catch (Exception e) {
            // 忽略异常
        }

        if (audioManager == null) {
            ToastUtils.showShort(StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Music volume 0 and volumes 1 to 3 both show a tip and set lowVolume, for example volume
        // 2 takes the second branch; volume 4 or more clears the flag, so the flag reflects only
        // the latest click.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            TipHelper.show(StringDecoder.decode(""));
            lowVolume = true;
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 3) {
            TipHelper.show(StringDecoder.decode(""));
            lowVolume = true;
        } else {
            lowVolume = false;
        }

        // The listener is registered before the text request so that the start, finish and stop
        // callbacks of this playback reach the views; each callback posts to the main thread
        // through MainThreadExecutor before touching them.
        VoicePlayer.getInstance().prepare(
                cityName,
                new VoicePlayer.PlayListener() {
                    @Override
                    public void onFinish() {
                        MainThreadExecutor.runOnMain(() -> {
                            showDefaultVoice();
                        });
                    }

                    @Override
                    public void onStart() {
                        MainThreadExecutor.runOnMain(() -> {
                            showPlayingVoice();
                        });
                    }

                    @Override
                    public void onStop() {
                        MainThreadExecutor.runOnMain(() -> {
                            resetVoiceViews();
                        });
                    }


                    // Returns the widget to its idle state: hides and stops the playing animation,
                    // hides the volume hint and restarts the default animation.
                    private void showDefaultVoice() {
                        voicePlayingLottie.setVisibility(View.GONE);
                        voicePlayingLottie.cancelAnimation();

                        voiceDownText.setVisibility(View.GONE);
                        voiceDefaultLottie.playAnimation();
                        voiceDefaultLottie.setVisibility(View.VISIBLE);
                    }


                    // Swaps the idle animation for the playing one and shows the volume hint only
                    // when the last click found low volume.
                    private void showPlayingVoice() {

                        if (voiceDefaultLottie.isAnimating()) {
                            voiceDefaultLottie.cancelAnimation();
                        }

                        if (lowVolume) {
                            voiceDownText.setVisibility(View.VISIBLE);
                        }
                        voiceDefaultLottie.setVisibility(View.GONE);

                        voicePlayingLottie.setVisibility(View.VISIBLE);
                        voicePlayingLottie.setAnimation(StringDecoder.decode(""));
                        voicePlayingLottie.playAnimation();
                    }

                    // Performs the same steps as showDefaultVoice, for the stop callback.
                    private void resetVoiceViews() {
                        voicePlayingLottie.setVisibility(View.GONE);
                        voicePlayingLottie.cancelAnimation();

                        voiceDownText.setVisibility(View.GONE);
                        voiceDefaultLottie.playAnimation();
                        voiceDefaultLottie.setVisibility(View.VISIBLE);
                    }
                });

        // The text is requested by cityCode; on success the server text is spoken, and on failure
        // a decoded prefix followed by the app name is spoken instead, so either answer leads to a
        // speak call.
        LifeIndexRepository.getInstance().requestVoiceText(cityCode, null, null, new IResponse<String>() {

            @Override
            public void onSuccess(String text) {
                VoicePlayer.getInstance().speak(
                        cityName,
                        text
                );
            }

            @Override
            public void onFailure(String code, String msg) {
                VoicePlayer.getInstance().speak(
                        cityName,
                        StringDecoder.decode("") + getResources().getString(R.string.app_name)
                );
            }
        });

        // Reports the voice click to analytics with three decoded values.
        AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Layout inflated by LayoutBaseFragment into contentView, which bindViews searches.
     */
    @Override
    public int getLayoutId() {
        return R.layout.weather_city_fragment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Looks up all views from contentView and builds the list; every later method that uses these
     * fields depends on this having run, which onActivityCreated ensures by calling it first.
     */
    public void bindViews() {
        playerView = contentView.findViewById(R.id.player_view);
        ConstraintLayout solarLayout = contentView.findViewById(R.id.layout_solarTerms);
        rootLayout = contentView.findViewById(R.id.rootLayoutView);
        voiceText = contentView.findViewById(R.id.tv_voice_text);
        voiceDefaultLottie = contentView.findViewById(R.id.lottie_voice_default);
        voicePlayingLottie = contentView.findViewById(R.id.lottie_voice_playing);
        voiceDownText = contentView.findViewById(R.id.tv_voice_down);
        weatherImageBg = contentView.findViewById(R.id.iv_weather_image_bg);
        wallpaperLayout = contentView.findViewById(R.id.fl_wallpaper_layout);
        topBgView = contentView.findViewById(R.id.view_top_bg);
        // For one decoded theme type the weather image gets a fixed drawable as its initial
        // background.
        if (AppSettings.getThemeType().equals(StringDecoder.decode(""))) {
            weatherImageBg.setBackgroundResource(R.drawable.waring_white);
        }

        weatherLottieView = contentView.findViewById(R.id.weather_lottie_view);
        weatherLottieBg = contentView.findViewById(R.id.weather_lottie_view_bg);

        FrameLayout visibleLayout = contentView.findViewById(R.id.fl_wallpaper_layout);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);

        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        contentRecycler = contentView.findViewById(R.id.content_recycler_view);
        titleBackground = contentView.findViewById(R.id.view_title_bg);
        maskView = contentView.findViewById(R.id.view_mask);
        // Kept in a field because the touch listener asks it for the last completely visible
        // position.
        layoutManager = new NewsLinearLayoutManager(getContext());

        contentRecycler.setLayoutManager(layoutManager);
        adapter = new HuaweiGreatCityWeatherAdapter(StringDecoder.decode(""), getActivity());
        contentRecycler.setAdapter(adapter);
        // Keeps up to 50 off-screen card views bound, so scrolling back over the long card list
        // does not rebind them.
        contentRecycler.setItemViewCacheSize(50);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));

        changeWeatherButton = contentView.findViewById(R.id.btn_change_weather);
        // The weather-change button is shown and wired only while the debug switch is on.
        if (DebugSwitch.isEnabled()) {//拉开关
            changeWeatherButton.setVisibility(View.VISIBLE);
            changeWeatherButton.setOnClickListener(this::onChangeWeatherClick);
        }

        // For one decoded wallpaper type both Lottie layers are hidden and the mask is shown.
        if (StringDecoder.decode("").equals(AppConfig.getInstance().getWallpaperType())) {
            weatherLottieView.setVisibility(View.GONE);
            weatherLottieBg.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
        }

        adjustTopPadding();
    }

    /**
     * Posting defers the resize until the top view has been attached and laid out.
     */
    public void adjustTopPadding() {
        topBgView.post(this::applyStatusBarPadding);
    }

    /**
     * Adds the status bar height to the current height rather than setting it, for example 200 px
     * plus a 72 px bar gives 272 px; a second call would add the bar height again.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = topBgView.getLayoutParams();
        layoutParams.height += statusBarHeight;
        topBgView.setLayoutParams(layoutParams);
    }

    /**
     * Opens the debug dialog for this cityCode; the weather type it returns goes to
     * onWeatherSelected.
     */
    @SensorsDataInstrumented
    private void onChangeWeatherClick(View v) {

        new ChangeWeatherDialog(getActivity(), cityCode, s -> onWeatherSelected(s)).show();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wires pull-to-refresh, a touch listener that hands gestures to a news card at the end of the
     * list, and a scroll listener that tracks the offset, locks refresh at the bottom and pauses
     * or resumes cards.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        contentRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Every touch that reaches the list marks loadInFlight as true.
                loadInFlight = true;
                // getItemCount is the adapter's item count, so this looks for the last card;
                // findViewByPosition returns null when that card is not laid out, and then the
                // touch passes through untouched.
                int childCount = contentRecycler.getLayoutManager().getItemCount();
                View childAt = contentRecycler.getLayoutManager().findViewByPosition(childCount - 1);
                if (childAt != null) {
                    //新主页的新闻列表
                    if (rv.getChildViewHolder(childAt) instanceof MurphyNewsHolder) {
                        MurphyNewsHolder newsHolder = (MurphyNewsHolder) rv.getChildViewHolder(childAt);
                        // Nothing is handed over until the list has settled once, which sets
                        // canInterceptTouch.
                        if (canInterceptTouch) {
                            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            // The news card counts as shown only when the last adapter position is
                            // completely visible.
                            boolean isLastVisible = lastVisibleItemPosition == childCount - 1;
                            if (isLastVisible) {
                                boolean touchInside = newsHolder.isTouchInside(e.getRawX(), e.getRawY());
                                // A touch inside the news card stops the list from intercepting,
                                // so the card's own scroll receives the gesture; the card's index
                                // is remembered, and a touch outside resets it to 0.
                                rv.requestDisallowInterceptTouchEvent(touchInside);
                                if (touchInside) {
                                    pendingScrollPosition = childCount - 1;
                                } else {
                                    pendingScrollPosition = 0;
                                }
                            }
                            // Pull-to-refresh stays disabled while the news card fills the end of
                            // the screen, so a downward swipe inside it scrolls the news instead
                            // of refreshing the page.
                            setRefreshLocked(isLastVisible);
                        }
                    }
                    // Second news card type, handled the same way as the first.
                    if (rv.getChildViewHolder(childAt) instanceof MurphyNewsHolder2) {
                        MurphyNewsHolder2 newsHolder = (MurphyNewsHolder2) rv.getChildViewHolder(childAt);
                        if (canInterceptTouch) {
                            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            boolean isLastVisible = lastVisibleItemPosition == childCount - 1;
                            if (isLastVisible) {
                                boolean touchInside = newsHolder.isTouchInside(e.getRawX(), e.getRawY());
                                rv.requestDisallowInterceptTouchEvent(touchInside);
                                if (touchInside) {
                                    pendingScrollPosition = childCount - 1;
                                } else {
                                    pendingScrollPosition = 0;
                                }
                            }
                            setRefreshLocked(isLastVisible);
                        }

                    }
                }
                // The listener never consumes events; it only adjusts interception and the refresh
                // lock.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the top the offset is zeroed before this event's dy is added, so a final dy
                // of -12 leaves -12 until onScrollStateChanged zeroes it again.
                if (!contentRecycler.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
                scrollOffset += dy;
                updateTitleAlpha();
                // Reaching the bottom while moving down locks refresh; moving up while locked
                // unlocks it only once the list can scroll down again.
                if (dy > 0 && !contentRecycler.canScrollVertically(1)) {
                    setRefreshLocked(true);
                } else if (dy < 0 && isRefreshLocked() && contentRecycler.canScrollVertically(1)) {
                    setRefreshLocked(false);
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Re-zeroes the offset at the top on every state change and refreshes the title
                // alpha to match.
                if (!contentRecycler.canScrollVertically(-1)) {
                    scrollOffset = 0;
                    updateTitleAlpha();
                }
                // The first idle state enables news-card touch handling; within this class only
                // the static setter can turn it off again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canInterceptTouch = true;
                }

                // Cards pause while the user drags and resume their paused work once the list is
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    pauseHolderViews();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateHolderVisibility();
                }
            }
        });

    }


    /**
     * Delays the card animation by 1,000 ms, which gives the smooth scroll in scrollToWeatherCard
     * time to finish.
     */
    public final void startHolderAnimationDelayed() {
        MainThreadExecutor.postDelayed(this::startHolderAnimation, 1_000L);
    }

    /**
     * Only attached children are visited, so cards in the view cache or the recycled pool are not
     * paused.
     */
    public final void pauseHolderViews() {
        if (contentRecycler != null) {
            for (int i = 0; i < contentRecycler.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(contentRecycler.getChildAt(i));
                if (holder instanceof BaseHolder) {
                    BaseHolder baseHolder = (BaseHolder) holder;
                    baseHolder.pause();
                }
            }
        }
    }

    /**
     * Starts the animation of the first attached BaseHolder whose holder type is 1 and stops
     * there; if no such card is attached, nothing happens.
     */
    private void startHolderAnimation() {
        if (contentRecycler != null) {
            int childCount = contentRecycler.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childBody = contentRecycler.getChildAt(i);
                RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(childBody);
                if (holder instanceof BaseHolder) {
                    BaseHolder baseHolder = (BaseHolder) holder;
                    if (baseHolder.getHolderType() == 1) {
                        baseHolder.startAnimation();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Order matters: bindViews creates the views that the listeners, observers and voice setup
     * use; registerEventListeners needs the view lifecycle owner; viewCreated marks the first
     * onVisible; and the poll starts last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        bindListeners();
        registerEventListeners();
        viewCreated = true;

        initVoiceView();

        startRefreshTimer();

        ensureActivity();
    }

    public final void ensureActivity() {
        if (getActivity() == null) {
            return;
        }
    }

    /**
     * Does not call super and writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * EventBus registration here is paired with the unregister in onDestroy. Without arguments,
     * the empty name defaults and page index 0 remain.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            areaName = getArguments().getString(StringDecoder.decode(""));
            cityName = getArguments().getString(StringDecoder.decode(""));
            cityCode = getArguments().getString(StringDecoder.decode(""));
            pageIndex = getArguments().getInt(StringDecoder.decode(""));
        }

        // A missing or empty code argument falls back to a decoded default, so later requests
        // always have a non-empty cityCode.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = StringDecoder.decode("");
        }

        widgetService = ModuleServiceHolder.getInstance().getWidgetService();
        variantService = ModuleServiceHolder.getInstance().getVariantService();
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * added again by the next onActivityCreated; only page 0 listens to the two integer channels.
     */
    public final void registerEventListeners() {
        if (pageIndex == 0) {
            LiveBus.observeInt(StringDecoder.decode(""), getViewLifecycleOwner(), this::onRefreshEvent);
            LiveBus.observeInt(StringDecoder.decode(""), getViewLifecycleOwner(), this::refreshIfFirstPage);
        }
        LiveBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), this::onWeatherTypeChange);
        LiveBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), this::onStopPlayback);
        LiveBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), this::onVoiceTextEvent);
        LiveBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), this::onResetVideoPosition);
        LiveBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), this::cacheVideoFile);
    }

    /**
     * autoRefresh plays the refresh animation and triggers the listener set in bindListeners, so
     * the load itself happens in onPullRefresh.
     */
    private void onRefreshEvent(Integer ignored) {
        refreshLayout.autoRefresh();
    }

    /**
     * Acts only while the parent shows page 0: it asks the parent to redraw the location header
     * and then starts a pull refresh.
     */
    private void refreshIfFirstPage(Integer ignored) {
        StringDecoder.decode("");
        String s = StringDecoder.decode("") + HuaweiGreatWeatherFragment.currentCityIndex;
        if (HuaweiGreatWeatherFragment.currentCityIndex == 0) {
            Fragment parentFragment = getParentFragment();// 通知上层更新title
            if (parentFragment instanceof HuaweiGreatWeatherFragment) {
                ((HuaweiGreatWeatherFragment) parentFragment).updateLocationHeader();
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Saves a still frame of the playing video into the frame directory, under a name derived from
     * weatherVideoKey, only when a key exists, the page is visible and the player is playing.
     */
    private void cacheVideoFile(String ignored) {
        if (!TextUtils.isEmpty(weatherVideoKey)) {
            if (isPageVisible()) {
                if (exoPlayer != null && exoPlayer.isPlaying()) {// 视频在播放就一定要缓存了
                    videoBgModel.saveVideoFrame(requireContext(), new File(VideoBgDownModel.getFrameDir(), WeatherResUtils.getFrameFileName(weatherVideoKey)).getAbsolutePath());
                }
            }
        }

    }

    /**
     * Resets the stored video position so that the next playback starts from the beginning.
     */
    private void onResetVideoPosition(String ignored) {
        videoBgModel.setPlayPosition(0L);
    }

    /**
     * Download callback from applyVideoWeather: msg is the weather type and isRealTime is the
     * downloaded flag; only when it is true does playback start, posted to the main thread. The
     * Unit return satisfies the Kotlin callback type.
     */
    private Unit speakWeatherText(String msg, Boolean isRealTime) {
        StringDecoder.decode("");
        StringDecoder.decode("");

        if (isRealTime) {
            MainThreadExecutor.runOnMain(() -> {
                playVoiceText(msg);
            });
        }

        return null;
    }

    /**
     * Replays the background video for the current weather: two decoded wallpaper types take the
     * weather video, which depends on videoFlag, a third takes the wallpaper video, and any other
     * type does nothing.
     */
    private void onVoiceTextEvent(String ignored) {

        if (!TextUtils.isEmpty(weatherVideoKey)) {
            if (AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) || AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode(""))) {

                //播视频
                String videoFileName = WeatherResUtils.getVideoName(weatherVideoKey, videoFlag);
                playVideoBackground(videoFileName);
            } else if (AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode(""))) {
                //切换壁纸
                String videoFileName = WeatherResUtils.getWallpaperVideoName(weatherVideoKey);
                playVideoBackground(videoFileName);

            }

        }

    }

    /**
     * Stops playback and resets the position when the page is hidden, so the video restarts from 0
     * on return.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        //如果视频正在播放，进行暂停操作
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.stop();
        }
        videoBgModel.setPlayPosition(0L);
    }

    /**
     * The posted value is not used; the background is rebuilt from the latest data held by
     * weatherViewModel, and nothing happens before the first load.
     */
    private void onWeatherTypeChange(String weatherType) {
        WPageDataBean weatherData = weatherViewModel.getWeatherData().getValue();
        if (weatherData != null) {

            if (StringDecoder.decode("").equals(AppConfig.getInstance().getWallpaperType()) || StringDecoder.decode("").equals(AppConfig.getInstance().getWallpaperType()) || StringDecoder.decode("").equals(AppConfig.getInstance().getWallpaperType())) {
                applyVideoWeather(weatherData.realTimeWeather.getWeatherType());
            } else {
                applyWeatherBackground(weatherData.realTimeWeather.getWeatherType());
            }
        }
    }

    /**
     * Debug selection: applies the chosen type as a static background and, for the built-in
     * wallpaper type, posts it on LiveBus so the wallpaper image is swapped as well.
     */
    private Unit onWeatherSelected(String selectedWeatherType) {
        applyWeatherBackground(selectedWeatherType);
        if (AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode(""))) {
            //内置壁纸 发事件通知换图
            LiveBus.post(StringDecoder.decode(""), selectedWeatherType);
        }
        return null;
    }

    /**
     * @param builtin         内置背景色
     * @param builtinImageRes 内置壁纸res id
     * @param url             动态壁纸地址
     * @param iv              ImageView
     */
    public final void applyBackground(@ColorInt int builtin, @DrawableRes int builtinImageRes, String url, ImageView iv, boolean isLottie) {
        // Sources are tried in priority order: a non-zero color, then a non-empty URL loaded with
        // Glide, then a non-zero drawable resource; for example color 0, an empty URL and a valid
        // resource takes the resource branch, and with all three empty or zero the view is left
        // unchanged.
        if (builtin != 0) {
            iv.setBackgroundColor(builtin);//内置背景
        } else {

            if (!TextUtils.isEmpty(url)) { //网络背景
                StringDecoder.decode("");
                String s = StringDecoder.decode("") + url;
                Glide.with(iv)
                        .load(url)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // In image mode the loaded drawable replaces the image content;
                                // otherwise it cross-fades over 500 ms from the current background
                                // to the new one.
                                if (isLottie) {
                                    iv.setImageDrawable(resource);
                                } else {
                                    Drawable[] arrays = new Drawable[2];
                                    arrays[0] = iv.getBackground();
                                    arrays[1] = resource;
                                    TransitionDrawable transitionDrawable = new TransitionDrawable(arrays);
                                    transitionDrawable.startTransition(500);
                                    iv.setBackground(transitionDrawable);
                                }
                            }
                        });
            } else if (builtinImageRes != 0) {
                // In image mode the resource becomes the background at once; otherwise it fades in
                // over the old background like the URL case.
                if (isLottie) {
                    iv.setBackgroundResource(builtinImageRes);
                } else {
                    Drawable[] arrays = new Drawable[2];
                    arrays[0] = iv.getBackground();
                    arrays[1] = ResourcesCompat.getDrawable(getResources(), builtinImageRes, null);
                    TransitionDrawable transitionDrawable = new TransitionDrawable(arrays);
                    transitionDrawable.startTransition(500);
                    iv.setBackground(transitionDrawable);
                }
            }
        }
    }


    /**
     * Picks the backdrop for a weather type from the wallpaper type. The branches set color,
     * backgroundRes, imageUrl, lottieUrl and isLottie; then the Lottie URL is loaded into
     * weatherLottieBg when isLottie is true, or into weatherLottieView otherwise, and
     * applyBackground applies the rest to the weather image.
     */
    public final void applyWeatherBackground(String weatherType) {

        // Skips all view work once the activity is destroyed, since the weather callback can
        // arrive late.
        if (isActivityDestroyed()) return;

        // The field is set to null at the end when no Lottie applies, so it is turned back into an
        // empty string for the equals checks below.
        if (lastPlayedUrl == null) {
            lastPlayedUrl = "";
        }

        String imageUrl = "";
        String lottieUrl = null;
        String wallpaperType = AppConfig.getInstance().getWallpaperType();
        // Null when cityCode has no entry; the video and Lottie name lookups receive that null
        // unchanged.
        videoFlag = AbConfig.videoFlagMap.get(cityCode);

        // 重置 lottie 图层
        ViewGroup.LayoutParams params = weatherLottieView.getLayoutParams();
        // The foreground Lottie is reset to 450 dp, center-crop and hidden on each call, so a
        // previous call's 600 dp video-mode height does not carry over.
        params.height = DensityUtils.dp2px(450f);
        weatherLottieView.setLayoutParams(params);
        weatherLottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        weatherLottieView.setVisibility(View.GONE); // 重置前先隐藏

        // 获取背景图参数
        ViewGroup.LayoutParams bgParams = weatherImageBg.getLayoutParams();
        // Default resource for this weather and city; later branches may replace it or set it to
        // 0.
        int backgroundRes = WeatherResUtils.getBackgroundRes(weatherType, cityCode);
        weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int color;
        // Preliminary color for two wallpaper types; the branches below can overwrite it, and a
        // color of 0 lets applyBackground fall through to the URL or resource.
        if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            color = Color.parseColor(StringDecoder.decode(""));
        } else {
            color = 0;
        }

        boolean isLottie = false;

        // ===== 根据类型设置背景 =====
        if (StringDecoder.decode("").equals(wallpaperType)) {
            // This type paints the whole root layout rather than the wallpaper layout.
            color = Color.parseColor(StringDecoder.decode(""));
            rootLayout.setBackgroundColor(color);
        } else if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            color = Color.parseColor(StringDecoder.decode(""));
            // The four solid-color groups below differ only in the parsed color: each hides the
            // background Lottie and paints the wallpaper layout.
            weatherLottieBg.setVisibility(View.INVISIBLE);
            wallpaperLayout.setBackgroundColor(color);
        } else if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)
                || StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            color = Color.parseColor(StringDecoder.decode(""));
            weatherLottieBg.setVisibility(View.INVISIBLE);
            wallpaperLayout.setBackgroundColor(color);
        } else if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            color = Color.parseColor(StringDecoder.decode(""));
            weatherLottieBg.setVisibility(View.INVISIBLE);
            wallpaperLayout.setBackgroundColor(color);
        } else if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            color = Color.parseColor(StringDecoder.decode(""));
            weatherLottieBg.setVisibility(View.INVISIBLE);
            wallpaperLayout.setBackgroundColor(color);
        } else if (StringDecoder.decode("").equals(wallpaperType) || StringDecoder.decode("").equals(wallpaperType)) {
            // Network wallpaper on a 760 dp image; isLottie true makes Glide's result the image
            // itself, without a fade.
            imageUrl = variantService.getWallpaperUrl(weatherType, cityCode);
            bgParams.height = DensityUtils.dp2px(760f);
            weatherImageBg.setLayoutParams(bgParams);
            isLottie = true;
        } else if (StringDecoder.decode("").equals(wallpaperType)) {
            // 视频壁纸模式
            backgroundRes = WeatherResUtils.getVideoModeBackgroundRes(weatherType, cityCode);
            // Video mode uses its own resource and Lottie lookups and a taller 600 dp foreground
            // Lottie.
            lottieUrl = WeatherResUtils.getVideoModeLottie(weatherType, cityCode);
            params.height = DensityUtils.dp2px(600f);
            weatherLottieView.setLayoutParams(params);
            weatherLottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
            // The image becomes a transparent 609 dp center-crop view that holds the wallpaper
            // URL, with a Lottie on the background layer above the solid color.
            imageUrl = variantService.getWallpaperUrl(weatherType, cityCode);
            bgParams.height = DensityUtils.dp2px(609f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            weatherImageBg.setBackgroundColor(Color.TRANSPARENT);
            lottieUrl = WeatherResUtils.getImageModeLottie(weatherType, cityCode);
            weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            isLottie = true;
        } else if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
            // 渐变壁纸、系统纯色
            List<Integer> colors = variantService.getWallpaperColors(weatherType, cityCode);
            // Gradient and solid system wallpapers take the first color of the list for the
            // wallpaper layout and the title bar; an empty list leaves both unchanged.
            imageUrl = variantService.getWallpaperUrl(weatherType, cityCode);
            bgParams.height = DensityUtils.dp2px(600f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (colors.size() > 0) {
                wallpaperLayout.setBackgroundColor(colors.get(0));
                titleBackground.setBackgroundColor(colors.get(0));
            }
            isLottie = true;
        } else if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
            // Hides both Lottie layers and paints the root; with backgroundRes set to 0 and no
            // URL, applyBackground changes the image only if color is non-zero.
            weatherLottieView.setVisibility(View.GONE);
            weatherLottieBg.setVisibility(View.GONE);
            rootLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            weatherImageBg.setBackgroundColor(Color.TRANSPARENT);
            backgroundRes = 0;
        } else if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
            // These types change only the title bar color and keep the defaults computed above.
            titleBackground.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (StringDecoder.decode("").equals(wallpaperType)) {
            // The second entry of the color list is used as a drawable resource for the background
            // Lottie view, so the list must hold at least two entries or get(1) throws
            // IndexOutOfBoundsException.
            backgroundRes = variantService.getWallpaperColors(weatherType, cityCode).get(1);
            weatherImageBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            weatherLottieBg.setImageResource(backgroundRes);
            weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgParams.height = DensityUtils.dp2px(1300f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherLottieBg.setLayoutParams(bgParams);
        } else if (StringDecoder.decode("").equals(wallpaperType)) {
            backgroundRes = variantService.getWallpaperColors(weatherType, cityCode).get(1);
            weatherImageBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            weatherLottieBg.setImageResource(backgroundRes);
            weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgParams.height = DensityUtils.dp2px(1300f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherLottieBg.setLayoutParams(bgParams);
        } else if (StringDecoder.decode("").equals(wallpaperType)) {
            backgroundRes = variantService.getWallpaperColors(weatherType, cityCode).get(1);
            weatherImageBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            weatherLottieBg.setImageResource(backgroundRes);
            weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgParams.height = DensityUtils.dp2px(1300f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherLottieBg.setLayoutParams(bgParams);
        } else if (!StringDecoder.decode("").equals(wallpaperType)) {
            // Lottie 背景
            lottieUrl = WeatherResUtils.getLottie(weatherType, videoFlag);
            weatherLottieView.setVisibility(View.VISIBLE);
            weatherLottieBg.setVisibility(View.VISIBLE);
            bgParams.height = DensityUtils.dp2px(1300f);
            weatherImageBg.setLayoutParams(bgParams);
            isLottie = true;
        } else {
            // Reached only when wallpaperType equals the decoded constant checked just above; it
            // builds the same 1,300 dp layout as the three branches before it.
            backgroundRes = variantService.getWallpaperColors(weatherType, cityCode).get(1);
            weatherImageBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            weatherLottieBg.setImageResource(backgroundRes);
            weatherLottieBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgParams.height = DensityUtils.dp2px(1300f);
            weatherImageBg.setLayoutParams(bgParams);
            weatherLottieBg.setLayoutParams(bgParams);
        }

        // 加载 lottie 动画
        if (isLottie) {
            // An unchanged URL is neither reloaded nor restarted, so a repeat call keeps the
            // running animation.
            if (lottieUrl != null) {
                if (!lastPlayedUrl.equals(lottieUrl)) {
                    weatherLottieBg.cancelAnimation();
                    weatherLottieBg.setVisibility(View.VISIBLE);
                    try {
                        // URLs with the decoded prefix are fetched over the network; anything else
                        // is passed to setAnimation as an asset name.
                        if (lottieUrl.startsWith(StringDecoder.decode(""))) {
                            weatherLottieBg.setAnimationFromUrl(lottieUrl);
                        } else {
                            weatherLottieBg.setAnimation(lottieUrl);
                        }
                        weatherLottieBg.playAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without a Lottie the background layer is hidden but keeps its space.
                weatherLottieBg.setVisibility(View.INVISIBLE);
            }

        } else {
            // ===== lottie 图层控制 =====
            if (lottieUrl != null) {
                // Foreground layer, used when isLottie is false, with the same reuse and loading
                // rules as above.
                if (!lastPlayedUrl.equals(lottieUrl)) {
                    weatherLottieView.cancelAnimation();
                    weatherLottieView.setVisibility(View.VISIBLE);
                    try {
                        if (lottieUrl.startsWith(StringDecoder.decode(""))) {
                            weatherLottieView.setAnimationFromUrl(lottieUrl);
                        } else {
                            weatherLottieView.setAnimation(lottieUrl);
                        }
                        weatherLottieView.playAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                weatherLottieView.setVisibility(View.INVISIBLE);
            }
        }
        // Stores the URL just handled, or null when none applied, for the comparison in the next
        // call.
        lastPlayedUrl = lottieUrl;
        // Applied last so that the size and visibility changes above are in place before the
        // color, image or fade is set.
        applyBackground(color, backgroundRes, imageUrl, weatherImageBg, isLottie);
    }


    /**
     * Stop event from LiveBus: halts the running video and rewinds the stored position.
     */
    private void onStopPlayback(String ignored) {

        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.stop();
        }
        videoBgModel.setPlayPosition(0L);
    }


    /**
     * The argument is the weather type passed from speakWeatherText; it selects the video file the
     * same way onVoiceTextEvent does. When the voice playback screen is on top, an empty string is
     * also posted on a decoded LiveBus channel.
     */
    private void playVoiceText(String voiceText) {
        if (!TextUtils.isEmpty(voiceText)) {
            String wallpaperType = AppConfig.getInstance().getWallpaperType();
            if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
                //播视频
                String videoFileName = WeatherResUtils.getVideoName(voiceText, videoFlag);
                playVideoBackground(videoFileName);
            } else if (wallpaperType.equals(StringDecoder.decode(""))) {
                //切换壁纸
                String videoFileName = WeatherResUtils.getWallpaperVideoName(voiceText);
                playVideoBackground(videoFileName);
            }
        }

        if (ActivityUtils.getTopActivity() != null) {
            if (ActivityUtils.getTopActivity() instanceof WeatherVoicePlayActivity) {
                LiveBus.post(StringDecoder.decode(""), "");
            }
        }
    }

    /**
     * Builds a new player and plays the downloaded video file behind the list. It needs the
     * initial visible pass to be done (viewCreated false), the page to be visible, selected as the
     * parent's current city and not stopped, the parent to be visible, and the first card to be on
     * screen; otherwise it only adjusts the player height.
     */
    public final void playVideoBackground(String videoFileName) {
        // Two theme types stretch the player to 760 dp before any check.
        if (AppSettings.getThemeType().equals(StringDecoder.decode("")) || AppSettings.getThemeType().equals(StringDecoder.decode(""))) {
            ViewGroup.LayoutParams params = playerView.getLayoutParams();
            params.height = DensityUtils.dp2px(760f);
            playerView.setLayoutParams(params);
        }

        LinearLayoutManager liveLayoutManager = (LinearLayoutManager) contentRecycler.getLayoutManager();
        if (!viewCreated && isPageVisible() && getUserVisibleHint() && HuaweiGreatWeatherFragment.currentCityIndex == pageIndex && isVisible() && !isPageStopped()) {
            // A hidden or missing parent also blocks playback.
            if (getParentFragment() == null || !getParentFragment().getUserVisibleHint()) {
                return;
            }

            // The video sits behind the first card, so playback starts only while position 0 is
            // the first visible item.
            if (liveLayoutManager == null || liveLayoutManager.findFirstVisibleItemPosition() != 0) {
                return;
            }

            // With video disabled, the realtime card shows its cover image instead.
            if (!AbConfig.videoEnabled) {
                RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(contentRecycler.getChildAt(0));
                if (holder instanceof VideoRealtimeHolder) {
                    ((VideoRealtimeHolder) holder).showCover();
                }
            }

            // For one theme type the top band is shown only for file names containing a decoded
            // marker.
            if (AppSettings.getThemeType().equals(StringDecoder.decode(""))) {
                topBgView.setVisibility(videoFileName.contains(StringDecoder.decode("")) ? View.VISIBLE : View.GONE);
            }

            videoDataSource = new DefaultDataSourceFactory(Utils.getApp(), Util.getUserAgent(requireContext(), StringDecoder.decode("")));
            // The previous player is stopped and released before a new one is built, so at most
            // one player instance is held by this fragment.
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }
            // Extension renderers are preferred over the platform decoders when they are
            // available.
            exoPlayer = new SimpleExoPlayer.Builder(requireContext(), new DefaultRenderersFactory(requireContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)).build();
            exoPlayer.setPlayWhenReady(true);
            //文件存在直接加
            File videoFile = new File(VideoBgDownModel.getVideoDir(), videoFileName);
            // When the file is not downloaded yet, the method returns here with the new player
            // built but neither attached to the view nor prepared.
            boolean cacheExists = videoBgModel.isVideoDownloaded(videoFileName);
            StringDecoder.decode("");
            String s1 = StringDecoder.decode("") + cacheExists;
            if (cacheExists) {
                String urlPath = videoFile.getAbsolutePath();

                StringDecoder.decode("");
                String s2 = StringDecoder.decode("") + urlPath;
                ProgressiveMediaSource.Factory mediaSourceBuilder = new ProgressiveMediaSource.Factory(videoDataSource);
                // The file path doubles as the cache key for the progressive source.
                mediaSourceBuilder.setCustomCacheKey(urlPath);
                mediaSource = mediaSourceBuilder.createMediaSource(Uri.fromFile(new File(urlPath)));
            } else {
                return;
            }
            playerView.setPlayer(exoPlayer);
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setUseController(false);
            // READY makes the player view visible and, when the page is visible and video is
            // enabled, saves a frame; IDLE rewinds the stored position.
            exoPlayer.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
                    AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
                    if (playbackState == Player.STATE_READY) {
                        playerView.setVisibility(View.VISIBLE);
                        if (isPageVisible() && AbConfig.videoEnabled) {
                            videoBgModel.saveVideoFrame(requireContext(), new File(VideoBgDownModel.getFrameDir(), WeatherResUtils.getFrameFileName(weatherVideoKey)).getAbsolutePath());
                        }
                    } else if (playbackState == Player.STATE_IDLE) {
                        videoBgModel.setPlayPosition(0L);
                    }
                }
            });
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            // Repeat mode is set to loop again right before prepare starts loading the media.
            exoPlayer.prepare(mediaSource);

            // Once video is enabled, the realtime card hides its cover so the video shows through.
            RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(contentRecycler.getChildAt(0));
            if (holder instanceof VideoRealtimeHolder) {
                if (AbConfig.videoEnabled) {
                    ((VideoRealtimeHolder) holder).hideCover();
                }
            }
        }
    }


    /**
     * Counts interstitial-close events, which EventBus delivers on the main thread because of the
     * MAIN thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseInsertScreenAD(CloseInsertScreenEvent ignored) {
        //关闭插屏广告
        insertScreenCount++;
        int limit = AbConfig.insertScreenLimit;
    }

    /**
     * Number of close events received since this fragment was created.
     */
    public int insertScreenCount = 0;


    /**
     * Marks the page as wanting a refresh. The first visible call after view creation updates the
     * title and parent, clears viewCreated and loads with a network check; later calls resume
     * paused cards. It then tries a stale refresh, plays any pending realtime animation and
     * restarts the background video.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        // ✅ 开始可见时标记可刷新
        refreshNeeded = true;

        if (viewCreated) {
            updateTitleAlpha();
            notifyParentWeatherChanged();
            // Clearing the flag before the video restart below matters, because
            // playVideoBackground only plays while viewCreated is false.
            viewCreated = false;
            loadWithInterstitial();
        } else {
            if (contentRecycler != null && contentRecycler.getChildCount() != 0) {
                updateHolderVisibility();
            }
        }

        // Subject to the five-minute window and the three flags, so a quick return to the page
        // does not reload.
        refreshIfStale();

        if (dataLoaded) {
            playPendingRealtime();
        }

        // Replays the video for the last weather type using the same wallpaper-type mapping as
        // onVoiceTextEvent.
        if (!TextUtils.isEmpty(weatherVideoKey)) {
            String wallpaperType = AppConfig.getInstance().getWallpaperType();
            if (wallpaperType.equals(StringDecoder.decode("")) || wallpaperType.equals(StringDecoder.decode(""))) {
                //播视频
                String videoFileName = WeatherResUtils.getVideoName(weatherVideoKey, videoFlag);
                playVideoBackground(videoFileName);
            } else if (wallpaperType.equals(StringDecoder.decode(""))) {
                //切换壁纸
                String videoFileName = WeatherResUtils.getWallpaperVideoName(weatherVideoKey);
                playVideoBackground(videoFileName);
            }
        }

    }

    /**
     * Resumes only attached BaseHolder cards that report being paused.
     */
    public final void updateHolderVisibility() {
        if (contentRecycler != null) {
            for (int i = 0; i < contentRecycler.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(contentRecycler.getChildAt(i));
                if (holder instanceof BaseHolder) {
                    BaseHolder baseHolder = (BaseHolder) holder;
                    if (baseHolder.isPaused()) {
                        baseHolder.resume();
                    }
                }
            }
        }
    }

    public final void playPendingRealtime() {
        // The shared flag is cleared before the card check, so the request is used at most once
        // across pages even when no realtime card is attached.
        if (!AbConfig.pendingRealtimeAnim || !dataLoaded) return;
        AbConfig.pendingRealtimeAnim = false;
        View firstChild = contentRecycler.getChildAt(0);
        if (firstChild == null || !(contentRecycler.getChildViewHolder(firstChild) instanceof MainWeatherRealtimeHolder))
            return;
        ((MainWeatherRealtimeHolder) contentRecycler.getChildViewHolder(firstChild)).playEnterAnimation();
    }

    /**
     * Sends this page's cached weather to the parent once a weather type is known and the page is
     * visible; the first flag is true while the offset is under 300 dp, for example under 900 px
     * at density 3.
     */
    public final void notifyParentWeatherChanged() {
        if (TextUtils.isEmpty(weatherTypeCode)) return;
        if (!isPageVisible()) return;

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HuaweiGreatWeatherFragment) {
            ((HuaweiGreatWeatherFragment) parentFragment).updateCityWeather(
                    scrollOffset < DensityUtils.dp2px(300f),
                    areaName,
                    cityName,
                    cityCode,
                    temperature,
                    weatherTypeCode,
                    weatherCustomDesc,
                    pageIndex);
        }
    }

    /**
     * The view model call receives loadNetworkWeather as its continuation, which forces a load
     * with a network check.
     */
    public final void loadWithInterstitial() {
        cityWeatherViewModel.refreshWeather(pageIndex, this::loadNetworkWeather);
    }

    /**
     * Written by the item touch listener and by the static setter.
     */
    public boolean loadInFlight;

    /**
     * With checkNetwork true and a connection, the weather is fetched. Without a connection, page
     * 0 reports the offline state once, loading ends, a stopped refresh state is posted and a
     * dialog offers a retry. With checkNetwork false it fetches without checking.
     */
    public void loadWeather(Boolean checkNetwork, boolean force) {
        if (checkNetwork) {
            if (NetworkUtils.isConnected()) {

                fetchWeather(force);
                return;
            }


            // The tracked flag lives in the view model, so the offline event is reported once for
            // that model rather than once per attempt.
            if (!weatherViewModel.isNoNetworkTracked() && pageIndex == 0) {

                AnalyticsTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        AbConfig.trackSource,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(LocationServiceUtils.Companion.isLocationEnabled(Utils.getApp()) ? "" : ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));

                weatherViewModel.setNoNetworkTracked(true);
            }
            finishLoading();

            EventBus.getDefault().post(new RefreshStateEvent(false, false, pageIndex));

            // Retry repeats the network check but is not forced, so the 30-second gap in
            // fetchWeather applies to it.
            NoNetworkDialog dialog = new NoNetworkDialog(getActivity());
            dialog.setListener(new NoNetworkDialog.Listener() {
                @Override
                public void onRetry() {
                    loadWeather(Boolean.TRUE, false);
                }

                @Override
                public void onClose() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            });
            dialog.show();

        } else {
            fetchWeather(force);
        }
    }

    /**
     * Starts a weather request for cityCode. Non-forced calls are dropped within refreshIntervalMs
     * of the last request: with lastLoadTime 0 and now 20,000 ms the gap is 20,000 ms, at most
     * 30,000, so loading just ends; at 31,000 ms the request goes out.
     */
    public final void fetchWeather(boolean force) {
        if (isActivityDestroyed()) {
            finishLoading();
            return;
        }
        if (!force) {
            if (System.currentTimeMillis() - lastLoadTime <= refreshIntervalMs) {
                finishLoading();
                return;
            }
        }

        // Page 0 rebuilds its city from the stored location; with no location the previous code
        // and name stay.
        if (pageIndex == 0) {
            LocationModel locationModel = LocationStore.Companion.getLocation();
            String s = StringDecoder.decode("") + JSON.toJSONString(locationModel);
            if (locationModel != null) {
                cityCode = locationModel.getAdCode();
                if (!TextUtils.isEmpty(locationModel.getPoiName())) {
                    cityName = locationModel.getPoiName();
                } else if (!TextUtils.isEmpty(locationModel.getStreet())) {
                    cityName = locationModel.getStreet();
                } else {
                    cityName = "";
                }
                // The name is the district plus the POI name, else the street: district A with
                // street B and no POI gives "A B", and with neither only "A" remains after trim.
                cityName = (locationModel.getDistrict() + " " + cityName).trim();
                CityStore.Companion.saveCurrentCity(cityName, cityCode);

                String allLocationInfo = StringDecoder.decode("") + locationModel.getProvince() + StringDecoder.decode("") + locationModel.getCity() + StringDecoder.decode("") + locationModel.getDistrict() + StringDecoder.decode("") + locationModel.getStreet() + StringDecoder.decode("") + locationModel.getPoiName();
            } else {
                StringDecoder.decode("");
            }
        }

        // Posts a started refresh state, and stamps lastLoadTime before the request, so non-forced
        // calls during the request are dropped too.
        EventBus.getDefault().post(new RefreshStateEvent(true, false, pageIndex));
        lastLoadTime = System.currentTimeMillis();


        weatherViewModel.setPageIndex(pageIndex);
        // The result arrives through onWeatherLoaded into handleWeatherData; the request uses a
        // fixed argument 1 and the view model's default day and hour counts.
        weatherViewModel.requestWeather(cityCode, false, realPageDataBean -> {
            onWeatherLoaded(realPageDataBean);
            return null;
        }, 1, AppCityWeatherViewModel.Companion.getDefaultDays(), AppCityWeatherViewModel.Companion.getDefaultHours());
    }


    /**
     * Forced load without a network check, used by refreshIfStale.
     */
    private Unit loadLocalWeather() {
        loadWeather(Boolean.FALSE, true);
        return null;
    }

    /**
     * Forced load with a network check, used after the first visible call.
     */
    private Unit loadNetworkWeather() {
        loadWeather(Boolean.TRUE, true);
        return null;
    }

    /**
     * Forced load with a network check for pull-to-refresh; WeatherRefreshEvent is posted as soon
     * as the load is started, not when it ends.
     */
    private Unit refreshAndPostEvent() {
        loadWeather(Boolean.TRUE, true);
        EventBus.getDefault().post(new WeatherRefreshEvent());
        return null;
    }

    /**
     * Adapts handleWeatherData to the Kotlin callback that returns Unit.
     */
    private Unit onWeatherLoaded(WPageDataBean data) {
        handleWeatherData(data);
        return null;
    }

    /**
     * Ends any loading indicator and, once the initial visible pass is done, pushes this page's
     * cached weather to the parent so its header matches the page. All three refresh flags are
     * then set, so the next refreshIfStale can load unless the five-minute window blocks it.
     */
    public void onPageSelected(int position) {
        finishLoading();
        StringDecoder.decode("");
        String selectMsg = StringDecoder.decode("") + !viewCreated;

        if (!viewCreated) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HuaweiGreatWeatherFragment) {
                ((HuaweiGreatWeatherFragment) parentFragment).updateCityWeather(
                        scrollOffset < DensityUtils.dp2px(300f),
                        areaName,
                        cityName,
                        cityCode,
                        temperature,
                        weatherTypeCode,
                        weatherCustomDesc,
                        pageIndex);
            }
        }

        // ✅ 每次切换页面时标记可刷新
        refreshNeeded = true;
        resumed = true;
        visibleHint = true;
    }

    /**
     * True while pull-to-refresh is disabled by scrolling or by the news card.
     */
    public boolean isRefreshLocked() {
        return refreshLocked;
    }


    /**
     * Changes both the refresh switch and the flag only when the parent is the pager fragment;
     * with any other parent both stay unchanged.
     */
    public final void setRefreshLocked(boolean locked) {
        if (getParentFragment() instanceof HuaweiGreatWeatherFragment) {
            if (locked) {
                refreshLayout.setEnableRefresh(false);
                refreshLocked = true;
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLocked = false;
            }
        }
    }

    /**
     * With a parent present, hides the parent's loading indicator and ends the refresh animation;
     * with no parent neither happens.
     */
    public final void finishLoading() {
        if (getParentFragment() != null) {
            ((HuaweiGreatWeatherFragment) getParentFragment()).hideLoading();
            refreshLayout.finishRefresh();
        }
    }


    /**
     * Applies one weather result: it ends the refresh and posts a finished state before the null
     * check, so a failed load also stops the spinner. Then it saves sun times, sets the
     * background, binds the adapter, caches the header values, notifies the parent and, on page 0,
     * updates the header, time and widgets.
     */
    public final void handleWeatherData(WPageDataBean data) {

        if (isActivityDestroyed()) {
            return;
        }

        refreshLayout.finishRefresh();
        EventBus.getDefault().post(new RefreshStateEvent(false, true, pageIndex));

        // A null result only ends loading and shows a toast; the fields and views from the
        // previous data stay.
        if (data == null) {

            finishLoading();
            ToastHelper.show(AppContextHolder.getInstance().getContext(), StringDecoder.decode(""));
            return;
        }

        dataLoaded = true;
        //(城市code,sunrise,sunset)
        cityWeatherViewModel.saveSunTime(cityCode, data.realTimeWeather.getSunriseTime(), data.realTimeWeather.getSunsetTime());

        // Three decoded wallpaper types go through the video path, which also starts the video
        // download; all others get the static background.
        if (AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) || AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) || AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) ) {
            applyVideoWeather(data.realTimeWeather.getWeatherType());
        } else {
            applyWeatherBackground(data.realTimeWeather.getWeatherType());
        }
        // The first data binds at once; later results bind after 300 ms, which lets the background
        // change start before the list updates.
        if (pageData == null) {
            bindAdapter(data);
        } else {
            MainThreadExecutor.postDelayed(() -> bindAdapter(data), 300L);
        }
        // Stored right away, so any later result also takes the delayed path.
        pageData = data;

        // Header temperature is the realtime value followed by a decoded suffix.
        temperature = data.realTimeWeather.getTemperature() + StringDecoder.decode("");
        weatherTypeCode = data.realTimeWeather.getWeatherType();
        weatherCustomDesc = data.realTimeWeather.getWeatherCustomDesc();


        notifyParentWeatherChanged();

        if (pageIndex == 0) {
            Fragment parentFragment = getParentFragment();// 通知上层更新title
            if (parentFragment instanceof HuaweiGreatWeatherFragment) {
                ((HuaweiGreatWeatherFragment) parentFragment).setUpdateTime(TextFormatter.getCurrentTime());// 设置更新时间
                ((HuaweiGreatWeatherFragment) parentFragment).updateLocationHeader();// 更新当前城市
            }

            // update weather widget
            if (getActivity() != null && widgetService != null) {
                // Two separate widget calls are made: one through the service fetched in onCreate
                // and one through a fresh lookup, each skipped when its service is null.
                widgetService.updateWidget(getActivity());
            }

            IModuleWidgetService iModuleWidgetService = ModuleServiceHolder.getInstance().getWidgetService();
            if (iModuleWidgetService != null) {
                iModuleWidgetService.refreshWidget(getActivity());
            }

        }
        finishLoading();
        // A requested auto-scroll runs once, after the data for it has arrived.
        if (pendingRefresh) {
            pendingRefresh = false;
            scheduleScrollToWeather();
        }
    }


    /**
     * Hands the data together with the city, code and page to the adapter, which uses the child
     * fragment manager for its cards.
     */
    private void bindAdapter(WPageDataBean data) {
        adapter.setPageData(getChildFragmentManager(), data, cityName, cityCode, pageIndex);
    }

    /**
     * The key is stored before the destroyed check, so video replays and frame saves use it even
     * if this call stops early. One wallpaper type loads its URL straight into the image with
     * Glide, and others get the static background; then the video is downloaded and, once it is
     * ready, speakWeatherText starts playback, while download errors are ignored.
     */
    public final void applyVideoWeather(String weatherType) {
        weatherVideoKey = weatherType;
        if (isActivityDestroyed()) {
            return;
        }
        videoFlag = AbConfig.videoFlagMap.get(cityCode);
        if (StringDecoder.decode("").equals(AppConfig.getInstance().getWallpaperType())) {
            String url = variantService.getWallpaperUrl(weatherType, cityCode);
            Glide.with(requireContext()).load(url).into(weatherImageBg);
        } else {
            applyWeatherBackground(weatherType);
        }
        // 视频下载完成后再播放
        videoBgModel.downloadVideo(weatherType, videoFlag, downloaded -> speakWeatherText(weatherType, downloaded), error -> null);
    }

    /**
     * The 1,000 ms delay gives the freshly bound cards time to lay out before scrollToWeatherCard
     * looks for them.
     */
    public final void scheduleScrollToWeather() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        MainThreadExecutor.postDelayed(this::scrollToWeatherCard, 1_000L);
    }


    /**
     * Page 0 only: smooth-scrolls over 1,000 ms until the first attached type-1 card reaches the
     * top, or by 600 dp when no such card is attached, then starts that card's animation one
     * second later.
     */
    private void scrollToWeatherCard() {
        StringDecoder.decode("");
        boolean isCityPage = pageIndex == 0;
        boolean hasRecycler = contentRecycler != null;
        String s = isCityPage + "   " + hasRecycler;
        if (pageIndex != 0 || contentRecycler == null) return;

        boolean scrolled = false;
        int childCount = contentRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = contentRecycler.getChildViewHolder(contentRecycler.getChildAt(i));
            if (holder instanceof BaseHolder) {
                int type = ((BaseHolder) holder).getHolderType();

                if (type == 1) {
                    View child = contentRecycler.getChildAt(i);
                    contentRecycler.smoothScrollBy(0, child.getTop(), null, 1000);
                    scrolled = true;
                    break;
                }
            }
        }

        if (!scrolled) {
            contentRecycler.smoothScrollBy(0, DensityUtils.dp2px(600f), null, 1000);
        }

        startHolderAnimationDelayed();
    }

    /**
     * Records the hint for refreshIfStale; before onCreate or before the adapter exists nothing
     * else happens. Once ready, each call tries a stale refresh, and hiding also pauses the cards.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (!created || adapter == null) return;

        if (isVisibleToUser) {
            int currentIndex = HuaweiGreatWeatherFragment.currentCityIndex;
            int index = pageIndex;
        }
        refreshIfStale();
        if (!isVisibleToUser) {
            pauseHolderViews();
        }
    }


    /**
     * Refreshes only when more than five minutes have passed since the last accepted refresh and
     * all three flags are set. With a refresh at time t, a call at t + 200,000 ms just ends
     * loading and posts an idle state; at t + 300,000 ms it can load, and it clears the flags so
     * the next refresh needs new signals.
     */
    public final void refreshIfStale() {
        long currentTime = System.currentTimeMillis();
        // 300,000 ms is the five-minute window.
        if (currentTime - lastRefreshTime < 300_000) {
            finishLoading();
            EventBus.getDefault().post(new RefreshStateEvent(false, false, pageIndex));
            return;
        }
        if (refreshNeeded && resumed && visibleHint) {
            String selectMsg = cityName;
            selectMsg = StringDecoder.decode("") + selectMsg;

            lastRefreshTime = currentTime;
            refreshNeeded = false;
            resumed = false;
            visibleHint = false;
            // Forced load without a network check, through the view model's refresh entry point.
            cityWeatherViewModel.refreshWeather(pageIndex, this::loadLocalWeather);
        } else {
            finishLoading();
        }
    }

    /**
     * Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销自己
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the polling subscription and frees the player together with the view it renders into.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //取消订阅，防止内存溢出
        refreshSubscription.dispose();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * The pull-to-refresh entry point forces a network-checked load and posts WeatherRefreshEvent.
     */
    private final void onPullRefresh(RefreshLayout layout) {
        cityWeatherViewModel.refreshWeather(pageIndex, this::refreshAndPostEvent);
    }

    /**
     * On pause the remembered news position is cleared, attached cards pause, the video stops and
     * the stored position is rewound.
     */
    @Override
    public void onPause() {
        if (pendingScrollPosition > 0) {
            pendingScrollPosition = 0;
        }
        super.onPause();
        if (adapter != null) {
            pauseHolderViews();
        }
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.stop();
        }
        videoBgModel.setPlayPosition(0L);
    }

    /**
     * Resume supplies one of the three flags that refreshIfStale needs.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;// ✅ 记录页面已恢复
        refreshIfStale();
    }

    /**
     * Stores the start time under REFRESH_TIME_KEY and polls every 60 seconds, delivering each
     * tick on the main thread. A tick only refreshes when location permission is granted, location
     * is on, RefreshBlocker is not blocking and at least 15 minutes have passed since the time
     * stored under a decoded key; that refresh is forced without a network check and stores the
     * current time.
     */
    public final void startRefreshTimer() {
        CacheStore.putLong(REFRESH_TIME_KEY, System.currentTimeMillis());
        refreshSubscription =
                //间隔n时间轮询
                Observable.interval(60L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                // Ticks that arrive after the activity is gone are ignored, since
                                // the subscription lives until onDestroyView.
                                if (isActivityGone(HuaweiGreatCityWeatherFragment.this)) {
                                    return;
                                }

                                if (PermissionUtils.isGranted(StringDecoder.decode("")) && LocationServiceUtils.Companion.isLocationEnabled(getActivity())
                                        && !RefreshBlocker.getInstance().isBlocked()) {
                                    // 15 × 60 × 1000 = 900,000 ms; with a stored time T, the tick
                                    // at T + 840,000 ms waits and the one at T + 900,000 ms
                                    // refreshes.
                                    boolean timeout = System.currentTimeMillis() - CacheStore.getLong(StringDecoder.decode("")) >= 15 * 60 * 1000;

                                    // 缓存超时，需要刷新数据
                                    if (timeout) {
                                        // Rechecks the activity and the refresh layout before
                                        // loading, since either can be gone between ticks.
                                        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                            return;
                                        }
                                        if (refreshLayout == null) {
                                            return;
                                        }
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        StringDecoder.decode("");
                                        cityWeatherViewModel.refreshWeather(pageIndex, () -> {
                                            loadWeather(Boolean.FALSE, true);
                                            return null;
                                        });


                                        // The event is posted and the time stored as soon as the
                                        // load starts, so the next 15-minute window counts from
                                        // the start of the refresh.
                                        EventBus.getDefault().post(new WeatherRefreshEvent());
                                        CacheStore.putLong(StringDecoder.decode(""), System.currentTimeMillis());
                                    } else {
                                        StringDecoder.decode("");
                                        // Time left before the next poll refresh, for example
                                        // 60,000 ms at T + 840,000 ms.
                                        long remainingTime = 15 * 60 * 1000 - (System.currentTimeMillis() - CacheStore.getLong(StringDecoder.decode("")));
                                        String remainingTimeString = StringDecoder.decode("") + remainingTime;
                                    }
                                } else {
                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                }
                            }
                        });
    }

    /**
     * The static helpers below read or write one member of the given fragment directly, with no
     * checks of their own.
     */
    public static String getVideoFileName(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.weatherVideoKey;
    }

    /**
     * True once the fragment's activity is destroyed; the poll uses it to skip late ticks.
     */
    public static boolean isActivityGone(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.isActivityDestroyed();
    }

    public static void refreshTitleAlpha(HuaweiGreatCityWeatherFragment fragment) {
        fragment.updateTitleAlpha();
    }

    /**
     * Setters return the value they stored, so a call can be used as an expression.
     */
    public static boolean setCanInterceptTouch(HuaweiGreatCityWeatherFragment fragment, boolean value) {
        fragment.canInterceptTouch = value;
        return value;
    }

    public static int getScrollOffset(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.scrollOffset;
    }

    /**
     * Writing the offset here does not update the title; refreshTitleAlpha has to be called for
     * that.
     */
    public static int setScrollOffset(HuaweiGreatCityWeatherFragment fragment, int offset) {
        fragment.scrollOffset = offset;
        return offset;
    }

    /**
     * Same write as the one done by the item touch listener.
     */
    public static boolean setLoadInFlight(HuaweiGreatCityWeatherFragment fragment, boolean value) {
        fragment.loadInFlight = value;
        return value;
    }

    /**
     * Tells the parent the offset and, for three decoded wallpaper types, fades the title bar in
     * as offset × 5.2 / screen height: on a 2,000 px screen an offset of 200 px gives 0.52, and
     * about 385 px gives 1.0.
     */
    public final void updateTitleAlpha() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HuaweiGreatWeatherFragment) {
            ((HuaweiGreatWeatherFragment) parentFragment).onScrollChanged(scrollOffset);
        }
        if (AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) || AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode("")) || AppConfig.getInstance().getWallpaperType().equals(StringDecoder.decode(""))) {
            float alphaFactor = scrollOffset * 5.2f / ScreenUtils.getAppScreenHeight();
            titleBackground.setAlpha(alphaFactor);
        }
    }

    public static int getPageIndex(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.pageIndex;
    }

    /**
     * Stores an index the same way the touch listener does; onPause resets any positive value to
     * 0.
     */
    public static int setPendingScrollPosition(HuaweiGreatCityWeatherFragment fragment, int position) {
        fragment.pendingScrollPosition = position;
        return position;
    }
    public static SmartRefreshLayout getRefreshLayout(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Delegates to pauseHolderViews, which visits only attached cards.
     */
    public static void pauseHolders(HuaweiGreatCityWeatherFragment fragment) {
        fragment.pauseHolderViews();
    }

    /**
     * Delegates to updateHolderVisibility, which resumes only cards that report being paused.
     */
    public static void updateHolders(HuaweiGreatCityWeatherFragment fragment) {
        fragment.updateHolderVisibility();
    }

    public static RecyclerView getContentRecycler(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.contentRecycler;
    }

    public static NewsLinearLayoutManager getLayoutManager(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Goes through the instance method, so the change applies only when the parent is the pager
     * fragment.
     */
    public static void setRefreshLocked(HuaweiGreatCityWeatherFragment fragment, boolean locked) {
        fragment.setRefreshLocked(locked);
    }

    public static boolean canInterceptTouch(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.canInterceptTouch;
    }

    public static PlayerView getPlayerView(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.playerView;
    }

    public static CityWeatherViewModel getCityWeatherViewModel(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.cityWeatherViewModel;
    }

    public static TextView getVoiceDownText(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.voiceDownText;
    }

    public static VideoBgDownModel getVideoBgModel(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.videoBgModel;
    }

    /**
     * Reflects the volume seen at the last voice click, not the current volume.
     */
    public static boolean isLowVolume(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.lowVolume;
    }

    public static String getCityName(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.cityName;
    }


    public static LottieAnimationView getVoiceDefaultLottie(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.voiceDefaultLottie;
    }

    public static LottieAnimationView getVoicePlayingLottie(HuaweiGreatCityWeatherFragment fragment) {
        return fragment.voicePlayingLottie;
    }

}
