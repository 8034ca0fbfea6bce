/*
 * Exposes a BLConstraintLayout root through ViewBinding; getRoot returns whatever the public,
 * non-final rootView field currently holds, assigned by callers.
 */
package com.zallerix.branch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;

/**
 * 温度变化
 */
public final class WeatherTemperatureTrendHolderBinding implements ViewBinding {
    @NonNull
    public BLConstraintLayout rootView;

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

}
