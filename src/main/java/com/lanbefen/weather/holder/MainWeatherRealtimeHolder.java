package com.lanbefen.weather.holder;

import android.view.View;

import com.wedev.tools.holder.BaseHolder;

/** The realtime card of the pages with an entrance animation (slides its content in). */
public class MainWeatherRealtimeHolder extends BaseHolder {
    public MainWeatherRealtimeHolder(View itemView) {
        super(itemView);
    }

    public void playEnterAnimation() {
        itemView.setTranslationY(itemView.getHeight());
        itemView.animate().translationY(0).setDuration(300).start();
    }
}
