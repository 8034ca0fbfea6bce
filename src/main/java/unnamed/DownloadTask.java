/*
 * Holds one file download's settings and runtime state, and turns progress, completion and failure
 * into callbacks on its DownloadConnection. Callbacks run directly, or are posted through
 * DownloadManager when runAsync is set. Tasks come from DownloadTaskBuilder; once totalBytes is
 * known, initProgressTracker creates a ProgressTracker, and addProgress feeds it byte counts that
 * become whole-percent reports. Each finished chunk calls onChunkFinished, and once all chunks are
 * done and counted, the file hash is checked before finishing. The status code moves to 0 on
 * resume, 200 on finish and -1 on stop, and stop uses -1 to send only one error.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.download.database.DownloadEntity;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTask {
    public String url;
    public String expectedHash;
    public String directory;
    public String fileName;
    public DownloadStatus status;
    public long totalBytes;
    public boolean resumable;
    public boolean running;
    public long downloadedBytes;
    public List<DownloadChunk> chunks;
    public DownloadConnection connection;
    public int threadCount;
    public boolean reportSpeed;
    public InputStream inputStream;
    public DownloadListener listener;
    public ProgressTracker tracker;
    public int progressStep;
    public int finishedCount;
    public List<DownloadEntity> entities;
    public boolean runAsync;

    /**
     * In async mode the callback is posted, so the connection field is read when the runnable
     * runs, not when it is posted.
     */
    private void notifyProgress(int progress) {
        if (connection == null) return;
        if (runAsync) {
            DownloadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    connection.onProgress(progress);
                }
            });
        } else {
            connection.onProgress(progress);
        }
    }

    /**
     * Falls back to the plain progress callback when the connection is not a
     * DownloadSpeedConnection, so the cast below only runs on that subtype.
     */
    private void notifyProgressWithSpeed(int progress, String speed) {
        if (connection == null) return;
        if (!(connection instanceof DownloadSpeedConnection)) {
            notifyProgress(progress);
            return;
        }
        if (runAsync) {
            DownloadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    connection.onProgress(progress);
                    ((DownloadSpeedConnection) connection).onSpeedChanged(speed);
                }
            });
        } else {
            connection.onProgress(progress);
            ((DownloadSpeedConnection) connection).onSpeedChanged(speed);
        }
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public List<DownloadEntity> getEntities() {
        return entities;
    }

    public String getExpectedHash() {
        return expectedHash;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConnection(DownloadConnection connection) {
        this.connection = connection;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public List<DownloadChunk> getChunks() {
        return chunks;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setEntities(List<DownloadEntity> entities) {
        this.entities = entities;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setChunks(List<DownloadChunk> chunks) {
        this.chunks = chunks;
    }

    public DownloadConnection getConnection() {
        return connection;
    }

    /**
     * Private, so tasks are built through DownloadTaskBuilder; calling initStatus here means
     * status starts non-null for every built task.
     */
    private DownloadTask(String url, String expectedHash, String directory, String fileName, boolean resumable, boolean reportSpeed, boolean running, boolean runAsync, int threadCount, int progressStep) {
        this.url = url;
        this.expectedHash = expectedHash;
        this.directory = directory;
        this.fileName = fileName;
        this.resumable = resumable;
        this.reportSpeed = reportSpeed;
        this.running = running;
        this.runAsync = runAsync;
        this.threadCount = threadCount;
        this.progressStep = progressStep;
        initStatus();
    }

    /**
     * An inner class, so it reads the task's downloadedBytes, totalBytes and reportSpeed directly.
     * totalBytes must be set to a non-zero value before it is created, since both percentages
     * divide by it.
     */
    public final class ProgressTracker {
        public final AtomicLong downloaded;
        public SpeedSampler speedSampler;
        public AtomicInteger percent;

        /**
         * Starts from the bytes already downloaded, so a resumed task begins at its earlier
         * percent: 512 of 2048 bytes gives 25.
         */
        public ProgressTracker() {
            this.downloaded = new AtomicLong(downloadedBytes);
            this.percent = new AtomicInteger((int) ((downloadedBytes * 100L) / totalBytes));
            if (reportSpeed) {
                // The sampler exists only when reportSpeed was set at creation, and reportsSpeed
                // also requires reportSpeed, so the sampler is never used while null.
                speedSampler = new SpeedSampler();
            }
        }

        /**
         * The byte total is added atomically, so several chunk workers can call this at once
         * without losing bytes. Speed is sampled on every call, even when no report follows.
         */
        public void addBytes(long delta) {
            int newPercent = (int) ((downloaded.addAndGet(delta) * 100L) / totalBytes);
            if (reportsSpeed()) {
                speedSampler.record(delta);
            }

            // Only a rise in whole percent goes on, so each percent value is reported at most
            // once.
            if (newPercent <= percent.get()) return;

            percent.set(newPercent);

            // only report on multiples of the configured step
            if (percent.get() % progressStep != 0) return;

            if (reportsSpeed()) {
                notifyProgressWithSpeed(newPercent, speedSampler.getSpeed());
            } else {
                notifyProgress(newPercent);
            }
        }
    }

    /**
     * True only when speed reporting was requested and the current connection is a
     * DownloadSpeedConnection; it is checked each time because the connection can be replaced.
     */
    public boolean reportsSpeed() {
        return reportSpeed && connection != null && (connection instanceof DownloadSpeedConnection);
    }

    public final void initStatus() {
        status = new DownloadStatus();
    }

    public void initProgressTracker() {
        tracker = new ProgressTracker();
    }

    public void updateStatus(int code) {
        if (status != null) status.setCode(code);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Sends a speed update before onError when speed is reported, then the error reason, in that
     * order on both the posted and direct paths.
     */
    public void notifyError(final String reason) {
        if (connection == null) return;
        if (runAsync) {
            DownloadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (reportsSpeed()) {
                        ((DownloadSpeedConnection) connection).onSpeedChanged(StringDecoder.decode(""));
                    }
                    connection.onError(reason);
                }
            });
        } else {
            if (reportsSpeed()) {
                ((DownloadSpeedConnection) connection).onSpeedChanged(StringDecoder.decode(""));
            }
            connection.onError(reason);
        }
    }

    /**
     * Resets the task for a fresh download: zero bytes, the target file deleted and created again,
     * and stored rows for this url removed. It does not hand the task to DownloadManager; resume
     * does that.
     */
    public void start() {
        Logger.log(StringDecoder.decode(""));
        setRunning(true);
        setDownloadedBytes(0);
        FileUtils.deleteFile(FileUtils.joinPath(getDirectory(), getFileName()));
        FileUtils.createFile(FileUtils.joinPath(getDirectory(), getFileName()));
        DownloadDatabase.get().deleteByUrl(getUrl());
    }

    /**
     * Clears the status code to 0 so that a later stop sends its error again, then hands this task
     * and its current connection to DownloadManager.
     */
    public void resume() {
        Logger.log(StringDecoder.decode(""));
        updateStatus(0);
        setRunning(true);
        DownloadManager.getInstance().startTask(this, connection);
    }

    /**
     * Sends a speed update, then progress 100, then onComplete, so listeners see a full bar before
     * completion.
     */
    public void complete(final String fileName) {
        if (connection == null) return;
        if (runAsync) {
            DownloadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (reportsSpeed()) {
                        ((DownloadSpeedConnection) connection).onSpeedChanged(StringDecoder.decode(""));
                    }
                    connection.onProgress(100);
                    connection.onComplete(fileName);
                }
            });
        } else {
            if (reportsSpeed()) {
                ((DownloadSpeedConnection) connection).onSpeedChanged(StringDecoder.decode(""));
            }
            connection.onProgress(100);
            connection.onComplete(fileName);
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Cancels the listener and aborts every chunk, and removes the task from the manager, on every
     * call. The error callback fires only when the code is not yet -1, so repeated stops notify
     * once.
     */
    public synchronized void stop(String reason) {
        if (listener != null) listener.cancel();
        if (chunks != null) for (DownloadChunk chunk : chunks) chunk.abort();
        DownloadManager.getInstance().removeTask(url);
        if(this.status.getCode() == -1)return;
        notifyError(reason);
        // Set after notifyError, so the -1 check above blocks only later calls.
        updateStatus(-1);
    }

    public String getDirectory() {
        return directory;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Falls back to the default directory and a url-derived name when either field is null.
     * finishDownload joins the raw fields without these fallbacks.
     */
    public String getFullPath() {
        String dir = directory != null ? directory : FileUtils.getDefaultDirectory();
        String name = fileName != null ? fileName : FileNameResolver.fromUrl(url);
        return FileUtils.joinPath(dir, name);
    }

    public String getFileNameOrDefault() {
        return fileName != null ? fileName : FileNameResolver.fromUrl(url);
    }

    /**
     * Bytes added before initProgressTracker are dropped, since there is no tracker yet.
     */
    public void addProgress(long delta) {
        if (tracker == null) return;
        tracker.addBytes(delta);
    }

    /**
     * Marks status 200 first, which makes retry a no-op from then on, then reports completion,
     * tells the manager, and removes stored rows for this url.
     */
    public void finishDownload() {
        updateStatus(200);
        complete(FileUtils.joinPath(directory, fileName));
        DownloadManager.getInstance().finishTask(url, true);
        DownloadDatabase.get().deleteByUrl(url);
    }

    /**
     * Counts every call, even when no chunk with that id is found, and removes at most the first
     * chunk with a matching id.
     */
    public synchronized void onChunkFinished(int chunkId) {
        Logger.log(StringDecoder.decode("") + chunks.size());
        finishedCount++;
        Logger.log(StringDecoder.decode("") + finishedCount + StringDecoder.decode("") + threadCount);
        if (chunks == null || chunks.isEmpty()) return;
        for (int i = 0; i < chunks.size(); i++) {
            if (chunks.get(i).id == chunkId) {
                chunks.remove(i);
                break;

            }
        }
        // Finishes only when both hold: the chunk list is empty and the number of calls equals
        // threadCount. With threadCount 3, the third call that empties the list goes on.
        if (!(chunks.isEmpty() && finishedCount == threadCount)) return;
        Logger.log(StringDecoder.decode("") + expectedHash);
        Logger.log(StringDecoder.decode("") + FileUtils.getFileHash(FileUtils.joinPath(directory, fileName)));
        // With an expected hash set, a mismatch sends HASH_MISMATCH and returns without
        // finishDownload or any status change. An empty hash skips the check.
        if (!TextUtils.isEmpty(expectedHash)) {
            if (!expectedHash.equals(FileUtils.getFileHash(FileUtils.joinPath(directory, fileName)))) {
                Logger.log(StringDecoder.decode(""));
                notifyError(DownloadStatus.HASH_MISMATCH);
                return;
            }
        }
        finishDownload();
    }

    /**
     * Does nothing after a successful finish. Otherwise it zeroes the finished count and stops
     * with DOWNLOAD_FAILED, which notifies only if the task was not already stopped.
     */
    public synchronized void retry() {
        if (status.getCode() == 200) return;
        Logger.log(StringDecoder.decode(""));
        finishedCount = 0;
        stop(DownloadStatus.DOWNLOAD_FAILED);
    }

    /**
     * No setters exist for directory, fileName, reportSpeed or progressStep, so those public
     * fields are assigned directly. running starts false and progressStep starts at 1, which
     * reports every percent.
     */
    public static class DownloadTaskBuilder {
        public String url;
        public String expectedHash;
        public String directory;
        public String fileName;
        public boolean reportSpeed;
        public boolean resumable;
        public boolean running = false;
        public boolean runAsync;
        public int threadCount;
        public int progressStep = 1;

        public DownloadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadTaskBuilder setExpectedHash(String hash) {
            this.expectedHash = hash;
            return this;
        }

        public DownloadTaskBuilder setRunning(boolean running) {
            this.running = running;
            return this;
        }

        public DownloadTaskBuilder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public DownloadTaskBuilder setRunAsync(boolean runAsync) {
            this.runAsync = runAsync;
            return this;
        }

        public DownloadTaskBuilder setThreadCount(int threadCount) {
            // Caps the count at 5, so 8 becomes 5; values of 5 or less, zero or negative included,
            // are kept unchanged.
            this.threadCount = threadCount > 5 ? 5 : threadCount;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(url, expectedHash, directory, fileName, resumable, reportSpeed, running, runAsync, threadCount, progressStep);
        }
    }
}
