package com.lanbefen.weather.holder;

import android.view.View;

import com.wedev.tools.holder.BaseHolder;

/** The realtime card over a video background: a cover hides the video until it plays. */
public class VideoRealtimeHolder extends BaseHolder {
    private final View cover;

    public VideoRealtimeHolder(View itemView, View cover) {
        super(itemView);
        this.cover = cover;
    }

    public void showCover() {
        cover.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        cover.setVisibility(View.GONE);
    }
}
