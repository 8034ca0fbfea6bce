/*
 * Drives the widget pages end to end under Robolectric. Each test navigates an ARouter path from
 * the application, builds the activity that the navigation recorded as started, clicks rows of its
 * RecyclerView, and counts the widgets that the shadow AppWidgetManager reports as bound to
 * WeatherWidgetProvider. setUp gives each test a fresh application in which pin requests are
 * allowed. tearDown blocks until the city reads started by pinning have answered, so no repository
 * work runs on into the next test.
 */
package cn.dallanor.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbefen.database.bean.CityInfo;

import cn.dallanor.widget.R;
import cn.dallanor.widget.fragment.WidgetFragment;
import cn.dallanor.widget.provider.WeatherWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CityRepository;
import unnamed.EventBus;
import unnamed.StringDecoder;
import unnamed.WeatherdataTestSupport;

/** The widget pages opened from their routes: the widget list, adding from it, and its selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp") // all eight rows on screen
public class WidgetPagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = WeatherdataTestSupport.freshApp();
        // WidgetHelper.requestPin checks for pin support and shows a toast instead of pinning when
        // it is missing. With this set, every insert click below can add a bound id that pinned()
        // sees.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
    }

    @After
    public void tearDown() throws Exception {
        // each pin redraws the widgets after reading the saved cities on the repository's one thread: let them finish
        AtomicBoolean read = new AtomicBoolean();
        // This query is queued behind the redraws' reads. Both callbacks set the flag, so a failed
        // read also ends the wait rather than leaving it hanging.
        CityRepository.getInstance(app).queryCity(new CityRepository.CityQueryCallback() {
            @Override
            public void onSuccess(List<CityInfo> info) {
                read.set(true);
            }

            @Override
            public void onFailed(String errorMessage) {
                read.set(true);
            }
        });
        WeatherdataTestSupport.await(read::get);
    }

    /**
     * The cast is unchecked because the class comes from the started intent's component name. The
     * caller's declared type must match the activity that the route opens, or the assignment fails
     * with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openRoute(String path) throws Exception {
        // The navigation is made from the application context, so the start is recorded on the
        // application's shadow. The intent is therefore read from shadowOf(app), not from an
        // activity.
        ARouter.getInstance().build(path).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity is built from the routed intent, so it keeps whatever ARouter put in it.
        // setup runs the lifecycle through resume, so the fragment and the list exist before the
        // test reads them.
        T page = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Idling runs posted work, such as list layout, before any view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out. The tall screen
     * qualifier on the class keeps all eight rows laid out, so this lookup does not throw.
     */
    private static View insertButton(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_widget_insert);
    }

    /**
     * This count is how the tests observe pin requests: the assertions expect one bound id per
     * accepted click.
     */
    private int pinned() {
        return AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, WeatherWidgetProvider.class)).length;
    }

    @Test
    public void widgetActivityHostsTheWidgetListWhoseButtonsPinAndWhoseBackFinishes() throws Exception {
        WidgetActivity page = openRoute("/widget/activity/WidgetActivity");
        WidgetFragment fragment = (WidgetFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_widget_list);
        assertEquals(8, list.getAdapter().getItemCount());

        // A click on a single row's insert button is enough to bind exactly one widget.
        insertButton(list, 2).performClick();
        assertEquals(1, pinned());

        fragment.getView().findViewById(R.id.iv_widget_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void insertPageListsTheTypesAddsTheUnaddedAndMarksTheSelected() throws Exception {
        WidgetInsertActivity page = openRoute("/widget/activity/WidgetInsertActivity");
        RecyclerView list = page.findViewById(R.id.rv_weight_list);
        assertEquals(8, list.getAdapter().getItemCount());
        String add = app.getString(R.string.widget_add);
        String[] names = app.getResources().getStringArray(R.array.widget_insert_names);
        // Before anything is selected, each row shows its name from the string array in order and
        // the add label.
        for (int type = 0; type < 8; type++) {
            View row = list.findViewHolderForAdapterPosition(type).itemView;
            assertEquals(names[type], ((TextView) row.findViewById(R.id.tv_widget_name)).getText().toString());
            assertEquals(add, ((TextView) row.findViewById(R.id.tv_widget_insert)).getText().toString());
        }

        // All eight types place the same provider, so eight clicks give eight bound ids.
        for (int type = 0; type < 8; type++) insertButton(list, type).performClick();
        assertEquals("every item type asks for a widget", 8, pinned());

        // the selection arrives on the bus the page observes (its key is hidden: WidgetInsertActivity.kt:61/70)
        EventBus.INSTANCE.post(StringDecoder.decode(""), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only row 0, the position posted on the bus, switches to the added label. Row 1 keeps the
        // add label.
        assertEquals(app.getString(R.string.widget_added), ((TextView) insertButton(list, 0)).getText().toString());
        assertEquals(add, ((TextView) insertButton(list, 1)).getText().toString());

        // an added item 0 and the menu open hidden routes: ARouter.build("") throws (WidgetInsertActivity.kt:171, :86)
        assertThrows(HandlerException.class, () -> insertButton(list, 0).performClick());
        assertThrows(HandlerException.class, () -> page.findViewById(R.id.menu_text).performClick());
    }
}
