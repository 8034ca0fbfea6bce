/*
 * Runs the home weather screen: a paged row of per-city weather pages under a shared header with
 * the location line, update time, weather summary, page dots and a title background that fades in
 * as a page scrolls. initPage finds the views, binds clicks and subscribes to LiveDataHub and
 * LiveDataObserver channels, then asks WeatherViewModel for the saved cities. cityListCallback
 * stores them in the static cityInfos and rebuilds the pages through initCityPages,
 * refreshPagerAdapter and refreshIndicators. EventBus events drive the locating spinner and list
 * reloads, and public methods such as updateCityWeather, setUpdateTime and onScrollChanged let
 * other code push a page's state into the header. The static currentCityIndex is the selected
 * page, and index 0 is handled as the located-city page throughout.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zallerix.branch.R;
import com.wedev.tools.fragment.BaseFragment;
import com.wedev.tools.fragment.OubinBaseFragment;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.ViewModelFactory;
import com.lanbefen.weather.adapter.MainSectionsPagerAdapter;
import com.lanbefen.weather.model.bean.CityInfoBean;
import com.lanbefen.weather.view.viewpager.CustomNoScrollViewPager;
import com.lanbefen.weather.viewmodel.AppConfigController;
import com.lanbefen.weather.viewmodel.WeatherViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AbConfig;
import unnamed.AppConfig;
import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.CacheStore;
import unnamed.CityChangedEvent;
import unnamed.CityDeletedEvent;
import unnamed.CityInfoLoader;
import unnamed.CityListCallback;
import unnamed.CityRepository;
import unnamed.ClickAction;
import unnamed.ClickTracker;
import unnamed.DeviceState;
import unnamed.AnalyticsTracker;
import unnamed.IconHelper;
import unnamed.LaunchEvent;
import unnamed.LifeIndexRepository;
import unnamed.LiveDataHub;
import unnamed.LiveDataObserver;
import unnamed.LocalCache;
import unnamed.LocationHelper;
import unnamed.LocationRecorder;
import unnamed.LocationUpdateEvent;
import unnamed.MainThreadExecutor;
import unnamed.PermissionChecker;
import unnamed.RomChecks;
import unnamed.RxClicks;
import unnamed.SerialReader;
import unnamed.SensorsTracker;
import unnamed.StatsTracker;
import unnamed.StatusBarUtil;
import unnamed.StringDecoder;
import unnamed.Toaster;
import unnamed.TrackConstants;
import unnamed.UpdateTvEvent;

/**
 * 首页天气主界面 (华为版本)
 */
@Route(path = "/page/fragment/HuaweiGreatHomeFragment")
public class HuaweiGreatWeatherFragment extends OubinBaseFragment {

    /**
     * Paging is turned off by onScrollChanged once a page has scrolled more than 120 px, so
     * horizontal swipes stop switching cities while the header is collapsed.
     */
    private CustomNoScrollViewPager viewPager;


    /**
     * Activity-scoped instance from obtainViewModel, so it outlives a recreated view of this
     * fragment for as long as the activity lives.
     */
    private WeatherViewModel weatherViewModel;
    /**
     * initCityPages sets this to null and refreshPagerAdapter creates a new adapter lazily; while
     * it is null, getFragmentAt returns null and page enter and leave calls are skipped.
     */
    private MainSectionsPagerAdapter pagerAdapter;
    /**
     * Keyed by each city's namecn. Insertion order keeps values() in list order, but two cities
     * with the same namecn share one entry, so the later page replaces the earlier one and
     * fragmentList ends up shorter than cityInfos.
     */
    private LinkedHashMap<String, Fragment> fragmentMap;
    /**
     * Snapshot of fragmentMap.values() handed to the adapter; refreshPagerAdapter does nothing
     * while it is null.
     */
    private ArrayList<Fragment> fragmentList;

    private TextView locationTextView, updateTimeView, cityNameView, weatherLocationView, weatherTempView;
    private View locationIconView, settingIconView, addCityView, titleBgView, shareView;
    private FrameLayout cityLocationLayout, wallpaperLayout;
    private LinearLayout indicatorLayout, cityNameLayout;

     private RelativeLayout titleLayout, welfareLayout,notLocationLayout;
     private ImageView weatherIconView, loadingIconView;
    private TextView notLocationTipsView;

    /**
     * Height of the city location block, read after layout; animateCityLocation uses it as the
     * full slide distance and stays at zero until measureContainerHeight has run.
     */
    private int containerHeight;

    /**
     * 1 makes animateCityLocation move the block down (topMargin grows); any other value moves it
     * up. It only ever flips between 0 and 1.
     */
    private int scrollDirection;
    /**
     * Page reported by the last page change, so the page being left can be told through
     * onPageLeave before the new one gets onPageEnter.
     */
    private int lastPageIndex = 0;

    /**
     * Header text for the current city, either the name alone or "parent name", set by
     * updateCityWeather and shown when no located address is available.
     */
    private String cityName = "";

    /**
     * Code of the city last pushed through updateCityWeather, used as the key into AbConfig.flags
     * for theme choices. It starts empty, so lookups miss until the first update arrives.
     */
    private String cityCode = "";

    /**
     * Set by the city-code observer when a reload is needed; the next non-empty list load then
     * selects the last city and clears it. resetToCurrentLocation clears it too.
     */
    private Boolean cityLoaded = false;
   
    /**
     * Raised by one LiveData channel and consumed once by the next non-empty list load, which then
     * clears the CityRepository cache and posts null to another channel.
     */
    private boolean needsRefresh = false;

    /**
     * Icon name last applied to weatherIconView, compared with the incoming icon so an unchanged
     * icon is not set again.
     */
    private String weatherCode;
    /**
     * Non-null once startLoadingAnimation has run; showLocationDone reads non-null as "a locate
     * was started" and plays the success animation instead of simply showing the name.
     */
    private RotateAnimation loadingAnimation;
    private TextView androidIdView;
    /**
     * Outcome of the last applyTheme run; the dots and loading icons pick their light or dark
     * drawables from it.
     */
    private boolean isLightTheme = true; // 记录当前状态栏主题

    private LottieAnimationView positionSuccessAnim;

    /**
     * Optional hook run on every throttled tap of the city location block, after the navigation
     * and stats calls.
     */
    public ClickAction locationClickAction;


    /**
     * Selected page, shared across instances. Page 0 is the located city: only there is the
     * location icon shown and the permission tip can appear.
     */
    public static int currentCityIndex = 0;
    /**
     * Replaced wholesale by each non-empty list load; findCityIndex and onPageSelected index into
     * it, so its order must match the pager's pages.
     */
    public static List<CityInfoBean> cityInfos = new ArrayList<>();


