/*
 * Implements ClothingDao over a RoomDatabase. Inserts go through an insertion adapter inside a
 * transaction. findItems binds the type into a one-parameter query and turns each cursor row into
 * a ClothingItem, looking the column indexes up by name once per query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hand-written in the shape of what room-compiler generates for {@link ClothingDao} (room-runtime 2.6.1). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClothingDao_Impl implements ClothingDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ClothingItem> __insertionAdapterOfClothingItem;

    public ClothingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter holds the INSERT text and binds one entity's fields into it on each insert
        // call.
        this.__insertionAdapterOfClothingItem = new EntityInsertionAdapter<ClothingItem>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. A
                // ClothingItem from its constructor has id 0, so it gets a fresh key. A nonzero id
                // is inserted as given, and under OR ABORT a duplicate key makes the insert throw.
                return "INSERT OR ABORT INTO `ClothingItem` (`id`,`imagePath`,`type`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ClothingItem entity) {
                // Bind positions 1 to 3 follow the column order of the INSERT: id, imagePath,
                // type.
                stmt.bindLong(1, entity.getId());
                if (entity.getImagePath() == null) stmt.bindNull(2); else stmt.bindString(2, entity.getImagePath());
                if (entity.getType() == null) stmt.bindNull(3); else stmt.bindString(3, entity.getType());
            }
        };
    }

    @Override
    public void insert(ClothingItem item) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfClothingItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ClothingItem> findItems(String type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ClothingItem WHERE type = ?", 1);
        // A null type binds SQL NULL, and "type = NULL" never matches, so findItems(null) returns
        // an empty list even when rows have a null type.
        if (type == null) _statement.bindNull(1); else _statement.bindString(1, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the table has no column of this name, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<ClothingItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The constructor takes only path and type, so the stored id is set afterwards
                // from its own column.
                final ClothingItem _item = new ClothingItem(
                        _cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath),
                        _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when reading a row throws, so the cursor is closed and the statement is
            // handed back each time.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
