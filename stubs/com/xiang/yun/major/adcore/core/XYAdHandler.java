// Stand-in for the ad SDK's ad handler (com.xiang.yun, not served). There is no ad network here: every load reports
// "no ad" through the callback's failure, posted to the main looper after the caller's statement has returned.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

import unnamed.AdCallback;
import unnamed.AdConfig;

public class XYAdHandler {
    public static final String NO_AD = "no ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final XYAdRequest request;
    private final AdCallback callback;
    private boolean destroyed;

    public XYAdHandler(Activity activity, XYAdRequest request, AdConfig config, AdCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void load() {
        MAIN.post(() -> {
            if (!destroyed && callback != null) {
                callback.onAdFailed(NO_AD);
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
