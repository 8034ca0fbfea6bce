package unnamed;

import android.content.Context;
import android.view.View;

/** Starts image loads. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(View view) {
        return new ImageRequest(view.getContext());
    }
}