    /**
     * Main-looper handler whose message 101 steps animateCityLocation. Messages that arrive after
     * the fragment is detached are dropped, and onDestroy clears the queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler pageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isDetached()) {
                return;
            }
            switch (msg.what) {
                case 101:
                    animateCityLocation();
                    break;
            }
        }
    };

    /**
     * Title alpha from the previous onScrollChanged call, used to detect when the alpha crosses
     * 0.5.
     */
    private float lastAlpha = 0;
    /**
     * City plus district of the located position. It stays empty until a location has been
     * handled, and setUpdateTime hides the time row while it is empty.
     */
    private String locationName = "";

    // 触发埋点的条件判断
    private boolean launchReady = false;
    /**
     * Works with launchReady: whichever of LaunchEvent and an empty city list comes second opens
     * the add-city route, so the route fires however the two arrive.
     */
    private boolean cityListEmpty = false;

    /**
     * Views are found first because bindClickListeners and observeViewModels dereference them. The
     * city list is requested last, once viewPager and weatherViewModel exist for the callback.
     */
    @Override
    public void initPage() {

        initViews();


        bindClickListeners();

        observeViewModels();
        weatherViewModel.requestCityList(cityListCallback);

        // The app config request carries no callback, so nothing here waits on its result.
        AppConfigController.INSTANCE.requestConfig(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.huawei_great_weather_fragment;
    }



    /**
     * The EventBus registration lasts from onCreate to onDestroy, so the subscribers below can
     * fire after the view is gone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        // Reads a persisted counter (default 0) and stores it plus one, once per creation of this
        // fragment.
        long launchCount = CacheStore.getLong(StringDecoder.decode(""), 0L);
        CacheStore.putLong(StringDecoder.decode(""), launchCount + 1);
    }

    /**
     * Removing queued messages stops animateCityLocation from stepping after the fragment is
     * destroyed; nulling the handler then drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pageHandler != null) {
            pageHandler.removeCallbacksAndMessages(null);
        }
        pageHandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Uses the shared ViewModelFactory instance and the activity as owner, so every caller with
     * the same activity gets the same WeatherViewModel.
     */
    private WeatherViewModel obtainViewModel(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(WeatherViewModel.class);
    }

    /**
     * Requires rootView to be inflated and the fragment to be attached, since getActivity() is
     * passed straight into obtainViewModel.
     */
    public void initViews() {
        // 初始化页面组件
        weatherViewModel = obtainViewModel(getActivity());
        addCityView = rootView.findViewById(R.id.view_add);
        titleLayout = rootView.findViewById(R.id.rl_title_layout);
        titleBgView = rootView.findViewById(R.id.view_title_bg);
        ImageView welfareView = rootView.findViewById(R.id.view_welfare);
        welfareLayout = rootView.findViewById(R.id.rl_welfare);
        wallpaperLayout = rootView.findViewById(com.lanbefen.weather.R.id.fl_wallpaper_layout);
        settingIconView = rootView.findViewById(R.id.view_setting_icon);

        // The welfare block is always hidden on this screen.
        welfareLayout.setVisibility(View.GONE);


        // 城市和位置相关
        cityLocationLayout = rootView.findViewById(R.id.fl_city_location);
        locationTextView = rootView.findViewById(R.id.tv_location);
        locationIconView = rootView.findViewById(R.id.iv_location);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);
        indicatorLayout.setVisibility(View.VISIBLE);

        // 天气信息
        weatherIconView = rootView.findViewById(R.id.iv_weather_icon);
        weatherLocationView = rootView.findViewById(R.id.tv_weather_location);
        weatherTempView = rootView.findViewById(R.id.tv_weather_temp);

        // ViewPager和城市名称相关
        viewPager = rootView.findViewById(R.id.fragment_container);
        cityNameLayout = rootView.findViewById(R.id.ll_cityName);
        positionSuccessAnim = rootView.findViewById(R.id.lottie_positioning_successful);
        loadingIconView = rootView.findViewById(R.id.iv_loading);
        cityNameView = rootView.findViewById(R.id.tv_cityName);
        updateTimeView = rootView.findViewById(R.id.tv_updateTime);
        notLocationTipsView = rootView.findViewById(R.id.tv_not_location_tips);
        cityNameView.setSelected(true); // 设置城市名称为选中状态

        // Android ID显示
        androidIdView = rootView.findViewById(R.id.tv_AndroidId);
        // When DeviceState is enabled, the label shows the app name with a substring removed,
        // followed by the device serial. A serial of 8 or more characters is cut to its last 8, so
        // "ABCDEFGH1234" shows "EFGH1234".
        if(DeviceState.isEnabled()){
            String deviceId = SerialReader.readSerial(getActivity());
            if(deviceId!=null && deviceId.length()>= 8){
                androidIdView.setText(AppUtils.getAppName().replace(StringDecoder.decode(""), "")+deviceId.substring(deviceId.length() - 8));
            }else{
                // A serial shorter than 8 characters is appended whole, and a null serial is
                // appended as the text "null" by string concatenation.
                androidIdView.setText(AppUtils.getAppName().replace(StringDecoder.decode(""), "")+deviceId);
            }
        }


        // 初始化状态
        titleBgView.setAlpha(0f);
        // getHeight() returns 0 before the first layout pass, so the measurement is posted to run
        // after layout.
        cityLocationLayout.post(this::measureContainerHeight);

        setupPageListener();

        adjustTitleLayout();
        // Hidden here; only updateNoLocationState shows it, on page 0 when location permission is
        // missing.
        notLocationLayout = rootView.findViewById(R.id.rl_not_location_layout);
        notLocationLayout.setVisibility(View.GONE);

            // 应用初始主题
            applyTheme(true);
            // 5秒后重新应用一次主题
            MainThreadExecutor.postDelayed(this::refreshThemeDelayed, 5000L);
    }


    /**
     * Adds the status bar height to the title bar's height after layout so the title sits below
     * the status bar. Each call adds again, so it must run once per created view.
     */
    public void adjustTitleLayout() {
        // 等待布局完成后再调整
        titleLayout.post(() -> {
            // 获取状态栏高度
            int statusBarHeight = BarUtils.getStatusBarHeight();
            
            // 重新计算布局
            ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
            
            // A title height of 144 px with a 72 px status bar becomes 216 px.
            lp.height = lp.height + statusBarHeight;

            
            // 应用修改
            titleLayout.setLayoutParams(lp);

        });
    }

    /**
     * Runs 1500 ms after the success animation starts. Page 0 shows the located name; other pages
     * clear the name and hide the whole name row.
     */
    private void refreshCityHeader() {
        if (currentCityIndex == 0) {
            cityNameView.setText(locationName);
            loadingIconView.setVisibility(View.GONE);
            positionSuccessAnim.setVisibility(View.GONE);

        } else {
            cityNameView.setText("");
            // Non-located pages hide the name row entirely rather than leaving it empty.
            cityNameLayout.setVisibility(View.GONE);
            loadingIconView.setVisibility(View.GONE);
            positionSuccessAnim.setVisibility(View.GONE);

        }
    }

