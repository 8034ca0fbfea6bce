/*
 * Drives the download task against a local UpdateServer that serves a random file. The first test
 * cuts the first transfer short and checks the failure. It then resumes, checks that the three
 * ranged chunks fit end to end, and checks that only the missing bytes were served again. The
 * second test shows that a wrong expected hash fails the download, a right one completes it, and
 * speed is reported when the task is not resumable. Recorder collects the callbacks, and waitFor
 * polls them while running the main looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.download.database.DownloadEntity;
import com.obraren.update.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private byte[] apk;
    private UpdateServer server;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        apk = new byte[300_000];
        new Random(14).nextBytes(apk);
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), apk);
        // Port 0 lets the server take a free port, which newTask reads back through server.port().
        server = UpdateServer.start(0, 111, 100, file, "");
        // The task keeps its chunk records in this database, so it is set up before any task runs.
        DownloadDatabase.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadTask newTask(String hash, boolean resumable, Recorder recorder) throws Exception {
        DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder()
                .setUrl("http://127.0.0.1:" + server.port() + "/upgrade/app.apk")
                .setExpectedHash(hash)
                .setResumable(resumable)
                .setRunAsync(true)
                .setThreadCount(3);
        // Speed reporting is set to the opposite of resumable, so the resumable test hears no
        // speed and the other test does.
        builder.reportSpeed = !resumable;
        DownloadTask task = builder.build();
        task.setDirectory(tmp.newFolder().getPath());
        task.setFileName("got.apk");
        task.setConnection(recorder);
        return task;
    }

    @Test
    public void downloadsInRangedChunksAndResumesAfterTheConnectionDrops() throws Exception {
        DownloadTask task = newTask(null, true, recorder);
        // The server stops after 40,000 bytes, so the first run fails with status -1 and no path.
        server.cutNextDownloadAfter(40_000);
        task.resume();
        waitFor(() -> recorder.error != null);
        assertEquals(DownloadStatus.DOWNLOAD_FAILED, recorder.error);
        assertEquals(-1, task.getStatus().getCode());
        assertNull(recorder.path);

        // These are the bytes served so far. The resumed run must add fewer than the file's
        // 300,000 bytes.
        long servedBefore = server.servedBytes();
        recorder.error = null;
        task.resume();
        waitFor(() -> recorder.path != null || recorder.error != null);
        assertNull(recorder.error);
        assertArrayEquals(apk, Files.readAllBytes(new File(recorder.path).toPath()));
        assertTrue("only the missing bytes are fetched again", server.servedBytes() - servedBefore < apk.length);
        assertEquals(200, task.getStatus().getCode());

        List<DownloadEntity> chunks = task.getEntities();
        assertEquals(3, chunks.size());
        // Chunk ends are inclusive. A chunk from 0 to 99,999 holds 100,000 bytes and the next one
        // starts at 100,000, so the walk must reach exactly the file length.
        long next = 0;
        for (DownloadEntity chunk : chunks) {
            assertEquals(next, chunk.start);
            assertEquals(chunk.end - chunk.start + 1, chunk.downloaded);
            next = chunk.end + 1;
        }
        assertEquals(apk.length, next);
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
        // records dropped when done (right after the completion is handed on, on another thread)
        waitFor(() -> DownloadDatabase.get().findByUrl(task.getUrl()).isEmpty());
    }

    @Test
    public void hashDecidesCompletionAndSpeedIsReportedWhenAsked() throws Exception {
        // A made-up hash does not match the random file, so the finished download is rejected with
        // HASH_MISMATCH.
        newTask("0123456789abcdef0123456789abcdef", true, recorder).resume();
        waitFor(() -> recorder.error != null);
        assertEquals(DownloadStatus.HASH_MISMATCH, recorder.error);
        assertNull(recorder.path);

        Recorder second = new Recorder();
        newTask(FileUtils.getFileHash(new File(tmp.getRoot(), "app.apk").getPath()), false, second).resume();
        waitFor(() -> second.path != null || second.error != null);
        assertNull(second.error);
        assertArrayEquals(apk, Files.readAllBytes(new File(second.path).toPath()));
        assertTrue(second.speed.endsWith("KB/s"));
    }

    /**
     * Polls every 5 ms for up to 20 s. Each round idles the main looper so that callbacks posted
     * there get delivered.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static class Recorder implements DownloadSpeedConnection {
        final List<Integer> progress = new ArrayList<>();
        String speed = "";
        /**
         * These are read by the waitFor loop on the test thread while the callbacks set them,
         * hence volatile.
         */
        volatile String error;
        volatile String path;

        @Override
        public void onProgress(int p) {
            assertTrue("progress on the main thread", Looper.myLooper() == Looper.getMainLooper());
            progress.add(p);
        }

        @Override
        public void onSpeedChanged(String s) {
            // Empty speed strings are ignored, so the last real reading is kept.
            if (!s.isEmpty()) speed = s;
        }

        @Override
        public void onError(String reason) {
            error = reason;
        }

        @Override
        public void onComplete(String p) {
            path = p;
        }
    }
}
