/*
 * Download progress bar with a percentage label, inflated from its own layout into this
 * FrameLayout. setProgress clamps the value, updates the bar and text, then slides the label along
 * the bar with the filled part.
 */
package com.obraren.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.update.R;

import unnamed.StringDecoder;

/**
 * 下载进度条
 */
public class DownloadProgress extends FrameLayout {

    public ProgressBar progressBar;

    public TextView percentText;

    public DownloadProgress(@NonNull Context context) {
        this(context, null);
    }

    public DownloadProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.huyi_view_download_progress, this, true);
        progressBar = findViewById(R.id.progress_view);
        percentText = findViewById(R.id.tv_percent);
    }

    public void setProgress(int progress) {
        // Input is clamped to 0 to 100: 130 becomes 100 and -5 becomes 0.
        if (progress > 100) {
            progress = 100;
        }

        if (progress < 0) {
            progress = 0;
        }

        progressBar.setProgress(progress);

        String progressText = progress + StringDecoder.decode("");
        percentText.setText(progressText);

        // With a 400 px wide bar at 50, percentLeft is 200; if the label's right edge is at 60 the
        // label moves to x 140, otherwise it stays at 0. Before layout the width is 0, so the
        // label stays at 0.
        int percentLeft = progressBar.getMeasuredWidth() * progress / 100;
        int textWidth = percentText.getRight();
        if (percentLeft > textWidth) {
            percentText.setX(percentLeft - textWidth);
        } else {
            percentText.setX(0);
        }
    }

    public int getProgress() {
        return progressBar.getProgress();
    }
}
