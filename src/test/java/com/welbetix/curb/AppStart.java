package com.welbetix.curb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.obraren.install.InstallApkActivity;
import com.obraren.update.server.UpdateServer;
import com.wedev.tools.server.WeatherServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import unnamed.HttpClient;
import unnamed.MainModuleInit;

/**
 * The start command (README): starts the weather server stand-in with the data file (-Dweather.data, default
 * data/weather.json) and the update server stand-in (a version above the manifest's) and points the app at them, gives
 * the device a location fix (the first city of the file), starts the app under Robolectric as Android would, from the
 * manifest's launcher activity with the main looper running, answers the consent as a user would, follows it until the
 * main screen shows or the app stops, prints each screen and saves a screenshot under target/. Not a test of the suite: run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Launches from the launcher icon: the user opens the app again after each stop, this many times in all. */
    private static final int LAUNCHES = 3;
    private final Map<String, ActivityController<? extends Activity>> opened = new HashMap<>();

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start(0, new File(System.getProperty("weather.data", WeatherServer.DEFAULT_DATA)));
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.getBaseUrl());
        System.out.println("[host] weather server at " + server.getBaseUrl());
        File apk = File.createTempFile("curb-", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[64 * 1024]);
        UpdateServer updates = UpdateServer.start(0, 111, 100, apk, "A newer build");
        System.setProperty(MainModuleInit.UPDATE_API_URL_PROPERTY, updates.checkUrl());
        System.out.println("[host] update server (version 111) at " + updates.checkUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9219);
        fix.setLongitude(116.4436);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        try {
            for (int launch = 1; launch <= LAUNCHES; launch++) {
                try {
                    if (run()) break;
                } catch (RuntimeException stop) {
                    System.out.println("[app] stopped: " + stop);
                    for (StackTraceElement frame : stop.getStackTrace()) {
                        if (!frame.getClassName().matches("(android|androidx|java|jdk|kotlin|org|com\\.google|sun)\\..*")) {
                            System.out.println("    at " + frame);
                        }
                    }
                }
                if (launch < LAUNCHES) System.out.println("[user] opens the app again");
            }
        } finally {
            server.stop();
            updates.stop();
        }
    }

    /** One launch from the launcher icon; true when it reached the main screen. */
    private boolean run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfigName.PACKAGE);
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.getComponentName());
        Activity current = open(launcher);
        for (int second = 0; second < 60; second++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                print(current, dialog.getWindow().getDecorView());
                System.out.println("[user] presses Agree");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = open(next);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                print(current, current.getWindow().getDecorView());
                if (current instanceof unnamed.HomeRouter) break;
            } else if (current.isFinishing()) {
                System.out.println("[app] stopped in " + current.getClass().getName());
                break;
            }
        }
        screenshot(current.getWindow().getDecorView(), new File("target/start-screen.png"));
        return current instanceof unnamed.HomeRouter;
    }

    /**
     * Starts the intent's activity; an open activity that is not launched anew each time (singleTop, singleTask) takes
     * the intent itself, as on a device.
     */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        if (InstallApkActivity.INSTALL_RESULT_ACTION.equals(intent.getAction()) && intent.getExtras() == null) {
            // Robolectric's installer reports a committed session as installed, but with no status, which a device's has
            intent.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
        }
        ActivityController<? extends Activity> running = opened.get(name);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (running != null && !running.get().isFinishing() && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            return running.newIntent(intent).get();
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        opened.put(name, controller);
        return controller.get();
    }

    private static void print(Activity activity, View root) {
        System.out.println("[screen] " + activity.getClass().getName());
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + file.getAbsolutePath());
    }

    private static final class BuildConfigName {
        static final String PACKAGE = "com.welbetix.curb";
    }
}
