/*
 * Estimates an MPEG program stream's duration from the first SCR in the first 20000 bytes and the
 * last SCR in the final 20000 bytes. read is called repeatedly and acts as a state machine. It
 * first seeks to the tail and scans backwards, then seeks to the start and scans forwards. Each
 * step returns RESULT_SEEK with the target position, or RESULT_CONTINUE once a chunk is consumed.
 * When both timestamps are found, their adjusted difference becomes durationUs; otherwise the
 * reader ends with the duration unset. The scratch buffer and the found/ended flags carry state
 * between calls.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class PsReader {
    /**
     * adjustTsTimestamp converts 90 kHz ticks to microseconds and unwraps the 33-bit counter
     * against the previous value. Any fixed offset it adds cancels out when the two results are
     * subtracted.
     */
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
    public boolean foundFirstScr;
    public boolean foundLastScr;
    public boolean ended;
    public long firstScrTimestamp = C.TIME_UNSET;
    public long lastScrTimestamp = C.TIME_UNSET;
    public long durationUs = C.TIME_UNSET;
    public final ParsableByteArray scratchBuffer = new ParsableByteArray();

    public PsReader() {
    }

    public TimestampAdjuster getTimestampAdjuster() {
        return this.timestampAdjuster;
    }

    public long getDurationUs() {
        return this.durationUs;
    }

    public boolean isEnded() {
        return this.ended;
    }

    public static long parseScr(byte[] buffer) {
        // Assembles the 33-bit SCR base from the bytes after the pack start code and skips the
        // marker bits. Value bits 32..30 come from byte 0 bits 5..3, bits 29..28 from byte 0 bits
        // 1..0, bits 27..20 from byte 1, and so on down to bits 4..0 from byte 4 bits 7..3.
        return (long) (buffer[0] & 56) >> 3 << 30 | (long) (buffer[0] & 3) << 28 | (long) (buffer[1] & 255) << 20 | (long) (buffer[2] & 248) >> 3 << 15 | (long) (buffer[2] & 3) << 13 | (long) (buffer[3] & 255) << 5 | (long) (buffer[4] & 248) >> 3;
    }

    /**
     * Peeks 9 bytes and restores the buffer position. Returns TIME_UNSET if fewer than 9 bytes
     * remain or the marker bits do not match.
     */
    public static long readScr(ParsableByteArray timestampBuffer) {
        int savedPosition = timestampBuffer.getPosition();
        if (timestampBuffer.bytesLeft() < 9) {
            return C.TIME_UNSET;
        } else {
            byte[] scrBytes = new byte[9];
            timestampBuffer.readBytes(scrBytes, 0, scrBytes.length);
            timestampBuffer.setPosition(savedPosition);
            return !isScrPacket(scrBytes) ? C.TIME_UNSET : parseScr(scrBytes);
        }
    }

    public static boolean isScrPacket(byte[] header) {
        // 196 is 0xC4 and 68 is 0x44. Byte 0 must therefore start with the bits 01 of an MPEG-2
        // pack header and have its marker bit set. The remaining tests check the marker bits in
        // bytes 2, 4, 5 and 8.
        return (header[0] & 196) != 68 ? false : ((header[2] & 4) != 4 ? false : ((header[4] & 4) != 4 ? false : ((header[5] & 1) != 1 ? false : (header[8] & 3) == 3)));
    }

    public final long findFirstScr(ParsableByteArray packetBuffer) {
        int startOffset = packetBuffer.getPosition();

        // Stops 3 bytes before the limit so readStartCode's 4-byte read stays in range. A start
        // code without a valid SCR is skipped, and the scan moves on one byte.
        for (int endOffset = packetBuffer.limit(); startOffset < endOffset - 3; ++startOffset) {
            int startCode = this.readStartCode(packetBuffer.getData(), startOffset);
            // 442 is 0x000001BA, the pack header start code.
            if (startCode == 442) {
                packetBuffer.setPosition(startOffset + 4);
                long scrValue = readScr(packetBuffer);
                if (scrValue != C.TIME_UNSET) {
                    return scrValue;
                }
            }
        }

        return C.TIME_UNSET;
    }

    public final long findLastScr(ParsableByteArray packetBuffer) {
        int startOffset = packetBuffer.getPosition();

        // Scans backwards from the last offset where 4 bytes fit, so the first valid match is the
        // last pack header in the chunk.
        for (int endOffset = packetBuffer.limit() - 4; endOffset >= startOffset; --endOffset) {
            int startCode = this.readStartCode(packetBuffer.getData(), endOffset);
            if (startCode == 442) {
                packetBuffer.setPosition(endOffset + 4);
                long scrValue = readScr(packetBuffer);
                if (scrValue != C.TIME_UNSET) {
                    return scrValue;
                }
            }
        }

        return C.TIME_UNSET;
    }

    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        // The tail is searched first. If it has no SCR, reading ends without searching the head.
        if (!this.foundLastScr) {
            return this.readLastScrChunk(input, seekPosition);
        } else if (this.lastScrTimestamp == C.TIME_UNSET) {
            return this.endRead(input);
        } else if (!this.foundFirstScr) {
            return this.readFirstScrChunk(input, seekPosition);
        } else if (this.firstScrTimestamp == C.TIME_UNSET) {
            return this.endRead(input);
        } else {
            long firstScrTimestampUs = this.timestampAdjuster.adjustTsTimestamp(this.firstScrTimestamp);
            long lastScrTimestampUs = this.timestampAdjuster.adjustTsTimestamp(this.lastScrTimestamp);
            // Example: first 90000 and last 990000 ticks give 1,000,000 µs and 11,000,000 µs, so
            // durationUs is 10,000,000.
            this.durationUs = lastScrTimestampUs - firstScrTimestampUs;
            return this.endRead(input);
        }
    }

    public final int endRead(ExtractorInput input) {
        // Drops the scratch data and resets the peek position, so the extractor continues from its
        // real read position. Callers detect the end through isEnded.
        this.scratchBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        this.ended = true;
        input.resetPeekPosition();
        return Extractor.RESULT_CONTINUE;
    }

    public final int readFirstScrChunk(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        // The chunk is the first 20000 bytes, or the whole input if it is shorter.
        int bytesToSearch = (int) Math.min(20000L, input.getLength());
        long searchStartPosition = 0L;
        // Asks the extractor to move to offset 0 and expects read to be called again from there.
        if (input.getPosition() != searchStartPosition) {
            seekPosition.position = searchStartPosition;
            return Extractor.RESULT_SEEK;
        } else {
            this.scratchBuffer.reset(bytesToSearch);
            input.resetPeekPosition();
            // peekFully leaves the read position unchanged; the scratch buffer's position starts
            // at 0 after reset.
            input.peekFully(this.scratchBuffer.getData(), 0, bytesToSearch);
            this.firstScrTimestamp = this.findFirstScr(this.scratchBuffer);
            // Set even when no SCR was found, so the next read call ends instead of searching
            // again.
            this.foundFirstScr = true;
            return Extractor.RESULT_CONTINUE;
        }
    }

    public final int readLastScrChunk(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        long inputLength = input.getLength();
        int bytesToSearch = (int) Math.min(20000L, inputLength);
        // Example: a 50000-byte input is searched from 30000. An 8000-byte input is searched
        // whole, from 0.
        long searchStartPosition = inputLength - bytesToSearch;
        if (input.getPosition() != searchStartPosition) {
            seekPosition.position = searchStartPosition;
            return Extractor.RESULT_SEEK;
        } else {
            this.scratchBuffer.reset(bytesToSearch);
            input.resetPeekPosition();
            input.peekFully(this.scratchBuffer.getData(), 0, bytesToSearch);
            this.lastScrTimestamp = this.findLastScr(this.scratchBuffer);
            this.foundLastScr = true;
            return Extractor.RESULT_CONTINUE;
        }
    }

    public final int readStartCode(byte[] data, int offset) {
        // Big-endian 32-bit read; the caller must keep offset + 3 inside data.
        return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
    }
}
