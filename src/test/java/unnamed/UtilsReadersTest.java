/*
 * Tests two readers over ExoPlayer extractor input. PsReader scans a program stream for pack
 * headers and reports the time between the SCR of the first pack and that of the last. readToEnd
 * replays the reader's seek requests by reopening the input at the asked position. VarintReader is
 * fed single variable-length integers whose first set bit gives their length, with and without
 * that length marker removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.upstream.DataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsReadersTest {

    /** An input over the bytes from the given position on, as an extractor gets it after a seek. */
    private static ExtractorInput input(byte[] data, long position) {
        // A one-element array lets the lambda move the read position. Past the data, the lambda
        // answers end of input.
        int[] at = {(int) position};
        DataReader reader = (buffer, offset, length) -> {
            if (at[0] >= data.length) {
                return C.RESULT_END_OF_INPUT;
            }
            int n = Math.min(length, data.length - at[0]);
            System.arraycopy(data, at[0], buffer, offset, n);
            at[0] += n;
            return n;
        };
        return new DefaultExtractorInput(reader, position, data.length);
    }

    /** A pack header (start code + 10 bytes) carrying the 33-bit SCR base {@code s} (90 kHz). */
    private static void putPack(byte[] out, int at, long s) {
        // The 33-bit base is split into 3, 15 and 15 bits across bytes 4 to 8, with fixed marker
        // bits set by the 0x44 and 0x04 masks. The last five bytes are constant.
        byte[] p = {0, 0, 1, (byte) 0xBA,
                (byte) (0x44 | ((s >> 30) & 7) << 3 | ((s >> 28) & 3)), (byte) ((s >> 20) & 0xFF),
                (byte) (((s >> 15) & 0x1F) << 3 | 0x04 | ((s >> 13) & 3)), (byte) ((s >> 5) & 0xFF),
                (byte) ((s & 0x1F) << 3 | 0x04), 0x01, (byte) 0xFF, (byte) 0xFF, 0x03, (byte) 0xF8};
        System.arraycopy(p, 0, out, at, p.length);
    }

    /** Runs the reader to its end, re-opening the input at each seek; returns the number of seeks. */
    private static int readToEnd(PsReader reader, byte[] data) throws Exception {
        PositionHolder holder = new PositionHolder();
        ExtractorInput in = input(data, 0);
        int seeks = 0;
        for (int i = 0; i < 10 && !reader.isEnded(); i++) {
            // A result of 1 asks for a seek to holder.position, so a fresh input that starts there
            // replaces the old one.
            if (reader.read(in, holder) == 1) {
                seeks++;
                in = input(data, holder.position);
            }
        }
        assertTrue(reader.isEnded());
        return seeks;
    }

    @Test
    public void psReaderGivesTheDurationBetweenTheFirstAndLastPack() throws Exception {
        byte[] stream = new byte[50_000];
        // At 90 kHz these SCRs are 1 s, 5 s and 10 s, so the span from first to last is 9 s, which
        // is 9,000,000 µs.
        putPack(stream, 100, 90_000);
        putPack(stream, 30_000, 450_000);
        putPack(stream, 49_000, 900_000);
        PsReader reader = new PsReader();
        assertEquals("seeks to the last 20000 bytes, then back to 0", 2, readToEnd(reader, stream));
        assertEquals(9_000_000L, reader.getDurationUs());

        byte[] small = new byte[3_000];
        putPack(small, 0, 0);
        // 0 to 45,000 ticks is half a second, which is 500,000 µs.
        putPack(small, 2_000, 45_000);
        reader = new PsReader();
        readToEnd(reader, small);
        assertEquals(500_000L, reader.getDurationUs());

        byte[] none = new byte[30_000];
        // Byte 14 is this pack's fifth byte, which holds the top SCR bits and a marker bit.
        putPack(none, 10, 90_000);
        none[14] = 0x00; // marker bits broken: not an SCR pack
        reader = new PsReader();
        readToEnd(reader, none);
        assertEquals(C.TIME_UNSET, reader.getDurationUs());
    }

    private static long varint(byte[] bytes, boolean removeMask, int maxLength, VarintReader reader) throws Exception {
        return reader.readVarint(input(bytes, 0), true, removeMask, maxLength);
    }

    @Test
    public void varintReaderDecodesEachLength() throws Exception {
        VarintReader reader = new VarintReader();
        // 0x81 has its top bit set, so it is a one-byte varint. Removing that length bit leaves 1,
        // and keeping it gives 129.
        assertEquals(1L, varint(new byte[]{(byte) 0x81}, true, 8, reader));
        assertEquals(129L, varint(new byte[]{(byte) 0x81}, false, 8, reader));
        // The first set bit of 0x40 is the second bit, so two bytes are read and the masked value
        // is 2.
        assertEquals(2L, varint(new byte[]{0x40, 0x02}, true, 8, reader));
        assertEquals(2, reader.getLength());
        // The first set bit of 0x1A is the fourth bit, so four bytes are read and returned whole.
        assertEquals(0x1A45DFA3L, varint(new byte[]{0x1A, 0x45, (byte) 0xDF, (byte) 0xA3}, false, 8, reader));
        assertEquals("clean end of input", -1L, varint(new byte[0], true, 8, reader));
        assertEquals("longer than allowed", -2L, varint(new byte[]{0x40, 0x02}, true, 1, reader));
        assertEquals("reads afresh after a too-long varint", 1L, varint(new byte[]{(byte) 0x81}, true, 1, reader));
        try {
            varint(new byte[]{0x00}, true, 8, reader);
            fail("a zero first byte has no length marker");
        } catch (IllegalStateException expected) {
        }
    }
}
