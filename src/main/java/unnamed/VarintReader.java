/*
 * Reads variable-length integers from extractor input. The position of the first set bit in the
 * leading byte gives the total length, from 1 to 8 bytes. readVarint keeps state between calls.
 * Once the first byte is read, its length is remembered, so a call repeated after an exception
 * from the second read continues with the remaining bytes.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
    /**
     * VARINT_MASKS[i] is the marker bit of a varint that is i + 1 bytes long.
     */
    public static final long[] VARINT_MASKS = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] scratch = new byte[8];
    public int state;
    public int length;

    public VarintReader() {
    }

    public static long parseVarint(byte[] varintData, int length, boolean removeMask) {
        long value = varintData[0] & 255L;
        if (removeMask) {
            // Example: bytes 0x40 0x05 with length 2 give 5 with the marker removed, or 0x4005 =
            // 16389 without it.
            value &= ~VARINT_MASKS[length - 1];
        }

        for (int i = 1; i < length; ++i) {
            value <<= 8;
            value |= varintData[i] & 255L;
        }

        return value;
    }

    public static int findLengthMask(int startByte) {
        // A zero first byte has no marker bit, so LENGTH_UNSET is returned.
        for (int i = 0; i < VARINT_MASKS.length; ++i) {
            if ((VARINT_MASKS[i] & startByte) != 0L) {
                return i + 1;
            }
        }

        return C.LENGTH_UNSET;
    }

    public int getLength() {
        return this.length;
    }

    public long readVarint(ExtractorInput input, boolean allowEndOfStream, boolean removeMask, int maxLength) throws IOException, InterruptedException {
        if (this.state == 0) {
            if (!input.readFully(this.scratch, 0, 1, allowEndOfStream)) {
                return C.RESULT_END_OF_INPUT;
            }

            this.length = findLengthMask(this.scratch[0] & 255);
            if (this.length == C.LENGTH_UNSET) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            this.state = 1;
        }

        // An oversized varint resets state and leaves its remaining bytes unread.
        if (this.length > maxLength) {
            this.state = 0;
            return C.RESULT_MAX_LENGTH_EXCEEDED;
        } else {
            if (this.length != 1) {
                // Without allowEndOfStream, end of input here surfaces as an exception rather than
                // as a result value.
                input.readFully(this.scratch, 1, this.length - 1);
            }

            this.state = 0;
            return parseVarint(this.scratch, this.length, removeMask);
        }
    }

    /**
     * Discards a half-read varint, so the next call starts from a fresh first byte.
     */
    public void reset() {
        this.state = 0;
        this.length = 0;
    }
}
