package unnamed;

import java.io.IOException;

public interface PositionReader {
    SeekMap getSeekMap();

    long readTimestampUs(ExtractorInput input) throws IOException, InterruptedException;

    void seek(long position);
}
