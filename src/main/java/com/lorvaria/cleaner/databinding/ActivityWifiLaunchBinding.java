/*
 * Holds typed references to the activity_wifi_launch layout: its root FrameLayout and two ad
 * containers found under it by id.
 */
package com.lorvaria.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.cleaner.R;

public final class ActivityWifiLaunchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout firstAdContainer;
    @NonNull
    public final FrameLayout secondAdContainer;

    private ActivityWifiLaunchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout firstAdContainer,
                                      @NonNull FrameLayout secondAdContainer) {
        this.rootView = rootView;
        this.firstAdContainer = firstAdContainer;
        this.secondAdContainer = secondAdContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied here, and
        // the root stays unattached until the caller adds getRoot() somewhere.
        View root = inflater.inflate(R.layout.activity_wifi_launch, null, false);
        // The cast requires the layout's root to be a FrameLayout, or inflate throws
        // ClassCastException.
        return new ActivityWifiLaunchBinding((FrameLayout) root, root.findViewById(R.id.first_ad_container),
                root.findViewById(R.id.second_ad_container));
    }
}
