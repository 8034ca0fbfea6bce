/*
 * Checks AppInfoBean: its defaults, the fields it reads from a PackageInfo, its size formatting
 * and its partial copy. Also checks SecurityLottieAnimationView: play and cancel at the real SDK
 * level, and the behaviour when SDK_INT is forced to 25. The second test patches a static field
 * only inside its try block and restores it in finally, so later tests see the real level.
 */
package com.lorvaria.cleaner.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lorvaria.cleaner.module.home.bean.AppInfoBean;
import com.lorvaria.cleaner.module.home.boost.view.SecurityLottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilsCleanerTest {

    @Test
    public void appInfoBeanReadsItsPackageInfo() {
        // A bean with no PackageInfo reports empty strings and zeros rather than null.
        AppInfoBean bean = new AppInfoBean();
        assertEquals("", bean.getPackageName());
        assertEquals("", bean.getVersionName());
        assertEquals(0, bean.getVersionCode());
        assertEquals(0L, bean.getFirstInstallTime());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.versionName = "2.1";
        info.versionCode = 21;
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        bean.setPackageInfo(info);
        bean.setAppName("Game");
        bean.setSystemApp(true);
        bean.setId(5);
        bean.setInWhiteList(true);
        // 1536 bytes is 1.5 × 1024, which the single string formats as "1.50KB" with two decimals.
        // The split form gives "1.5" and "KB" without the trailing zero.
        bean.setAppSize(1536L);
        assertEquals("com.example.game", bean.getPackageName());
        assertEquals("2.1", bean.getVersionName());
        assertEquals(21, bean.getVersionCode());
        assertEquals(1000L, bean.getFirstInstallTime());
        assertEquals(2000L, bean.getLastUpdateTime());
        assertEquals("1.50KB", bean.getAppSizeString());
        assertArrayEquals(new String[]{"1.5", "KB"}, bean.getAppSizeStrings());
        // 512 is below 1024, so it stays in bytes with no decimals: "512B".
        bean.setAppSize(512L);
        assertEquals("512B", bean.getAppSizeString());

        AppInfoBean copy = new AppInfoBean();
        // The copy takes name, package and system flag from bean, but its id stays 0 and
        // inWhiteList stays false.
        copy.copyWithoutIdAndWhiteList(bean);
        assertEquals("Game", copy.getAppName());
        assertEquals("com.example.game", copy.getPackageName());
        assertTrue(copy.isSystemApp());
        assertEquals(0L, copy.getId());
        assertFalse(copy.isInWhiteList());
        // A null source leaves the earlier copied values in place instead of throwing.
        copy.copyWithoutIdAndWhiteList(null);
        assertEquals("Game", copy.getAppName());
    }

    /**
     * Minimal Lottie JSON: 10 × 10 px, frames 0 to 60 at 30 fps (two seconds), and no layers.
     */
    private static final String ANIMATION = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":10,\"h\":10,\"layers\":[]}";

    /**
     * Parses synchronously with a null cache key so the composition is ready before it is set.
     * setContentView attaches the view to a window, replacing whatever view the activity showed
     * before.
     */
    private static SecurityLottieAnimationView attachedView(Activity activity) {
        SecurityLottieAnimationView view = new SecurityLottieAnimationView(activity);
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(ANIMATION, null).getValue();
        view.setComposition(composition);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void securityLottieViewPlaysAndOnOldPlatformsOnlyFakesTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityLottieAnimationView view = attachedView(activity);
        // At the real SDK level, play starts the animator at once.
        view.playAnimation();
        assertTrue(view.isAnimating());
        view.cancelAnimation();
        assertFalse(view.isAnimating());

        // The second view replaces the first as the activity's content.
        SecurityLottieAnimationView old = attachedView(activity);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 through reflection, and the view reads it at call time.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            AtomicInteger ends = new AtomicInteger();
            old.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ends.incrementAndGet();
                }
            });
            // Below API 26 no animator runs; instead an end callback is queued on the main looper.
            old.playAnimation();
            assertFalse("play is skipped before API 26", old.isAnimating());
            // 3400 ms is short of the 3.5 s delay, so no end yet. The next 200 ms brings the total
            // to 3600 ms, which fires exactly one end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
            assertEquals(0, ends.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals("synthetic end after 3.5 s", 1, ends.get());
        } finally {
            // Restores the real level even when an assertion failed.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
