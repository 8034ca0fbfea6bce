package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** One image load: a URL into a view, through Glide. */
public final class ImageRequest {
    private final Context context;
    private String url;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
