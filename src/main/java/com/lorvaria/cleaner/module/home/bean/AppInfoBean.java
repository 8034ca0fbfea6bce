package com.lorvaria.cleaner.module.home.bean;

import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.Keep;

import unnamed.FileSizeFormatter;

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

    public void copyWithoutIdAndWhiteList(AppInfoBean appInfoBean) {
        if (appInfoBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        appName = appInfoBean.getAppName();
        packageInfo = appInfoBean.getPackageInfo();
        isSystemApp = appInfoBean.isSystemApp();
        appSize = appInfoBean.getAppSize();
        appSizeString = appInfoBean.getAppSizeString();
        appSizeStrings = appInfoBean.getAppSizeStrings();
        isSelect = appInfoBean.isSelect();
        isRecentApp = appInfoBean.isRecentApp();
        sortLetters = appInfoBean.getSortLetters();
        mLastTimeUsed = appInfoBean.getLastTimeUsed();
        isNeedListenNotification = appInfoBean.isNeedListenNotification();
        junkSize = appInfoBean.getJunkSize();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAppName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public long getAppSize() {
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appSize;
    }

    public String[] getAppSizeStrings() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appSizeStrings;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
        this.appSizeString = FileSizeFormatter.formatSize(appSize);
        this.appSizeStrings = FileSizeFormatter.formatSizeParts(appSize, 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public PackageInfo getPackageInfo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return packageInfo;
    }

    public String getPackageName() {
        String result = null;
        if (null != packageInfo) {
            result = packageInfo.packageName;
        }
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return result == null ? "" : result;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public long getId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id;
    }

    public void setId(long id) {
        this.id = id;
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
    }

    public boolean isSelect() {
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isRecentApp() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isRecentApp;
    }

    public void setRecentApp(boolean recentApp) {
        isRecentApp = recentApp;
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public String getSortLetters() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isSystemApp() {
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            System.out.print("fxxk kotlin");
        }
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public long getFirstInstallTime() {
        if (null != packageInfo) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return packageInfo.firstInstallTime;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 0;
    }

    public long getLastUpdateTime() {
        if (null != packageInfo) {
            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                System.out.print("fxxk kotlin");
            }
            return packageInfo.lastUpdateTime;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 0;
    }

    public int getVersionCode() {
        if (null != packageInfo) {
            if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
                System.out.print("fxxk kotlin");
            }
            return packageInfo.versionCode;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    public String getVersionName() {
        String result = null;
        if (null != packageInfo) {
            result = packageInfo.versionName;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result == null ? "" : result;
    }

    public long getLastTimeUsed() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mLastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.mLastTimeUsed = lastTimeUsed;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isInWhiteList() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isInWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        isInWhiteList = inWhiteList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isNeedListenNotification() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isNeedListenNotification;
    }

    public void setNeedListenNotification(boolean needListenNotification) {
        isNeedListenNotification = needListenNotification;
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public long getInWhiteListUpdateTime() {
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return inWhiteListUpdateTime;
    }

    public void setInWhiteListUpdateTime(long inWhiteListUpdateTime) {
        this.inWhiteListUpdateTime = inWhiteListUpdateTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAppSizeString() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appSizeString;
    }

    public long getJunkSize() {
        if (Build.BRAND.equals("unknownbrand") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return junkSize;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
