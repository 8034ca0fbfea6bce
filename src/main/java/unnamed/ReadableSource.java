package unnamed;

import okio.Source;

public interface ReadableSource extends Source {
}
