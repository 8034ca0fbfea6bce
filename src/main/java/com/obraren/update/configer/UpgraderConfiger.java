/*
 * Bundles the settings of an upgrade flow: download, dialog, install and retry flags, a download
 * callback, an upgrade listener, UI and server configuration, and an API URL. An instance comes
 * from the constructor directly, from createDefault, or from Builder.build, which passes the
 * builder's fields positionally to the same constructor. All fields stay public and mutable after
 * construction.
 */
package com.obraren.update.configer;


import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.DefaultCallbacks;
import unnamed.DownloadCallback;
import unnamed.Logger;
import unnamed.ServerConfig;
import unnamed.StringDecoder;
import unnamed.UiConfig;
import unnamed.UpgradeListener;

public class UpgraderConfiger {
    public String apiUrl;
    public DownloadCallback downloadCallback;
    public UpgradeListener upgradeListener;
    public UiConfig uiConfig;
    public ServerConfig serverConfig;
    public boolean autoDownload;
    public boolean showDialog;
    public boolean silentInstall;
    public boolean checkOnStart;
    public boolean forceUpgrade;
    public int maxRetry;

    /**
     * Parameter order differs from field order, with several booleans side by side; swapping
     * silentInstall and showDialog in a caller would still compile, so createDefault and build
     * must follow this order exactly.
     */
    public UpgraderConfiger(boolean autoDownload, boolean silentInstall, boolean showDialog, boolean forceUpgrade, DownloadCallback downloadCallback, boolean checkOnStart, int maxRetry, UiConfig uiConfig, ServerConfig serverConfig, String apiUrl, UpgradeListener upgradeListener) {
        this.autoDownload = autoDownload;
        this.silentInstall = silentInstall;
        this.showDialog = showDialog;
        this.downloadCallback = downloadCallback;
        this.upgradeListener = upgradeListener;
        this.forceUpgrade = forceUpgrade;
        this.uiConfig = uiConfig;
        this.checkOnStart = checkOnStart;
        this.maxRetry = maxRetry;
        this.serverConfig = serverConfig;
        this.apiUrl = apiUrl;
    }

    /**
     * Yields autoDownload and showDialog on, silentInstall, forceUpgrade and checkOnStart off,
     * maxRetry 0, no UI or server configuration, the default download callback and a listener that
     * only logs.
     */
    public static UpgraderConfiger createDefault() {
        return new UpgraderConfiger(true, false, true, false, DefaultCallbacks.getDownloadCallback(), false, 0, null, null, StringDecoder.decode(""), new UpgradeListener() {
            @Override
            public void onStart() {
                Logger.log(StringDecoder.decode(""));
            }

            @Override
            public void onUpdateFound() {
                Logger.log(StringDecoder.decode(""));
            }

            // Logs, then returns false, so the default listener never asks for a retry; shouldSkip
            // below does the same and never asks for a skip.
            @Override
            public boolean shouldRetry() {
                Logger.log(StringDecoder.decode(""));
                return false;
            }

            @Override
            public void onError() {
                Logger.log(StringDecoder.decode(""));
            }

            @Override
            public void onFinish() {
                Logger.log(StringDecoder.decode(""));
            }

            @Override
            public boolean shouldSkip() {
                Logger.log(StringDecoder.decode(""));
                return false;
            }

            @Override
            public void onCancel() {
                Logger.log(StringDecoder.decode(""));
            }
        });
    }

    /**
     * Starts every field at the Java default (false, 0, null), unlike createDefault, so an
     * unconfigured builder yields no download callback, with autoDownload and showDialog off; only
     * five fields have setters, and the others are assigned directly.
     */
    public static class Builder {
        public boolean autoDownload;
        public boolean showDialog;
        public boolean silentInstall;
        public boolean checkOnStart;
        public boolean forceUpgrade;
        public int maxRetry;
        public DownloadCallback downloadCallback;
        public UpgradeListener upgradeListener;
        public UiConfig uiConfig;
        public ServerConfig serverConfig;
        public String apiUrl;

        public Builder() {

        }


        /**
         * 是否需要自动下载
         */
        public Builder setAutoDownload(boolean auto) {
            this.autoDownload = auto;
            return this;
        }

        /**
         * 是否需要提示用户对话框
         */
        public Builder setShowDialog(boolean show) {
            this.showDialog = show;
            return this;
        }

        /**
         * 强制升级, 默认不启用
         */
        public Builder setForceUpgrade(boolean forceUpgrade) {
            this.forceUpgrade = forceUpgrade;
            return this;
        }

        /**
         * 是否开启静默安装 默认不启用
         */
        public Builder setSilentInstall(boolean silent) {
            this.silentInstall = silent;
            return this;
        }

        /**
         * 设置下载的回调
         */
        public Builder setDownloadCallback(@NonNull DownloadCallback callback) {
            // The annotation is only a hint to tools; the value is stored as given.
            this.downloadCallback = callback;
            return this;
        }

        /**
         * 构建配置参数
         */
        public UpgraderConfiger build() {
            // Each call builds a new instance from the builder's current values, so one builder
            // can produce several configurations.
            return new UpgraderConfiger(autoDownload, silentInstall, showDialog, forceUpgrade, downloadCallback, checkOnStart, maxRetry, uiConfig, serverConfig, apiUrl, upgradeListener);
        }
    }

    /**
     * Source retention means the annotation is dropped at compile time; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateMethod {

    }
}
