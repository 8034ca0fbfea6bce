/*
 * Checks, under Robolectric, how two groups of activities are declared in the manifest and how
 * they behave once built. The placeholder activities must not be exported, must set up a single
 * FrameLayout as their content, and must stay open when handed a new intent. The two WeChat entry
 * activities must be exported, must implement IWXAPIEventHandler, and must finish at once when
 * started with an intent that carries no WeChat payload. Both tests first read each class's
 * manifest entry through the declared helper.
 */
package com.welbetix.curb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welbetix.curb.undergraduatebirth.InstructorZDiluteActivity;
import com.welbetix.curb.undergraduatebirth.IronicalPDeclineActivity;
import com.welbetix.curb.undergraduatebirth.MagicalVNeighbourhoodActivity;
import com.welbetix.curb.undergraduatebirth.MigrateLPastureActivity;
import com.welbetix.curb.undergraduatebirth.NaiveLVelvetActivity;
import com.welbetix.curb.undergraduatebirth.NecessaryUIvoryActivity;
import com.welbetix.curb.undergraduatebirth.SkillfulRListenerActivity;
import com.welbetix.curb.undergraduatebirth.SpecialityOAbolitionActivity;
import com.welbetix.curb.undergraduatebirth.SphericalJCancelActivity;
import com.welbetix.curb.undergraduatebirth.TightenYGsationActivity;
import com.welbetix.curb.undergraduatebirth.ToneXGreetingActivity;
import com.welbetix.curb.undergraduatebirth.TrolleyHRacialActivity;
import com.welbetix.curb.undergraduatebirth.WheneverWAttachmentActivity;
import com.welbetix.curb.undergraduatebirth.WingHWireActivity;
import com.welbetix.curb.wxapi.WXEntryActivity;
import com.welbetix.curb.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsActivitiesTest {

    /**
     * Looks the activity up in the package manager by a ComponentName built from the application
     * and the class. It throws NameNotFoundException when the manifest has no entry for the class,
     * which fails the calling test.
     */
    private static ActivityInfo declared(Class<? extends Activity> type) throws PackageManager.NameNotFoundException {
        return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), 0);
    }

    @Test
    public void placeholderActivitiesOpenTheirLayouts() throws Exception {
        List<Class<? extends Activity>> types = Arrays.asList(InstructorZDiluteActivity.class,
                IronicalPDeclineActivity.class, MagicalVNeighbourhoodActivity.class, MigrateLPastureActivity.class,
                NaiveLVelvetActivity.class, NecessaryUIvoryActivity.class, SkillfulRListenerActivity.class,
                SpecialityOAbolitionActivity.class, SphericalJCancelActivity.class, TightenYGsationActivity.class,
                ToneXGreetingActivity.class, TrolleyHRacialActivity.class, WheneverWAttachmentActivity.class,
                WingHWireActivity.class);
        // Each type gets its own controller and is torn down at the end of its pass, so one
        // activity's state does not carry into the next.
        for (Class<? extends Activity> type : types) {
            assertFalse(type.getSimpleName(), declared(type).exported);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity activity = controller.get();
            // android.R.id.content is the window's content frame. Exactly one child whose type is
            // FrameLayout is what a single setContentView with a FrameLayout-rooted layout leaves
            // there.
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(type.getSimpleName(), 1, content.getChildCount());
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
            Intent intent = new Intent(activity, type).putExtra("k", "v");
            // newIntent delivers the intent to the running instance through onNewIntent instead of
            // building a new activity, so the same activity object is checked afterwards.
            controller.newIntent(intent);
            assertFalse(activity.isFinishing());
            assertEquals("getIntent() keeps the first intent", null, activity.getIntent().getStringExtra("k"));
            // Runs the activity through the rest of its lifecycle before the next type is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void wechatEntryActivitiesCloseOnAnIntentNotFromWechat() throws Exception {
        for (Class<? extends Activity> type : Arrays.<Class<? extends Activity>>asList(
                WXEntryActivity.class, WXPayEntryActivity.class)) {
            assertTrue(type.getSimpleName(), declared(type).exported);
            // setup() runs create, start and resume with a default intent that carries no WeChat
            // payload. The next assertions show the activity has already called finish by the time
            // setup returns.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(activity instanceof IWXAPIEventHandler);
            assertTrue(type.getSimpleName(), activity.isFinishing());
        }
    }
}
