package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.ViewModelFactory;
import com.lanbefen.weather.model.bean.CityInfoBean;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import unnamed.HomeRouter;
import unnamed.LiveDataBus;
import unnamed.LocationHelper;
import unnamed.MessageBus;
import unnamed.VoicePlayer;

/**
 * The home tests' start: a device fix, then HomeRouter, whose location step names it and saves the located city.
 * Runs the main looper as the device would and keeps the exceptions that reach it (the hidden-string stops) instead of
 * failing at the first.
 */
final class HomeTestSupport {
    /** Main-looper time that passes per step (layout passes and short delays run). */
    private static final Duration FRAME = Duration.ofMillis(50);
    private static final Executor LOTTIE_EXECUTOR = LottieTask.EXECUTOR;
    final List<Throwable> stops = new ArrayList<>();
    ActivityController<HomeRouter> controller;
    private boolean located;

    /** Forgets the app-wide channels and statics a former test's pages left behind. */
    static void reset() throws Exception {
        clear(null, LiveDataBus.class, "CHANNELS");
        clear(null, MessageBus.class, "POSTED");
        for (Class<?> singleton : new Class<?>[] {VoicePlayer.class, ViewModelFactory.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ShadowTextToSpeech.reset();
        HuaweiGreatWeatherFragment.cityInfos = new ArrayList<>();
        HuaweiGreatWeatherFragment.currentCityIndex = 0;
        EventBus.clearCaches();
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
        // Lottie loads on the main looper: a failed load (a hidden asset name) then always fails after the page's
        // set-up, as it mostly does on a device, and not now and then inside it when the load thread is quicker.
        LottieTask.EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
    }

    private static void clear(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((Map<?, ?>) field.get(owner)).clear();
    }

    /** The device's fix at lat/lng with the location permission granted: HomeRouter's location step locates. */
    void fix(Application app, double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        located = true;
    }

    /** Starts the main screen and runs it until its first tab's pages are there (with a fix: the located city first). */
    HuaweiGreatWeatherFragment openHome() throws Exception {
        controller = Robolectric.buildActivity(HomeRouter.class).create().start();
        run(() -> controller.resume().visible());
        idle();
        if (located) {
            await(() -> {
                LocationModel fix = LocationHelper.INSTANCE.getStoredLocation();
                List<CityInfoBean> pages = HuaweiGreatWeatherFragment.cityInfos;
                return fix != null && !pages.isEmpty() && fix.getAdCode().equals(pages.get(0).getCitycode());
            });
            idle();
        }
        return (HuaweiGreatWeatherFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(com.welbetix.curb.R.id.tab_content);
    }

    /** The city page at this index of the home pager. */
    static HuaweiGreatCityWeatherFragment page(HuaweiGreatWeatherFragment home, int index) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HuaweiGreatCityWeatherFragment && ((HuaweiGreatCityWeatherFragment) f).pageIndex == index) {
                return (HuaweiGreatCityWeatherFragment) f;
            }
        }
        return null;
    }

    void run(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            stops.add(e);
        }
    }

    /** Runs the main looper a while, real and device time (callbacks come from the client's threads). */
    void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            run(() -> shadowOf(Looper.getMainLooper()).idleFor(FRAME));
            Thread.sleep(10);
        }
    }

    void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(() -> shadowOf(Looper.getMainLooper()).idleFor(FRAME));
            Thread.sleep(5);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** A stop of this type whose cause (or itself) is of the cause type was seen; it is taken off the list. */
    boolean stopped(Class<? extends Throwable> type, Class<? extends Throwable> cause) {
        for (Throwable t : stops) {
            Throwable c = t.getCause() == null ? t : t.getCause();
            if (type.isInstance(t) && cause.isInstance(c)) {
                stops.remove(t);
                return true;
            }
        }
        return false;
    }

    void close() {
        if (controller != null) run(() -> controller.pause().stop().destroy());
        LottieTask.EXECUTOR = LOTTIE_EXECUTOR;
    }
}
