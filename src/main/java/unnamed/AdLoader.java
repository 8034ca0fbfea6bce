package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows one ad placement through the ad SDK's handler, and tells the timeout listener when the load ends
 * with no ad in time.
 */
public class AdLoader {
    static final long TIMEOUT_MILLIS = 10_000L;
    private static final Map<String, XYAdHandler> PRELOADED = new HashMap<>();

    private final Activity activity;
    private final XYAdRequest request;
    private final AdConfig config;
    private AdCallback callback;
    private AdTimeoutListener timeoutListener;
    private XYAdHandler handler;
    private boolean destroyed;
    private final Runnable timeout = () -> {
        if (timeoutListener != null && !destroyed) {
            timeoutListener.onTimeout();
        }
    };

    public AdLoader(Activity activity, XYAdRequest request) {
        this(activity, request, new AdConfig(), null);
    }

    public AdLoader(Activity activity, XYAdRequest request, AdConfig config) {
        this(activity, request, config, null);
    }

    public AdLoader(Activity activity, XYAdRequest request, AdConfig config, AdCallback callback) {
        this.activity = activity;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    public void setAdCallback(AdCallback callback) {
        this.callback = callback;
    }

    /** Callers set the listener as the last step of building a loader, so this also starts the load. */
    public void setTimeoutListener(AdTimeoutListener listener) {
        load(listener);
    }

    public void load(AdTimeoutListener listener) {
        timeoutListener = listener;
        handler = new XYAdHandler(activity, request, config, new AdCallback() {
            @Override
            public void onAdLoaded() {
                MainThreadExecutor.removeCallbacks(timeout);
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onAdFailed(String error) {
                MainThreadExecutor.removeCallbacks(timeout);
                if (callback != null) callback.onAdFailed(error);
            }
        });
        MainThreadExecutor.postDelayed(timeout, TIMEOUT_MILLIS);
        handler.load();
    }

    public void show(Activity activity) {
        if (handler != null && !destroyed) {
            handler.show(activity);
        }
    }

    public boolean isReady() {
        return handler != null && !destroyed && handler.isReady();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        MainThreadExecutor.removeCallbacks(timeout);
        if (handler != null) handler.destroy();
    }

    /** Preloads a placement; the listener hears when the load ends without an ad. */
    public static void load(Context context, String placement, AdTimeoutListener listener) {
        Activity host = context instanceof Activity ? (Activity) context : null;
        XYAdHandler preload = new XYAdHandler(host, new XYAdRequest(placement), new AdConfig(), new AdCallback() {
            @Override
            public void onAdFailed(String error) {
                PRELOADED.remove(placement);
                if (listener != null) listener.onTimeout();
            }
        });
        PRELOADED.put(placement, preload);
        preload.load();
    }

    /** Shows what {@link #load(Context, String, AdTimeoutListener)} got for the placement, if it is ready. */
    public static void showLoaded(Context context, String placement) {
        XYAdHandler loaded = PRELOADED.get(placement);
        if (loaded != null && loaded.isReady() && context instanceof Activity) {
            PRELOADED.remove(placement);
            loaded.show((Activity) context);
        }
    }
}
