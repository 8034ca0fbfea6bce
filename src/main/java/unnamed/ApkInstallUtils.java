/*
 * Streams an APK file into a PackageInstaller session and commits it, asking the system to report
 * the outcome through a PendingIntent that reopens InstallApkActivity with INSTALL_RESULT_ACTION.
 * The single static call creates a session sized to the file, copies the bytes under the name
 * base.apk, syncs them to disk and then commits. An IOException at any step is logged, and the
 * session is abandoned if one was created.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import com.obraren.install.InstallApkActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Installs an APK through Android's PackageInstaller; the result comes back to InstallApkActivity.onNewIntent. */
public final class ApkInstallUtils {
    private ApkInstallUtils() {
    }

    public static void installApk(Context context, File apk) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apk.length());
        // -1 means no session exists yet, so the catch block abandons only a session that
        // createSession actually returned.
        int sessionId = -1;
        try {
            sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    session.fsync(out);
                }
                Intent result = new Intent(context, InstallApkActivity.class)
                        .setAction(InstallApkActivity.INSTALL_RESULT_ACTION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // From Android 12 on, FLAG_MUTABLE lets the installer add its status extras to the
                // intent. Using the session id as the request code gives each install its own
                // PendingIntent.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent pending = PendingIntent.getActivity(context, sessionId, result, flags);
                session.commit(pending.getIntentSender());
            }
        } catch (IOException e) {
            Logger.log("install failed: ", e);
            if (sessionId != -1) installer.abandonSession(sessionId);
        }
    }
}
