/*
 * Shows either an upgrade dialog or an invisible screen that installs an APK at once, chosen by a
 * boolean intent extra in onCreate. In dialog mode the activity registers itself with the
 * UpdateManager singleton so that object can drive it through updateProgress, setUpdateLog and
 * showUpgradeButton, and it unregisters in onDestroy. The upgrade button either hands control to
 * an UpgradeCallback set by setCallback or installs the APK path carried in the intent. Install
 * results come back through onNewIntent as intents carrying INSTALL_RESULT_ACTION and are reported
 * by PackageInstaller status.
 */
package com.obraren.install;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.ui.DownloadProgress;
import com.obraren.update.R;

import java.io.File;

import unnamed.ApkInstallUtils;
import unnamed.Logger;
import unnamed.MedalAnalysis;
import unnamed.StringDecoder;
import unnamed.UpdateManager;

public class InstallApkActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 安装结果回调Action
     */
    public static final String INSTALL_RESULT_ACTION = StringDecoder.decode("");

    public TextView updateLogView;

    /**
     * 升级回调，若为空则直接进行安装
     */
    public UpgradeCallback callback;

    /**
     * Assigned only in dialog mode, so updateProgress relies on the dialog layout having been
     * inflated.
     */
    public DownloadProgress downloadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(StringDecoder.decode(""));

        // True selects the dialog layout; false selects the transparent layout and installs
        // straight away.
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {

            MedalAnalysis.INSTANCE.track(StringDecoder.decode(""), StringDecoder.decode(""));

            setContentView(R.layout.huyi_dialog_app_check_upgrade);

            downloadProgress = findViewById(R.id.pb_downloading);


            setTitle(null);
            findViewById(R.id.tv_btn_upgrade).setOnClickListener(this);
            findViewById(R.id.iv_dialog_close).setOnClickListener(this);
            updateLogView = findViewById(R.id.tv_update_log);
            // Registration lets UpdateManager push progress and log text into this screen until
            // onDestroy clears it.
            UpdateManager.getInstance().setInstallActivity(this);

            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                UpdateManager.getInstance().startUpgrade();
            }

            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                hideCloseButton();
            }

            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                showUpgradeButton();
            }
            String updateLog = getIntent().getStringExtra(StringDecoder.decode(""));
            updateLogView.setText(updateLog);
        } else {
            setContentView(R.layout.activity_transparent_layout);
            // The path extra must be present here, because new File throws NullPointerException on
            // a null path.
            installApk(getIntent().getStringExtra(StringDecoder.decode("")));
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseButton() {
        // INVISIBLE keeps the button's space in the layout, so the rest of the dialog does not
        // shift.
        findViewById(R.id.iv_dialog_close).setVisibility(View.INVISIBLE);
    }


    public void updateProgress(int progress) {
        // The progress area is revealed on the first update rather than in onCreate.
        if (downloadProgress.getVisibility() != View.VISIBLE) {
            downloadProgress.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
        }

        // Values at or below the current progress are dropped, so the bar only moves forward: at
        // 40, an update of 35 is ignored.
        if (progress <= downloadProgress.getProgress()) {
            return;
        }
        downloadProgress.setProgress(progress);
    }

    /**
     * 显示立即升级按钮
     */
    public void showUpgradeButton() {
        // GONE removes the loading row from the layout so the button takes its place.
        findViewById(R.id.ll_upgrade_loading).setVisibility(View.GONE);
        findViewById(R.id.tv_btn_upgrade).setVisibility(View.VISIBLE);
    }


    public void setUpdateLog(String updateLog) {
        // The view is null in transparent mode, so calls then do nothing; an empty or null log is
        // replaced with fallback text.
        if (updateLogView != null) {
            if (!TextUtils.isEmpty(updateLog)) {
                updateLogView.setText(updateLog);
            } else {
                updateLogView.setText(StringDecoder.decode(""));
            }
        }
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any clicked view other than the upgrade button is treated as the close button.
        if (v.getId() == R.id.tv_btn_upgrade) {
            //点击立即升级
            if (callback != null) {
                // The callback is expected to start the download, so the button is swapped for the
                // loading row.
                callback.onUpgrade();

                //显示升级进度
                findViewById(R.id.tv_btn_upgrade).setVisibility(View.INVISIBLE);
                findViewById(R.id.ll_upgrade_loading).setVisibility(View.VISIBLE);
                getIntent().getBooleanExtra(StringDecoder.decode(""), false);
            } else {
                MedalAnalysis.INSTANCE.track(StringDecoder.decode(""), StringDecoder.decode(""));
                // Without a callback, the click installs the APK path from the intent directly.
                installApk(getIntent().getStringExtra(StringDecoder.decode("")));
            }
        } else {
            //点击关闭
            if (callback != null) {
                // The callback is notified first; the screen then finishes whether or not a
                // callback is set.
                callback.onCancel();
            }
            MedalAnalysis.INSTANCE.track(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(StringDecoder.decode(""));
        // Clearing the registration stops UpdateManager from holding on to a destroyed activity.
        UpdateManager.getInstance().setInstallActivity(null);
    }

    /**
     * 使用自定义安装升级包
     */
    public void installApkFromPath(String filePath) {
        installApk(filePath);
    }

    /**
     * Both the transparent-mode start and the direct-install click end up here.
     */
    public final void installApk(String filePath) {
        File file = new File(filePath);
        ApkInstallUtils.installApk(this, file);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.log(StringDecoder.decode(""));

        //处理安装结果
        Bundle extras = intent.getExtras();
        Logger.log(StringDecoder.decode("") + intent.getAction());
        // Extras are read only when the action matches, so such intents must carry extras.
        if (INSTALL_RESULT_ACTION.equals(intent.getAction())) {
            int status = extras.getInt(StringDecoder.decode(""));
            String message = extras.getString(StringDecoder.decode(""));
            Logger.log(StringDecoder.decode("") + message);
            Logger.log(StringDecoder.decode("") + status);
            switch (status) {
                case PackageInstaller.STATUS_SUCCESS:
                    Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    break;
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    // The system supplies this intent to show the user its install confirmation
                    // screen.
                    Intent userAction = (Intent) extras.get(StringDecoder.decode(""));
                    // The intent is launched only when it does not resolve or resolves to another
                    // package.
                    if (isExternalUserAction(userAction)) {
                        // The URI grant flags are removed before launching, so this app passes
                        // none of its URI permissions to the target.
                        userAction.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        startActivity(userAction);
                    }
                    break;
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    // Each failure code shares one toast that joins the status number and the
                    // installer's message.
                    String msg = StringDecoder.decode("") + status + StringDecoder.decode("") + message;
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Statuses not matched above still get a toast that includes the raw number.
                    Toast.makeText(this, StringDecoder.decode("") + status, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isExternalUserAction(Intent userAction) {
        if (userAction == null) {
            return false;
        }
        ComponentName target = userAction.resolveActivity(getPackageManager());
        return target == null || !getPackageName().equals(target.getPackageName());
    }

    public interface UpgradeCallback {
        void onUpgrade();

        void onCancel();
    }
}
