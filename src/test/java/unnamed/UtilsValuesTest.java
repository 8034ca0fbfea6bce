/*
 * Checks small value and utility classes under Robolectric: HeaderBag's case-blind name lookup and
 * read-only name iteration, VideoSize's rotation-aware printing and scaling, FileFactory naming a
 * file, and TimeConverter across units. Each test builds its own objects, so nothing carries over
 * between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilsValuesTest {

    @Test
    public void headerBagLooksNamesUpWithoutCase() {
        HeaderBag bag = new HeaderBag();
        bag.put("Sec-WebSocket-Key", "abc");
        // This name differs from the first only in case, so it replaces the value "abc" while the
        // first spelling is kept as the name.
        bag.put("sec-websocket-key", "def");
        bag.put("Host", "example");
        assertEquals("def", bag.getValue("SEC-WEBSOCKET-KEY"));
        assertTrue(bag.contains("host"));
        assertFalse(bag.contains("Origin"));
        // A missing name gives "" rather than null.
        assertEquals("", bag.getValue("Origin"));
        Iterator<String> names = bag.iterateNames();
        // Only two names come back, "Host" first though it was put last, and the merged key keeps
        // its first spelling.
        assertEquals("Host", names.next());
        assertEquals("Sec-WebSocket-Key", names.next());
        assertFalse(names.hasNext());
        // Either refusal counts: the iterator may not support remove, or it rejects remove before
        // any next call.
        try {
            bag.iterateNames().remove();
            fail("names are read-only");
        } catch (UnsupportedOperationException | IllegalStateException expected) {
        }
        assertNull(bag.getContent());
    }

    @Test
    public void videoSizeTurnsScalesAndPrints() {
        VideoSize turned = new VideoSize(1920, 1080, 90);
        // A 90-degree turn swaps the sides, so 1920x1080 prints as 1080x1920; 180 and -360 keep
        // the order.
        assertEquals("1080x1920", turned.toString());
        assertEquals("1920x1080", new VideoSize(1920, 1080, 180).toString());
        assertEquals("1920x1080", new VideoSize(1920, 1080, -360).toString());
        // Halving the turned size gives 540x960, so the swap carries through divide and scale.
        assertEquals("540x960", turned.divide(2).toString());
        assertEquals("270x480", turned.scale(0.25f).toString());
    }

    @Test
    public void smallUtilities() {
        // None of the folders exist, and createFile still returns a File named a.txt.
        File file = FileFactory.INSTANCE.createFile("/no/such/dir/a.txt");
        assertEquals("a.txt", file.getName());
        assertFalse("only names the file", file.exists());

        assertEquals(1500.0, TimeConverter.convert(1.5, TimeUnit.SECONDS, TimeUnit.MILLISECONDS), 0.0);
        assertEquals(1.5, TimeConverter.convert(1500.0, TimeUnit.MILLISECONDS, TimeUnit.SECONDS), 0.0);
        assertEquals(0.25, TimeConverter.convert(15.0, TimeUnit.MINUTES, TimeUnit.HOURS), 0.0);
    }
}
