/*
 * Holds one installed app's details for listing and selection: name, size, package info, and flags
 * for system, recent, selected and whitelisted state, plus last-use time and junk size. Setting
 * the size also recomputes its two formatted forms through FileSizeFormatter, so the three size
 * fields match only when the size goes through setAppSize. Package-derived values such as package
 * name, version and install or update times are read from the stored PackageInfo on each call.
 * When that PackageInfo is null they fall back to an empty string or zero.
 * copyWithoutIdAndWhiteList refreshes an existing bean from another while keeping its own id and
 * whitelist fields.
 */
package com.lorvaria.cleaner.module.home.bean;

import android.content.pm.PackageInfo;

import androidx.annotation.Keep;

import unnamed.FileSizeFormatter;

/**
 * Annotated with androidx Keep so the code shrinker does not remove or rename the class.
 */
@Keep
public class AppInfoBean {

    /**
     * 应用名
     */
    private String appName;
    /**
     * 应用大小
     */
    private long appSize;
    /**
     * Derived from appSize by setAppSize: the parts come from formatSizeParts called with 1 as its
     * second argument. Neither size string has a setter, so only setAppSize or a copy changes
     * them.
     */
    private String[] appSizeStrings;
    private String appSizeString;

    /**
     * 应用包信息
     */
    private PackageInfo packageInfo;

    /**
     * 应用唯一id
     */
    private long id;

    /**
     * 是否被选中
     */
    private boolean isSelect;


    /**
     * 是否上次启动完成后的应用
     */
    private boolean isRecentApp;


    /**
     * 拼音相关
     */
    private String sortLetters;

    /**
     * 是否是系统应用
     */
    private boolean isSystemApp;

    /**
     * 上次使用时间
     */
    private long mLastTimeUsed;

    /**
     * 是否已经在白名单中
     */
    private boolean isInWhiteList;

    /**
     * 是否需要监听存在的消息
     */
    private boolean isNeedListenNotification = false;

    /**
     * 加入白名单的时间
     */
    private long inWhiteListUpdateTime;

    /**
     * 应用垃圾大小，0为还未扫描过，或结果为0.
     */
    private long junkSize;

    /**
     * Overwrites every field from the given bean except id, isInWhiteList and
     * inWhiteListUpdateTime, which keep their current values. A null argument leaves this bean
     * unchanged.
     */
    public void copyWithoutIdAndWhiteList(AppInfoBean appInfoBean) {
        if (appInfoBean == null) {
            return;
        }
        appName = appInfoBean.getAppName();
        packageInfo = appInfoBean.getPackageInfo();
        isSystemApp = appInfoBean.isSystemApp();
        appSize = appInfoBean.getAppSize();
        // Copied as stored, not recomputed, so the strings match the source's appSize only if the
        // source set it through setAppSize.
        appSizeString = appInfoBean.getAppSizeString();
        // Assigns the source's array reference, so both beans share the same array object.
        appSizeStrings = appInfoBean.getAppSizeStrings();
        isSelect = appInfoBean.isSelect();
        isRecentApp = appInfoBean.isRecentApp();
        sortLetters = appInfoBean.getSortLetters();
        mLastTimeUsed = appInfoBean.getLastTimeUsed();
        isNeedListenNotification = appInfoBean.isNeedListenNotification();
        junkSize = appInfoBean.getJunkSize();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getAppSize() {
        return appSize;
    }

    public String[] getAppSizeStrings() {
        return appSizeStrings;
    }

    /**
     * Formatting happens here, once per set, so the getters for the size strings do no work.
     */
    public void setAppSize(long appSize) {
        this.appSize = appSize;
        this.appSizeString = FileSizeFormatter.formatSize(appSize);
        this.appSizeStrings = FileSizeFormatter.formatSizeParts(appSize, 1);
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * Never returns null: a missing PackageInfo or package name both give an empty string.
     */
    public String getPackageName() {
        String result = null;
        if (null != packageInfo) {
            result = packageInfo.packageName;
        }
        return result == null ? "" : result;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isRecentApp() {
        return isRecentApp;
    }

    public void setRecentApp(boolean recentApp) {
        isRecentApp = recentApp;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    /**
     * Returns 0 when no PackageInfo is set; getLastUpdateTime and getVersionCode follow the same
     * rule.
     */
    public long getFirstInstallTime() {
        if (null != packageInfo) {
            return packageInfo.firstInstallTime;
        }
        return 0;
    }

    public long getLastUpdateTime() {
        if (null != packageInfo) {
            return packageInfo.lastUpdateTime;
        }
        return 0;
    }

    public int getVersionCode() {
        if (null != packageInfo) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * As with getPackageName, a null PackageInfo or null versionName both give an empty string.
     */
    public String getVersionName() {
        String result = null;
        if (null != packageInfo) {
            result = packageInfo.versionName;
        }
        return result == null ? "" : result;
    }

    public long getLastTimeUsed() {
        return mLastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.mLastTimeUsed = lastTimeUsed;
    }

    public boolean isInWhiteList() {
        return isInWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        isInWhiteList = inWhiteList;
    }

    public boolean isNeedListenNotification() {
        return isNeedListenNotification;
    }

    public void setNeedListenNotification(boolean needListenNotification) {
        isNeedListenNotification = needListenNotification;
    }

    public long getInWhiteListUpdateTime() {
        return inWhiteListUpdateTime;
    }

    public void setInWhiteListUpdateTime(long inWhiteListUpdateTime) {
        this.inWhiteListUpdateTime = inWhiteListUpdateTime;
    }

    /**
     * Null until setAppSize or copyWithoutIdAndWhiteList has filled it.
     */
    public String getAppSizeString() {
        return appSizeString;
    }

    public long getJunkSize() {
        return junkSize;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }
}
