/*
 * Implements WeatherDao on Room's RoomDatabase with SQL against the weather_push table. Each write
 * runs in its own transaction, through a Room adapter or a shared statement. All reads go through
 * one helper that maps each cursor row to a WeatherPush by column name. bindPush fixes the
 * parameter order that the insert and update statements both rely on: id first, then twelve text
 * columns, then pubtimestamp and click.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbefen.database.bean.WeatherPush;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDao_Impl implements WeatherDao {
  // The column list of the insert. Its order must match the parameter positions that bindPush
  // uses.
  private static final String COLUMNS = "`id`,`alertId`,`code`,`level_code`,`title`,`description`,`status`,`source`,`province`,`city`,`county`,`adcode`,`location`,`pubtimestamp`,`click`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeatherPush> __insertionAdapterOfWeatherPush;

  private final EntityDeletionOrUpdateAdapter<WeatherPush> __deletionAdapterOfWeatherPush;

  private final EntityDeletionOrUpdateAdapter<WeatherPush> __updateAdapterOfWeatherPush;

  private final SharedSQLiteStatement __preparedStmtOfMarkClicked;

  public WeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeatherPush = new EntityInsertionAdapter<WeatherPush>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL instead of 0. OR REPLACE overwrites any existing
        // row whose unique key matches the new one.
        return "INSERT OR REPLACE INTO `weather_push` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeatherPush value) {
        bindPush(stmt, value);
      }
    };
    this.__deletionAdapterOfWeatherPush = new EntityDeletionOrUpdateAdapter<WeatherPush>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `weather_push` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeatherPush value) {
        // Deletion matches on id only; the object's other fields are ignored.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfWeatherPush = new EntityDeletionOrUpdateAdapter<WeatherPush>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict instead of replacing rows.
        return "UPDATE OR ABORT `weather_push` SET `id` = ?,`alertId` = ?,`code` = ?,`level_code` = ?,`title` = ?,`description` = ?,`status` = ?,`source` = ?,`province` = ?,`city` = ?,`county` = ?,`adcode` = ?,`location` = ?,`pubtimestamp` = ?,`click` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WeatherPush value) {
        bindPush(stmt, value);
        // Parameter 16 is the WHERE id, which comes after the 15 SET values bound by bindPush, so
        // the row is found by the same id it is set to.
        stmt.bindLong(16, value.id);
      }
    };
    // A single reusable statement, acquired and released around each markClicked call.
    this.__preparedStmtOfMarkClicked = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE weather_push SET click = 1 WHERE alertId = ?";
      }
    };
  }

  // Binds id at 1, the twelve text fields at 2 to 13 in COLUMNS order, then pubtimestamp at 14 and
  // click at 15. For example, alertId is _texts[0] and is bound at 0 + 2 = 2.
  private static void bindPush(SupportSQLiteStatement stmt, WeatherPush value) {
    stmt.bindLong(1, value.id);
    String[] _texts = {value.alertId, value.code, value.level_code, value.title, value.description, value.status,
        value.source, value.province, value.city, value.county, value.adcode, value.location};
    for (int _i = 0; _i < _texts.length; _i++) {
      // A null string must be bound with bindNull, so it is stored as SQL NULL.
      if (_texts[_i] == null) {
        stmt.bindNull(_i + 2);
      } else {
        stmt.bindString(_i + 2, _texts[_i]);
      }
    }
    stmt.bindLong(14, value.pubtimestamp);
    stmt.bindLong(15, value.click);
  }

  @Override
  public void insert(final WeatherPush push) {
    // Refuses to run inside a suspending transaction. The write then runs in its own transaction,
    // which is committed only if the insert returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeatherPush.insert(push);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs and rolls back when setTransactionSuccessful was not reached,
      // for example when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WeatherPush push) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row with this object's id. If no row has that id, nothing changes.
      __updateAdapterOfWeatherPush.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WeatherPush push) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWeatherPush.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markClicked(final String alertId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the next call can reuse the same
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkClicked.acquire();
    if (alertId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, alertId);
    }
    __db.beginTransaction();
    try {
      // Marks every row with this alertId as clicked. A null alertId is bound as NULL, which
      // matches no row because = NULL is never true.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkClicked.release(_stmt);
    }
  }

  @Override
  public List<WeatherPush> getAll() {
    // An argument count of 0, because this query has no placeholders.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM weather_push ORDER BY id", 0));
  }

  @Override
  public List<WeatherPush> getActiveAlerts() {
    // Only rows with click = 0, the warnings not opened yet.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM weather_push WHERE click = 0 ORDER BY id", 0));
  }

  @Override
  public WeatherPush findByAlertId(final String alertId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weather_push WHERE alertId = ? LIMIT 1", 1);
    if (alertId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alertId);
    }
    List<WeatherPush> _list = query(_statement);
    // LIMIT 1 leaves at most one row, so an unknown alertId returns null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<WeatherPush> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Runs the statement without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count before reading.
      final List<WeatherPush> _result = new ArrayList<WeatherPush>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WeatherPush _item = new WeatherPush();
        // getColumnIndexOrThrow throws when a column is missing from the result, instead of
        // reading a wrong index.
        _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        _item.alertId = text(_cursor, "alertId");
        _item.code = text(_cursor, "code");
        _item.level_code = text(_cursor, "level_code");
        _item.title = text(_cursor, "title");
        _item.description = text(_cursor, "description");
        _item.status = text(_cursor, "status");
        _item.source = text(_cursor, "source");
        _item.province = text(_cursor, "province");
        _item.city = text(_cursor, "city");
        _item.county = text(_cursor, "county");
        _item.adcode = text(_cursor, "adcode");
        _item.location = text(_cursor, "location");
        _item.pubtimestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "pubtimestamp"));
        _item.click = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "click"));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  private static String text(Cursor cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // SQL NULL becomes Java null; any other value is read as a string.
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  // No type converters are needed, because every field is a string or a primitive number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
