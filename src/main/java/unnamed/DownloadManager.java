/*
 * startTask registers a task under its URL, stopping a different task already there, then prepares
 * it on a pool thread. Preparing sends a HEAD request for the length and either reuses the saved
 * ranges or splits the file anew. It then starts one DownloadChunk per range on the same pool. The
 * URL-keyed task map is shared with removeTask and finishTask.
 */
package unnamed;

import com.obraren.download.database.DownloadEntity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs {@link DownloadTask}s: asks the server for the file length, splits the file into up to threadCount ranges (or
 * takes the ranges left over from an interrupted run out of {@link DownloadDatabase}) and fetches them in parallel.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Daemon threads do not keep the process alive. The cached pool grows a thread for each chunk
     * running at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread. */
    public void post(Runnable r) {
        MainThreadExecutor.post(r);
    }

    public void startTask(DownloadTask task, DownloadConnection connection) {
        task.setConnection(connection);
        DownloadTask current = tasks.get(task.getUrl());
        // One task per URL: a different task on the same URL is stopped with DOWNLOAD_FAILED
        // before it is replaced.
        if (current != null && current != task) current.stop(DownloadStatus.DOWNLOAD_FAILED);
        tasks.put(task.getUrl(), task);
        Future<?> preparing = executor.submit(() -> prepare(task));
        // The listener lets the task cancel preparation. cancel(true) interrupts it if it is
        // already running.
        task.setListener(() -> preparing.cancel(true));
    }

    private void prepare(DownloadTask task) {
        try {
            long total = fetchLength(task.getUrl());
            if (task.getDirectory() == null) task.setDirectory(FileUtils.getDefaultDirectory());
            if (task.getFileName() == null) task.setFileName(task.getFileNameOrDefault());
            List<DownloadEntity> entities = DownloadDatabase.get().findByUrl(task.getUrl());
            // Resuming needs all four: the task allows it, rows exist, their saved total equals
            // the server's length, and the file is still there. Otherwise the file is split
            // afresh.
            boolean resume = task.isResumable() && !entities.isEmpty() && entities.get(0).total == total
                    && new File(FileUtils.joinPath(task.getDirectory(), task.getFileName())).exists();
            if (!resume) {
                task.start();
                entities = split(task.getUrl(), total, Math.max(1, task.getThreadCount()));
                for (DownloadEntity entity : entities) DownloadDatabase.get().save(entity);
            }
            // done adds up the saved bytes, so progress restarts at the resumed count rather than
            // zero.
            long done = 0;
            List<DownloadChunk> chunks = new ArrayList<>();
            for (DownloadEntity entity : entities) {
                done += entity.downloaded;
                chunks.add(new DownloadChunk(task, entity));
            }
            synchronized (task) {
                // If the task is no longer at code 0 (running), for example stopped during the
                // HEAD request, no chunk is started.
                if (task.getStatus().getCode() != 0) return;
                task.setEntities(entities);
                task.setTotalBytes(total);
                task.setDownloadedBytes(done);
                // threadCount becomes the real number of ranges, which on resume is the saved
                // count, not the requested one.
                task.setThreadCount(entities.size());
                task.finishedCount = 0;
                task.setChunks(new ArrayList<>(chunks));
                task.initProgressTracker();
            }
            for (DownloadChunk chunk : chunks) executor.execute(chunk);
        } catch (IOException e) {
            Logger.log("download not started: ", e);
            // Any I/O failure while preparing, such as the HEAD request, is handed to the task's
            // retry.
            task.retry();
        }
    }

    private static long fetchLength(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setRequestMethod("HEAD");
            http.setConnectTimeout(15000);
            http.setReadTimeout(15000);
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + http.getResponseCode() + " for " + url);
            }
            long length = http.getContentLengthLong();
            // A reply without a usable Content-Length gives -1 here and is treated as a failure.
            if (length <= 0) throw new IOException("no length for " + url);
            return length;
        } finally {
            http.disconnect();
        }
    }

    /**
     * size is total / count and the last range takes the remainder. For total 10 and count 3: 0-2,
     * 3-5, 6-9. If total < count, size is 0 and the earlier ranges are 0 to -1, which
     * DownloadChunk reports finished at once.
     */
    private static List<DownloadEntity> split(String url, long total, int count) {
        List<DownloadEntity> list = new ArrayList<>();
        long size = total / count;
        for (int i = 0; i < count; i++) {
            long start = i * size;
            long end = i == count - 1 ? total - 1 : start + size - 1;
            list.add(new DownloadEntity(url, i, start, end, 0, total));
        }
        return list;
    }

    public void removeTask(String url) {
        tasks.remove(url);
    }

    /**
     * Both this and removeTask drop the URL from the map, so a new startTask on it replaces no
     * task. This one also logs the result.
     */
    public void finishTask(String url, boolean success) {
        Logger.log("download finished " + success + ": ", url);
        tasks.remove(url);
    }
}
