package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** One image load: a URL into a view, through Glide. */
public final class ImageRequest {
    private final Context context;
    private String url;
    private Integer resId;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    /** A drawable resource instead of a URL. */
    public ImageRequest load(Integer resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(resId != null ? (Object) resId : url).into(view);
    }
}
