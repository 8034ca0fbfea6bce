/*
 * Drives the content entry flow end to end under Robolectric, one page at a time. An ARouter
 * postcard for the transfer page is resolved and turned into an intent. After that, each page's
 * next started intent is used to build the next activity. Between steps the fake main-looper clock
 * is advanced, so delayed finishes and ad-failure callbacks get to run. No state is shared between
 * steps other than the intents taken from each shadow activity.
 */
package com.lorvaria.cleaner.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContentFlowTest {

    /**
     * Advances the paused main looper's virtual clock by millis and runs every task posted up to
     * that time; no real time passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly, so a
     * match three levels down, such as FrameLayout > LinearLayout > TextView, still counts; any
     * other leaf view returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void transferThroughTwoFailedAdsToTheFeedAndExit() {
        // the route knows the page, and its "from" extra is injected
        Postcard card = ARouter.getInstance().build("/content2/ContentTransferActivity").withString("from", "widget");
        // Resolves the path against ARouter's route table, filling in the destination class and
        // the extras to inject; an unknown path throws here, before any activity is built.
        com.alibaba.android.arouter.core.LogisticsCenter.completion(card);
        // Copying the extras into a plain intent lets Robolectric launch the destination class
        // directly instead of going through ARouter's navigation.
        Intent transferIntent = new Intent().putExtras(card.getExtras());
        ContentTransferActivity transfer = Robolectric.buildActivity(
                (Class<ContentTransferActivity>) card.getDestination(), transferIntent).setup().get();
        // fromSource is already set after setup, so injection happened during onCreate.
        assertEquals("widget", transfer.fromSource);
        // getNextStartedActivity pops the oldest recorded start, so a second call would return the
        // following start or null.
        Intent launch = shadowOf(transfer).getNextStartedActivity();
        assertEquals(ContentLaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The finish is checked only after the virtual clock has moved 300 ms.
        idle(300);
        assertTrue(transfer.isFinishing());

        // both ad slots fail (no ad here): the page goes on to the feed
        ContentLaunchActivity launchPage = Robolectric.buildActivity(ContentLaunchActivity.class, launch).setup().get();
        // Both ad failures and the hand-off to the feed must be delivered within 100 ms of virtual
        // time.
        idle(100);
        Intent feed = shadowOf(launchPage).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), feed.getComponent().getClassName());
        // The flags are compared for equality, so no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, feed.getFlags());
        assertTrue(launchPage.isFinishing());

        // the content service's feed shows in the page; back asks for the exit ad, which fails, and the app closes
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, feed).setup().get();
        idle(100);
        // The text is looked for only under fragment_container, so the feed must be attached there
        // as views, not elsewhere in the window.
        assertTrue(shows(content.findViewById(com.lorvaria.cleaner.R.id.fragment_container),
                "Reading the air-quality index"));
        // Back does not finish at once; the page finishes only after the exit-ad request fails on
        // the looper.
        content.onBackPressed();
        idle(100);
        assertTrue(content.isFinishing());
    }
}
