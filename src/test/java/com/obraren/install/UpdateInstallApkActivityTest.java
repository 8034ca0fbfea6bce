/*
 * Drives InstallApkActivity in two modes, chosen by the type of the value under the decoded extra
 * key. With a boolean it acts as an upgrade dialog; with a file path it opens a PackageInstaller
 * session for that file. The first test checks that progress only rises and that the buttons call
 * the callback in click order. The second completes the session through Robolectric's shadow
 * installer. It then feeds the resulting intent, with a failure status added, back through
 * onNewIntent.
 */
package com.obraren.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;

import com.obraren.update.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallApkActivityTest {
    /**
     * TemporaryFolder deletes the files after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dialogShowsProgressAndAnswersItsButtons() {
        Intent intent = new Intent(app, InstallApkActivity.class).putExtra(StringDecoder.decode(""), true);
        InstallApkActivity activity = Robolectric.buildActivity(InstallApkActivity.class, intent).setup().get();
        List<String> calls = new ArrayList<>();
        // The callback is set after setup and records calls in order, so the final list also
        // checks click order.
        activity.setCallback(new InstallApkActivity.UpgradeCallback() {
            @Override public void onUpgrade() { calls.add("upgrade"); }
            @Override public void onCancel() { calls.add("cancel"); }
        });

        activity.updateProgress(30);
        // 20 comes after 30, and the bar keeps 30 because lower values are ignored.
        activity.updateProgress(20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_downloading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_progress).getVisibility());
        assertEquals("progress never goes back", 30, activity.downloadProgress.getProgress());

        // The upgrade button turns INVISIBLE, keeping its space, and the loading row appears in
        // its place.
        activity.findViewById(R.id.tv_btn_upgrade).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_btn_upgrade).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_upgrade_loading).getVisibility());
        activity.findViewById(R.id.iv_dialog_close).performClick();
        assertEquals(List.of("upgrade", "cancel"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installModeCommitsTheApkToPackageInstaller() throws Exception {
        File apk = tmp.newFile("app.apk");
        // Five arbitrary bytes, not a real APK; the shadow installer does not check the contents.
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4, 5});
        Intent intent = new Intent(app, InstallApkActivity.class).putExtra(StringDecoder.decode(""), apk.getPath());
        InstallApkActivity activity = Robolectric.buildActivity(InstallApkActivity.class, intent).setup().get();

        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        // Setup alone opens exactly one session.
        assertEquals(1, installer.getAllSessions().size());
        PackageInstaller.SessionInfo session = installer.getAllSessions().get(0);
        // Marking the session successful makes the shadow send the session's status intent, which
        // is recorded as an activity started by the application.
        shadowOf(installer).setSessionSucceeds(session.getSessionId());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallApkActivity.INSTALL_RESULT_ACTION, result.getAction());

        // a failure status (PackageInstaller.STATUS_FAILURE_INVALID) is shown with its number
        result.putExtra(StringDecoder.decode(""), PackageInstaller.STATUS_FAILURE_INVALID);
        // onNewIntent is called directly on the same instance, the way a re-delivered intent would
        // arrive.
        activity.onNewIntent(result);
        // STATUS_FAILURE_INVALID has the platform value 4, so the toast must include that number.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4"));
    }
}
