/*
 * Runs a single shared app-update flow. init stores the context and configuration and may call
 * checkUpdate, which fetches JSON on a daemon thread and returns through MainThreadExecutor.
 * onChecked compares the answer with the installed versionCode and then either finishes, opens
 * InstallApkActivity or starts the download. The activity reports back through setInstallActivity,
 * which wires its buttons to startUpgrade. The shared DownloadTask feeds progress, errors and the
 * finished path to the connection callbacks, which install the APK. The upgrade and task fields
 * carry state between these steps, and init clears both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obraren.install.InstallApkActivity;
import com.obraren.update.bean.UpgradeBean;
import com.obraren.update.configer.UpgraderConfiger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app updater: asks the update server at {@link UpgraderConfiger#apiUrl} for the newest {@link UpgradeBean}; when
 * its maxVersion is above this app's versionCode it opens the upgrade dialog (InstallApkActivity), downloads the APK
 * with a {@link DownloadTask} and hands it to the installer.
 */
public final class UpdateManager {
    /** InstallApkActivity reads its extras under this hidden key (InstallApkActivity.java:49, 79). */
    private static final String EXTRA_KEY = StringDecoder.decode("");
    /**
     * Created eagerly and shared by every caller, so a second init replaces the first one's
     * configuration and hooks.
     */
    private static final UpdateManager INSTANCE = new UpdateManager();

