/*
 * Exposes a BLLinearLayout root through ViewBinding; getRoot returns whatever the public,
 * non-final rootView field currently holds.
 */
package com.zallerix.branch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;

public final class WeatherRealtimeWarningLayout110607Binding implements ViewBinding {
    @NonNull
    public BLLinearLayout rootView;

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

}
