package unnamed;

import android.content.Context;

/** Starts image loads. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
