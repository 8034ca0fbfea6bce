package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UpdateDownloadTaskTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.obraren.install.InstallApkActivity;
import com.obraren.update.configer.UpgraderConfiger;
import com.obraren.update.server.UpdateServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> steps = new ArrayList<>();
    private UpdateServer server;
    private byte[] apk;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves maxVersion to this app (versionCode 110 in the manifest) and runs the check. */
    private void check(int maxVersion) throws Exception {
        apk = new byte[200_000];
        new Random(7).nextBytes(apk);
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), apk);
        server = UpdateServer.start(0, maxVersion, 100, file, "Faster radar");

        UpgraderConfiger.Builder builder = new UpgraderConfiger.Builder().setShowDialog(true).setAutoDownload(true);
        builder.apiUrl = server.checkUrl();
        builder.upgradeListener = new Steps();
        UpdateManager.getInstance().init(app, builder.build());
        UpdateManager.getInstance().checkUpdate();
        waitFor(() -> steps.contains("found") || steps.contains("finish"));
    }

    @Test
    public void olderAppGetsTheDialogWhichDownloadsAndInstalls() throws Exception {
        check(111);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallApkActivity.class.getName(), dialog.getComponent().getClassName());

        InstallApkActivity activity = Robolectric.buildActivity(InstallApkActivity.class, dialog).setup().get();
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        waitFor(() -> !installer.getAllSessions().isEmpty());

        File downloaded = new File(app.getCacheDir(), "upgrade/app.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(100, activity.downloadProgress.getProgress());
        assertEquals(1, installer.getAllSessions().size());
        assertTrue(steps.contains("finish"));

        // the committed session reports back to the dialog activity
        shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallApkActivity.INSTALL_RESULT_ACTION, result.getAction());
        assertEquals(InstallApkActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void appAtTheServedVersionGetsNoDialog() throws Exception {
        check(110);
        assertFalse(steps.contains("found"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private class Steps implements UpgradeListener {
        @Override public void onStart() { steps.add("start"); }
        @Override public void onUpdateFound() { steps.add("found"); }
        @Override public boolean shouldRetry() { return false; }
        @Override public void onError() { steps.add("error"); }
        @Override public void onFinish() { steps.add("finish"); }
        @Override public boolean shouldSkip() { return false; }
        @Override public void onCancel() { steps.add("cancel"); }
    }
}
