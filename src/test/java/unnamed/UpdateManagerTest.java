/*
 * Runs the in-app update end to end. A local UpdateServer advertises a version, the launch
 * screen's consent is accepted, and the app's own update check decides whether the install dialog
 * activity starts. With a newer version, the dialog downloads the file into the cache, opens one
 * package installer session and gets a result intent back on success. At the same version, no
 * dialog appears.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UpdateDownloadTaskTest.waitFor;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.beldavik.template.module.launch.LaunchActivity;
import com.obraren.install.InstallApkActivity;
import com.obraren.update.server.UpdateServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateServer server;
    private byte[] apk;

    @After
    public void tearDown() {
        server.stop();
        // The update address is a system property, so it is cleared to keep one test's server from
        // leaking into the next.
        System.clearProperty(MainModuleInit.UPDATE_API_URL_PROPERTY);
    }

    /**
     * Serves maxVersion to this app (versionCode 110 in the manifest) at the address the start-up reads, then the user
     * agrees to the consent, after which the app checks for an update by itself.
     */
    private void startAfterConsent(int maxVersion) throws Exception {
        apk = new byte[200_000];
        new Random(7).nextBytes(apk);
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), apk);
        server = UpdateServer.start(0, maxVersion, 100, file, "Faster radar");
        // This is set before the launch activity is built, because start-up reads the update
        // address from this property.
        System.setProperty(MainModuleInit.UPDATE_API_URL_PROPERTY, server.checkUrl());

        Robolectric.buildActivity(LaunchActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server has seen the check, so the dialog search starts only after the
        // request has gone out.
        waitFor(() -> server.checks() > 0);
    }

    /** The next started activity that is the upgrade dialog, waiting a while for it; null if none comes. */
    private Intent upgradeDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Drains every started activity in this round, since the launch flow may start others
            // before the dialog.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (InstallApkActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            }
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void olderAppGetsTheDialogWhichDownloadsAndInstalls() throws Exception {
        // 111 is above the manifest's 110, so an update is offered.
        startAfterConsent(111);
        Intent dialog = upgradeDialog();
        assertNotNull(dialog);

        // Building the dialog with its intent starts the download and the installation. The test
        // then waits for the installer to hold a session.
        InstallApkActivity activity = Robolectric.buildActivity(InstallApkActivity.class, dialog).setup().get();
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        waitFor(() -> !installer.getAllSessions().isEmpty());

        File downloaded = new File(app.getCacheDir(), "upgrade/app.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(100, activity.downloadProgress.getProgress());
        assertEquals(1, installer.getAllSessions().size());

        // the committed session reports back to the dialog activity
        shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallApkActivity.INSTALL_RESULT_ACTION, result.getAction());
        assertEquals(InstallApkActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void appAtTheServedVersionGetsNoDialog() throws Exception {
        // Serving 110, the app's own version, offers nothing, so no dialog starts within the
        // two-second window.
        startAfterConsent(110);
        assertNull(upgradeDialog());
    }
}
