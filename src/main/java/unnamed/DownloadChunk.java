/*
 * Resumes its byte range at start + downloaded and asks for the rest with a Range header. It
 * writes the bytes at the same offsets of the task's shared file and saves the entity after each
 * buffer. Afterwards it tells the task the chunk finished, or asks it to retry on an I/O error, or
 * says nothing once aborted.
 */
package unnamed;

import com.obraren.download.database.DownloadEntity;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one byte range of a {@link DownloadTask}'s file with a ranged GET, writing it in place and keeping its resume record. */
public class DownloadChunk implements Runnable {
    public int id;
    private final DownloadTask task;
    private final DownloadEntity entity;
    /**
     * Volatile because abort() is called from another thread while run() reads these fields.
     */
    private volatile boolean aborted;
    private volatile HttpURLConnection http;

    public DownloadChunk(DownloadTask task, DownloadEntity entity) {
        this.task = task;
        this.entity = entity;
        this.id = entity.chunkId;
    }

    public void abort() {
        aborted = true;
        HttpURLConnection c = http;
        // Disconnecting makes a blocked read fail, so run() stops soon instead of waiting out the
        // timeout.
        if (c != null) c.disconnect();
    }

    @Override
    public void run() {
        long from = entity.start + entity.downloaded;
        // Example: start 0, end 99, downloaded 100 gives from = 100 > 99, so a range finished in
        // an earlier run is reported done without a connection.
        if (from > entity.end) {
            task.onChunkFinished(id);
            return;
        }
        try {
            http = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            http.setConnectTimeout(15000);
            http.setReadTimeout(15000);
            http.setRequestProperty("Range", "bytes=" + from + "-" + entity.end);
            // Only 206 is accepted. A server that ignores Range answers 200 with the whole file,
            // which would be written at the wrong offset.
            if (http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("range not served: HTTP " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(FileUtils.joinPath(task.getDirectory(), task.getFileName()), "rw")) {
                // "rw" keeps existing content, and seeking to from lets every chunk write its own
                // part of the same file.
                out.seek(from);
                byte[] buffer = new byte[8192];
                int n;
                while (!aborted && entity.start + entity.downloaded <= entity.end && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    entity.downloaded += n;
                    // Saving after each buffer lets a later run resume from the last byte written.
                    DownloadDatabase.get().save(entity);
                    task.addProgress(n);
                }
            }
            if (aborted) return;
            // The stream ended before the range was full, so the chunk is failed and handed to
            // retry.
            if (entity.start + entity.downloaded <= entity.end) throw new EOFException("range cut short");
            task.onChunkFinished(id);
        } catch (IOException e) {
            // A failure caused by abort() disconnecting is expected and is not retried.
            if (aborted) return;
            Logger.log("chunk " + id + " failed: ", e);
            task.retry();
        } finally {
            HttpURLConnection c = http;
            if (c != null) c.disconnect();
        }
    }
}
