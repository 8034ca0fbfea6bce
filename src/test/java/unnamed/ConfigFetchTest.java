/*
 * Checks two config fetchers and the limits built on them. The first test gives dispatchConfig a
 * bean whose code matches the asked code. It expects the ab542 flag to be set, the value callback
 * to receive true and the done callback to run. It then fetches against a local WeatherServer and
 * expects only the done callback. The second test fetches plaque configs, edits the list that
 * getPlaqueConfigs returns to show that checkFunctionLimit reads that same list, fetches again,
 * and counts shows in CacheStore through ShowRecorder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbefen.weather.model.bean.AbValueBean;
import com.valvavan.recall.bean.TablePlaqueConfigBean;
import com.wedev.tools.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    @Test
    public void abValuesSetTheirFlagsAndReportTheAskedCode() throws Exception {
        AbValueBean bean = new AbValueBean();
        bean.setCode(542);
        bean.setConfigData("{\"\":\"\"}");
        AtomicReference<Boolean> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        // The arguments are, in order, the asked code, the value callback, the done callback and
        // the beans to pick from. The lambdas return Unit because they stand in for Kotlin
        // function types called from Java.
        AbValueRepository.Companion.dispatchConfig(542, v -> { value.set(v); return Unit.INSTANCE; },
                () -> { done.set(true); return Unit.INSTANCE; }, Collections.singletonList(bean));
        assertTrue(AbConfig.ab542);
        assertEquals(Boolean.TRUE, value.get());
        assertTrue(done.get());

        // the fetch's path is hidden (AbValueRepository.kt:108): the server answers not-found, and the caller is
        // still told the fetch is done, with no value
        WeatherdataTestSupport.freshApp();
        WeatherServer server = WeatherdataTestSupport.startServer();
        try {
            AtomicBoolean fetched = new AtomicBoolean();
            AtomicBoolean valued = new AtomicBoolean();
            AbValueRepository.Companion.getInstance().fetchAbValues(null, 542,
                    v -> { valued.set(true); return Unit.INSTANCE; }, () -> { fetched.set(true); return Unit.INSTANCE; });
            // The fetch answers on another thread, so the test polls until the done callback has
            // run before it checks that no value arrived.
            WeatherdataTestSupport.await(fetched::get);
            assertFalse(valued.get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void interstitialLimitsAllowConfiguredTypesOnlyAndRecordShows() throws Exception {
        // the config fetch's path is hidden (PlaqueConfigCache.kt:60): the failure path calls back all the same
        WeatherdataTestSupport.freshApp();
        WeatherServer server = WeatherdataTestSupport.startServer();
        try {
            AtomicBoolean called = new AtomicBoolean();
            PlaqueConfigCache.INSTANCE.fetchPlaqueConfigs(() -> { called.set(true); return Unit.INSTANCE; }, 0L);
            WeatherdataTestSupport.await(called::get);
        } finally {
            server.stop();
        }

        List<TablePlaqueConfigBean> configs = PlaqueConfigCache.INSTANCE.getPlaqueConfigs();
        // Clearing the returned list empties the configs that checkFunctionLimit consults, so each
        // check below starts from no configs.
        configs.clear();
        assertTrue("other types are always allowed", PlaqueConfigCache.INSTANCE.checkFunctionLimit(1000));
        assertFalse("limited types need a config", PlaqueConfigCache.INSTANCE.checkFunctionLimit(4201));
        TablePlaqueConfigBean config = new TablePlaqueConfigBean();
        config.setFunctionType(4400);
        configs.add(config);
        // Once a config with function type 4400 is in the list, that type passes the limit.
        assertTrue(PlaqueConfigCache.INSTANCE.checkFunctionLimit(4400));
        assertEquals("the count defaults to 2", 2, CacheStore.getInt("", 0));
        // the count (an int) and the request time (a long) share one hidden key (PlaqueConfigCache.kt:36 and :51):
        // the store keeps each type apart, so the next fetch reads its time and asks again
        AtomicBoolean again = new AtomicBoolean();
        PlaqueConfigCache.INSTANCE.fetchPlaqueConfigs(() -> { again.set(true); return Unit.INSTANCE; }, 0L);
        WeatherdataTestSupport.await(again::get);
        assertEquals(2, CacheStore.getInt("", 0));

        ShowRecorder recorder = new ShowRecorder();
        // The count starts at 0, so two onShow calls must leave 2 if each call adds one.
        CacheStore.putLong(ShowRecorder.KEY_SHOW_COUNT, 0L);
        recorder.onShow();
        recorder.onShow();
        assertEquals(2L, CacheStore.getLong(ShowRecorder.KEY_SHOW_COUNT));
    }
}