    /**
     * A dedicated daemon thread for version checks: checks queue one after another and never hold
     * up process exit.
     */
    private final ExecutorService checker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "upgrade-check");
        t.setDaemon(true);
        return t;
    });
    private Context context;
    private UpgraderConfiger configer;
    private UpgradeListener listener;
    private DownloadCallback downloadCallback;
    /**
     * The bean from the last check that found a newer version. It is null before that and after
     * each init.
     */
    private UpgradeBean upgrade;
    /**
     * The attached upgrade dialog, if there is one. Progress and installs go through it while it
     * is set.
     */
    private InstallApkActivity installActivity;
    /**
     * Built by the first startUpgrade and then reused, so later calls act on the same download
     * instead of starting another.
     */
    private DownloadTask task;

    private final DownloadConnection connection = new DownloadConnection() {
        @Override
        public void onProgress(int progress) {
            // Progress reaches the dialog only while one is attached, but it always reaches
            // downloadCallback.
            if (installActivity != null) installActivity.updateProgress(progress);
            downloadCallback.onProgress(progress);
        }

        @Override
        public void onError(String reason) {
            downloadCallback.onError(reason);
            listener.onError();
            // A retry calls startUpgrade again on the existing task, which resumes only if its
            // status code is -1.
            if (listener.shouldRetry()) startUpgrade();
        }

        @Override
        public void onComplete(String path) {
            downloadCallback.onComplete(path);
            // The finished file is handed to the installer before the listener hears onFinish.
            install(path);
            listener.onFinish();
        }
    };

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgraderConfiger configer) {
        UpgraderConfiger defaults = UpgraderConfiger.createDefault();
        // Keeps the application context, so this long-lived instance does not hold on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.configer = configer;
        // Any hook the given configuration leaves null is replaced by the matching one from
        // createDefault().
        this.listener = configer.upgradeListener != null ? configer.upgradeListener : defaults.upgradeListener;
        this.downloadCallback = configer.downloadCallback != null ? configer.downloadCallback : defaults.downloadCallback;
        // Forgets the previous check result and download, so a new init starts fresh.
        this.upgrade = null;
        this.task = null;
        // The download database is prepared before a check can lead to a download.
        DownloadDatabase.init(this.context);
        if (configer.checkOnStart) checkUpdate();
    }

    /** Asks the server (GET apiUrl?prdId=&lt;package&gt;&amp;versionCode=&lt;n&gt;) in the background. */
    public void checkUpdate() {
        // onStart fires on the calling thread, before the request is queued.
        listener.onStart();
        // The package name is URL-encoded. For example, package a.b at version 12 gives
        // apiUrl?prdId=a.b&versionCode=12.
        String url = configer.apiUrl + "?prdId=" + Uri.encode(context.getPackageName())
                + "&versionCode=" + versionCode();
        checker.execute(() -> {
            try {
                // A network failure, a non-200 status or JSON that fails to parse goes to the
                // catch below. A null bean is handled in onChecked.
                UpgradeBean bean = JSON.parseObject(get(url), UpgradeBean.class);
                // The result is handed to MainThreadExecutor, so the listener and startActivity
                // are not called on the check thread.
                MainThreadExecutor.post(() -> onChecked(bean));
            } catch (IOException | JSONException e) {
                Logger.log("update check failed: ", e);
                // On failure the listener hears onError and then onFinish, and upgrade keeps its
                // earlier value.
                MainThreadExecutor.post(() -> {
                    listener.onError();
                    listener.onFinish();
                });
            }
        });
    }

    private void onChecked(UpgradeBean bean) {
        // The check ends when there is no answer, when the server's maxVersion is not above the
        // installed version (server 12, installed 12: finish), or when the listener asks to skip.
        if (bean == null || bean.getMaxVersion() <= versionCode() || listener.shouldSkip()) {
            listener.onFinish();
            return;
        }
        // Stored before any UI starts, because setInstallActivity and startUpgrade both read it.
        upgrade = bean;
        listener.onUpdateFound();
        if (configer.showDialog) {
            // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK. Here
            // the extra carries true, while install puts a file path under the same key.
            context.startActivity(new Intent(context, InstallApkActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_KEY, true));
        } else if (configer.autoDownload) {
            // Without a dialog, the download starts only when autoDownload is set; otherwise
            // nothing more happens.
            startUpgrade();
        }
    }

    public void setInstallActivity(InstallApkActivity activity) {
        installActivity = activity;
        // A null activity only detaches the dialog. Without a found upgrade, there is nothing to
        // fill in.
        if (activity == null || upgrade == null) return;
        activity.setUpdateLog(upgrade.getUpdateContent());
        activity.setCallback(new InstallApkActivity.UpgradeCallback() {
            @Override
            public void onUpgrade() {
                startUpgrade();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        // The close button is hidden when the configuration forces upgrades or the installed
        // version is below the server's minVersion (installed 5, minVersion 8: hidden).
        if (configer.forceUpgrade || versionCode() < upgrade.getMinVersion()) activity.hideCloseButton();
        // With autoDownload the download starts at once. Otherwise the user starts it with the
        // upgrade button, which calls onUpgrade.
        if (configer.autoDownload) {
            startUpgrade();
        } else {
            activity.showUpgradeButton();
        }
    }

    /** Downloads the found APK (resuming an interrupted download), or installs it again when it is already there. */
    public void startUpgrade() {
        // Nothing happens until a check has found an upgrade.
        if (upgrade == null) return;
        if (task == null) {
            task = new DownloadTask.DownloadTaskBuilder()
                    .setUrl(upgrade.getUrl())
                    .setResumable(true)
                    .setRunAsync(true)
                    .setThreadCount(3)
                    .build();
            // The file goes into the upgrade folder under the app's cache directory, named after
            // the URL.
            task.setDirectory(FileUtils.joinPath(context.getCacheDir().getPath(), "upgrade"));
            task.setFileName(FileNameResolver.fromUrl(upgrade.getUrl()));
            task.setConnection(connection);
        }
        // Status 200 means the file is already complete, so it is installed again; -1 resumes the
        // download; any other code leaves the task as it is.
        int code = task.getStatus().getCode();
        if (code == 200) {
            install(FileUtils.joinPath(task.getDirectory(), task.getFileName()));
        } else if (code == -1) {
            task.resume();
        }
    }

    /**
     * Uses the attached dialog when there is one; otherwise it launches InstallApkActivity with
     * the path as its extra.
     */
    private void install(String path) {
        if (installActivity != null) {
            installActivity.installApkFromPath(path);
        } else {
            context.startActivity(new Intent(context, InstallApkActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_KEY, path));
        }
    }

    /**
     * Returns the installed version as a long, or 0 when the package lookup fails, which makes any
     * server version above 0 count as newer.
     */
    private long versionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A blocking GET with 15-second connect and read limits. Only bodies with HTTP 200 are
     * returned, decoded as UTF-8, and the finally block always disconnects.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setConnectTimeout(15000);
            http.setReadTimeout(15000);
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + http.getResponseCode() + " for " + url);
            }
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads the body in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            http.disconnect();
        }
    }
}
