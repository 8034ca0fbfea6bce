/*
 * Contract for a reader that supplies a SeekMap, reads microsecond timestamps from extractor
 * input, and accepts seeks.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

public interface PositionReader {
    SeekMap getSeekMap();

    long readTimestampUs(ExtractorInput input) throws IOException, InterruptedException;

    void seek(long position);
}
