/*
 * Shows one city's weather page as a pull-to-refresh list inside a parent GreatWeatherFragment,
 * and pushes each loaded result to the parent header and, for index 0, to home-screen widgets.
 * onCreate reads the city name, code and index from the arguments and registers with EventBus.
 * onActivityCreated then builds the views, requests weather, wires listeners and observers, and
 * starts a 60-second RxJava timer that refreshes once 15 minutes have passed since the stored
 * refresh time. Every load goes through refreshData, which drops calls less than a second apart,
 * and then loadLocationWeather, which for index 0 first swaps in the stored device location.
 * Scroll and touch callbacks keep scrollOffset current and report it to the parent, so its header
 * and refresh state follow the list.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zallerix.branch.R;
import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.arouter.IModuleWidgetService;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.fragment.LayoutBaseFragment;
import com.lanbefen.greatweather.page.adatper.GreatCityWeatherAdapter;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.NewsLinearLayoutManager;
import com.lanbefen.weather.dialog.ChangeWeatherDialog;
import com.lanbefen.weather.holder.MurphyNewsHolder;
import com.lanbefen.weather.holder.MurphyNewsHolder2;
import com.lanbefen.weather.model.bean.WeatherRainReminderBean;
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModel;
import com.lanbefen.weather.viewmodel.CityWeatherViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;
import unnamed.LocationStore;
import unnamed.ModuleServiceHolder;
import unnamed.AbConfig;
import unnamed.LiveDataBus;
import unnamed.AppSettings;
import unnamed.CloseInsertAdEvent;
import unnamed.DensityUtils;
import unnamed.RefreshStateEvent;
import unnamed.CacheStore;
import unnamed.RefreshGuard;
import unnamed.StringDecoder;
import unnamed.MessageBus;
import unnamed.NetworkErrorDialog;
import unnamed.WeatherUpdateEvent;
import unnamed.AnalyticsTracker;
import unnamed.LocationChecker;
import unnamed.ToastHelper;
import unnamed.AppContext;
import unnamed.WeatherImages;
import unnamed.BuildFlags;
import unnamed.CurrentCity;
import unnamed.MainThreadExecutor;
import unnamed.TextFormatter;

public class GreatCityWeatherFragment extends LayoutBaseFragment{
    /**
     * Cache key constants; startPeriodicRefresh writes lastRefreshTimeKey with the current time
     * when the timer starts.
     */
    public static final String weatherKey = StringDecoder.decode("");
    public static final String lastRefreshTimeKey = StringDecoder.decode("");
    /**
     * Subscription to the 60-second interval created in startPeriodicRefresh; onDestroyView
     * disposes it so ticks stop once the view is gone.
     */
    public Disposable refreshTimer;
    /**
     * Display name of the place; for index 0, loadLocationWeather rebuilds it from the stored
     * location.
     */
    public String poiName = "";
    /**
     * City code passed to viewModel.requestWeather; onCreate falls back to a decoded default when
     * the arguments leave it empty.
     */
    public String adCode = "";
    /**
     * Page position among the cities; index 0 follows the device location, updates widgets and
     * listens for auto-refresh requests.
     */
    public int cityIndex = 0;
    /**
     * Temperature text, set from the real-time weather in onPageDataLoaded and sent to the parent
     * with weatherType and weatherCustomDesc.
     */
    public String temperature = "";
    public String weatherType;
    public String weatherCustomDesc;
    /**
     * Reset to empty at the start of applyWeatherBackground when null, and set to null at its end.
     */
    public String loadingState = "";
    /**
     * Set to true on every touch the item-touch listener sees.
     */
    public boolean touchFlag;
    /**
     * Accumulated vertical scroll in pixels: onScrolled adds each dy, and it resets to 0 whenever
     * the list cannot scroll further up. The parent treats values under 300dp as the header state.
     */
    public int scrollOffset;
    /**
     * Stays false until the list first reaches the idle scroll state; until then the last-item
     * news handling in onInterceptTouchEvent is skipped.
     */
    public boolean canInterceptTouch = false;
    /**
     * True from onActivityCreated until the first onVisible pushes header data to the parent;
     * while true, onParentPageSelected neither reports nor reloads.
     */
    public boolean pendingRefresh = false;
    /**
     * Set in onCreate; setUserVisibleHint ignores hints that arrive before it is set and before
     * the adapter exists.
     */
    public boolean created = false;
    /**
     * True only while the user hint is visible and the parent's currentIndex equals cityIndex; it
     * gates adapter.onPageShow in the string channel observer.
     */
    public boolean visibleToUser = false;
    /**
     * Last adapter position, recorded when a touch lands inside the last news holder; onPause
     * scrolls there and clears it, and resetListToTop clears it.
     */
    public int pendingScrollPosition = 0;
    /**
     * Supplies page data through getPageData and performs the weather request; it also remembers
     * whether the offline analytics event was already sent.
     */
    public final AppCityWeatherViewModel viewModel = new AppCityWeatherViewModel();
    /**
     * Stores sunrise and sunset per city and wraps refresh callbacks through runForCity.
     */
    public final CityWeatherViewModel cityViewModel = new CityWeatherViewModel(Utils.getApp());

    public SmartRefreshLayout refreshLayout;
    public WPageDataBean pageData;
    public RecyclerView contentRecyclerView;
    public GreatCityWeatherAdapter adapter;
    public NewsLinearLayoutManager layoutManager;
    public LottieAnimationView weatherLottieView, weatherLottieBgView; // 天气动效view
    public ImageView weatherBgImage;
    public Button changeWeatherButton;
    public WeatherRefreshReceiver refreshReceiver;
    public IModuleWidgetService widgetService;
    /**
     * Time in milliseconds of the last refreshData call that passed the one-second throttle.
     */
    public long lastRequestTime = 0;
    /**
     * Counts CloseInsertAdEvent posts received while registered with EventBus.
     */
    public int insertAdCloseCount = 0;
    public IModuleVariantService variantService;

    public GreatCityWeatherFragment() {
        new WeatherRainReminderBean();
    }

    /**
     * Delivered on the main thread only while registered, which is between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseInsertScreenAD(CloseInsertAdEvent event) {
        insertAdCloseCount++;
        int adLimit = AbConfig.adLimit;
    }

    /**
     * Forwards pos with the current scrollOffset to the parent's updateScrollState. Callers pass 0
     * when the list is at rest or at the top and -1 while it moves. Does nothing when the parent
     * is not a GreatWeatherFragment.
     */
    public final void notifyParentScroll(int pos) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
            parent.updateScrollState(pos, scrollOffset);
        }
    }

    /**
     * Tells the parent that refreshing is over and stops the pull-down animation; it does nothing
     * when there is no parent fragment.
     */
    public final void finishRefreshing() {
        if (getParentFragment() != null) {
            GreatWeatherFragment parent = (GreatWeatherFragment) getParentFragment();
            parent.onRefreshFinished();
            refreshLayout.finishRefresh(); //结束下拉刷新
        }
    }

    /**
     * Waits until weatherType has been set by a load and the page is visible. The first argument
     * tells the parent whether the list is near the top: with scrollOffset equal to 200dp in
     * pixels it is true, and at 300dp or more it is false.
     */
    public final void updateParentWeatherInfo() {
        if (TextUtils.isEmpty(weatherType)) {
            return;
        }
        if(!isPageVisible()){

        }else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof GreatWeatherFragment) {
                GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
                parent.updateWeatherInfo(scrollOffset < DensityUtils.dp2px(300.0F),
                        poiName, adCode, temperature, weatherType, weatherCustomDesc, cityIndex);
            }
        }

    }

    /**
     * Reports scrollOffset to the parent so it can follow the list position.
     */
    public final void notifyParentScrollOffset() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
            parent.onScrollOffsetChanged(scrollOffset);
        }
    }

    /**
     * Lets the parent adjust its refresh header to the current scrollOffset.
     */
    public final void notifyParentRefreshHeader() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GreatWeatherFragment) {
            GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
            parent.updateRefreshHeader(scrollOffset);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.great_weather_city_fragment;
    }

    /**
     * Looks up views from rootView, attaches NewsLinearLayoutManager and the adapter to the list,
     * and registers refreshReceiver with the activity. onDestroyView unregisters that receiver.
     * The change-weather button is shown and wired only in test builds.
     */
    public void initViews() {
        ConstraintLayout solarTermsLayout = rootView.findViewById(R.id.layout_solarTerms);

        ConstraintLayout rootLayoutView = rootView.findViewById(R.id.rootLayoutView);

        TextView tvVoiceText = rootView.findViewById(R.id.tv_voice_text);
        LottieAnimationView lottieVoiceDefault = rootView.findViewById(R.id.lottie_voice_default);
        LottieAnimationView lottieVoicePlaying = rootView.findViewById(R.id.lottie_voice_playing);
        TextView tvVoiceDown = rootView.findViewById(R.id.tv_voice_down);

        weatherBgImage = rootView.findViewById(R.id.iv_weather_image_bg);
        // Uses the alternate background drawable when the app variant equals a decoded constant.
        if (AppSettings.getVariant().equals(StringDecoder.decode(""))) {
            weatherBgImage.setBackgroundResource(R.drawable.waring_white);
        }

        weatherLottieView = rootView.findViewById(R.id.weather_lottie_view);
        weatherLottieBgView = rootView.findViewById(R.id.weather_lottie_view_bg);
        FrameLayout layout = rootView.findViewById(R.id.fl_wallpaper_layout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        refreshLayout.setEnableLoadMore(false);  // 禁用上拉加载更多
        contentRecyclerView = rootView.findViewById(R.id.content_recycler_view);
        layoutManager = new NewsLinearLayoutManager(getContext());
        contentRecyclerView.setLayoutManager(layoutManager);
        adapter = new GreatCityWeatherAdapter(getContext());
        contentRecyclerView.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reacts only to this one decoded action and scrolls the list back to the
        // top.
        intentFilter.addAction(StringDecoder.decode(""));

        refreshReceiver = new WeatherRefreshReceiver();
        // requireActivity throws when the fragment is not attached, so registration is skipped in
        // that case.
        if (isAdded())
            requireActivity().registerReceiver(refreshReceiver, intentFilter);

        changeWeatherButton = rootView.findViewById(R.id.btn_change_weather);
        if (BuildFlags.isTestBuild()) {
            changeWeatherButton.setVisibility(View.VISIBLE);
            changeWeatherButton.setOnClickListener(this::onChangeWeatherClick);
        }
    }

    @Override
    public void initData() {

        super.initData();
    }

    /**
     * The order matters: initViews must run first, because requestCityWeather, setupListeners and
     * bindObservers use refreshLayout, contentRecyclerView and adapter. pendingRefresh is set so
     * that the first onVisible pushes the header data.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle saveBundle) {
        super.onActivityCreated(saveBundle);
        initViews();
        requestCityWeather();
        setupListeners();
        bindObservers();
        pendingRefresh = true;
        startPeriodicRefresh();
    }

    /**
     * Registers with EventBus (undone in onDestroy) and takes the place name, city code and index
     * from the arguments. A missing key leaves adCode null, which the empty check below replaces.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Bundle args = getArguments();
            poiName = args.getString(StringDecoder.decode(""));
            adCode = args.getString(StringDecoder.decode(""));
            cityIndex = args.getInt(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(adCode)) {
            adCode = StringDecoder.decode("");
        }
        // Looks up the widget and variant services once; widgetService is used after index-0
        // loads.
        widgetService = ModuleServiceHolder.getInstance().getWidgetService();
        variantService = ModuleServiceHolder.getInstance().getVariantService();
    }

    /**
     * Unregisters from EventBus, matching the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Test-build button handler: the dialog gets the current adCode, and its selection callback
     * repaints the background through updateWeatherImage.
     */
    private void onChangeWeatherClick(View view) {
        new ChangeWeatherDialog(getActivity(), adCode, this::updateWeatherImage).show();
    }

    /**
     * Unregisters the receiver and nulls it, so a second call does not unregister it twice, then
     * stops the periodic refresh timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        refreshTimer.dispose();
    }

    /**
     * Called by the refresh broadcast: clears the remembered position, scrolls smoothly to the
     * first item and turns pull-to-refresh back on.
     */
    public void resetListToTop() {
        pendingScrollPosition = 0;
        contentRecyclerView.smoothScrollToPosition(0);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * When a touch on the last news holder recorded a position, the list scrolls there before
     * pausing and the position is cleared. The adapter is then told the page is hidden.
     */
    @Override
    public void onPause() {
        if (pendingScrollPosition > 0) {
            contentRecyclerView.smoothScrollToPosition(pendingScrollPosition);
            pendingScrollPosition = 0;
        }
        super.onPause();
        StringDecoder.decode("");
        String logText = StringDecoder.decode("") + poiName;
        if (adapter != null) {
            adapter.onPageHide();
        }
        visibleToUser = false;
    }

    /**
     * Runs its block only once per view creation, because pendingRefresh is cleared right after
     * the header, weather info and a rest scroll state of 0 are sent to the parent.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (pendingRefresh) {
            notifyParentRefreshHeader();
            updateParentWeatherInfo();
            notifyParentScroll(0);
            pendingRefresh = false;
        }
    }

    /**
     * Observer for viewModel page data. It stops the pull-down animation and posts the
     * refresh-ended event. Non-null data stores the sun times, repaints the background, fills the
     * adapter and updates the parent and widgets. Null data only finishes refreshing and shows a
     * toast.
     */
    private void onPageDataLoaded(WPageDataBean t) {
        if (isPageDestroyed()) {
            return;
        }

        refreshLayout.finishRefresh(); //完成下拉刷新
        EventBus.getDefault().post(new RefreshStateEvent(false, true)); // 发送刷新结束，并请求了新的天气数据
        if (t != null) {
            cityViewModel.saveSunTimes(adCode,
                    t.realTimeWeather.getSunriseTime(), t.realTimeWeather.getSunsetTime());
            applyWeatherBackground(t.realTimeWeather.getWeatherType());
            // pageData is null only before the first non-null result, so the first result binds at
            // once and later ones bind 300 ms later through showPageData.
            if (pageData == null) {
                try {
                    // Exceptions from binding are dropped, so the fields below are still updated
                    // when the adapter fails.
                    adapter.setPageData(getChildFragmentManager(), t, poiName, adCode, cityIndex);
                } catch (Exception ignored) {
                }
            } else {
                MainThreadExecutor.postDelayed(() -> showPageData(t), 300L);
            }

            pageData = t;
            // Temperature text is the numeric value followed by a decoded suffix.
            temperature = t.realTimeWeather.getTemperature() + StringDecoder.decode("");
            weatherType = t.realTimeWeather.getWeatherType();
            weatherCustomDesc = t.realTimeWeather.getWeatherCustomDesc();
            updateParentWeatherInfo();
            // Only the index-0 page sets the parent's header text to the current time and
            // refreshes the home widgets.
            if (cityIndex == 0) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof GreatWeatherFragment) {
                    GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
                    parent.setHeaderText(TextFormatter.formatNow());
                }
                // 更新小部件
                if (getActivity() != null && widgetService != null) {
                    widgetService.updateWidgets(getActivity());
                }
            }
            finishRefreshing();
        } else {
            finishRefreshing();
            ToastHelper.show(AppContext.getInstance().getContext(), StringDecoder.decode(""));
        }
    }

    /**
     * Delayed bind for results after the first; like the first-load path, it drops any exception
     * from the adapter.
     */
    private void showPageData(WPageDataBean t) {
        try {
            adapter.setPageData(getChildFragmentManager(), t, poiName, adCode, cityIndex);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the foreground Lottie view and sets the background image for the weather type. A
     * resource id of 0 or less leaves the previous image in place. Returns early once the page is
     * destroyed.
     */
    public final void applyWeatherBackground(String weatherType) {
        if (isPageDestroyed()) {
            return;
        }

        if (loadingState == null) {
            loadingState = "";
        }
        int backgroundRes = WeatherImages.getBackgroundRes(weatherType);
        weatherLottieView.setVisibility(View.INVISIBLE);

        loadingState = null;

        if (backgroundRes > 0) {
            weatherBgImage.setImageResource(backgroundRes);
        }

    }

    /**
     * Each tick runs on the main thread and stops early when the page is destroyed, the decoded
     * permission is missing, location is off or RefreshGuard is paused. Otherwise it compares the
     * time stored under the decoded key with now. For example, with 14 minutes elapsed (840000 ms)
     * it waits, and at 15 minutes (900000 ms) it calls refreshData(false), posts
     * WeatherUpdateEvent and stores the new time.
     */
    public final void startPeriodicRefresh() {
        //记录本次刷新的时间
        CacheStore.putLong(lastRefreshTimeKey, System.currentTimeMillis());
        //每60秒检查一次是否需要刷新天气信息
        refreshTimer = Observable.interval(60L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (!PermissionUtils.isGranted(StringDecoder.decode(""))
                                || !LocationChecker.INSTANCE.isEnabled(getActivity())
                                || RefreshGuard.getInstance().isPaused()) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            return;
                        }
                        // 距上次刷新满15分钟才刷新天气
                        if (System.currentTimeMillis() - CacheStore.getLong(StringDecoder.decode("")) >= 15 * 60 * 1000) {
                            // refreshData and finishRefreshing use the activity and refreshLayout,
                            // so a destroyed or finishing activity, or a missing layout, ends the
                            // tick.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (refreshLayout == null) {
                                return;
                            }
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            refreshData(false);
                            EventBus.getDefault().post(new WeatherUpdateEvent());
                            //记录本次刷新的时间
                            CacheStore.putLong(StringDecoder.decode(""), System.currentTimeMillis());
                        } else {
                            StringDecoder.decode("");
                            // Remaining wait in ms: with 840000 ms elapsed this gives 900000 -
                            // 840000 = 60000; the value is only built into a string.
                            String remainingText = StringDecoder.decode("")
                                    + (900000L - (System.currentTimeMillis()
                                    - CacheStore.getLong(StringDecoder.decode(""))));
                        }
                    }
                });
    }

    /**
     * Links pull-to-refresh to onRefreshLayoutRefresh and adds three list callbacks: the touch
     * listener reports touch-up, cancel and move to the parent, and returns false so the
     * RecyclerView still scrolls.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(this::onRefreshLayoutRefresh);
        contentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {

                    if (getParentFragment() instanceof GreatWeatherFragment) {
                        ((GreatWeatherFragment) getParentFragment()).onListTouchUp();
                    }
                } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {

                    ((GreatWeatherFragment) getParentFragment()).onListTouchMove();

                    // While a finger moves, the parent hears -1 unless the list is already at its
                    // very top with zero offset.
                    if (scrollOffset > 0 || contentRecyclerView.canScrollVertically(-1)) {
                        notifyParentScroll(-1);
                    }
                }
                return false;
            }
        });

        // When the last adapter item is a news holder and the list has been idle at least once,
        // this checks whether a touch falls inside that holder while it is fully visible. If it
        // does, the parents are asked not to intercept, so the holder keeps the gesture, and its
        // position is remembered for onPause. Returning false means the RecyclerView never takes
        // the event itself.
        contentRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                touchFlag = true;
                // count - 1 is the last adapter position, for example 7 for 8 items;
                // findViewByPosition returns null when that item is not laid out, and then nothing
                // is done.
                final int count = contentRecyclerView.getLayoutManager().getItemCount();
                View lastChild = contentRecyclerView.getLayoutManager().findViewByPosition(count - 1);
                if (lastChild != null) {
                    if (rv.getChildViewHolder(lastChild) instanceof MurphyNewsHolder) {
                        MurphyNewsHolder lastHolder = (MurphyNewsHolder) rv.getChildViewHolder(lastChild);
                        if (canInterceptTouch) {
                            final boolean isLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() == count - 1;
                            if (isLastVisibleItem) {
                                final boolean isTarget = lastHolder.isTouchInside(e.getRawX(), e.getRawY());
                                rv.requestDisallowInterceptTouchEvent(isTarget);
                                if (isTarget) {
                                    pendingScrollPosition = count - 1;
                                } else {
                                    pendingScrollPosition = 0;
                                }
                            }
                            setListAtLastItem(isLastVisibleItem);
                        }

                    }
                    // Same handling as above for MurphyNewsHolder2.
                    if (rv.getChildViewHolder(lastChild) instanceof MurphyNewsHolder2) {
                        MurphyNewsHolder2 lastHolder = (MurphyNewsHolder2) rv.getChildViewHolder(lastChild);
                        if (canInterceptTouch) {
                            final boolean isLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() == count - 1;
                            if (isLastVisibleItem) {
                                final boolean isTarget = lastHolder.isTouchInside(e.getRawX(), e.getRawY());
                                rv.requestDisallowInterceptTouchEvent(isTarget);
                                if (isTarget) {
                                    pendingScrollPosition = count - 1;
                                } else {
                                    pendingScrollPosition = 0;
                                }
                            }
                            setListAtLastItem(isLastVisibleItem);
                        }

                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Keeps scrollOffset and the parent's scroll state in step with the list.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //如果当前的位置仍然在顶部，直接重置当前的offset并通知父页面
                if (!contentRecyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                    notifyParentRefreshHeader();
                    notifyParentScrollOffset();
                }
                // Reaching idle enables last-item touch handling and reports 0; any other state
                // reports -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canInterceptTouch = true;
                    notifyParentScroll(0);
                } else {
                    notifyParentScroll(-1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


                // At the top the offset restarts from 0 before dy is added. Away from the top it
                // accumulates, so three scrolls of 40 px from rest give 120.
                if (!contentRecyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                    notifyParentScroll(0);
                }
                scrollOffset += dy;
                notifyParentRefreshHeader();
                notifyParentScrollOffset();

                // Checks whether the last adapter item is fully visible, for example position 7 of
                // 8 items.
                final int count = contentRecyclerView.getLayoutManager().getItemCount();
                final boolean isLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() == count - 1;
                setListAtLastItem(isLastVisibleItem);
            }
        });
    }

    public final void setListAtLastItem(boolean isLastVisibleItem) {
    }

    /**
     * Finishes any running refresh. Once the first onVisible has run, it sends the current weather
     * info to the parent and reloads without a network check; the one-second throttle in
     * refreshData drops repeated selections.
     */
    public void onParentPageSelected(int pos) {
        finishRefreshing();

        if (!pendingRefresh) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof GreatWeatherFragment) {
                GreatWeatherFragment parent = (GreatWeatherFragment) parentFragment;
                parent.updateWeatherInfo(scrollOffset < DensityUtils.dp2px(300.0F),
                        poiName, adCode, temperature, weatherType, weatherCustomDesc, cityIndex);
            }
            refreshData(false);
        }
    }

    /**
     * Pull-down handler; it hands requestRefreshWeather to cityViewModel.runForCity for this city
     * index.
     */
    private void onRefreshLayoutRefresh(RefreshLayout refreshLayout) {
        cityViewModel.runForCity(cityIndex, this::requestRefreshWeather);
    }

    /**
     * All observers use the view lifecycle owner, so they stop when the view is destroyed. Page
     * data feeds onPageDataLoaded, a string channel shows or hides adapter content, and a message
     * channel closes the parent's popup. Only index 0 observes the integer auto-refresh channel.
     */
    public final void bindObservers() {
        viewModel.setCityIndex(cityIndex);
        viewModel.getPageData().observe(getViewLifecycleOwner(), this::onPageDataLoaded);

        LiveDataBus.observeString(StringDecoder.decode(""), getViewLifecycleOwner(), param -> {

            if (!isAdded()) {
                return;
            }
            if (adapter == null) {
                return;
            }
            // The adapter is shown only when the value equals a decoded constant and this page is
            // visible; any other value hides it.
            if (StringDecoder.decode("").equals(param) && visibleToUser) {
                adapter.onPageShow();
            } else {
                adapter.onPageHide();
            }
        });

        MessageBus.getInstance().getChannel(StringDecoder.decode("")).observe(getViewLifecycleOwner(), param -> {
            if (!isAdded()) {
                return;
            }
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof GreatWeatherFragment) {
                if (((GreatWeatherFragment) parentFragment).isPopupShowing()) {
                    ((GreatWeatherFragment) parentFragment).dismissPopup();
                }
            }
        });

        if (cityIndex == 0) {
            LiveDataBus.observeInteger(StringDecoder.decode(""), getViewLifecycleOwner(), this::handleRefreshState);
        }
    }

    /**
     * A value of 1 starts the pull-down animation, which triggers onRefreshLayoutRefresh; other
     * values are ignored.
     */
    private void handleRefreshState(Integer param) {
        if (param == 1) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Initial load, run from onActivityCreated with the network check enabled.
     */
    public final void requestCityWeather() {
        cityViewModel.runForCity(cityIndex, this::requestCachedWeatherRefresh);
    }

    /**
     * These Unit-returning helpers serve as Kotlin callbacks and return null. This one reloads
     * with the network check.
     */
    private Unit requestCachedWeatherRefresh() {
        refreshData(true);

        return null;
    }

    /**
     * Posts a not-refreshing event, then reloads without the network check; used when the page
     * becomes visible.
     */
    private Unit requestPageLoadDone() {
        EventBus.getDefault().post(new RefreshStateEvent(false, false));
        refreshData(false);
        return null;
    }

    /**
     * Reloads with the network check and posts WeatherUpdateEvent.
     */
    private Unit requestRefreshWeather() {
        refreshData(true);
        EventBus.getDefault().post(new WeatherUpdateEvent());
        return null;
    }

    /**
     * Callback from ChangeWeatherDialog that repaints the background for the chosen type.
     */
    private Unit updateWeatherImage(String weatherType) {
        applyWeatherBackground(weatherType);


        return null;
    }

    /**
     * Throttles calls to one per second: after an accepted call at 0 ms, a call at 500 ms only
     * finishes refreshing, and one at 1200 ms proceeds. With checkNetwork set and no connection,
     * it records analytics once for index 0, ends the refresh state and shows NetworkErrorDialog;
     * otherwise it loads the weather.
     */
    public void refreshData(Boolean checkNetwork) {
        if (System.currentTimeMillis() - lastRequestTime < 1000) {
            finishRefreshing();
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        if (checkNetwork) {
            if (NetworkUtils.isConnected()) {
                loadLocationWeather();

            } else {
                // The offline event is tracked only for index 0, and the once-only flag is set
                // only there, so other pages never set it.
                if (!viewModel.hasShownOfflineTip()) {
                    if (cityIndex == 0) {
                        AnalyticsTracker.track(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                AbConfig.trackParam,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(LocationChecker.INSTANCE.isEnabled(Utils.getApp()) ? "" : ""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                        );
                        viewModel.setShownOfflineTip(true);
                    }
                }
                finishRefreshing();
                EventBus.getDefault().post(new RefreshStateEvent(false, false));

                //网络问题
                NetworkErrorDialog dialog = new NetworkErrorDialog(getActivity());
                // Closing only stops the pull-down animation. Retrying calls refreshData(true)
                // again, which is also subject to the one-second throttle.
                dialog.setListener(new NetworkErrorDialog.Listener() {
                    @Override
                    public void onClose() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onRetry() {
                        refreshData(true);
                    }
                });
                dialog.show();

            }
        } else {
            loadLocationWeather();
        }
    }

    /**
     * Posts the refresh-started event, then requests weather for adCode with the companion's day
     * and hour counts. For index 0 it first replaces adCode and poiName from the stored location
     * and saves them to CurrentCity. A null location keeps the current values.
     */
    public final void loadLocationWeather() {
        if (isPageDestroyed()) {
            return;
        }

        if (AbConfig.adEnabled) {
            int adCount = AbConfig.adCount;
            int adLimit = AbConfig.adLimit;
        }

        EventBus.getDefault().post(new RefreshStateEvent(true, false));

        if (cityIndex == 0) {
            //更新真实定位
            LocationModel locationModel = LocationStore.INSTANCE.getLocation();
            String locationModelJson = StringDecoder.decode("") + JSON.toJSONString(locationModel);

            if (locationModel != null) {
                adCode = locationModel.getAdCode();
                // The place name uses the POI name, else the street, else nothing.
                if (!TextUtils.isEmpty(locationModel.getPoiName())) {
                    poiName = locationModel.getPoiName();
                } else if (!TextUtils.isEmpty(locationModel.getStreet())) {
                    poiName = locationModel.getStreet();
                } else {
                    poiName = "";
                }
                // Prefixes the district and trims, so district "A" with no POI or street gives "A"
                // rather than "A ".
                poiName = (locationModel.getDistrict() + " " + poiName).trim();
                CurrentCity.INSTANCE.save(poiName, adCode);
                String address = StringDecoder.decode("")
                        + locationModel.getProvince()
                        + StringDecoder.decode("")
                        + locationModel.getCity()
                        + StringDecoder.decode("")
                        + locationModel.getDistrict()
                        + StringDecoder.decode("")
                        + locationModel.getStreet()
                        + StringDecoder.decode("")
                        + locationModel.getPoiName();

            } else {
                StringDecoder.decode("");
            }
        }
        //加载天气
        viewModel.requestWeather(adCode, false, null, 1, AppCityWeatherViewModel.Companion.getRequestDays(), AppCityWeatherViewModel.Companion.getRequestHours());

    }

    /**
     * Ignored before onCreate and before initViews creates the adapter. A visible hint shows the
     * adapter only when this page is the parent's current index, and it always posts a
     * not-refreshing event and reloads through requestPageLoadDone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (created && adapter != null) {
            StringDecoder.decode("");
            String logText = StringDecoder.decode("") + poiName + StringDecoder.decode("") + isVisibleToUser;
            visibleToUser = isVisibleToUser && GreatWeatherFragment.currentIndex == cityIndex;
            if (visibleToUser) {
                adapter.onPageShow();
            } else {
                adapter.onPageHide();
            }

            if (isVisibleToUser) {
                EventBus.getDefault().post(new RefreshStateEvent(false, false));
                cityViewModel.runForCity(cityIndex, this::requestPageLoadDone);
            }
        }
    }

    /**
     * Inner class so it can reach the fragment's list; registered in initViews for the decoded
     * action, and each broadcast scrolls the list back to the top.
     */
    public class WeatherRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetListToTop();
        }
    }

}