    private void measureContainerHeight() {
        containerHeight = cityLocationLayout.getHeight();
    }

    /**
     * 根据渠道、城市配置和标题栏透明度决定状态栏主题，并刷新标题栏文字、图标和指示器
     */
    public void applyTheme(boolean preferLight) {

        // requireActivity() and getResources() below throw when the fragment is not attached, so
        // the method returns early when the activity is finishing, destroyed or the fragment is
        // not added.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !isAdded()) {
            return;
        }

        // 渠道包处理
        boolean useLightTheme = false;
        // The checks run in order and each later one can override the earlier result, so their
        // order decides precedence. A missing flag for cityCode counts as not light, because only
        // a stored TRUE matches.
        if (AbConfig.flags.get(cityCode) == Boolean.TRUE || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
        ){
            useLightTheme = true;
        }
        // For these two channels the city flag alone decides, overriding the channel list above.
        if (AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))) {
            useLightTheme = (AbConfig.flags.get(cityCode) == Boolean.TRUE);
        }
        // A mostly opaque title background (alpha above 0.5) forces the light set for every
        // channel that is not overridden below.
        if (titleBgView.getAlpha() > 0.5) {
            useLightTheme = true;
        }
        // For these two channels the opacity rule is reversed: above 0.5 alpha the dark set wins
        // even when the city flag asks for light.
        if (AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))) {
            if (AbConfig.flags.get(cityCode) == Boolean.TRUE) {
                useLightTheme = true;
            }
            if (titleBgView.getAlpha() > 0.5) {
                useLightTheme = false;
            }
        }
        // These three channels always get the dark set, and the status bar is switched at once,
        // before the common call below.
        if (AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
                || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))
        ) {
            if (getActivity() != null) {
                StatusBarUtil.setLightMode(getActivity(), false);
            }
            useLightTheme = false;
        }
        // 判断是否在黑名单内
        if (RomChecks.isPropInFourArray()) {
            useLightTheme = false;
        }
        // Stored so that updateIndicator and the loading icons, which run outside this method, use
        // the same choice.
        isLightTheme = useLightTheme;


        // 根据当前主题设置状态栏
        StatusBarUtil.setLightMode(requireActivity(), isLightTheme);

        // The light set uses the plain colours and icons; the dark set below uses the _dark
        // colours and _black drawables.
        if (isLightTheme) {
            locationTextView.setTextColor(getResources().getColor(R.color.city_color));
            cityNameView.setTextColor(getResources().getColor(R.color.city_address_color));
            updateTimeView.setTextColor(getResources().getColor(R.color.city_address_color));
            notLocationTipsView.setTextColor(getResources().getColor(R.color.city_address_color));
            locationIconView.setBackgroundResource(R.drawable.ic_location);
            settingIconView.setBackgroundResource(R.drawable.ic_index_setting_0);
            if (shareView != null) { // 防止空指针
                shareView.setBackgroundResource(R.drawable.ic_wechat_share_white);
            }

            // 定位不可用时显示定位失败图标
            if (!PermissionChecker.INSTANCE.isSupported() || !PermissionChecker.INSTANCE.isGranted(requireActivity())) {
                locationIconView.setBackgroundResource(R.drawable.ic_location_fail);
            }
            addCityView.setBackgroundResource(R.drawable.ic_add);
        } else {
            locationTextView.setTextColor(getResources().getColor(R.color.city_color_dark));
            cityNameView.setTextColor(getResources().getColor(R.color.city_address_color_dark));
            updateTimeView.setTextColor(getResources().getColor(R.color.city_address_color_dark));
            notLocationTipsView.setTextColor(getResources().getColor(R.color.city_address_color_dark));
            locationIconView.setBackgroundResource(R.drawable.ic_location_black);
            settingIconView.setBackgroundResource(R.drawable.ic_index_setting_black);
            if (shareView != null) { // 防止空指针
                shareView.setBackgroundResource(R.drawable.ic_wechat_share);
            }

            // 定位不可用时显示定位失败图标
            if (!PermissionChecker.INSTANCE.isSupported() || !PermissionChecker.INSTANCE.isGranted(requireActivity())) {
                locationIconView.setBackgroundResource(R.drawable.ic_location_fail_black);
            }
            addCityView.setBackgroundResource(R.drawable.ic_add_black);
        }
        // 更新指示器颜色
        updateIndicator(currentCityIndex);

        // Runs after isLightTheme was stored and the views recoloured, so for these two channels
        // only the status bar is forced non-light while the colours keep the computed theme.
        if (AppConfig.getInstance().getChannel().equals(StringDecoder.decode("")) || AppConfig.getInstance().getChannel().equals(StringDecoder.decode(""))) {
            StatusBarUtil.setLightMode(requireActivity(), false);
        }
    }


    /**
     * Delivered on the main thread. An index of -1 applies to whatever page is shown; any other
     * index is acted on only when it equals currentCityIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(LocationUpdateEvent locationUpdateEvent) {
        StringDecoder.decode("");
        String tag =StringDecoder.decode("")+currentCityIndex+StringDecoder.decode("")+locationUpdateEvent.isLocating()+StringDecoder.decode("")+locationUpdateEvent.getIndex()+StringDecoder.decode("")+currentCityIndex;
        // A locating event starts the spinner; a finished one shows the done state.
        if(locationUpdateEvent.getIndex()!=-1){
            if (locationUpdateEvent.getIndex() == currentCityIndex) {
                if (locationUpdateEvent.isLocating()) {
                    startLoadingAnimation();
                } else {
                    showLocationDone(locationUpdateEvent.isSuccess());
                }

            }
        }else{
            if (locationUpdateEvent.isLocating()) {
                startLoadingAnimation();
            } else {
                showLocationDone(locationUpdateEvent.isSuccess());
            }
        }
    }


    /**
     * Any city deletion reloads the whole list, which rebuilds every page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCityData(CityDeletedEvent cityDeletedEvent) {
        weatherViewModel.requestCityList(cityListCallback);
    }


    /**
     * 右上角分享点击
     */
    @SensorsDataInstrumented
    private void onShareClick(View v) {
        // Sends the share click with a scene constant, the app name and the user id, then records
        // the view click for automatic tracking.
        SensorsTracker.INSTANCE.trackClick(requireContext(), TrackConstants.SHARE_SCENE, AppUtils.getAppName(), StringDecoder.decode(""), AppConfig.getInstance().getUserId());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Jumps to page 0 and re-runs updateLocation with the cached location, skipping
     * resolveLocation. Without a cached location nothing changes.
     */
    private void resetToCurrentLocation(String cityCode) {
        LocationModel cachedLocation = LocalCache.loadLocation(requireContext());
        if (cachedLocation != null) {
            currentCityIndex = 0;
            cityLoaded = false;
            viewPager.setCurrentItem(currentCityIndex);
            // Passing true skips resolveLocation, because the cached model has already been
            // through it once.
            updateLocation(cachedLocation, true);
        }
    }


    /**
     * Marks launch as done. If the list already came back empty, this is the second of the two
     * signals and opens the add-city route.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchEvent(LaunchEvent launchEvent) {
        launchReady = true;

        if (cityListEmpty) {
            ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();
        }
    }

    /**
     * Saves the location, reloads the list, records the place name, loads city data and requests
     * weather for it. When fromWallpaperUpdate is false, a location that resolveLocation turns
     * into null stops the method before anything is stored.
     */
    private void updateLocation(LocationModel location, boolean fromWallpaperUpdate) {
        if (!fromWallpaperUpdate) {
            location = LocationHelper.INSTANCE.resolveLocation(location);
            if (location == null) {
                return;
            }
        }

        // The parts are joined without a separator: "CityA" and "DistrictB" give "CityADistrictB",
        // unlike the space-separated name built in updateLocationHeader.
        locationName = location.getCity() + location.getDistrict();

        // 本地尚无定位缓存时拉取一次生活指数
        final boolean isFirstLaunch = !LocalCache.hasCachedLocation(Utils.getApp());

        // 存储当前定位城市
        LocalCache.saveLocation(requireContext(), location);
        // Saving the location before the reload means the list callback sees the new cache state.
        weatherViewModel.requestCityList(cityListCallback);

        // The place name falls back from POI to street to district, using the first non-empty one;
        // an empty district still becomes the name.
        String placeName;
        String adcode = location.getAdCode();
        boolean loadNeeded = false;

        // isFirstLaunch was read before saveLocation stored this location, so it is true only when
        // nothing had been cached before this call. That is when the life index is fetched and
        // CityInfoLoader is told a load is needed.
        if (isFirstLaunch) {
            LifeIndexRepository.getInstance().fetchIndex(adcode, null);
            loadNeeded = true;
        }

        // 依次取 POI、街道、区县作为地点名称
        if (!TextUtils.isEmpty(location.getPoiName())) {
            placeName = location.getPoiName();
        } else if (!TextUtils.isEmpty(location.getStreet())) {
            placeName = location.getStreet();
        } else {
            placeName = location.getDistrict();
        }

        LocationRecorder.INSTANCE.record(placeName, adcode);

        // 异步加载城市数据
        CityInfoLoader.getInstance(AppContextHolder.getInstance().getApp()).loadCity(adcode, location.getProvince(), location.getCity(), placeName, loadNeeded, new CityInfoLoader.LoadCallback() {
            @Override
            public void onLoaded(@Nullable CityInfo cityInfo) {
                
            }

            @Override
            public void onFailed(@Nullable String error) {

                
            }
        });

        // 更新天气数据
        weatherViewModel.requestWeather(location, StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * Recolours the existing dots when selectedIndex is in range, and rebuilds from
     * cityInfos.size() otherwise.
     */
    private void updateIndicator(int selectedIndex) {
        // With one city no dots exist, so selecting index 0 gives 0 >= 0, which rebuilds and again
        // yields no dots. With 3 dots, selecting index 3 also rebuilds.
        if (selectedIndex >= indicatorLayout.getChildCount()) {
            // 需要扩充指示器数量时，直接重建
            refreshIndicators(cityInfos.size(), selectedIndex);
        } else {
            // 只改背景，不重建 View
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                // The selected dot gets the solid drawable and the rest the translucent one, in
                // the light or dark variant set by isLightTheme.
                View dot = indicatorLayout.getChildAt(i);
                dot.setBackgroundResource(
                        i == selectedIndex
                                ? (isLightTheme ? R.drawable.corner_12_solid_ffffff
                                : R.drawable.corner_12_solid_ff666666)
                                : (isLightTheme ? R.drawable.corner_12_solid_66ffffff
                                : R.drawable.corner_12_solid_66666666)
                );
            }
        }
    }
    /**
     * Returns before touching resources when the fragment is detached, because getResources()
     * would throw.
     */
    private void refreshIndicators(int count, int currentIndex) {
        // 检查Fragment是否已添加到Activity
        if (!isAdded()) {
            return;
        }
        
        indicatorLayout.removeAllViews();
        // Zero or one city shows no dots at all, after the old ones are cleared.
        if (count <= 1) return;

        // 使用dp值，根据屏幕密度自动转换
        int chipPx = getResources().getDimensionPixelSize(R.dimen.cpt_5dp);
        // All dots share this one LayoutParams instance. With a 5dp dimension at density 3 each
        // dot is 15 px wide and tall.
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(chipPx, chipPx);
        // The gap is 1.6 times the dot size, cut to an int: 15 px dots get a 24 px right margin.
        dotLp.rightMargin = (int)(chipPx * 1.6);

        // 获取Context，如果为null则直接返回
        Context context = getContext();
        // Checked after removeAllViews, so a missing context leaves the row empty rather than
        // stale.
        if (context == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            dot.setBackgroundResource(
                    i == currentIndex
                        ? (isLightTheme ? R.drawable.corner_12_solid_ffffff : R.drawable.corner_12_solid_ff666666)
                        : (isLightTheme ? R.drawable.corner_12_solid_66ffffff : R.drawable.corner_12_solid_66666666)
            );
            indicatorLayout.addView(dot, dotLp);
        }
    }



    /**
     * Delegates to the adapter's getItem, so callers must check for null before the first adapter
     * exists.
     */
    private Fragment getFragmentAt(int position) {
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(position);
        }
        return null;
    }


    /**
     * Shows the finished-locating state unless updateNoLocationState has switched to the
     * permission tip.
     */
    private void showLocationDone(boolean isSuccess) {

        boolean showNoLocation = updateNoLocationState();
        if (showNoLocation) return;

        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        String updateTime = sdf.format(new Date(System.currentTimeMillis()));

        // Both the name row and the loading icon are made visible before one of the two branches
        // below is chosen.
        cityNameLayout.setVisibility(View.VISIBLE);
        loadingIconView.setVisibility(View.VISIBLE);

        // A non-null animation means a locate was started: the spinner is replaced by a success
        // image, hidden with INVISIBLE so the row keeps its space, and the Lottie animation plays
        // in its place.
        if (loadingAnimation != null) { // 如果处于定位状态

            loadingIconView.clearAnimation();
            loadingIconView.setImageResource(isLightTheme ? R.drawable.ic_loading_success : R.drawable.ic_loading_success_black);

            loadingIconView.setVisibility(View.INVISIBLE);
            positionSuccessAnim.setVisibility(View.VISIBLE);
            positionSuccessAnim.setAnimation(StringDecoder.decode(""));
            positionSuccessAnim.playAnimation();

            cityNameView.setText(StringDecoder.decode(""));

            // A Handler made without a Looper binds to the calling thread's looper, which is the
            // main thread when this runs from the MAIN-mode subscriber.
            new Handler().postDelayed(() -> {
                // 刷新头部UI状态
                refreshCityHeader();
            }, 1500);
        } else {
            loadingIconView.setVisibility(View.GONE);
            cityNameView.setText(locationName);
        }
    }

    /**
     * Binds the settings, share, no-location tip and city location clicks; the settings and tip
     * clicks also report to the tracking libraries.
     */
    @SuppressLint("CheckResult")
    private void bindClickListeners() {

        // The settings tap only sends stats and analytics events.
        settingIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // 设置按钮点击
                StatsTracker.trackEvent(StringDecoder.decode(""));
                ClickTracker.INSTANCE.track();

                AnalyticsTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));


                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The share button is optional in this layout, so its listener is bound only when the view
        // exists.
        if (shareView != null) { // 检查shareView是否为空
            shareView.setOnClickListener(v -> {
                // 分享按钮点击事件
                onShareClick(v);
            });
        }

        // 不开启定位提示
        notLocationLayout.setOnClickListener(v -> {
            // Opens a route with two boolean extras set to true and one string extra.
            StatsTracker.trackEvent(StringDecoder.decode(""));

            ARouter.getInstance().build(StringDecoder.decode("")).withBoolean(StringDecoder.decode(""), true).withBoolean(StringDecoder.decode(""), true).withString(StringDecoder.decode(""), StringDecoder.decode("")).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // throttleFirst passes the first tap and drops any tap within the next 2 seconds: taps at
        // 0 s, 1 s and 2.5 s run the handler at 0 s and 2.5 s only.
        RxClicks.clicks(cityLocationLayout).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();

                StatsTracker.trackEvent(StringDecoder.decode(""));

                // The hook runs after navigation has been started and the stats event sent.
                if (locationClickAction != null) {
                    locationClickAction.invoke();
                }

                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

            }
        });
    }

    /**
     * Returns true when the caller should stop: either the views are not yet found, or page 0 is
     * shown without supported and granted location permission, in which case the tip replaces the
     * name row.
     */
    private boolean updateNoLocationState() { // 刷新未开启定位状态
        // locationIconView is the marker for views being ready, since initViews assigns it before
        // any caller can run.
        if (locationIconView == null) {
            return true;
        }

        // 检查定位权限是否开启
        if (currentCityIndex == 0) {
            // Only page 0 depends on location permission; other pages always fall through to the
            // normal state.
            if (!PermissionChecker.INSTANCE.isSupported() || !PermissionChecker.INSTANCE.isGranted(requireActivity())) {

                // 定位未授权，显示未开启定位提示
                notLocationLayout.setVisibility(View.VISIBLE);
                cityNameLayout.setVisibility(View.INVISIBLE);
                return true;
            }
        }

        // 定位已授权，显示定位内容
        cityNameLayout.setVisibility(View.VISIBLE);
        // Every path that returns false also leaves the tip hidden and the name row visible.
        notLocationLayout.setVisibility(View.GONE);
        return false;
    }


    /**
     * Handles each city list load: the first city's weather is requested, the static list is
     * replaced, the pages are rebuilt and pending one-time actions run. An empty list instead
     * marks cityListEmpty and may open the add-city route.
     */
    private final CityListCallback cityListCallback = new CityListCallback() {
        @Override
        public void onCityListLoaded(@NonNull List<CityInfoBean> list) {

            // The load can finish after the fragment is detached, and the page rebuild would then
            // need a child fragment manager that is no longer usable.
            if (!isAdded()) {
                return;
            }

            // 如果城市列表不为空
            if (list.size() > 0) {
                // The first city's districtcn goes into the city field and its namecn into the
                // district field of the weather request.
                LocationModel newLocation = new LocationModel();
                newLocation.setProvince(list.get(0).getProvince());
                newLocation.setCity(list.get(0).getDistrictcn());
                newLocation.setDistrict(list.get(0).getNamecn());

                // 更新天气数据
                weatherViewModel.requestWeather(newLocation, StringDecoder.decode(""), StringDecoder.decode(""));

                // 标记城市列表非空
                cityListEmpty = false;
                // Set before initCityPages because refreshPagerAdapter checks the static list, not
                // its argument.
                cityInfos = list;
                // 城市列表重新加载后指向最后一个城市
                if (cityLoaded) {
                    // With 4 cities the selection moves to index 3, the last entry.
                    currentCityIndex = cityInfos.size() - 1;
                    cityLoaded = false;
                }

                initCityPages(list);

                // 是否需要刷新当前列表状态
                if (needsRefresh) {
                    // 清理城市缓存
                    CityRepository.getInstance().clearCache();
                    needsRefresh = false;
                    // Clears the repository cache before posting, so listeners on that channel
                    // read fresh data.
                    LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).postValue(null);
                }

                // With the permission not granted and no cached location, the life index is
                // fetched for the first saved city instead of a located one.
                if (!PermissionUtils.isGranted(StringDecoder.decode("")) && !LocalCache.hasCachedLocation(Utils.getApp())) {
                    LifeIndexRepository.getInstance().fetchIndex(cityInfos.get(0).getCitycode(), null);
                }
            } else {
                // 标记城市列表为空
                cityListEmpty = true;
                // 启动完成后直接打开添加城市页面
                if (launchReady) {
                    // Shown only when launch has already finished; otherwise onLaunchEvent opens
                    // the route later without this toast.
                    Toaster.show(AppContextHolder.getInstance().getApp(), StringDecoder.decode(""));

                    ARouter.getInstance().build(Uri.parse(StringDecoder.decode(""))).navigation();

                }

            }

        }
    };

    /**
     * The first page build runs synchronously; later ones are deferred through
     * MainThreadExecutor.post.
     */
    private boolean cityListInitialized = false;

    /**
     * 初始化城市页面
     */
    private void initCityPages(List<CityInfoBean> cityInfos) {
        // 为每个城市创建一个页面
        LinkedHashMap<String, Fragment> newPageMap = new LinkedHashMap<>();
        // Each city gets a new page fragment whose arguments carry the district and city names,
        // city code, latitude, longitude and list index.
        for (int i = 0; i < cityInfos.size(); i++) {
            String firstLevel = cityInfos.get(i).getDistrictcn();
            String secondLevel = cityInfos.get(i).getNamecn();
            String cityCode = cityInfos.get(i).getCitycode();
            String lat = cityInfos.get(i).getLat();
            String lng = cityInfos.get(i).getLng();

            Fragment fragment = new HuaweiGreatCityWeatherFragment();
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode(""), firstLevel);
            args.putString(StringDecoder.decode(""), secondLevel);
            args.putString(StringDecoder.decode(""), cityCode);
            args.putString(StringDecoder.decode(""), lat);
            args.putString(StringDecoder.decode(""), lng);
            args.putInt(StringDecoder.decode(""), i);
            fragment.setArguments(args);
            // A repeated namecn replaces the earlier fragment while keeping that key's first
            // position.
            newPageMap.put(secondLevel, fragment);
        }

        // The map replaced here is also the one onPageSelected checks for null.
        fragmentMap = newPageMap;
        fragmentList = new ArrayList<>(fragmentMap.values());

        // Keeps three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3); // 设置ViewPager的预加载页面数量


        // Dropping the adapter makes refreshPagerAdapter build a fresh one instead of reusing the
        // old adapter with its old pages.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // 首次初始化时立即刷新，后续更新时延迟刷新
        if (cityListInitialized) {
            // Later rebuilds wait for the next main-loop pass before the new adapter is set.
            MainThreadExecutor.post(this::refreshPagerAdapter);
        } else {
            cityListInitialized = true;
            refreshPagerAdapter();
        }

    }

    /**
     * 刷新ViewPager适配器
     */
    private void refreshPagerAdapter() {
        // Returns when the static list is empty or no pages have been built yet.
        if (cityInfos == null || cityInfos.size() == 0 || fragmentList == null) {
            return;
        }

        // A new adapter bound to the child fragment manager is created only after initCityPages
        // has cleared the old one.
        if (pagerAdapter == null) {
            pagerAdapter = new MainSectionsPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.notifyDataSetChanged();
        // false jumps without a scroll animation, so the selected city appears directly after a
        // rebuild.
        viewPager.setCurrentItem(currentCityIndex, false);

        // 刷新指示器
        refreshIndicators(fragmentList.size(), currentCityIndex);
    }

    /**
     * Starts the locating spinner unless updateNoLocationState has switched to the permission tip.
     */
    private void startLoadingAnimation() {
        // 未开启定位时只刷新未定位状态
        boolean showNoLocation = updateNoLocationState();
        if (showNoLocation) return;
        // Rotates 0 to 360 degrees around the view's centre.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(2000);
        // -1 is Animation.INFINITE, so the spinner turns until clearAnimation is called in
        // showLocationDone or hideLoading.
        loadingAnimation.setRepeatCount(-1);
        cityNameLayout.setVisibility(View.VISIBLE);
        loadingIconView.setVisibility(View.VISIBLE);// 显示加载图标
        loadingIconView.setImageResource(isLightTheme ? R.drawable.ic_loading : R.drawable.ic_loading_black);
        loadingIconView.startAnimation(loadingAnimation);

        cityNameView.setText(StringDecoder.decode(""));

    }


    /**
     * Each observer uses getViewLifecycleOwner(), so it stops with the view; the method must run
     * after the view is created, which getViewLifecycleOwner() requires.
     */
    private void observeViewModels() {
        // This channel is observed with a callback that does nothing.
        LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
            }
        });
        // On a new city code, the cities from CityInfoLoader are compared with the shown list:
        // when the count is the same and the code is found, the pager jumps to that page;
        // otherwise the list is reloaded.
        LiveDataObserver.observe(StringDecoder.decode(""), getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(final String cityCode) {
                if (cityCode == null) return;

                CityInfoLoader.getInstance(AppContextHolder.getInstance().getApp()).loadCityList(new CityInfoLoader.ListCallback() {

                    @Override
                    public void onSuccess(@Nullable List<CityInfo> cityInfos) {
                        // A count mismatch, such as 3 shown against 4 loaded, means cities were
                        // added or removed, so a plain page jump would be wrong.
                        if (cityInfos != null && cityInfos.size() == HuaweiGreatWeatherFragment.cityInfos.size()) {
                            final int currentIndex = findCityIndex(cityCode);
                            if (currentIndex != -1) {
                                // Posted so the ViewPager is changed on the main thread whatever
                                // thread the loader calls back on.
                                MainThreadExecutor.post(() -> setPageSilently(currentIndex));
                                return;
                            }
                        }
                        // Makes the coming list load select the last city.
                        cityLoaded = true;
                        weatherViewModel.requestCityList(cityListCallback);
                    }

                    @Override
                    public void onFailed(@Nullable String error) {

                    }

                    private void setPageSilently(int index) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
            }
        });

        // Clears the pager's child views, then reloads the list so the pages are rebuilt.
        final Observer<Object> clearViewObserver = new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The child views are dropped right away; the new pages arrive when the reload
                // finishes.
                viewPager.removeAllViews();
                weatherViewModel.requestCityList(cityListCallback);
            }
        };
        LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).observe(getViewLifecycleOwner(), clearViewObserver);

        LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Set before the reload so that this load, and only this one, clears the
                // CityRepository cache.
                needsRefresh = true;

                viewPager.removeAllViews(); // 清空当前ViewPager的页面
                weatherViewModel.requestCityList(cityListCallback); // 请求城市列表
            }
        });

        // Re-themes when the changed city is the one the header shows.
        LiveDataObserver.observe(StringDecoder.decode(""), getViewLifecycleOwner(), s -> refreshIfCurrentCity(s));

        // The received code is passed on, and resetToCurrentLocation jumps back to page 0.
        LiveDataObserver.observe(StringDecoder.decode(""), getViewLifecycleOwner(), cityCode -> {
            resetToCurrentLocation(cityCode);
        });

    }

    /**
     * Does nothing unless the code matches the city last pushed through updateCityWeather; a
     * missing flag gives the dark choice.
     */
    private void refreshIfCurrentCity(String cityCode) {
        if (HuaweiGreatWeatherFragment.this.cityCode.equals(cityCode)) {
            // 更新主题
            Boolean theme = AbConfig.flags.get(HuaweiGreatWeatherFragment.this.cityCode);
            // Only a stored TRUE asks for light.
            if (theme == Boolean.TRUE) {
                applyTheme(true);
            } else {
                applyTheme(false);
            }
        }

    }


    /**
     * Redraws the location line. On page 0, a resolvable stored location shows "district POI" with
     * the location icon; otherwise cityName shows with the icon hidden and the update time
     * cleared. Other pages only get their name row text reset.
     */
    public void updateLocationHeader() {
        if (locationTextView == null) {
            return;
        }
        
        cityNameView.setText(StringDecoder.decode(""));

        // Only page 0 is tied to the device location.
        if (currentCityIndex == 0) {
            LocationModel locationModel = LocationHelper.INSTANCE.resolveLocation(LocationHelper.INSTANCE.getStoredLocation());
            if (locationModel != null) {
                // Space-separated here, so the same place yields "CityA DistrictB", unlike the
                // joined form in updateLocation.
                locationName = locationModel.getCity() + " " + locationModel.getDistrict(); // 用于更新标题
                locationTextView.setText(locationModel.getDistrict() + " " + locationModel.getPoiName());
                locationIconView.setVisibility(View.VISIBLE);
            } else {
                locationTextView.setText(cityName);
                updateTimeView.setText("");
                locationIconView.setVisibility(View.GONE);
            }
        }

        locationTextView.requestFocus();
    }

    /**
     * Receives one page's weather. The name and code are always stored; the location line changes
     * only when pageIndex is the selected page, while the summary, icon and title colour update
     * for every call.
     */
    public void updateCityWeather(boolean nearTop, String parentName, String name, String code,
                                  String temperature, String iconName, String weatherDesc, int pageIndex) {
        if(!isAdded()){
            return;
        }

        // Redrawing is skipped only when both the new and old city have a stored flag and both are
        // false; a missing flag on either side forces the redraw.
        boolean needApplyTheme = true;

        // 新旧城市的配置都为 false 时，图标相同则无需刷新
        Boolean newCityFlag = AbConfig.flags.get(code);
        Boolean oldCityFlag = AbConfig.flags.get(this.cityCode);
        // With both flags FALSE and an unchanged icon, the icon and title colour are left as they
        // are.
        if (newCityFlag != null && oldCityFlag != null) {
            if (!newCityFlag && !oldCityFlag) {
                needApplyTheme = false;
            }
        }

        // A name equal to its parent shows once, as "A"; otherwise it shows as "Parent A".
        if (name.equals(parentName)) {
            this.cityName = name;
        } else {
            this.cityName = parentName + " " + name;
        }
        // Stored before the view check below, so theme lookups see the new city even while the
        // views are missing.
        this.cityCode = code;

        LocationRecorder.INSTANCE.record(this.cityName, code);

        StringDecoder.decode("");
        String logger = StringDecoder.decode("") + this.cityName +
                StringDecoder.decode("") + this.cityCode;

        // From here on views are touched, so without them the call stops after recording the city.
        if (locationTextView == null) {
            return;
        }

        cityNameView.setText(StringDecoder.decode(""));

        // 检查是否是当前选中的城市
        if (currentCityIndex == pageIndex) {
            // 更新位置信息
            if (currentCityIndex == 0) {
                // Page 0 prefers the resolved stored location and falls back to the pushed city
                // name.
                LocationModel locationModel = LocationHelper.INSTANCE.resolveLocation( LocationHelper.INSTANCE.getStoredLocation());
                if (locationModel != null) {
                    locationName = locationModel.getCity() + " " + locationModel.getDistrict();// 用于更新标题
                    locationTextView.setText(
                            locationModel.getDistrict() + " " +
                                    locationModel.getPoiName()
                    );
                    // 显示定位图标
                    locationIconView.setVisibility(View.VISIBLE);


                } else {
                    locationTextView.setText(this.cityName);
                    updateTimeView.setText("");
                    // 隐藏定位图标
                    locationIconView.setVisibility(View.GONE);
                }
                // 本地尚无定位缓存时存储首次定位城市
                if (!LocalCache.hasCachedLocation(Utils.getApp())) {
                    // Runs only while no location is cached: the pushed code and name are saved,
                    // the life index is fetched and the location setting is turned on.
                    CacheStore.putString(StringDecoder.decode(""), code);
                    CacheStore.putString(StringDecoder.decode(""), name);
                    LifeIndexRepository.getInstance().fetchIndex(code, null);
                    LocalCache.setLocationEnabled(getActivity(), Boolean.TRUE);

                }
            } else {
                locationTextView.setText(this.cityName);

                updateTimeView.setText("");
                // 隐藏定位图标
                locationIconView.setVisibility(View.GONE);
            }
            locationTextView.requestFocus();
        }
        // Runs for every call, not only for the selected page, so the tip and name row are kept in
        // step.
        updateNoLocationState();

        // 更新顶部天气信息
        weatherLocationView.setText(name);
        weatherTempView.setText(temperature);

        // 图标未变化时不重复设置，避免闪烁
        if (needApplyTheme || !IconHelper.isSameIcon(iconName, weatherCode)) {
            // Stored before the colour lookup, which reads the new icon name.
            weatherCode = iconName;
            IconHelper.setIcon(weatherIconView, iconName);

            // 获取color资源
            int colorInt = IconHelper.getColorRes(weatherCode);
            // 将color资源通过getResources().getColor()转换为int值
            int backgroundColor = getResources().getColor(colorInt);

            // The title background colour follows the weather icon; its alpha is controlled
            // separately by onScrollChanged.
            titleBgView.setBackgroundColor(backgroundColor);
            if (!isFragmentVisible()) {

            }

        }
    }

    /**
     * 显示天气更新时间
     */
    public void setUpdateTime(String updateTime) {
        // Shows the update time with a suffix, unless updateNoLocationState has switched to the
        // permission tip.
        boolean showNoLocation = updateNoLocationState();
        if (showNoLocation) return;

        // The time row is hidden until a located name exists.
        if (locationName.isEmpty()) updateTimeView.setVisibility(View.GONE);
        else updateTimeView.setVisibility(View.VISIBLE);
        // The text is set even while the row is hidden, so it is ready when the row appears.
        updateTimeView.setText(updateTime + StringDecoder.decode(""));


    }


    /**
     * 城市页加载结束：停止并隐藏定位加载图标
     */
    public void hideLoading() {
        // Can be called before initViews has assigned the view, so a missing view is skipped.
        if (loadingIconView == null) return;
        loadingIconView.clearAnimation();
        loadingIconView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTvLocation(UpdateTvEvent updateTvEvent) {
        updateTvEvent.getContent();
        throw new NullPointerException();
    }


    /**
     * Moves the city block by a tenth of containerHeight every 10 ms until it leaves the range
     * from -containerHeight to 0, then flips direction and snaps to the end. It needs a measured,
     * non-zero containerHeight.
     */
    private void animateCityLocation() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cityLocationLayout.getLayoutParams();

        // Integer division: a height of 95 gives steps of 9 px.
        if (scrollDirection != 1) {
            layoutParams.topMargin -= containerHeight / 10;
        } else {
            layoutParams.topMargin += containerHeight / 10;
        }

        // With a height of 100 moving up, the margin goes 0, -10, … -100, -110; -110 is out of
        // range, so the direction becomes 1, the margin snaps to -100 and the loop ends.
        if (layoutParams.topMargin < -containerHeight || layoutParams.topMargin > 0) {
            pageHandler.removeMessages(101);
            scrollDirection = scrollDirection == 0 ? 1 : 0;
            // After flipping, direction 1 parks the block fully up at -containerHeight and
            // direction 0 parks it at 0.
            layoutParams.topMargin = scrollDirection != 0 ? -containerHeight : 0;
            cityLocationLayout.setLayoutParams(layoutParams);
        } else {
            cityLocationLayout.setLayoutParams(layoutParams);
            // Each in-range step schedules the next one through message 101.
            pageHandler.sendEmptyMessageDelayed(101, 10);
        }
    }

    /**
     * Leaving the screen sets the status bar back to non-light.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarUtil.setLightMode(getActivity(), false);
        }
    }

    /**
     * On return, the status bar follows AbConfig.statusBarLight rather than the last applyTheme
     * result.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarUtil.setLightMode(getActivity(), AbConfig.statusBarLight);
        }
    }


    /**
     * Returns the first page whose city code equals cityCode, or -1 when none matches or the list
     * is empty.
     */
    public int findCityIndex(String cityCode) {
        if (cityInfos != null && cityInfos.size() > 0) {
            for (int i = 0; i < cityInfos.size(); i++) {
                if (cityInfos.get(i).getCitycode().equals(cityCode)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 页面滚动时更新标题栏背景、透明度和主题
     *
     * @param scrollY 滚动距离
     */
    public void onScrollChanged(int scrollY) {
        // Alpha is the scroll distance over the app screen height: scrollY 600 on a 2400 px screen
        // gives 0.25.
        float alpha = 1.0f * scrollY / ScreenUtils.getAppScreenHeight();
        // Returns before changing anything when the wallpaper view is missing, even though the
        // alpha has already been computed.
        if (wallpaperLayout == null) {
            return;
        }
        // The theme colour picks the title background colour. A theme colour that matches none of
        // the branches keeps the previous colour.
        if (AppSettings.getThemeColor().equals(StringDecoder.decode("")) || AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            // These two themes fade in 2.3 times faster: scrollY 600 on 2400 px gives 0.575
            // instead of 0.25.
            alpha = 2.3f * scrollY / ScreenUtils.getAppScreenHeight();
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode("")) || AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        } else if (AppSettings.getThemeColor().equals(StringDecoder.decode(""))) {
            titleBgView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }

        titleBgView.setAlpha(alpha);

        if (viewPager != null) {
            // Beyond 120 px of scroll the pager stops paging; scrolling back to 120 or less
            // enables it again.
            viewPager.setNoScroll(scrollY > 120);
        }

        // 当透明度跨越0.5阈值时，才重新应用主题
        if ((lastAlpha < 0.5f && alpha < 0.5f) || (lastAlpha > 0.5f && alpha > 0.5f)) {
            lastAlpha = alpha;
            return; // 透明度没有跨越阈值，无需重新应用主题
        }

        lastAlpha = alpha;

        // A mostly opaque title background asks for light; otherwise the city flag decides.
        if (alpha > 0.5f) {
            applyTheme(true);
        } else {
            // A missing flag for the city is treated as false.
            Boolean theme = AbConfig.flags.get(cityCode);
            applyTheme(theme == Boolean.TRUE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One second after resuming, the theme is applied again, provided the fragment is still
     * attached.
     */
    @Override
    public void onResume() {
        super.onResume(); 
        
        // 恢复时延迟重新应用主题
        MainThreadExecutor.postDelayed(() -> {
            refreshThemeIfActive();
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause(); 
    }

    /**
     * 延迟重新应用主题
     */
    private void refreshThemeDelayed() {
        // Relies on applyTheme's own lifecycle check, because it runs 5 seconds after initViews.
        applyTheme(true);
    }
    
    /**
     * 页面仍可用时重新应用主题
     */
    private void refreshThemeIfActive() {
        // Checked before applyTheme so a delayed run after the activity has gone does nothing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !isAdded()) {
            return;
        }
        // 只更新UI主题
        applyTheme(true);
    }

        /**
         * Attaches the page-change listener once; fragmentMap gets an empty map so the listener's
         * null check passes before any pages are built.
         */
        private void setupPageListener() {
        if (viewPager == null) return;

        // initCityPages later replaces this map with one holding the real pages.
        fragmentMap = new LinkedHashMap<>();

        // 添加页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                        StringDecoder.decode("");
        String message =StringDecoder.decode("") + position;

                // Selections arriving after the fragment is detached are dropped.
                if (fragmentMap == null || isDetached() || !isAdded()) {
                    return;
                }

                // Page leave and enter notifications and the dot update run only when the page
                // actually changed, so selecting the same page again does not repeat them.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem != lastPageIndex) {
                    // 通知上一个页面离开
                    Fragment lastPage = getFragmentAt(lastPageIndex);
                    // Only pages of type BaseFragment receive onPageLeave and onPageEnter.
                    if (lastPage instanceof BaseFragment) {
                        ((BaseFragment) lastPage).onPageLeave();
                    }

                    lastPageIndex = currentItem;
                    // The shared index is updated before the new page is told it has been entered.
                    currentCityIndex = position;

                    // 通知当前页面进入
                    Fragment currentPage = getFragmentAt(lastPageIndex);
                    if (currentPage instanceof BaseFragment) {
                        ((BaseFragment) currentPage).onPageEnter();
                    }
                    // 更新指示器图标（位置变化）
                    updateIndicator(currentItem);
                }

                // Uses the same position in the static list, which assumes one page per list entry
                // in list order.
                EventBus.getDefault().post(new CityChangedEvent(cityInfos.get(position).getCitycode()));

                // The pages built in initCityPages are all HuaweiGreatCityWeatherFragment, so this
                // cast holds for them.
                HuaweiGreatCityWeatherFragment fragment = (HuaweiGreatCityWeatherFragment) getFragmentAt(position);
                if (fragment != null) {
                    fragment.onPageSelected(position);
                }
                // 只有第一个城市显示定位图标
                if (position == 0) {
                    // Page 0 shows the location icon and has its location line rebuilt from the
                    // stored location.
                    locationIconView.setVisibility(View.VISIBLE);
                    updateLocationHeader();
                } else {
                    locationIconView.setVisibility(View.GONE);
                }

                // 检查当前透明度和城市主题标志
                if (titleBgView.getAlpha() > 0.5) {
                    // Same rule as onScrollChanged: a mostly opaque title background asks for
                    // light.
                    applyTheme(true);
                } else {
                    // cityCode still holds the city last pushed by updateCityWeather, which may be
                    // the previous page's until the new page reports its own.
                    Boolean theme = AbConfig.flags.get(cityCode);
                    applyTheme(theme == Boolean.TRUE);
                }

                // 城市切换行为埋点
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
