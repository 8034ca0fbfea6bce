/*
 * Stores the downloader's resume records, one row per URL and chunk id, holding the range bounds,
 * bytes done and the file's total length. DownloadManager reads them with findByUrl to decide
 * whether to resume. DownloadChunk rewrites its row through save as bytes arrive. init must run
 * before get.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obraren.download.database.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the {@link DownloadEntity} resume records of the downloader. */
public final class DownloadDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "download_chunk";
    private static volatile DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, "obraren_download.db", null, 1);
    }

    /**
     * A second init closes the earlier helper and replaces it. The application context keeps no
     * Activity alive.
     */
    public static synchronized void init(Context context) {
        if (instance != null) instance.close();
        instance = new DownloadDatabase(context.getApplicationContext());
    }

    public static DownloadDatabase get() {
        // Calling get before init throws rather than returning null.
        if (instance == null) throw new IllegalStateException("DownloadDatabase.init(context) first");
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key on (url, chunk_id) is what lets save replace a chunk's row
        // instead of adding a new one.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT NOT NULL, chunk_id INTEGER NOT NULL, start_pos INTEGER NOT NULL,"
                + " end_pos INTEGER NOT NULL, downloaded INTEGER NOT NULL, total INTEGER NOT NULL, PRIMARY KEY(url, chunk_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(DownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("url", entity.url);
        values.put("chunk_id", entity.chunkId);
        values.put("start_pos", entity.start);
        values.put("end_pos", entity.end);
        values.put("downloaded", entity.downloaded);
        values.put("total", entity.total);
        // CONFLICT_REPLACE overwrites the row with the same url and chunk_id, so the many saves of
        // a running chunk leave one row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<DownloadEntity> findByUrl(String url) {
        List<DownloadEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT chunk_id, start_pos, end_pos, downloaded, total FROM "
                + TABLE + " WHERE url = ? ORDER BY chunk_id", new String[]{url})) {
            while (c.moveToNext()) {
                // The column indexes 0 to 4 follow the SELECT list, not the table's column order.
                list.add(new DownloadEntity(url, c.getInt(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4)));
            }
        }
        return list;
    }

    public void deleteByUrl(String url) {
        // Removes every chunk row of the URL, so its next start splits the file afresh.
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
