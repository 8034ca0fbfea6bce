package unnamed;

import android.net.Uri;

/** File name for a download: the last path segment of its URL. */
public final class FileNameResolver {
    private FileNameResolver() {
    }

    public static String fromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
