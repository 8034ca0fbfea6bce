/*
 * Wraps XYAdHandler so that an instance loads one placement, reports load and failure to an
 * AdCallback, and runs a timeout listener when neither arrives within ten seconds. An instance is
 * built through a constructor or create. It is then started by load, setTimeoutListener or the
 * static load(AdLoader). show, isReady and destroy act on the handler that load made. The static
 * load(Context, ...) and showLoaded work apart from instances, through a map of preloaded handlers
 * shared by all callers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads and shows one ad placement through the ad SDK's handler, and tells the timeout listener when the load ends
 * with no ad in time.
 */
public class AdLoader {
    /**
     * 10_000 ms: a load that neither succeeds nor fails within 10 seconds of starting triggers the
     * timeout listener.
     */
    static final long TIMEOUT_MILLIS = 10_000L;
    /**
     * Holds one handler per placement. Preloading the same placement again replaces the earlier
     * entry.
     */
    private static final Map<String, XYAdHandler> PRELOADED = new HashMap<>();

    private final Activity activity;
    private final XYAdRequest request;
    private final AdConfig config;
    private AdCallback callback;
    private AdTimeoutListener timeoutListener;
    private XYAdHandler handler;
    private boolean destroyed;
    /**
     * Does nothing once destroyed, or when no listener was given.
     */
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
        // Each call builds a new handler. The wrapper overrides only onAdLoaded and onAdFailed, so
        // only these two events reach callback, after cancelling the timer. It reads the callback
        // field when an event arrives, so a setAdCallback made after load still applies.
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
        // Posted before handler.load(), so a result delivered during that call can already cancel
        // it.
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
        // Besides removing the timer, the flag also stops show and isReady, and the timeout
        // runnable checks it too.
        destroyed = true;
        MainThreadExecutor.removeCallbacks(timeout);
        if (handler != null) handler.destroy();
    }

    /**
     * A loader for the placement whose events call the given functions (each may be null); start it with
     * {@link #load(AdLoader)}.
     */
    public static AdLoader create(Activity activity, String placement, ViewGroup container,
            Function0<Unit> onLoaded, Function0<Unit> onFailed, Function0<Unit> onClosed, Function0<Unit> onShowed,
            Function0<Unit> onClicked, Function0<Unit> onVideoFinish, Function0<Unit> onSkippedVideo,
            Function0<Unit> onShowFailed, Function0<Unit> onTimeout) {
        AdConfig config = new AdConfig();
        config.setAdContainer(container);
        // Each event calls its function through call, so null functions are skipped.
        AdLoader loader = new AdLoader(activity, new XYAdRequest(placement), config, new AdCallback() {
            @Override
            public void onAdLoaded() {
                call(onLoaded);
            }

            @Override
            public void onAdFailed(String error) {
                call(onFailed);
            }

            @Override
            public void onAdClosed() {
                call(onClosed);
            }

            @Override
            public void onAdShowed() {
                call(onShowed);
            }

            @Override
            public void onAdClicked() {
                call(onClicked);
            }

            @Override
            public void onVideoFinish() {
                call(onVideoFinish);
            }

            @Override
            public void onSkippedVideo() {
                call(onSkippedVideo);
            }

            @Override
            public void onAdShowFailed() {
                call(onShowFailed);
            }
        });
        // Stored directly rather than through setTimeoutListener, which would start a load now.
        // The load begins in load(AdLoader).
        loader.timeoutListener = onTimeout == null ? null : onTimeout::invoke;
        return loader;
    }

    /** Starts the load of a loader made by {@link #create}; a null loader is nothing to load. */
    public static void load(AdLoader loader) {
        if (loader != null) {
            // Passes the loader's own listener back in, so the one set by create is kept.
            loader.load(loader.timeoutListener);
        }
    }

    private static void call(Function0<Unit> event) {
        if (event != null) {
            event.invoke();
        }
    }

    /** Preloads a placement; the listener hears when the load ends without an ad. */
    public static void load(Context context, String placement, AdTimeoutListener listener) {
        Activity host = context instanceof Activity ? (Activity) context : null;
        XYAdHandler preload = new XYAdHandler(host, new XYAdRequest(placement), new AdConfig(), new AdCallback() {
            @Override
            public void onAdFailed(String error) {
                // A failure drops the entry, so showLoaded finds nothing, and then tells the
                // listener. No timer runs for preloads.
                PRELOADED.remove(placement);
                if (listener != null) listener.onTimeout();
            }
        });
        // Stored before load(), so a failure reported during that call removes this entry instead
        // of coming before the put.
        PRELOADED.put(placement, preload);
        preload.load();
    }

    /** Shows what {@link #load(Context, String, AdTimeoutListener)} got for the placement, if it is ready. */
    public static void showLoaded(Context context, String placement) {
        XYAdHandler loaded = PRELOADED.get(placement);
        if (loaded != null && loaded.isReady() && context instanceof Activity) {
            // Removed before showing, so each preload is shown at most once. A handler that is not
            // yet ready stays in the map for a later call.
            PRELOADED.remove(placement);
            loaded.show((Activity) context);
        }
    }
}
